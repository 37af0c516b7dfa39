package com.evterio.base.service.sensorsdata;

/**
 * Click analytics of the news list.
 */
public interface ISensors {
    // 推荐频道里点击的栏目（名称，位置）
    void clickRecommendColumn(String name, int position);

    // 县区频道里点击的媒体号
    void clickArea(String name);

    // 政务卡片的点击（专题、直播、媒体号）
    void clickGovernment(String type);
}
