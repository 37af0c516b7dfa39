package com.evterio.usercenter.collection;

/**
 * The kinds of lists CollectionActivity shows.
 */
public class CollectionApi {
    public static final int TYPE_NEWS = 1;      //收藏的新闻
    public static final int TYPE_BROWSE = 2;    //浏览历史
}
