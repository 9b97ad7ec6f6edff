/*
 * Converts a value for org.json: a Bundle becomes a JSONObject, recursing into nested Bundles, and
 * anything else goes through JSONObject.wrap.
 */
package com.obvetor.bridge.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns intent extras into values org.json can hold.
 */
public class JsonUtil {

    public static Object wrap(Object o) {
        if (o instanceof Bundle) {
            Bundle bundle = (Bundle) o;
            JSONObject json = new JSONObject();
            try {
                for (String key : bundle.keySet()) json.put(key, wrap(bundle.get(key)));
            } catch (JSONException e) {
                // One failed put turns the whole Bundle into null rather than a partial object.
                return null;
            }
            return json;
        }
        return JSONObject.wrap(o);
    }
}
