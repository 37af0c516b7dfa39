package com.evterio.base.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.news.page.ugc.UgcCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    @Test
    public void startActivityOpensTheRoutesScreenWithTheBundle() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("WORD_TYPE", "报料");
        Router.startActivity("/ugc/UgcCommonActivity", bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UgcCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("报料", intent.getStringExtra("WORD_TYPE"));
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
    }
}
