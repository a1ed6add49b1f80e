// Stand-in for utilcode's ScreenUtils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Full width of the default display in pixels. */
    public static int getScreenWidth() {
        if (Utils.isInit()) {
            WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Point size = new Point();
                wm.getDefaultDisplay().getRealSize(size);
                return size.x;
            }
        }
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
