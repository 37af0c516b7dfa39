/*
 * Tests the Mine page of HomeActivity, reached by openMine tapping the second bottom-bar entry,
 * both logged out and after signIn through LoginActivity. The host field keeps the launcher's
 * controller so pause and resume can make the page reread stored user data. tap clicks a view,
 * drains the main looper and returns the next started intent, and waitUntil waits for answers from
 * the server. The location entry is driven by HostGeocoder, a shadow of Geocoder whose answer is
 * the static address, together with the location manager's last known fix and the granted
 * permissions.
 */
package com.evterio.usercenter;

import static com.evterio.akenuo.HomeActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.akenuo.HomeActivity;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.usercenter.bindcode.BindCodeActivity;
import com.evterio.usercenter.circlemanager.CircleManagerActivity;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.collection.CollectionApi;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.myfans.MyFansActivity;
import com.evterio.usercenter.mynotices.MyNoticesActivity;
import com.evterio.usercenter.recommend.RecommendActivity;
import com.evterio.usercenter.settings.SettingsActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineFragmentTest.HostGeocoder.class)
public class MineFragmentTest {
    /**
     * Both location permissions, granted or requested together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> host;

    /** The host's geocoder: answers with the address the test gives. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static because Robolectric creates the shadow, not the test; null makes the lookup
         * return no address.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text, returning
     * null when none matches; the loop condition checks for ViewGroup on each pass, so a leaf that
     * is not a TextView ends at once.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Types the number into a fresh LoginActivity and clicks login; the Mine page opened
     * afterwards shows this account.
     */
    public static void signIn(String number) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(number);
        login.findViewById(R.id.login).performClick();
    }

    /** The launcher, on its second tab: the Mine page. */
    public static ActivityController<HomeActivity> openMine() {
        ActivityController<HomeActivity> host = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) host.get().findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private TextView text(int id) {
        return host.get().findViewById(id);
    }

    private int visibility(int id) {
        return host.get().findViewById(id).getVisibility();
    }

    private Intent tap(int id) {
        host.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, in which case opens throws on getComponent.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    private String opens(int id) {
        return tap(id).getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsThePromptAndSendsEntriesToLogin() throws Exception {
        host = openMine();
        assertEquals("点击登录", text(R.id.logintxt).getText().toString());
        assertEquals("当前版本 1.0.0", text(R.id.version).getText().toString());
        assertEquals("点击获取位置", text(R.id.location).getText().toString());
        // Each of these entries sends a logged-out user to LoginActivity, while settings opens its
        // own screen.
        for (int id : new int[]{R.id.userinfo_layout, R.id.mHistory, R.id.mytask_layout, R.id.liveLayout,
                R.id.mycollection_layout, R.id.myFocus_layout, R.id.recommendLayout, R.id.inviteCodeLayout,
                R.id.myFansLayout, R.id.messageManagerLayout}) {
            assertEquals(LoginActivity.class.getName(), opens(id));
        }
        assertEquals(SettingsActivity.class.getName(), opens(R.id.settingsLayout));

        // the server's newest version is the installed one
        tap(R.id.update_layout);
        // The version check needs the server's answer, so the toast is polled rather than read at
        // once.
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signedInShowsTheNameAndOpensEachEntry() throws Exception {
        signIn("13800000002");
        host = openMine();
        assertEquals("13800000002", text(R.id.logintxt).getText().toString());
        // A stored nickname replaces the shown phone number once the page reloads on resume.
        SpManager.getInstance().setCommit("NICK_NAME", "小明");
        host.pause().resume();
        assertEquals("小明", text(R.id.logintxt).getText().toString());

        Intent history = tap(R.id.mHistory);
        // History and collection open the same CollectionActivity, told apart by the title and
        // type extras.
        assertEquals(CollectionActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("浏览历史", history.getStringExtra("title"));
        assertEquals(CollectionApi.TYPE_BROWSE, history.getIntExtra("type", 0));
        Intent collection = tap(R.id.mycollection_layout);
        assertEquals("我的收藏", collection.getStringExtra("title"));
        assertEquals(CollectionApi.TYPE_NEWS, collection.getIntExtra("type", 0));
        assertEquals("myugc://com.evterio.akenuo", tap(R.id.mytask_layout).getDataString());
        assertEquals("mymedianum://com.evterio.akenuo", tap(R.id.myFocus_layout).getDataString());
        assertEquals(UserInfoActivity.class.getName(), opens(R.id.userinfo_layout));
        assertEquals(RecommendActivity.class.getName(), opens(R.id.recommendLayout));
        assertEquals(BindCodeActivity.class.getName(), opens(R.id.inviteCodeLayout));
        assertEquals(MyFansActivity.class.getName(), opens(R.id.myFansLayout));
        assertEquals(CircleManagerActivity.class.getName(), opens(R.id.circleManagerLayout));
        assertEquals(MyNoticesActivity.class.getName(), opens(R.id.messageManagerLayout));
    }

    @Test
    public void badgesAndTheManagerEntryFollowTheServer() throws Exception {
        // 13800000001 has invited 3 and manages circle_1 (4 infos)
        signIn("13800000001");
        host = openMine();
        // The two badges come from separate server answers, so the wait covers both before their
        // texts are read.
        waitUntil(() -> visibility(R.id.noticeCount) == View.VISIBLE
                && visibility(R.id.managersCount) == View.VISIBLE);
        assertEquals("3", text(R.id.noticeCount).getText().toString());
        assertEquals("4", text(R.id.managersCount).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.circleManagerLayout));

        // 13800000002 invited none, and the circle it manages is not active
        signIn("13800000002");
        // Another account signs in while the host stays open; resume makes the page fetch its
        // counts again, and it hides both badges and the manager entry.
        host.pause().resume();
        waitUntil(() -> visibility(R.id.noticeCount) == View.GONE
                && visibility(R.id.circleManagerLayout) == View.GONE);
        assertEquals(View.GONE, visibility(R.id.managersCount));
    }

    private void deviceAt(String province, String city, String district) {
        // Gives the location manager a GPS fix stamped now and sets the address the shadow
        // geocoder returns for it.
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        HostGeocoder.address = new Address(java.util.Locale.CHINA);
        HostGeocoder.address.setAdminArea(province);
        HostGeocoder.address.setLocality(city);
        HostGeocoder.address.setSubLocality(district);
    }

    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Gives every requested permission the same result and passes them to the activity as the
        // system would after the dialog, then drains the looper so the page reacts.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        host.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapWithPermissionShowsTheProvinceCityAndDistrict() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        deviceAt("广东省", "深圳市", "南山区");
        host = openMine();
        tap(R.id.location);
        // Province, city and district are joined with no separator.
        waitUntil(() -> "广东省深圳市南山区".equals(text(R.id.location).getText().toString()));
    }

    @Test
    public void aFailedAddressLookupLetsATapTryAgain() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        deviceAt("广东省", "深圳市", "南山区");
        HostGeocoder.address = null;
        host = openMine();
        // no idle before the check: the failed lookup may already be posted
        host.get().findViewById(R.id.location).performClick();
        // The in-progress text appears as soon as the click is handled; once the lookup finds no
        // address the prompt returns, so another tap can start again.
        assertEquals("正在获取位置...", text(R.id.location).getText().toString());
        waitUntil(() -> "点击获取位置".equals(text(R.id.location).getText().toString()));
    }

    @Test
    public void withoutPermissionATapAsksAndADenialToasts() throws Exception {
        deviceAt("北京市", "北京市", "海淀区");
        host = openMine();
        tap(R.id.location);
        ShadowActivity.PermissionsRequest request = shadowOf(host.get()).getLastRequestedPermission();
        // Only the low 16 bits are compared, since a request made from a support fragment carries
        // the fragment's index in the bits above.
        assertEquals(2222, request.requestCode & 0xffff);
        // A denial shows the no-permission toast and leaves the prompt in place.
        answer(request, PackageManager.PERMISSION_DENIED);
        assertEquals("没有相关权限", ShadowToast.getTextOfLatestToast());
        assertEquals("点击获取位置", text(R.id.location).getText().toString());

        host = openMine();
        tap(R.id.location);
        // Granted in the shadow before the answer, so a permission check made after the callback
        // also passes.
        shadowOf(app).grantPermissions(LOCATION);
        answer(shadowOf(host.get()).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        // the province is shown once when it is the city
        waitUntil(() -> "北京市海淀区".equals(text(R.id.location).getText().toString()));
    }

    @Test
    public void startLiveNeedsCameraAndMicrophone() {
        signIn("13800000002");
        host = openMine();
        tap(R.id.liveLayout);
        ShadowActivity.PermissionsRequest request = shadowOf(host.get()).getLastRequestedPermission();
        // The live entry's request code, compared on its low 16 bits as for location.
        assertEquals(1111, request.requestCode & 0xffff);
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                java.util.Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        answer(request, PackageManager.PERMISSION_GRANTED);
        // After the grant the live screen opens from the permission callback.
        assertEquals("live://com.evterio.akenuo", shadowOf(host.get()).getNextStartedActivity().getDataString());

        // With both permissions already held, the next tap opens the live screen straight away
        // without asking.
        assertEquals("live://com.evterio.akenuo", tap(R.id.liveLayout).getDataString());
    }

    @Test
    public void theUpdateEntryOffersANewerVersion() throws Exception {
        // the installed app is older than the server's newest (version code 1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // The page reads the lowered version code when it compares against the server's version.
        host = openMine();
        tap(R.id.update_layout);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("1.0.0"));
        // The dialog's left button opens the download address, built from the server setting and
        // the version name, in an ACTION_VIEW intent.
        dialog.findViewById(R.id.leftButton).performClick();
        Intent download = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(System.getProperty("akenuo.server") + "download/akenuo-1.0.0.apk", download.getDataString());
    }
}
