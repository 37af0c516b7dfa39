package com.evterio.base.service.userdata;

/**
 * 用户信息接口: who is logged in.
 */
public interface IUserData {
    boolean isLogined();

    String getUserId();

    String getUserHead();

    String getNickName();

    String getPhoneNum();
}
