/*
 * Provides one shared Gson instance whose Integer, Long, Float and Double deserializers yield -1
 * instead of failing when a value cannot be read as that number. fromJson and fromJsonWithType
 * parse through it and return null on a JsonSyntaxException, after printing the stack trace.
 * toJsonString serializes with the same instance. Only deserializers are registered, so
 * serialization keeps Gson's default output.
 */
package com.talvavan.pay.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * Each adapter starts from -1 and keeps it when the conversion throws. For example, the string
     * "abc" for an Integer field makes getAsInt throw NumberFormatException, and -1 is returned.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    Integer i = -1;
                    try {
                        i = json.getAsInt();
                    } catch (Exception e) {
                        // 解析失败时保留默认值 -1
                    }

                    return i;
                }
            })
            .registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
                @Override
                public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    Long l = -1L;
                    try {
                        l = json.getAsLong();
                    } catch (Exception e) {
                        // 解析失败时保留默认值 -1
                    }
                    return l;
                }
            })
            .registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {
                @Override
                public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    Float f = -1F;
                    try {
                        f = json.getAsFloat();
                    } catch (Exception e) {
                        // 解析失败时保留默认值 -1
                    }
                    return f;
                }
            })
            .registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
                @Override
                public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // A primitive double is used and boxed on return; the result matches the other
                    // adapters.
                    double d = -1;
                    try {
                        d = json.getAsDouble();
                    } catch (Exception e) {
                        // 解析失败时保留默认值 -1
                    }

                    return d;
                }
            })

            .create();

    /**
     * Only JsonSyntaxException is caught; other Gson exceptions reach the caller. A null result
     * can mean either a parse failure or an empty document.
     */
    public static <T> T fromJson(String paramString, Class<T> paramClass) {
        try {
            return gson.fromJson(paramString, paramClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a Type so generic targets such as a parameterized list keep their element type, which
     * a Class cannot carry.
     */
    public static <T> T fromJsonWithType(String paramString, Type paramType) {
        try {
            return gson.fromJson(paramString, paramType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }
}
