/*
 * Hosts the home header and, below it, one HomeFragment child that carries the channel pages. The
 * header shows today's weekday and month-day, a search icon, a news-tip button and a two-button
 * language switch whose choice is stored under language_select. Picking a language saves the
 * setting, applies it, sets OnAirConsts.PRODUCT_ID and relaunches the home activity. onCreateView
 * must run before onPageShow, because onPageShow forwards to the child that onCreateView sets.
 */
package com.evterio.news;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evterio.base.arouter.Router;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.LanguageUtils;
import com.evterio.news.page.search.SearchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HomeMainFragment extends BasePageFragment {
    private ImageView mSearchIv;
    private RadioGroup mRadioGroup;
    private TextView mWeekTv;
    private TextView mDateTv;
    private RadioButton mChinaRb;
    private RadioButton mRussiaRb;
    private LinearLayout topLayout;
    private ImageView brokeNews;
    /**
     * The child placed in R.id.contentView; reused when the child fragment manager already holds
     * one there.
     */
    private HomeFragment homeFragment;

    public static HomeMainFragment newInstance(String menuId){
        HomeMainFragment homeMainFragment = new HomeMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuId",menuId);
        homeMainFragment.setArguments(bundle);
        return homeMainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.news_fragment_homemain_layout,container,false);
        initViews(contentView);
        // A view made again (restored, or attached anew) keeps the child it already has.
        homeFragment = (HomeFragment) getChildFragmentManager().findFragmentById(R.id.contentView);
        if (homeFragment != null) {
            return contentView;
        }
        // The menu id is passed on unchanged, or as an empty string when there are no arguments.
        homeFragment = HomeFragment.newInstance(getArguments() != null ? getArguments().getString("menuId") : "");
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the add may not be restored.
        getChildFragmentManager().beginTransaction().add(R.id.contentView,homeFragment).commitAllowingStateLoss();
        return contentView;
    }

    private void initRadioButton() {

        Drawable white_china = getResources().getDrawable(R.drawable.china_icon);
        // Both flags are drawn at 55 by 55 pixels. setCompoundDrawables needs the bounds set
        // first, and the China flag goes left of its text while the Russia flag goes right.
        white_china.setBounds(0,0,55,55);
        mChinaRb.setCompoundDrawables(white_china,null,null,null);

        Drawable white_russia = getResources().getDrawable(R.drawable.russia_icon);
        white_russia.setBounds(0,0,55,55);
        mRussiaRb.setCompoundDrawables(null,null,white_russia,null);

    }

    private void initViews(View view) {
        topLayout = view.findViewById(R.id.topLayout);
        // Pads the header so it clears the status bar.
        StatusBarUtil.setPaddingSmart(getActivity(), topLayout);
        mSearchIv = view.findViewById(R.id.search_iv);

        brokeNews = view.findViewById(R.id.brokeNews);

        mRadioGroup = view.findViewById(R.id.radiogroup);
        mChinaRb = view.findViewById(R.id.china_rb);
        mRussiaRb = view.findViewById(R.id.russia_rb);
        mWeekTv = view.findViewById(R.id.week_tv);
        mDateTv = view.findViewById(R.id.date_tv);
        mWeekTv.setText(getWeekDay());
        mDateTv.setText(getDate());

        initRadioButton();
        ((LinearLayout)view.findViewById(R.id.topLayout)).setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        // A default of 1 selects the China button when nothing is stored; any other stored value
        // selects the Russia button.
        if(SpManager.getInstance().get("language_select",1) == 1) {
            mRadioGroup.check(R.id.china_rb);
            mChinaRb.setTextColor(MainColorUtils.getMainColor(getActivity()));
        }else {
            mRadioGroup.check(R.id.russia_rb);
            mRussiaRb.setTextColor(MainColorUtils.getMainColor(getActivity()));
        }


        //搜索
        mSearchIv.setOnClickListener(v -> {
             // Opens search from the icon's own context.
             SearchActivity.launch(v.getContext());
        });

        //爆料
        brokeNews.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Opens the tip screen by route path, with a word-type extra.
            bundle.putString("WORD_TYPE", "报料");
            Router.startActivity("/ugc/UgcCommonActivity", bundle);
        });



        // Attached only after the saved choice has been checked above, so restoring that choice
        // does not relaunch the home activity.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch colors the chosen button and whitens the other. It then commits 1 or
                // 2 to language_select, applies the language, sets the product id and relaunches
                // the home activity.
                if(checkedId == R.id.china_rb) {
                    mChinaRb.setTextColor(MainColorUtils.getMainColor(getActivity()));
                    mRussiaRb.setTextColor(getActivity().getColor(R.color.white));
                    SpManager.getInstance().setCommit("language_select",1);
                    LanguageUtils.setApplicationLanguage(getActivity());
                    OnAirConsts.PRODUCT_ID = "PRODUCT_ID_CN_PLACEHOLDER";
                    com.evterio.base.router.Router.launchHomeActivity(getActivity(),null);
                }else if(checkedId == R.id.russia_rb) {
                    mRussiaRb.setTextColor(MainColorUtils.getMainColor(getActivity()));
                    mChinaRb.setTextColor(getActivity().getColor(R.color.white));
                    SpManager.getInstance().setCommit("language_select",2);
                    LanguageUtils.setApplicationLanguage(getActivity());
                    OnAirConsts.PRODUCT_ID = "PRODUCT_ID_RU_PLACEHOLDER";
                    com.evterio.base.router.Router.launchHomeActivity(getActivity(),null);
                }
                // Reports the radio selection to the analytics SDK.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });



    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 4 gives 周三. The default
     * case leaves an empty string.
     */
    private String getWeekDay() {
        String weekday = "";
        Date date  =new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int intWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (intWeek) {
            case 1:
                weekday = "周日";
                break;
            case 2:
                weekday = "周一";
                break;
            case 3:
                weekday = "周二";
                break;
            case 4:
                weekday = "周三";
                break;
            case 5:
                weekday = "周四";
                break;
            case 6:
                weekday = "周五";
                break;
            case 7:
                weekday = "周六";
                break;
            default:
                break;
        }

        return weekday;
    }

    private String getDate() {
        // Month and day with leading zeros in the default locale and time zone, for example 03-07.
        return new SimpleDateFormat("MM-dd").format(new Date());
    }


    @Override
    public void onPageShow() {
        super.onPageShow();
        // Depends on onCreateView having set homeFragment.
        homeFragment.onPageShow();
    }
}
