/*
 * Static registry of activities that finishActivity closes together. The list keeps strong
 * references until it is cleared, and duplicates are not filtered.
 */
package com.quarovan.rfc.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下的页面在退出登录时一起关闭
 */
public class ActivityManagerApplication {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishActivity() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
