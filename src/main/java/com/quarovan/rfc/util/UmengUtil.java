/*
 * Supplies Chinese page titles for screen class names and forwards custom events to Umeng
 * analytics through MobclickAgent with the application context.
 */
package com.quarovan.rfc.util;

import com.quarovan.rfc.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class UmengUtil {

    /**
     * Matches the exact simple name of an activity or fragment. Any other name gives "", and a
     * null name makes the string switch throw NullPointerException.
     */
    public static String getTitle(String act_fag) {
        String act_title = "";
        // Titles are keyed by plain name strings, so renaming a screen class needs its case here
        // renamed too.
        switch (act_fag) {
            case "MainActivity":
                act_title = "客户清单列表页";
                break;
            case "FamilyActivity":
                act_title = "客户家庭本人";
                break;
            case "PolicyActivity":
                act_title = "保单页面";
                break;
            case "EnterActivity":
                act_title = "进入页面";
                break;
            case "WelcomeActivity":
                act_title = "欢迎界面";
                break;
            case "LoginActivity":
                act_title = "登录";
                break;
            case "SearchActivity":
                act_title = "家庭搜索";
                break;
            case "CodeActivity":
                act_title = "验证码";
                break;
            case "ReportActivity":
                act_title = "报到码";
                break;
            case "MemberPolicyActivity":
                act_title = "家庭成员和保单";
                break;
            case "PreviewReportActivity":
                act_title = "预览报告书";
                break;
            case "MySelfFragment":
                act_title = "客户本人";
                break;
            case "ParentFragment":
                act_title = "长辈";
                break;
            case "CoupleFragment":
                act_title = "配偶";
                break;
            case "ChildrenFragment":
                act_title = "小孩";
                break;
            case "MemberPolicyLeftFragment":
                act_title = "保单左界面";
                break;
            case "MemberPolicyRightFragment":
                act_title = "保单右边";
                break;
            case "FamilyOverViewFragment":
                act_title = "家庭总览";
                break;
        }
        return act_title;
    }

    public static void onEvent(String act_fag, String item) {

        // Sends act_fag as the event id and item as its label. Because it uses the application
        // context, no Activity is needed to call it.
        MobclickAgent.onEvent(MyApplication.getContext(), act_fag, item);
    }


}
