/*
 * Opens detail pages for list items. News opens by doc id through Router. A topic opens in
 * TopicDetailActivity, or in WebViewActivity when it carries an outer link.
 */
package com.evterio.news.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evterio.base.router.Router;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

/**
 * Opens the pages of the list's items.
 */
public class JumpUtils {
    public static void jumpDetailNew(Context context, String docId) {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, docId);
        Router.launchNewsDetailActivity(context, bundle);
    }

    // 专题：无外链打开专题页，有外链打开网页
    public static void jumpTopic(Context context, TopicInfoModel topic, String src) {
        // isEmpty is true for both null and "". Here src "3" gives isTopic true, and any other src
        // gives false.
        if (TextUtils.isEmpty(topic.getOuterUrl())) {
            TopicDetailActivity.launch(context, topic.get_id(), topic.getName(), topic.getRemark(), topic.getThumbnailUrl(), "3".equals(src));
        } else {
            WebViewActivity.launch(context, topic.getOuterUrl(), topic.getName());
        }
    }
}
