// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters: text values (sent as query or form fields) and files (sent as multipart
 * parts by body requests). The optional isReplace flag decides whether a value replaces earlier
 * values of the same key (the default) or is added next to them. Null keys or values are ignored.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Adds every value and file of other to this one. */
    public void put(HttpParams other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : other.urlParamsMap.entrySet()) {
            valuesOf(urlParamsMap, e.getKey(), true).addAll(e.getValue());
        }
        for (Map.Entry<String, List<File>> e : other.fileParamsMap.entrySet()) {
            valuesOf(fileParamsMap, e.getKey(), true).addAll(e.getValue());
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        valuesOf(urlParamsMap, key, !replace).add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** A file part; replaces earlier files of the same key. */
    public void put(String key, File file) {
        if (key != null && file != null) {
            valuesOf(fileParamsMap, key, false).add(file);
        }
    }

    private static <V> List<V> valuesOf(Map<String, List<V>> map, String key, boolean keepOld) {
        List<V> list = map.get(key);
        if (list == null || !keepOld) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + ", files=" + fileParamsMap + "}";
    }
}
