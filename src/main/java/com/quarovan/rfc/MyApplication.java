/*
 * Initialises process-wide state at startup: keeps the Application in a static field for
 * getContext and getResColor, then sets up the context holder, the utility library, Hawk storage
 * and Timber logging.
 */
package com.quarovan.rfc;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.quarovan.rfc.util.ContextHolder;

import timber.log.Timber;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        Utils.init(this);
        Hawk.init(this).build();
        // A tree is planted only when none exists, so log lines are not doubled.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static int getResColor(int colorId) {
        return ContextCompat.getColor(instance, colorId);
    }
}
