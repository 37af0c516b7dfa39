package com.evterio.usercenter.bean;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of Api.getCirclesByFansId.
 */
public class CircleManagerResult extends BaseBodyDataModel<CircleManagerModel> {
}
