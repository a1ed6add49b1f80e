/*
 * Holds one shared Gson with default settings, created when the class loads.
 */
package com.quarovan.rfc.util;

import com.google.gson.Gson;

/**
 * Retrofit 和日志共用一个 Gson
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
