// Stand-in for utilcode's SizeUtils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
