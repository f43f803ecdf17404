/*
 * Shares one Gson instance, built once in the static block, with serializeNulls so null fields
 * appear as null instead of being left out. toJson wraps that instance and returns "{}" whenever
 * serialization throws.
 */
package com.dorvarex.lanvivan.webview.urlscheme;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import tv.athena.klog.api.KLog;

/**
 * Json原生工具类
 */
public class JsonUtil {
    public static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();

        gson = gsonBuilder.create();

    }

    /**
     * 将一个对象转换为JSON
     */
    public static String toJson(Object object) {
        try {
            // A null object serializes to the text null; a String becomes a quoted, escaped JSON
            // string.
            return gson.toJson(object);
        } catch (Throwable e) {
            KLog.d("JsonParser","jdoe",e);
            return "{}";
        }

    }


    private static class NumberSerializer implements JsonSerializer<Number> {
        @Override
        public JsonElement serialize(Number number, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(number);
        }
    }
}
