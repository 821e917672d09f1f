/*
 * Holds one shared Gson, used directly through getGson or through the singleton's fromJson and
 * toJson, so all callers read and write dates the same way.
 */
package com.fenvelin.user.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's Gson, with the server's date format.
 */
public class JsonHelper {

    /**
     * Date fields are read and written as text in this pattern; date text in any other shape fails
     * to parse.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private static final JsonHelper instance = new JsonHelper();

    public static JsonHelper getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
