package fenvelin.toolkit;

import java.util.HashMap;

/**
 * A HashMap with String keys and a chainable put.
 */
public class HashStringMap<V> extends HashMap<String, V> {

    public HashStringMap<V> putt(String key, V value) {
        put(key, value);
        return this;
    }
}
