/*
 * Turns a JSON object into a flat string map. For {"level":5,"name":"x"} the map holds level "5"
 * and name "x", and a nested object becomes its JSON text.
 */
package com.selnovel.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StringUtil {
    /** Each value of the object as its toString(). */
    public static Map<String, String> jsonToMap(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, json.get(key).toString());
        }
        return map;
    }
}
