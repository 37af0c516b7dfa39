package com.evterio.news.event;

import com.evterio.base.business.model.ChannelItem;

import java.util.List;

/**
 * Posted by the channel-control screen: with changed false the home page selects the channel at
 * position; with changed true the channels changed, and the home page shows channelItemList, or
 * loads them again from the server when it is empty.
 */
public class ChannelChangeEvent {
    public boolean changed;
    public int position;
    public List<ChannelItem> channelItemList;

    public ChannelChangeEvent(boolean changed, int position, List<ChannelItem> channelItemList) {
        this.changed = changed;
        this.position = position;
        this.channelItemList = channelItemList;
    }
}
