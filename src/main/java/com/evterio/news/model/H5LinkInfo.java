/*
 * Holds one link card for the horizontal h5Link rows, as Model's h5LinkInfo.
 */
package com.evterio.news.model;

/**
 * A link card: picture, name and the page it opens.
 */
public class H5LinkInfo {
    private String name;
    private String thumbnailUrl;
    /**
     * The page a tap opens, used as given; thumbnailUrl is the picture shown on the card.
     */
    private String outerUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
