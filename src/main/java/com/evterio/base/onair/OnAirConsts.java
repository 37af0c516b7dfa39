package com.evterio.base.onair;

/**
 * The app's server settings. Every server address comes from the system property
 * "akenuo.server" (the base URL, ending in "/"), on loopback unless it is set.
 */
public class OnAirConsts {
    public static final String COMPANY_ID = "COMPANY_ID_PLACEHOLDER";
    public static final String UGC_USER_ID = "UGC_USER_ID_PLACEHOLDER";
    // 中文或俄文的产品，切换语言时修改
    public static String PRODUCT_ID = "PRODUCT_ID_CN_PLACEHOLDER";
    public static final String COMMENT_HOST = publicUrl();
    public static final String defaultHeadUrl = publicUrl() + "img/head.png";

    public static String publicUrl() {
        return System.getProperty("akenuo.server", "http://127.0.0.1:8089/");
    }

    public static String faBuAppCode() {
        return faBuAppCode(COMPANY_ID, PRODUCT_ID);
    }

    public static String faBuAppCode(String companyId, String productId) {
        return "?companyId=" + companyId + "&productId=" + productId;
    }
}
