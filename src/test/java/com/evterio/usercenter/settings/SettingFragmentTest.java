/*
 * Drives the settings screen under Robolectric. open() builds a fresh SettingsActivity, and text()
 * reads one of its rows. choose() taps a row, then taps the entry with the given text in the
 * dialog that appears. The main looper is idled after each step, so posted work and the dialog
 * have run before anything is read. The tests cover the cache size and clearing it, a stored font
 * size, and a language switch that relaunches HomeActivity.
 */
package com.evterio.usercenter.settings;

import static com.evterio.usercenter.MineFragmentTest.findText;
import static com.evterio.usercenter.MineFragmentTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evterio.akenuo.HomeActivity;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.usercenter.R;
import com.evterio.usercenter.aboutUs.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    private void open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling runs whatever the screen posted to the main thread during setup, so the row texts
        // are final before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Taps a settings row, then the dialog's entry with this text. */
    private void choose(int row, String entry) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the dialog the row click just opened. If the click opened none, dialog is null
        // and the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findText, from MineFragmentTest, searches the dialog's view tree for the view showing
        // this entry.
        findText(dialog.getWindow().getDecorView(), entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCacheSizeCountsTheCacheFoldersAndClearEmptiesThem() throws Exception {
        File folder = new File(app.getCacheDir(), "pictures");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.png"))) {
            out.write(new byte[1536]);
        }
        open();
        assertEquals("1.50KB", text(R.id.cacheSize));

        choose(R.id.clearLayout, "确定");
        // The listing is empty, so clearing removes the pictures folder itself and not only the
        // file inside it.
        assertEquals(0, app.getCacheDir().listFiles().length);
        // After clearing, the row shows an empty text rather than a zero size.
        assertEquals("", text(R.id.cacheSize));
    }

    @Test
    public void aFontSizeIsAppliedStoredAndShownAgain() {
        open();
        assertEquals("中", text(R.id.fontSize));
        choose(R.id.fontLayout, "大");
        assertEquals(19, RippleApi.getInstance().getCurrentFontSize());
        // The 17 is only the default for a missing key, so reading 19 proves the choice was
        // written to SpManager.
        assertEquals(19, (int) SpManager.getInstance().get("TITLE_FONT_SIZE_KEY", 17));
        assertEquals("大", text(R.id.fontSize));

        open();
        assertEquals("大", text(R.id.fontSize));
        settings.findViewById(R.id.aboutusLayout).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void russianIsStoredAndTheAppRelaunchesInIt() {
        open();
        assertEquals("简体中文", text(R.id.language));
        choose(R.id.languageLayout, "русский язык");
        assertEquals(2, (int) SpManager.getInstance().get("language_select", 1));
        // The relaunch is started from the application, not the settings activity, so it is read
        // from the application's shadow. Setting both NEW_TASK and CLEAR_TASK replaces the
        // existing task.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, HomeActivity.class), relaunch.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags());

        // Russian texts on the Mine tab of a newly created HomeActivity show that the stored
        // language applies to screens built after the switch.
        HomeActivity home = openMine().get();
        assertEquals("Мои публикации", ((TextView) home.findViewById(R.id.myUgc)).getText().toString());
        assertEquals("Нажмите, чтобы войти", ((TextView) home.findViewById(R.id.logintxt)).getText().toString());
    }
}
