package com.evterio.base.business;

/**
 * Values shared between pages while the app runs.
 */
public class WordKeyTypeManger {
    //新时代中心链接的sourceId
    public static String PAGE_SOUCEID;
}
