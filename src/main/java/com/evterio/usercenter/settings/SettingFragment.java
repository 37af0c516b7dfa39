/*
 * Builds a settings screen where the user can see and clear the file cache, choose one of four
 * font sizes, switch between two interface languages and open the about page. onCreateView
 * inflates the layout, initView binds the views and shows the stored font size and language, and
 * addListener sends taps on all four rows to the single onClick. Font and language choices are
 * written through SpManager under the same keys initView reads back, so the labels match on the
 * next visit. A language change also restarts the app. The lifecycle overrides pass each event on
 * to the Sensors Data tracking helper after calling super.
 */
package com.evterio.usercenter.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.router.Router;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.LanguageUtils;
import com.evterio.base.utils.imageShower.BottomMenuDialog;
import com.evterio.usercenter.R;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.utils.FileCacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Implements View.OnClickListener itself so that one onClick can tell the four rows apart by view
 * id.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    private LinearLayout clearLayout;
    private LinearLayout fontLayout;
    private LinearLayout languageLayout;
    private LinearLayout aboutusLayout;
    private TextView cacheSize;
    private TextView fontSize;
    private TextView languageTv;
    /**
     * Holds whichever bottom menu was built last, for either font or language. The menu item
     * listeners dismiss it through this field, so the field is assigned before show and is
     * replaced on every tap of those rows.
     */
    private BottomMenuDialog bottomMenu;

    /**
     * These sizes are passed to RippleApi and stored. getTextWithSize turns them into labels and
     * treats any other value as the middle size.
     */
    private static final int FONT_SMALLEST = 15;
    private static final int FONT_MIDDLE = 17;
    private static final int FONT_BIT = 19;
    private static final int FONT_BIGIST = 21;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.uc_fragment_settings_layout, container, false);
        // initView has to run before addListener, because addListener uses the row fields that
        // initView assigns.
        initView(view);
        addListener();
        return view;
    }

    private void addListener() {
        clearLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        aboutusLayout.setOnClickListener(this);
    }

    private void initView(View itemView) {
        Toolbar toolbar = (Toolbar) itemView.findViewById(R.id.toolbar);
        // Context.getColor(int) exists only from API 23 on.
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setText(RippleApi.getInstance().getContext().getResources().getString(R.string.uc_sys_settings));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        clearLayout = (LinearLayout) itemView.findViewById(R.id.clearLayout);
        fontLayout = (LinearLayout) itemView.findViewById(R.id.fontLayout);
        languageLayout = (LinearLayout) itemView.findViewById(R.id.languageLayout);
        aboutusLayout = (LinearLayout) itemView.findViewById(R.id.aboutusLayout);
        cacheSize = (TextView) itemView.findViewById(R.id.cacheSize);
        fontSize = (TextView) itemView.findViewById(R.id.fontSize);
        languageTv = (TextView) itemView.findViewById(R.id.language);
        // Falls back to FONT_MIDDLE when nothing is stored, so a first run shows "中". A stored 19
        // shows "大".
        int size = SpManager.getInstance().get("TITLE_FONT_SIZE_KEY", FONT_MIDDLE);
        fontSize.setText(getTextWithSize(size));

        // 1:中文 2:俄文
        int language = SpManager.getInstance().get("language_select", 1);
        // Any stored value other than 1 shows the Russian label, including values that are neither
        // 1 nor 2.
        if(language == 1) {
            languageTv.setText("简体中文");
        } else {
            languageTv.setText("русский язык");
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // Runs here instead of in initView so the size is recomputed every time the fragment comes
        // back, for example after returning from the about page.
        getCurrentCacheSize();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void getCurrentCacheSize() {
        // A failure while measuring the cache is only logged, and the label keeps whatever text it
        // had before.
        try {
            String totalCache =  FileCacheUtils.getTotalCacheSize(getContext());
            cacheSize.setText(totalCache);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.clearLayout) {
            // Declared final so the anonymous button listeners below can dismiss this same dialog.
            final CommonDialog dialog = new CommonDialog(getContext());
            // The left button confirms and the right button cancels.
            dialog.setLeftButtonText("确定");
            dialog.setRightButtonText("取消");
            dialog.setMessage("确定要清除所有缓存嘛?");
            dialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    FileCacheUtils.clearAllCache(getContext());
                    dialog.dismiss();
                    // Clears the label instead of measuring again. The next onResume fills in the
                    // real size.
                    cacheSize.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();

        } else if(id == R.id.fontLayout) {
            // Each of the four entries does the same steps: apply the size to RippleApi for the
            // running session, store it for later visits, then update the label. Only the constant
            // changes between them.
            bottomMenu = new BottomMenuDialog.Builder(getActivity())
                    .setTitle("设置字体大小")
                    .addMenu("小", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Reads the bottomMenu field when clicked. The field has been assigned
                            // by then because create() has finished before the menu is shown.
                            bottomMenu.dismiss();
                            RippleApi.getInstance().setCurrentFontSize(FONT_SMALLEST);
                            SpManager.getInstance().setCommit("TITLE_FONT_SIZE_KEY", FONT_SMALLEST);
                            fontSize.setText(getTextWithSize(FONT_SMALLEST));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addMenu("中", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomMenu.dismiss();
                            RippleApi.getInstance().setCurrentFontSize(FONT_MIDDLE );
                            SpManager.getInstance().setCommit("TITLE_FONT_SIZE_KEY", FONT_MIDDLE);
                            fontSize.setText(getTextWithSize(FONT_MIDDLE));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addMenu("大", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomMenu.dismiss();
                            RippleApi.getInstance().setCurrentFontSize(FONT_BIT);
                            SpManager.getInstance().setCommit("TITLE_FONT_SIZE_KEY", FONT_BIT);
                            fontSize.setText(getTextWithSize(FONT_BIT));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addMenu("特大", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomMenu.dismiss();
                            RippleApi.getInstance().setCurrentFontSize(FONT_BIGIST);
                            SpManager.getInstance().setCommit("TITLE_FONT_SIZE_KEY", FONT_BIGIST);
                            fontSize.setText(getTextWithSize(FONT_BIGIST));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .create();
            bottomMenu.show();
        } else if(id == R.id.languageLayout) {

            // Each language entry stores its code (1 or 2) under the key initView reads, applies
            // the application language, and then restarts the app. Nothing after the restart call
            // is expected to rely on this fragment's views.
            bottomMenu = new BottomMenuDialog.Builder(getActivity())
                    .setTitle(RippleApi.getInstance().getContext().getResources().getString(R.string.uc_setting_language))
                    .addMenu(RippleApi.getInstance().getContext().getResources().getString(R.string.uc_language_chanese_simple), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomMenu.dismiss();
                            SpManager.getInstance().setCommit("language_select", 1);
                            // Uses the clicked view's context, not getContext(), for both the
                            // language call and the restart.
                            LanguageUtils.setApplicationLanguage(v.getContext());
                            Router.restartApp(v.getContext());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addMenu(RippleApi.getInstance().getContext().getResources().getString(R.string.uc_language_aussian), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomMenu.dismiss();
                            SpManager.getInstance().setCommit("language_select", 2);
                            LanguageUtils.setApplicationLanguage(v.getContext());
                            Router.restartApp(v.getContext());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .create();
            bottomMenu.show();
        } else if(id == R.id.aboutusLayout) {
            // When the user comes back from the about page, onResume refreshes the cache label.
            AboutUsActivity.launch(getActivity());
        }
        // Runs after every branch, and also for ids that match none of them, so each tap on a row
        // is tracked once here in addition to any tracking inside the dialogs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Turns a stored size into its display label. 15 gives "小", 19 gives "大", 21 gives "特大", and
     * anything else, such as 17 or an unexpected 16, gives "中".
     */
    private String getTextWithSize(int size) {
        String text;
        if(size == FONT_SMALLEST) {
            text = "小";
        } else if(size == FONT_BIT) {
            text = "大";
        } else if(size == FONT_BIGIST) {
            text = "特大";
        } else {
            text = "中";
        }
        return text;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // super runs first so the fragment's hidden state is updated before the tracker sees it.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lets the tracker see the newly created view after the base class has handled it.
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so getUserVisibleHint already returns the new value when the tracker is
        // called.
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
