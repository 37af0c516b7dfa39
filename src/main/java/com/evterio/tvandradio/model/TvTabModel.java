package com.evterio.tvandradio.model;

/**
 * One tab of the TV tabs: its title and the values its page is opened with.
 */
public class TvTabModel {
    private String tabId;
    private String title;
    private String itemId;
    private int type;

    public TvTabModel(String tabId, String title, String itemId, int type) {
        this.tabId = tabId;
        this.title = title;
        this.itemId = itemId;
        this.type = type;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTitle() {
        return title;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }
}
