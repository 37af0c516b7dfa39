package com.evterio.base.business.model;

import java.io.Serializable;

/**
 * One home channel: a page of a menu or a subscribed column. The type picks the page shown
 * ("tv", "radio", "sitelink"/"outerUrl", "circle", else a news list). Serializable to reach
 * the news list in its arguments.
 */
public class ChannelItem implements Serializable {
    private String _id;
    private String pageId;
    private String name;
    private String type;
    private String outerUrl;
    private String circleId;
    private int position;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
