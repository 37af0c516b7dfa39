/*
 * Static wrappers over MobclickAgent page tracking; each onPageStart is meant to be paired with an
 * onPageEnd for the same pageName.
 */
package com.evterio.base.umeng.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计: page visits, through the UMeng SDK.
 */
public class UMengAnalyticsApi {
    public static final String USERPAGE = "UserPage";

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
