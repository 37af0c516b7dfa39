/*
 * Sets up the app at start: routing, the app-wide context, the saved language, the service
 * registry, and the product id that matches the stored language choice.
 */
package com.evterio.akenuo;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.akenuo.service.chat.ChatImpl;
import com.evterio.akenuo.service.imageloader.ImageBinder;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.InteractImpl;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.sensorsdata.SensorsImpl;
import com.evterio.base.service.log.channel.ChannelReportImpl;
import com.evterio.base.service.log.channel.IChannelReport;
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
        // Must come before anything that reads preferences, as SpManager reaches them through this
        // context; that includes the font size read inside init and the language read at the end.
        RippleApi.getInstance().init(this);
        // the language chosen in settings or on the home page (RippleApi's context reads it)
        LanguageUtils.setApplicationLanguage(this);
        // Services go into IService here, before any page looks them up; a lookup for an interface
        // never registered returns null. ChatImpl is shared as its singleton, the others are new
        // instances.
        IService.registerService(IChat.class, ChatImpl.getInstance());
        IService.registerService(IImageBinder.class, new ImageBinder());
        IService.registerService(IUserData.class, new UserDataImpl());
        IService.registerService(ISensors.class, new SensorsImpl());
        IService.registerService(IInteract.class, new InteractImpl());
        IService.registerService(IChannelReport.class, new ChannelReportImpl());
        // 产品随所存的语言 (1 中文, 2 俄文), 同首页的语言切换
        OnAirConsts.PRODUCT_ID = SpManager.getInstance().get("language_select", 1) == 1 ? "PRODUCT_ID_CN_PLACEHOLDER" : "PRODUCT_ID_RU_PLACEHOLDER";
    }
}
