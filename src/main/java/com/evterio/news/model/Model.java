/*
 * The tree that CommonListFragment shows, one Model per row. Each row carries sub-models for its
 * cards. Only the payload that suits the row's style or the card's src is read, so the other
 * payload fields may stay null.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One row of a channel's list (a module, whose style picks its view), or one card of a module (its src: 2 live, 3/4 topic, 5 media account; other srcs in the waterfall are short videos).
 */
public class Model {
    /**
     * Must equal one of the names in CommonListFragment's STYLES; any other value gives the empty
     * placeholder row.
     */
    private String style;
    /**
     * Passed on to the item views; in horizontal picture rows, "2" picks the live payloads over
     * the topic ones.
     */
    private String src;
    /**
     * Filled by CommonListFragment after loading, for this model and all its sub-models alike, so
     * whatever the server sent here is overwritten.
     */
    private String channelName;
    /**
     * The cards of a horizontal row; CommonListFragment reads them without a null check when it
     * binds such a row.
     */
    private List<Model> subModels;
    /**
     * Payload fields, one per kind of content; a given row or card fills just the one its style or
     * src needs.
     */
    private ArticleInfo articleInfo;
    private CustomPicModel customPicModel;
    private TopicInfoModel topicInfoModel;
    private LiveInfoModel liveInfoModel;
    private MediaNumInfo mediaNumInfo;
    private H5LinkInfo h5LinkInfo;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<Model> getSubModels() {
        return subModels;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public CustomPicModel getCustomPicModel() {
        return customPicModel;
    }

    public void setCustomPicModel(CustomPicModel customPicModel) {
        this.customPicModel = customPicModel;
    }

    public TopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(TopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }

    public H5LinkInfo getH5LinkInfo() {
        return h5LinkInfo;
    }

    public void setH5LinkInfo(H5LinkInfo h5LinkInfo) {
        this.h5LinkInfo = h5LinkInfo;
    }
}
