package com.common.core.librarywrap.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON conversion with one shared Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String objectTojson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null, empty or malformed JSON.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Reads a JSON array into a list of T.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
