// Stand-in for MobTools' Hashon (com.mob, not served): turns a HashMap (nested maps and lists
// included) into JSON text with org.json.
package com.mob.tools.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class Hashon {
    public String fromHashMap(HashMap<String, Object> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
