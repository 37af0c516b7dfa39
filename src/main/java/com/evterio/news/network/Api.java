/*
 * Builds endpoint URLs as strings for the news features; nothing here sends a request. Most
 * methods join a base from OnAirConsts, a fixed path and the query text from
 * OnAirConsts.faBuAppCode(). These parts are recomputed on every call, so any change to them shows
 * up on the next call. Most methods use publicUrl() as the base, four use COMMENT_HOST, and one
 * delegates to CommonApi. Only getNewTimesTabs passes stored company and product ids into a
 * two-argument faBuAppCode.
 */
package com.evterio.news.network;

import com.evterio.base.business.CommonApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;

public class Api {

    //获取栏目接口
    @Deprecated
    public static String getTopTabs() {
        // Same queryPages path as getNewTimesTabs, but the query text comes from the no-argument
        // faBuAppCode() instead of stored ids.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryPages"
                + OnAirConsts.faBuAppCode();
    }

    //新时代获取栏目接口
    public static String getNewTimesTabs() {

        // A missing key yields an empty string, so a device that never stored the id still gets a
        // URL, and faBuAppCode receives "" for that part.
        String companyId = SpManager.getInstance().get("NEW_TIMES_CENTER_COMPANYID","");


        String productId = SpManager.getInstance().get("NEW_TIMES_CENTER_PRODUCTID","");


        // Plain concatenation adds no separator. The base must end with a slash, and any separator
        // before the query text must come from faBuAppCode itself.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryPages"+OnAirConsts.faBuAppCode(companyId,productId);
    }

    //获取界面装修信息
    public static String queryPageByMenuId() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryPageByMenuId"
                + OnAirConsts.faBuAppCode();
    }

    // 栏目配置接口
    public static String getModelsConfig() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryModules"
                + OnAirConsts.faBuAppCode();
    }


    /**
     * The only toc route here on version v2; the others in this class use v1.
     */
    public static String getDatas() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v2/queryDatas"
                + OnAirConsts.faBuAppCode();
    }

    /**
     * Marked deprecated, like getTopTabs and updateSubscribersByOpenId. The subscription URLs
     * below are built on the same toc base.
     */
    @Deprecated
    public static String querySubscribersByOpenId() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/querySubscribersByOpenId"
                + OnAirConsts.faBuAppCode();
    }


    public static String querySubscribeMenuColumn() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/querySubscribeMenuColumn"
                + OnAirConsts.faBuAppCode();
    }

    public static String getAllSubscribeColumn() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/getAllSubscribeColumn"
                + OnAirConsts.faBuAppCode();
    }


    //根据 文章id获取文章内容
    public static String queryArticleByDocId() {
        // Returns the toc queryConfig path; callers depend on this exact string, not on the method
        // name.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryConfig"
                + OnAirConsts.faBuAppCode();
    }

    //获取评论点赞信息
    public static String queryStatisticNum() {
        // COMMENT_HOST is read as a field rather than computed by a method as publicUrl() is, so
        // statistics calls go to a separate fixed base.
        return OnAirConsts.COMMENT_HOST
                + "api/statistic/v1/queryStatisticNum"
                + OnAirConsts.faBuAppCode();
    }

    //点赞
    public static String addCount() {
        return OnAirConsts.COMMENT_HOST
                + "api/statistic/v1/addCount"
                + OnAirConsts.faBuAppCode();
    }

    //获取直播数据接口
    public static String getLiveById() {
        return OnAirConsts.publicUrl()
                + "api/xy/live/v1/getLiveById"
                + OnAirConsts.faBuAppCode();
    }

    //获取图集文集列表
    public static String queryPictextList() {
        // Pictext lists also use COMMENT_HOST; queryPictext4PageAsc differs only by the Asc suffix
        // in its path.
        return OnAirConsts.COMMENT_HOST
                + "api/pictext/v1/queryPictext4Page"
                + OnAirConsts.faBuAppCode();
    }

    public static String queryPictext4PageAsc(){
        return OnAirConsts.COMMENT_HOST
                + "api/pictext/v1/queryPictext4PageAsc"
                + OnAirConsts.faBuAppCode();
    }

    public static String queryMaterialByRoomId(){
        return OnAirConsts.publicUrl()
                + "api/xy/liveRoomMaterial/v1/queryMaterialByRoomId"
                + OnAirConsts.faBuAppCode();
    }
    //获取公告列表
    public static String getLiveNotice4page() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/getLiveNotice4page"
                + OnAirConsts.faBuAppCode();
    }

    /**
     * 查询专题信息
     */
    public static String querySpecialById() {
        // Builds the same URL as getTopicContent, so changing the path in one method leaves the
        // other unchanged.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/querySpecialById"
                + OnAirConsts.faBuAppCode();
    }


    //获取专题列表
    public static String querySpecialDocList() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/querySpecialDocList"
                + OnAirConsts.faBuAppCode();
    }

    //统计查询文章pv、uv接口
    public static String queryPvUvNumBatch(){
        // Delegates entirely to CommonApi, so its base and query text are decided there, not by
        // OnAirConsts here.
        return CommonApi.queryPvUvNumBatch();
    }

    //查询文章全局配置
    public static String search(){
        // Despite the method name, this returns the queryContentGlobal path.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryContentGlobal"
                + OnAirConsts.faBuAppCode();
    }

    //查询隐藏频道
    public static String queryHidePage(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryHidePage"
                + OnAirConsts.faBuAppCode();
    }

    //文章是否可以评论
    public static String queryArticleIsNoComment(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryArticleIsNoComment"
                + OnAirConsts.faBuAppCode();
    }
    @Deprecated
    public static String updateSubscribersByOpenId(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/updateSubscribersByOpenId"
                + OnAirConsts.faBuAppCode();
    }

    public static String subscribeMenuColumn(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/subscribeMenuColumn"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryContentByDocId(){
        return OnAirConsts.publicUrl()
                + "api/xy/content/v1/queryContentByDocId"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryReleaseContent(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryReleaseContent"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryRecommend(){
        return OnAirConsts.publicUrl()
                + "api/xy/content/v1/queryRecommend"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryPvUv(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryPvUv"
                + OnAirConsts.faBuAppCode();
    }
    //粉丝详情

    public static String queryColorfulFansDetail(){
        // The fans endpoints use different versions: v3 here and v2 for the attention status.
        return OnAirConsts.publicUrl()
                + "api/xy/fans/v3/queryColorfulFansDetail"
                + OnAirConsts.faBuAppCode();
    }
    //查询关注状态

    public static String queryColorfulFansAttentionStatus(){
        return OnAirConsts.publicUrl()
                + "api/xy/fans/v2/queryColorfulFansAttentionStatus"
                + OnAirConsts.faBuAppCode();
    }
    public static String broadcastContent(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/broadcastContent"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryContentNum(){
        // This path has an extra APP segment under toc/v1, unlike the other toc routes.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/APP/queryContentNum"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryHotSellList(){
        // The name speaks of a hot-sell list, but the path returned is
        // live/v1/querySelectedCommodity.
        return OnAirConsts.publicUrl()
                + "api/xy/live/v1/querySelectedCommodity"
                + OnAirConsts.faBuAppCode();
    }
    //广播列表
    public static String queryTvRadioPrograms(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryTvRadioPrograms"
                + OnAirConsts.faBuAppCode();
    }
    public static String tvPlusQueryPage(){
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/tvPlusQueryPage"
                + OnAirConsts.faBuAppCode();
    }
    public static String queryPage(){
        // This path nests under listenRadio rather than sitting directly under toc/v1.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/listenRadio/queryPage"
                + OnAirConsts.faBuAppCode();
    }
    public static String getTopicContent() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/querySpecialById"
                + OnAirConsts.faBuAppCode();
    }

    public static String getWordMarkContent() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryWordMarkById"
                + OnAirConsts.faBuAppCode();
    }
    public static String updateSubscribe(){
        // updateSubscribe and getUpdateInfo share the subscribe/v1 prefix, which is separate from
        // the toc subscription routes above.
        return OnAirConsts.publicUrl()
                + "api/xy/subscribe/v1/updateSubscribe"
                + OnAirConsts.faBuAppCode();
    }
    public static String getUpdateInfo(){
        return OnAirConsts.publicUrl()
                + "api/xy/subscribe/v1/getUpdateInfo"
                + OnAirConsts.faBuAppCode();
    }
}
