/*
 * Typed response wrapper: BaseBodyDataModel specialised to SpecialInfo, with no members of its
 * own.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

public class SpecialResult extends BaseBodyDataModel<SpecialInfo> {
}
