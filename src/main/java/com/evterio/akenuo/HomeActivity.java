package com.evterio.akenuo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.LanguageUtils;
import com.evterio.news.HomeMainFragment;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.usercenter.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher, also opened by Router.launchHomeActivity (home://<package>): the app's pages, one
 * per tab of the bottom bar (the home page of the app's home menu, then "Mine"), in the chosen
 * language.
 * Opened again while it runs (after the language switch), it starts afresh in a cleared task, so
 * it shows the chosen language and the product's channels.
 */
public class HomeActivity extends AppCompatActivity {
    private final List<Fragment> pages = new ArrayList<>();
    private LinearLayout bottomBar;
    private int current;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // no saved page is restored: the pages are built anew
        super.onCreate(null);
        setContentView(R.layout.akenuo_activity_home);
        bottomBar = findViewById(R.id.bottomBar);
        addPage(getString(R.string.akenuo_tab_home), HomeMainFragment.newInstance(getString(R.string.akenuo_home_menu_id)));
        addPage(getString(R.string.akenuo_tab_mine), MineFragment.newInstance());
        markTab();
    }

    private void addPage(String title, Fragment page) {
        int index = pages.size();
        pages.add(page);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.homeContent, page);
        if (index != current) {
            transaction.hide(page);
        }
        transaction.commitNow();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> select(index));
        bottomBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void select(int index) {
        getSupportFragmentManager().beginTransaction().hide(pages.get(current)).show(pages.get(index)).commitNow();
        current = index;
        markTab();
        showPage();
    }

    private void showPage() {
        if (pages.get(current) instanceof BasePageFragment) {
            ((BasePageFragment) pages.get(current)).onPageShow();
        }
    }

    private void markTab() {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((TextView) bottomBar.getChildAt(i)).setTextColor(i == current ? MainColorUtils.getMainColor(this) : getResources().getColor(R.color.tab_normal_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Router.launchHomeActivity(this, intent.getExtras(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a file chosen for the web channel page shown at home goes back to that page
        WebViewFragment page = shownWebPage(getSupportFragmentManager().getFragments());
        if (page != null) {
            page.onResult(requestCode, resultCode, data);
        }
    }

    private static WebViewFragment shownWebPage(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                WebViewFragment page = fragment instanceof WebViewFragment ? (WebViewFragment) fragment
                        : shownWebPage(fragment.getChildFragmentManager().getFragments());
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }
}
