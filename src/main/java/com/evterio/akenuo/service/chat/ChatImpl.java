/*
 * A chat service whose init, login and logout do nothing and whose isLogined always reports true,
 * shared as one lazily created instance.
 */
package com.evterio.akenuo.service.chat;

import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;

public class ChatImpl implements IChat {
    @Override
    public void init() {

    }

    @Override
    public void loginIn(String account, String token, ChatLoginStatusListener chatLoginStatusListener) {

    }

    @Override
    public void loginOut() {

    }

    @Override
    public boolean isLogined() {
        return true;
    }

    /**
     * The JVM builds INSTANCE on first access to this holder, which is the first getInstance call.
     */
    private static class ChatImplHolder {
        public static final ChatImpl INSTANCE = new ChatImpl();
    }

    private ChatImpl() {
    }

    public static ChatImpl getInstance() {
        return ChatImplHolder.INSTANCE;
    }
}
