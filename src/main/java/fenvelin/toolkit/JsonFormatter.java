package fenvelin.toolkit;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON text and back.
 */
public interface JsonFormatter {

    String json(Object object);

    <T> T parse(String json, Class<T> clazz) throws JsonErrException;

    <T> T parse(String json, Type typeOfT) throws JsonErrException;
}
