/*
 * Checks that each Router launch method starts an intent that an activity of this app resolves.
 * Its data must be the method's scheme on the com.evterio.akenuo host, and its flags and extras
 * must be as expected. setUp makes the shadow application reject intents that no activity
 * resolves, builds a plain host activity, and fills a bundle with a document id and a web URL.
 * next pops the latest started intent and checks its data, its exact flags and its resolution;
 * nextWithExtras also checks the document id. Two more tests render the scheme placeholder screen
 * and check restartApp.
 */
package com.evterio.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterSchemesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private Bundle bundle;

    @Before
    public void setUp() {
        // With checkActivities on, starting an intent that no declared activity handles throws, so
        // a scheme missing from the manifest fails at the launch call.
        shadowOf(app).checkActivities(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bundle = new Bundle();
        // The document id is the extra that every nextWithExtras call checks.
        bundle.putString(Router.DOC_ID, "d1");
        // A plain http URL, so launchWebViewActivity picks the ordinary webview scheme.
        bundle.putString(Router.WEB_URL, "http://127.0.0.1/a.html");
    }

    /** The next started intent: its scheme, its flags, the extras given, and an activity of the app that takes it. */
    private Intent next(String scheme, int flags) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(scheme + "://com.evterio.akenuo", intent.getDataString());
        // Flags are compared exactly, so an added flag such as NEW_TASK fails the check.
        assertEquals(flags, intent.getFlags());
        // Resolving through the package manager shows that the manifest registers the scheme.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(app.getPackageName(), info.activityInfo.packageName);
        return intent;
    }

    private void nextWithExtras(String scheme, int flags) {
        assertEquals("d1", next(scheme, flags).getStringExtra(Router.DOC_ID));
    }

    @Test
    public void everyLaunchEndsInAnActivityOfTheAppWithItsExtrasAndFlags() {
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK;
        // Each launch is followed by its check. Every next call takes one started intent off the
        // queue, so the two must stay paired in this order.
        Router.launchHomeActivity(activity, bundle);
        nextWithExtras("home", 0);
        // The true argument asks for a fresh task, which means NEW_TASK with CLEAR_TASK. The
        // bundle is null, so no extras are checked.
        Router.launchHomeActivity(activity, null, true);
        next("home", newTask | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Router.launchFrequencyActivity(activity, bundle);
        nextWithExtras("frequency", 0);
        Router.launchUgcCreateActivity(activity, bundle);
        nextWithExtras("ugc", 0);
        Router.launchMyUgcActivity(activity);
        next("myugc", 0);
        Router.launchLiveDetailActivity(activity, bundle);
        nextWithExtras("livedetail", 0);
        Router.launchCommonUgcActivity(activity, bundle);
        nextWithExtras("commonugc", 0);
        // A true last argument here, and for launchMediaNumNewsActivity and
        // launchPicsCollectionActivity, adds NEW_TASK. launchVideodetailActivity with false adds
        // nothing.
        Router.launchWebViewActivity(activity, bundle, true);
        nextWithExtras("webview", newTask);
        Router.launchLabelDetailActivity(activity, bundle);
        nextWithExtras("labeldetail", 0);
        Router.launchCommentListActivity(activity, bundle);
        nextWithExtras("commentlist", 0);
        Router.launchNewNoteDetailActivity(activity, bundle);
        nextWithExtras("notedetail", 0);
        Router.launchPostDetailActivity(activity, bundle);
        nextWithExtras("postdetail", 0);
        Router.launchLoginActivity(activity);
        next("login", 0);
        Router.launchStartLiveActivity(activity);
        next("live", 0);
        Router.launchChatActivity(activity, bundle);
        nextWithExtras("chat", 0);
        Router.launchNewsDetailActivity(activity, bundle);
        nextWithExtras("newdetail", 0);
        // Uses the same newdetail scheme but adds CLEAR_TOP to NEW_TASK.
        Router.launchNewsDetailActivityNewTast(activity, bundle);
        nextWithExtras("newdetail", newTask | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Router.launchMediaNumDetailActivity(activity, bundle);
        nextWithExtras("medianumber", 0);
        Router.launchUserMediaNumDetailActivity(activity, bundle);
        nextWithExtras("usermedianumber", 0);
        Router.launchMyMediaNumActivity(activity, bundle);
        nextWithExtras("mymedianum", 0);
        Router.launchMediaNumNewsActivity(activity, bundle, true);
        nextWithExtras("medianumdetail", newTask);
        Router.launchVideodetailActivity(activity, bundle, false);
        nextWithExtras("videodetail", 0);
        Router.launchDynamicdetailActivity(activity, bundle);
        nextWithExtras("dynamicdetail", 0);
        Router.launchPicsCollectionActivity(activity, bundle, true);
        nextWithExtras("picscollection", newTask);
        Router.launchCircleDynamicsActivity(activity, bundle);
        nextWithExtras("circledynamics", 0);
        Router.launchNewTimesHomeActivity(activity, bundle);
        nextWithExtras("newtimeshome", 0);
        Router.launchActionWebvewActivity(activity, bundle);
        nextWithExtras("actionwebview", 0);
        Router.launchPersonTopicDetailsActivity(activity, bundle);
        nextWithExtras("persontopicdetail", 0);
    }

    @Test
    public void thePlaceholderShowsTheSchemeAndTheExtras() {
        Router.launchChatActivity(activity, bundle);
        // The chat intent is given straight to SchemePlaceholderActivity, which shows its data and
        // extras as text.
        Activity chat = Robolectric.buildActivity(SchemePlaceholderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The text view is the first child of the content frame.
        String shown = ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The message carries the shown text so a failure prints it. Extras appear as key: value,
        // as in DOC_ID: d1.
        assertTrue(shown, shown.contains("chat://com.evterio.akenuo") && shown.contains("DOC_ID: d1"));
    }

    @Test
    public void restartAppStartsTheLaunchIntentInAClearedTask() {
        Router.restartApp(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only the component is compared, so restartApp must target the manifest's launcher
        // activity.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), intent.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
