/*
 * Drives the login screen under Robolectric. Each test opens it from a bare caller activity, types
 * a number into the phone field and taps login. It then checks the user-data service and whether
 * the screen is finishing. The service is the one IService hands out for IUserData, read once per
 * test instance.
 */
package com.evterio.usercenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final IUserData user = IService.getService(IUserData.class);
    private final Activity caller = Robolectric.buildActivity(Activity.class).create().get();

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * number is typed. The click runs synchronously, so the returned activity already shows the
     * outcome.
     */
    private LoginActivity signIn(Intent intent, String number) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(number);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void theLoginSchemeOpensTheScreenAndANumberSignsIn() {
        Router.launchLoginActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest maps the router's intent
        // to LoginActivity, rather than trusting a class name set on the intent.
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertFalse(user.isLogined());

        LoginActivity activity = signIn(intent, " 13800000000 ");
        assertTrue(user.isLogined());
        assertEquals("13800000000", user.getUserId());
        assertEquals("13800000000", user.getPhoneNum());
        assertEquals("", user.getNickName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNumberIsRefusedWithAToast() {
        LoginActivity.launch(caller, 0);
        LoginActivity activity = signIn(shadowOf(caller).getNextStartedActivity(), " ");
        assertFalse(user.isLogined());
        // Not finishing means the screen stays open after a refused number.
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.uc_login_phone_empty), ShadowToast.getTextOfLatestToast());
    }
}
