/*
 * Typed answer holding the subscribed channels as a list.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.ArrayList;

public class SubsribedResult extends BaseBodyDataModel<ArrayList<ChannelItem>> {
}
