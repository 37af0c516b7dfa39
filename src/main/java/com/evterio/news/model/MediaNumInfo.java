/*
 * Holds one media account card, filled from Model's mediaNumInfo for modules whose src is 5.
 */
package com.evterio.news.model;

/**
 * A media account.
 */
public class MediaNumInfo {
    private String _id;
    /**
     * A second identifier beside _id; both are kept as strings.
     */
    private String fansId;
    private String nickname;
    /**
     * Address of the account's picture.
     */
    private String thumbnail;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
