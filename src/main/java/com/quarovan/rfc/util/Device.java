/*
 * Returns the device's ANDROID_ID setting, or the literal "unknown" when it is null or empty.
 */
package com.quarovan.rfc.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 登录接口带上的设备id
 */
public class Device {
    public static String getDevice(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }
}
