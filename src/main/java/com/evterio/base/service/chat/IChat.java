/*
 * Chat service: setup, sign in with account and token, sign out, sign-in check.
 */
package com.evterio.base.service.chat;

/**
 * 聊天服务接口
 */
public interface IChat {
    void init();

    void loginIn(String account, String token, ChatLoginStatusListener chatLoginStatusListener);

    void loginOut();

    boolean isLogined();
}
