/*
 * Shows the stored privacy agreement in a dialog when needed and records consent in Hawk.
 */
package com.quarovan.rfc.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.orhanobut.hawk.Hawk;
import com.quarovan.rfc.data.sp.PreferenceConfig;
import com.quarovan.rfc.model.AgreementMoudel;

public class AgreementUtil {
    /**
     * 首次安装, 或 WelcomeActivity 标记了协议更新 (type 2) 时显示保存的隐私协议. 同意后不再显示,
     * 不同意则关闭页面. 没有保存协议时不显示.
     */
    public static void onUpdatePrivacyPolicy(final Activity activity) {
        final AgreementMoudel agreement = Hawk.get(PreferenceConfig.PRIVACY_POLICY);
        // With nothing stored there is nothing to show.
        if (agreement == null) {
            return;
        }
        // Skips only when this is not a first install and type is not 2. A first install shows the
        // dialog whatever the type; a later run shows it only for type 2.
        if (!Hawk.get(PreferenceConfig.IS_FIRST_INSTALL, true) && agreement.getType() != 2) {
            return;
        }
        // Not cancelable, so the buttons are the only way out, and refusing finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle("隐私协议")
                .setMessage(agreement.getContent())
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Consent clears both triggers, first-install false and type 0, and saves the
                    // agreement back so the dialog does not reappear.
                    Hawk.put(PreferenceConfig.IS_FIRST_INSTALL, false);
                    agreement.setType(0);
                    Hawk.put(PreferenceConfig.PRIVACY_POLICY, agreement);
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }
}
