/*
 * Holds one topic as it arrives in Model's topicInfoModel, for the topic cards and big topic rows.
 * Its name and remark are display text, and thumbnailUrl is the card's picture. Times and user
 * names are kept as plain strings, with no parsing.
 */
package com.evterio.news.model;

/**
 * A topic; with an outerUrl it is a web page.
 */
public class TopicInfoModel {
    private String _id;
    private String name;
    private String remark;
    private String thumbnailUrl;
    /**
     * Null or empty when the topic is not a web page.
     */
    private String outerUrl;
    /**
     * Update time, kept as the server's text.
     */
    private String utime;
    /**
     * Name of the user the server links to the topic, stored as given.
     */
    private String userName;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
