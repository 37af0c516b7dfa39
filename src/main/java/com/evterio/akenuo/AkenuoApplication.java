package com.evterio.akenuo;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.akenuo.service.chat.ChatImpl;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;

/**
 * The app: registers its services in IService at start.
 */
public class AkenuoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        IService.registerService(IChat.class, ChatImpl.getInstance());
    }
}
