/*
 * Holds one article as it arrives inside a list module, as Model's articleInfo. The item views
 * read their fields through its getters. Times, links and the content type stay plain strings
 * here, with no parsing or checking, so any format the server sends passes through unchanged.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * An article (or short video) of the list.
 */
public class ArticleInfo {
    /**
     * Server-side identifier, kept as a string; the separate docid below is stored alongside it.
     */
    private String _id;
    private String docid;
    private String title;
    private String contentType;
    private String author;
    private String source;
    /**
     * Both times are kept as the server's text; formatting them is left to whoever shows them.
     */
    private String pushTime;
    private String ctime;
    /**
     * A plain count as sent; this class adds nothing to it.
     */
    private int viewCount;
    /**
     * A single picture link, held apart from the images list below.
     */
    private String thumbnail;
    /**
     * Link to the source page and, in srcontent, its content as text; both may be null when the
     * server leaves them out.
     */
    private String srclink;
    private String srcontent;
    /**
     * Each picture carries its own itype, so one article can mix thumbnails with other kinds.
     */
    private List<Image> images;
    /**
     * Written only through setScan; no getter is present, so nothing here reads it back.
     */
    private boolean scan;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    /**
     * A picture of the article; itype "1" is a thumbnail.
     */
    public static class Image {
        private String itype;
        private String iurl;

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        /**
         * The picture's address, used as given.
         */
        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }
    }
}
