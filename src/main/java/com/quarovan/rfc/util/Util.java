/*
 * Screen helpers: tablet detection by screen size class, and dimming of the whole window.
 */
package com.quarovan.rfc.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

public class Util {
    /**
     * 大屏及以上视为平板
     */
    public static boolean isPad(Context context) {
        // Masks out the size bits; large and xlarge count as a tablet, while small and normal do
        // not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 弹窗显示时调暗窗口, 1 恢复
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha applies to the entire window, including everything behind a popup shown over it.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
