/*
 * Serves the logged-in user's fields straight from SpManager on every call, each read with "" as
 * the fallback, so nothing is cached here and a changed stored value shows on the next call.
 */
package com.evterio.base.service.userdata;

import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;

/**
 * The logged-in user as stored in SpManager under these keys; logged in while a user id is stored.
 */
public class UserDataImpl implements IUserData {
    /**
     * USER_ID and PHONE_NUM are public, so other code can use the same keys; the head and nickname
     * keys stay private.
     */
    public static final String USER_ID = "USER_ID";
    private static final String USER_HEAD = "USER_HEAD";
    private static final String NICK_NAME = "NICK_NAME";
    public static final String PHONE_NUM = "PHONE_NUM";

    @Override
    public boolean isLogined() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or cleared id both read as
        // logged out.
        return !TextUtils.isEmpty(getUserId());
    }

    @Override
    public String getUserId() {
        return SpManager.getInstance().get(USER_ID, "");
    }

    @Override
    public String getUserHead() {
        return SpManager.getInstance().get(USER_HEAD, "");
    }

    @Override
    public String getNickName() {
        return SpManager.getInstance().get(NICK_NAME, "");
    }

    @Override
    public String getPhoneNum() {
        return SpManager.getInstance().get(PHONE_NUM, "");
    }
}
