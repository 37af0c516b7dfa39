package com.evterio.base.utils;

import com.evterio.base.manager.sp.SpManager;

/**
 * Which articles were read, by docid, kept across starts in SpManager.
 */
public class ScanUtils {
    private static final ScanUtils INSTANCE = new ScanUtils();

    public static ScanUtils getInstance() {
        return INSTANCE;
    }

    // 已读记录都在 SpManager 里，启动时无需载入
    public void init() {
    }

    public boolean isScan(String docId) {
        return SpManager.getInstance().get("SCAN_" + docId, 0) == 1;
    }

    public void addScan(String docId) {
        SpManager.getInstance().setCommit("SCAN_" + docId, 1);
    }
}
