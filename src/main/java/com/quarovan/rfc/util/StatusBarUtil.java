/*
 * Sets the status bar color and the fitsSystemWindows flag on the activity's root content view.
 */
package com.quarovan.rfc.util;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * @param colored          给状态栏着色
     * @param fitSystemWindows 内容留在状态栏之下
     */
    public static void StatusBarColor(Activity activity, boolean colored, boolean fitSystemWindows, int color) {
        Window window = activity.getWindow();
        // Colouring needs API 21 or later and the draws-system-bar-backgrounds flag; on older
        // devices the color argument is ignored.
        if (colored && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is changed, and nothing happens before
        // setContentView has added one.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }
}
