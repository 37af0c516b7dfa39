package com.evterio.base.service.interact;

/**
 * What a page view is counted for: the item's id and name, and the kind of count (e.g.
 * "videoLivePv").
 */
public class PvInfo {
    public String id;
    public String name;
    public String type;
}
