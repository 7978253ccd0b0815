/*
 * Reads JSON text. parseObject only parses. fromJson builds a Params subclass through its
 * no-argument constructor, then walks the class and each superclass for @Key fields. It copies
 * each matching JSON value in, converting it by the field's declared type. Private constructors
 * and private fields are reached through setAccessible, so singleton-style types such as
 * ClientParams can be filled too.
 */
package cn.gundam.sdk.shell.util;

import cn.gundam.sdk.shell.param.Params;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The JSONObject, or null where the text is not a JSON object.
     */
    public static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A new T whose @Key fields are filled from the JSON; a key the JSON lacks keeps the field's
     * own value.
     */
    public static <T extends Params> T fromJson(String text, Class<T> type) throws Exception {
        // Unlike parseObject, text that is not a JSON object throws JSONException here instead of
        // giving null.
        JSONObject json = new JSONObject(text);
        // A type without a no-argument constructor fails here with NoSuchMethodException before
        // any field is read.
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T result = constructor.newInstance();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Params.Key key = field.getAnnotation(Params.Key.class);
                if (key == null || !json.has(key.value())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                // The typed getters coerce where they can, e.g. JSON "12" fills an int field with
                // 12; a value with no such conversion throws JSONException.
                if (fieldType == int.class) {
                    field.setInt(result, json.getInt(key.value()));
                } else if (fieldType == long.class) {
                    field.setLong(result, json.getLong(key.value()));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(result, json.getBoolean(key.value()));
                } else if (fieldType == String.class) {
                    field.set(result, json.getString(key.value()));
                } else {
                    // Any other field type gets the raw parsed value, such as a JSONObject for
                    // SimpleResponse's data field; Field.set throws IllegalArgumentException where
                    // that value's class does not fit the field.
                    field.set(result, json.get(key.value()));
                }
            }
        }
        return result;
    }
}
