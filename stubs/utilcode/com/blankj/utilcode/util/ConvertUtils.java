// Stand-in for utilcode's ConvertUtils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
