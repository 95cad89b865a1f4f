/*
 * Shared wrapper around one Gson instance, created lazily under the class lock, that maps a JSON
 * string to a given class.
 */
package com.belriria.utils.api;

import com.google.gson.Gson;

public class GsonUtils {

    private static GsonUtils instance;
    private final Gson gson = new Gson();

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
