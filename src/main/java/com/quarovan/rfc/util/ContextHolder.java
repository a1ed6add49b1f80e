/*
 * Static holder for the application context; getContext returns null until init has run.
 */
package com.quarovan.rfc.util;

import android.content.Context;

/**
 * 全局的 application context, 由 MyApplication 设置
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
