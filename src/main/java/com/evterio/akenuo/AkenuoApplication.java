package com.evterio.akenuo;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.akenuo.service.chat.ChatImpl;
import com.evterio.akenuo.service.imageloader.ImageBinder;
import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.InteractImpl;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.sensorsdata.SensorsImpl;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.base.utils.LanguageUtils;

/**
 * The app: registers its services in IService at start.
 */
public class AkenuoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        RippleApi.getInstance().init(this);
        // the language chosen in settings or on the home page (RippleApi's context reads it)
        LanguageUtils.setApplicationLanguage(this);
        IService.registerService(IChat.class, ChatImpl.getInstance());
        IService.registerService(IImageBinder.class, new ImageBinder());
        IService.registerService(IUserData.class, new UserDataImpl());
        IService.registerService(ISensors.class, new SensorsImpl());
        IService.registerService(IInteract.class, new InteractImpl());
    }
}
