// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers, one value per name, in insertion order. Null names or values are ignored.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /** Copies every header of other into this one, replacing same-named headers. */
    public void put(HttpHeaders other) {
        if (other != null) {
            headersMap.putAll(other.headersMap);
        }
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
