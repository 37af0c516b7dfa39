/*
 * Drives the app's launcher screen under Robolectric and checks what it shows and where its icons
 * lead; other test classes import its static helpers. start resolves and builds the home activity,
 * then blocks in waitUntil until tabs finds at least one channel title. waitUntil and waitFor idle
 * the main looper in 5 ms steps, so work posted back from other threads runs on the test thread.
 * texts walks a view tree and collects visible, non-empty TextView texts, and tabs applies it to
 * the tab strip. The tests compare the date fields, the channel lists and the intents started by
 * clicks.
 */
package com.evterio.akenuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.news.page.search.SearchActivity;
import com.evterio.news.page.ugc.UgcCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Static so the static helpers work when other test classes call them; start resolves every
     * intent against this application's package manager.
     */
    private static final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity (or the one the intent resolves to) and waits for its channels. */
    public static ActivityController<HomeActivity> start(Intent intent) {
        // A null intent means the manifest's launch intent. The assertion below requires that the
        // intent resolves to HomeActivity, so a relaunch intent aimed elsewhere fails here.
        Intent launch = intent != null ? intent : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        // setup() takes the activity through create, start, resume and visible. The channel tabs
        // are filled later, which is why the wait follows.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        waitUntil(() -> !tabs(home.get()).isEmpty());
        return home;
    }

    /**
     * Unlike waitFor, this fails the test with "timed out" if the condition is still false after
     * 5000 ms; the condition is checked once more after the loop.
     */
    public static void waitUntil(BooleanSupplier condition) {
        waitFor(condition, 5000);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        // The condition is tested before each idle, so one that already holds returns without
        // running the looper. One that never holds costs the full millis, and
        // aFinishingActivityLoadsNothing relies on this with a constant false.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Runs the tasks queued on the main looper, so results posted back from background
            // threads are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Wraps the interrupt so callers need not declare a checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The titles of the first tab strip in the view (the home page's channels). */
    public static List<String> tabs(Object activityOrView) {
        // Takes either a view, such as a fragment's root, or a HomeActivity, which is searched
        // from its window's decor view. Any other object fails the cast.
        View root = activityOrView instanceof View ? (View) activityOrView : ((HomeActivity) activityOrView).getWindow().getDecorView();
        // The tab items are children of the tab view's first child. If no view has the tab id,
        // this throws a NullPointerException.
        return texts(((ViewGroup) root.findViewById(com.evterio.base.R.id.tab)).getChildAt(0));
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown requires the view and every ancestor to be visible, so hidden tabs and empty
        // labels are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Recurses through the children in order, so texts are listed depth-first, each view
        // before its children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    // The README's start command: saves the screen as target/home.png and prints the texts shown.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w400dp-h700dp")
    public void startShowsTheDateAndTheHomeMenusChannelsSubscribedColumnsLast() throws Exception {
        HomeActivity home = start(null).get();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // string. Sunday gives 周日 and Monday gives 周一.
        String week = "周" + "日一二三四五六".charAt(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1);
        assertEquals(week, ((TextView) home.findViewById(R.id.week_tv)).getText().toString());
        // The date field is expected as a two-digit month and a two-digit day joined by a hyphen.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), ((TextView) home.findViewById(R.id.date_tv)).getText().toString());
        // Nine channels in menu order, with the subscribed columns 体育 and 文化 after the fixed
        // channels.
        assertEquals(Arrays.asList("要闻", "电视", "广播", "新时代", "外链", "圈子", "关注", "体育", "文化"), tabs(home));

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w400dp-h700dp qualifier
        // fixes. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath() + "\nTexts shown:\n" + String.join("\n", texts(screen)));
        // A non-empty file only shows that the PNG was written; no pixel is checked.
        assertTrue(png.length() > 0);
    }

    @Test
    public void choosingRussianStoresItAndRelaunchesHomeWithThatProductsChannels() {
        ActivityController<HomeActivity> home = start(null);
        home.get().findViewById(R.id.russia_rb).performClick();
        // The choice is stored under language_select, which has a default of 1; Russian stores 2.
        assertEquals(2, (int) SpManager.getInstance().get("language_select", 1));
        // Choosing the language also switches the static product id.
        assertEquals("PRODUCT_ID_RU_PLACEHOLDER", OnAirConsts.PRODUCT_ID);
        // home is singleTask: the relaunch reaches the running one, which starts afresh in a cleared task
        home.newIntent(shadowOf(app).getNextStartedActivity());
        // This second intent is the one the running home starts after it receives the first intent
        // through newIntent.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        // The flags are compared exactly, so any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags());
        // start checks again that the relaunch intent reaches HomeActivity, then builds a fresh
        // instance.
        HomeActivity russian = start(relaunch).get();
        assertEquals(Arrays.asList("Новости", "ТВ", "Спорт"), tabs(russian));
        // The bottom bar is searched on its own because tabs reads only the channel strip.
        assertTrue(texts(russian.findViewById(R.id.bottomBar)).contains("Главная"));
    }

    @Test
    public void theSearchIconOpensSearchAndTheTipOffIconTheUgcScreen() {
        HomeActivity home = start(null).get();
        home.findViewById(R.id.search_iv).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent started by the tip-off icon.
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.brokeNews).performClick();
        Intent ugc = shadowOf(app).getNextStartedActivity();
        assertEquals(UgcCommonActivity.class.getName(), ugc.getComponent().getClassName());
        // The UGC screen gets its kind through the WORD_TYPE extra.
        assertEquals("报料", ugc.getStringExtra("WORD_TYPE"));
    }
}
