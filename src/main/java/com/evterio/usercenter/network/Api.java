/*
 * Builds the user-centre request URLs. Each URL is OnAirConsts.publicUrl(), then a fixed path,
 * then OnAirConsts.faBuAppCode(), joined as they are.
 */
package com.evterio.usercenter.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    //查询会员的邀请数量
    public static String countInvitesByMemberId() {
        // The path has no leading slash, so publicUrl() must end with one for the URL to join
        // correctly.
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/countInvitesByMemberId"
                + OnAirConsts.faBuAppCode();
    }

    //查询会员所管理圈子的战播数量
    public static String countAllCirclesInfoNumByMemberId() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/countAllCirclesInfoNumByMemberId"
                + OnAirConsts.faBuAppCode();
    }

    //按会员（粉丝）分页查询圈子
    public static String getCirclesByFansId() {
        return OnAirConsts.publicUrl()
                + "api/xy/toc/v1/getCirclesByFansId"
                + OnAirConsts.faBuAppCode();
    }
}
