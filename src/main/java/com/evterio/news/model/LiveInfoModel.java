/*
 * Holds one live room as it arrives in Model's liveInfoModel, for the live cards and big live
 * rows. Its type string picks how the room is opened. Its view count and the viewSet settings
 * together decide the number that is displayed.
 */
package com.evterio.news.model;

/**
 * A live room; type stream, H5 (a web page at h5url) or imgText.
 */
public class LiveInfoModel {
    private String _id;
    /**
     * One of the three type strings named above; any other value is stored unchanged.
     */
    private String type;
    private String roomName;
    private String desc;
    private String listImg;
    /**
     * Used only for the H5 type; other types may leave it null.
     */
    private String h5url;
    /**
     * Start and end are kept as the server's text, with no parsing here.
     */
    private String startTime;
    private String endTime;
    /**
     * The raw count; pvBase from viewSet is added on top when shown.
     */
    private int viewCount;
    /**
     * May be null when the server sends no display settings.
     */
    private ViewSetBean viewSet;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public ViewSetBean getViewSet() {
        return viewSet;
    }

    public void setViewSet(ViewSetBean viewSet) {
        this.viewSet = viewSet;
    }

    /**
     * How the view count shows: pvBase is added to it (always in list mode, else when pvShow is
     * "yes").
     */
    public static class ViewSetBean {
        /**
         * A string, so it must be read as a number before it is added to the count.
         */
        private String pvBase;
        /**
         * Compared with "yes"; any other value, null included, counts as not shown outside list
         * mode.
         */
        private String pvShow;

        public String getPvBase() {
            return pvBase;
        }

        public void setPvBase(String pvBase) {
            this.pvBase = pvBase;
        }

        public String getPvShow() {
            return pvShow;
        }

        public void setPvShow(String pvShow) {
            this.pvShow = pvShow;
        }
    }
}
