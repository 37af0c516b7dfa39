/*
 * Holds one special record as a plain mutable bean: private fields, each with a matching getter
 * and setter, and no constructor logic, validation or conversion between fields. SpecialResult
 * uses it as the type argument of BaseBodyDataModel, so it takes whatever that mapping fills in.
 * Fields the payload lacks stay at their Java defaults: 0, 0L or null.
 */
package com.evterio.news.model;

public class SpecialInfo {

    /**
     * Numeric status; status_zh is a separate text field, and nothing here keeps the two in step.
     */
    private int status;
    private String cuserId;
    /**
     * Update time is kept twice, as this string and as utimeStamp (a long). Each has its own
     * setter, so one can be filled while the other stays null or 0.
     */
    private String utime;
    private String ctime;
    private String specialType;
    /**
     * thumbnailHeight and thumbnailWidth are independent ints that default to 0 when unset, so any
     * aspect-ratio calculation must guard against dividing by zero.
     */
    private int thumbnailHeight;
    private String uuserName;
    private String _id;
    private String companyId;
    private String outerUrl;
    private String name;
    private String appCode;
    private long utimeStamp;
    /**
     * A String rather than a boolean, so any test on it must compare text exactly; an unset value
     * is null, not false.
     */
    private String isDel;

    private String cuserName;
    /**
     * Same split as utime and utimeStamp: ctime text sits alongside this long, and neither is
     * derived from the other.
     */
    private long ctimeStamp;

    private String thumbnailUrl;
    /**
     * ispay and cost are plain ints, with no check that links them or bounds either one.
     */
    private int ispay;
    private int cost;
    private String status_zh;
    private int thumbnailWidth;
    private String userName;
    /**
     * A bare int; this class fixes no unit for it and does not relate it to ctime or utime.
     */
    private int validityTime;
    private String remark;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    /**
     * The accessor keeps the underscore, so JavaBeans-style naming sees the property as _id, not
     * id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public long getUtimeStamp() {
        return utimeStamp;
    }

    public void setUtimeStamp(long utimeStamp) {
        this.utimeStamp = utimeStamp;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getIspay() {
        return ispay;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * As with get_id, the underscore stays in the accessor name, so the property is seen as
     * status_zh.
     */
    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(int validityTime) {
        this.validityTime = validityTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }
}
