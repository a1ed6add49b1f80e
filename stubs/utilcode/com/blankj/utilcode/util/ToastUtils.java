// Stand-in for utilcode's ToastUtils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows toasts with the application context given to Utils.init; safe to call from any thread. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }
}
