package com.evterio.base.service.log;

/**
 * One browse record as it is sent to the server: what was viewed (docId, title, docType), by whom
 * (userId, userName) and where (pageId, source).
 */
public class StatisticsInfo {
    public String docId;
    public String source;
    public String userId;
    public String docCompanyId;
    public String docType;
    public String title;
    public String type;
    public String pageId;
    public String docUserId;
    public String userName;

    // 文档类型号在记录里以文字上报
    public static String getDocType(int docType) {
        return String.valueOf(docType);
    }
}
