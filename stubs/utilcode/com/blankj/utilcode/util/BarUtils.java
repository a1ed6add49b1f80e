// Stand-in for utilcode's BarUtils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;

/** Navigation bar control through the decor view's system UI flags. */
public final class BarUtils {
    private static final int HIDE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private BarUtils() {
    }

    /** Hides the navigation bar; it comes back transiently on an edge swipe. */
    public static void setNavBarImmersive(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | HIDE_NAV);
    }

    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isVisible ? flags & ~HIDE_NAV : flags | HIDE_NAV);
    }
}
