/*
 * Runs under Robolectric, which starts the application. It checks that the running application is
 * the app's own application class and that the app_name string resolves. It also checks that
 * IService returns the ChatImpl singleton for IChat and that this service is already logged in.
 */
package com.evterio.akenuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.evterio.akenuo.service.chat.ChatImpl;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AkenuoApplicationTest {
    @Test
    public void startRegistersTheChatServiceWithTheAppsResources() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AkenuoApplication);
        assertEquals("Akenuo", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        IChat chat = IService.getService(IChat.class);
        assertSame(ChatImpl.getInstance(), chat);
        assertTrue(chat.isLogined());
    }
}
