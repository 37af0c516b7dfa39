/*
 * Builds the batch page-view and visitor count URL, reading the current product id on each call.
 */
package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

public class CommonApi {

    //统计查询文章pv、uv接口
    public static String queryPvUvNumBatch() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/queryPvUvNumBatch"
                + OnAirConsts.faBuAppCode();
    }
}
