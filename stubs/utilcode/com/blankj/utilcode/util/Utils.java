// Stand-in for utilcode's Utils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.app.Application;

/** Holds the application context for the other stand-in utilities (Toasts, screen size). */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    /** Call once from Application.onCreate: {@code Utils.init(this)}. */
    public static void init(Application application) {
        app = application;
    }

    static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return app;
    }

    static boolean isInit() {
        return app != null;
    }
}
