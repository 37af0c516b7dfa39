/*
 * Builds the user center page: it inflates the layout once, labels its rows, sends taps to other
 * screens and keeps a location line up to date. Each onResume refreshes the login line and avatar
 * and sends two requests. One fetches the invite-code count. The other checks manager status and,
 * on a positive answer, fetches a circle count. Most rows need a logged-in user and otherwise open
 * the login screen. The location comes from LocationManager behind EasyPermissions checks, and can
 * also arrive as an UpdateLocationEvent through EventBus.
 */
package com.evterio.usercenter;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.UpdateLocationEvent;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.location.GdLocationInfoListener;
import com.evterio.base.manager.location.LocationManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.CommonLoadingDialog;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.base.utils.LanguageUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.onAirUpdateVersion;
import com.evterio.usercenter.bean.CircleManagerResult;
import com.evterio.usercenter.bindcode.BindCodeActivity;
import com.evterio.usercenter.circlemanager.CircleManagerActivity;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.collection.CollectionApi;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.myfans.MyFansActivity;
import com.evterio.usercenter.mynotices.MyNoticesActivity;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.recommend.RecommendActivity;
import com.evterio.usercenter.settings.SettingsActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;
import com.evterio.usercenter.utils.CheckUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Acts as the click listener for every row and as the EasyPermissions callback target, so results
 * for request codes 1111 and 2222 come back to the methods below.
 */
public class MineFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Created in onCreateView; every location callback dismisses it.
     */
    private CommonLoadingDialog loadingDialog;
    private TextView logintxt;
    private LinearLayout mUserInfo;
    private LinearLayout mTask;
    private LinearLayout mHistory;
    private LinearLayout mUpdate;
    private LinearLayout collectionLayout;
    private LinearLayout myFocusLayout;     //关注栏目
    private LinearLayout myFansLayout;
    private LinearLayout circleManagerLayout;
    private LinearLayout messageManagerLayout;
    private LinearLayout liveLayout;
    private LinearLayout settingsLayout;
    private LinearLayout recommendLayout;
    private LinearLayout inviteCodeLayout;
    private ImageView headpic1;
    private TextView version;
    private TextView location;
    private TextView myUgc;
    private TextView myFocus;
    private TextView myClect;
    private TextView myHis;
    private TextView circleManager;
    /**
     * Badge on the circle-manager row. countAllCirclesInfoNumByMemberId fills it, and isManager
     * hides it when the user manages no circle.
     */
    private TextView managersCount;
    private TextView message;
    /**
     * Badge on the message row. It shows the invite-code count from countInvitesByMemberId, not a
     * notice count, and is hidden when that count is zero.
     */
    private TextView noticeCount;
    private TextView startLive;
    private TextView update;
    private TextView settings;
    /**
     * Root view kept across view recreations. Once it is set, onCreateView returns it unchanged,
     * so all the setup there runs only on the first inflation.
     */
    private View mView;
    private Context mContext;


    /**
     * Attaches an empty argument bundle; this class never reads any arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(args);
        return mineFragment;
    }

    @Override
    public void onAttach(Context context) {
        // The superclass receives the context returned by LanguageUtils.setLocal instead of the
        // one passed in.
        context = LanguageUtils.setLocal(context);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later call returns here, skipping the label setup, listener wiring, EventBus
        // registration and permission check below.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.feuc_mine_fragment_layout, null);
        mContext = getActivity();
        logintxt = mView.findViewById(R.id.logintxt);
        location = mView.findViewById(R.id.location);
        mUserInfo = mView.findViewById(R.id.userinfo_layout);
        mUpdate = mView.findViewById(R.id.update_layout);
        mTask = mView.findViewById(R.id.mytask_layout);
        collectionLayout = mView.findViewById(R.id.mycollection_layout);
        myFocusLayout = mView.findViewById(R.id.myFocus_layout);
        mHistory = mView.findViewById(R.id.mHistory);
        liveLayout = mView.findViewById(R.id.liveLayout);
        settingsLayout = mView.findViewById(R.id.settingsLayout);
        inviteCodeLayout = mView.findViewById(R.id.inviteCodeLayout);
        recommendLayout = mView.findViewById(R.id.recommendLayout);
        myFansLayout = mView.findViewById(R.id.myFansLayout);
        circleManagerLayout = mView.findViewById(R.id.circleManagerLayout);
        messageManagerLayout = mView.findViewById(R.id.messageManagerLayout);
        version = mView.findViewById(R.id.version);//软件版本
        headpic1 = (ImageView) mView.findViewById(R.id.headpic1);
        managersCount = (TextView) mView.findViewById(R.id.managersCount);
        noticeCount = (TextView) mView.findViewById(R.id.noticeCount);

        myUgc = mView.findViewById(R.id.myUgc);
        myFocus = mView.findViewById(R.id.myFocus);
        myClect = mView.findViewById(R.id.myClect);
        myHis = mView.findViewById(R.id.myHis);
        circleManager = mView.findViewById(R.id.circleManager);
        message = mView.findViewById(R.id.message);
        startLive = mView.findViewById(R.id.startLive);
        update = mView.findViewById(R.id.update);
        settings = mView.findViewById(R.id.settings);
        // Row labels are read through RippleApi's context rather than the fragment's own context.
        myUgc.setText(RippleApi.getInstance().getContext().getText(R.string.uc_my_publish_ugc));
        myFocus.setText(RippleApi.getInstance().getContext().getText(R.string.uc_my_focus_numbers));
        myClect.setText(RippleApi.getInstance().getContext().getText(R.string.uc_my_collections));
        myHis.setText(RippleApi.getInstance().getContext().getText(R.string.uc_my_scan_histroy));
        circleManager.setText(RippleApi.getInstance().getContext().getText(R.string.uc_circle_manager));
        message.setText(RippleApi.getInstance().getContext().getText(R.string.uc_msg_notice));
        startLive.setText(RippleApi.getInstance().getContext().getText(R.string.uc_start_live));
        update.setText(RippleApi.getInstance().getContext().getText(R.string.uc_update_app));
        settings.setText(RippleApi.getInstance().getContext().getText(R.string.uc_sys_settings));
        mHistory.setOnClickListener(this);
        location.setOnClickListener(this);
        myFansLayout.setOnClickListener(this);
        circleManagerLayout.setOnClickListener(this);
        messageManagerLayout.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        myFocusLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        mUserInfo.setOnClickListener(this);
        mTask.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        inviteCodeLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        // uc_app_version is used as a format string, with the version name from ApplicationUtils
        // as its argument.
        version.setText(String.format(RippleApi.getInstance().getContext().getString(R.string.uc_app_version), ApplicationUtils.getVersionName(mContext)));
        // This exact text is the idle marker. onClick starts a location fetch only while the label
        // still equals it, and every failed fetch writes it back.
        location.setText("点击获取位置");
        UMengAnalyticsApi.onPageStart(UMengAnalyticsApi.USERPAGE);
        // Registration happens only on the first inflation, because later calls return earlier;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadingDialog = new CommonLoadingDialog(getActivity());
        loadingDialog.setMessage("正在获取位置...");
        // The message row is always shown. The circle-manager row stays hidden until
        // queryIsManager finds at least one circle.
        messageManagerLayout.setVisibility(View.VISIBLE);
        circleManagerLayout.setVisibility(View.GONE);
        // Runs last, after the location label and loading dialog exist, because getLocationStr and
        // its callbacks use both.
        checkAllPermission();
        return mView;
    }


    //已有存储和定位权限时直接获取位置
    private void checkAllPermission() {
        // If any of the four permissions is missing, nothing is requested here, and the label
        // stays at the idle marker until the user taps it.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLocationStr();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the UMeng USERPAGE timing that onCreateView starts.
        UMengAnalyticsApi.onPageEnd(UMengAnalyticsApi.USERPAGE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // All three refreshes repeat on every resume, so changes made on other screens show up
        // when the user comes back.
        initData();
        queryIsManager();
        countInvitesByMemberId();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    //查询所有邀请码数量
    private void countInvitesByMemberId() {
        // Posts a JSON body holding only memberId. Network errors are ignored and leave the badge
        // as it was.
        String url = Api.countInvitesByMemberId();
        JSONObject params = new JSONObject();
        params.put("memberId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void onResponseError(Throwable throwable) {

            }

            @Override
            public void handleResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                // Only code 0 touches the badge: a sum of 3 shows "3", and a sum of 0 hides it.
                // Any other code leaves the badge unchanged.
                if (object != null && object.getInteger("code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    int sum = data.getInteger("sum");
                    if (sum > 0) {
                        noticeCount.setVisibility(View.VISIBLE);
                        noticeCount.setText("" + sum);
                    } else {
                        noticeCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * For a manager, shows the row and then fetches the circle count. Otherwise it hides both the
     * row and its count badge, so an old count is not left on screen.
     */
    private void isManager(boolean isManager) {
        if (isManager) {
            circleManagerLayout.setVisibility(View.VISIBLE);
            countAllCirclesInfoNumByMemberId();
        } else {
            circleManagerLayout.setVisibility(View.GONE);
            managersCount.setVisibility(View.GONE);
        }
    }

    //查询所有战播数量
    private void countAllCirclesInfoNumByMemberId() {
        // Sends the same request and reads the same response shape as countInvitesByMemberId, but
        // here the sum drives managersCount.
        String url = Api.countAllCirclesInfoNumByMemberId();
        JSONObject params = new JSONObject();
        params.put("memberId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void onResponseError(Throwable throwable) {

            }

            @Override
            public void handleResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object != null && object.getInteger("code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    int sum = data.getInteger("sum");
                    if (sum > 0) {
                        managersCount.setVisibility(View.VISIBLE);
                        managersCount.setText("" + sum);
                    } else {
                        managersCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private void queryIsManager() {
        String url = Api.getCirclesByFansId();
        JSONObject params = new JSONObject();
        // Asks for currentPage 1 with pageNum 5, filtered by memberId with status and isManager
        // both set to "1". Only whether the returned list has any entry matters.
        params.put("currentPage", 1);
        params.put("pageNum", 5);
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("memberId", IService.getService(IUserData.class).getUserId());
        conditionParam.put("status", "1");
        conditionParam.put("isManager", "1");
        params.put("conditionParam", conditionParam);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<CircleManagerResult>() {
            @Override
            public void onResponseError(Throwable throwable) {
                // A failed request never reaches isManager, so the manager row and badge keep
                // whatever visibility they had.
                throwable.printStackTrace();
            }

            @Override
            public void handleResponse(CircleManagerResult result) {
                // A null result, a non-zero code, or null data, a null list or an empty list all
                // count as not a manager. One or more results counts as a manager.
                boolean hasData = false;
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null && result.getData().getResults() != null && result.getData().getResults().size() > 0) {
                        hasData = true;
                    }
                }
                isManager(hasData);
            }
        });
    }


    public void initData() {

        // Logged-in users see their nickname when CheckUtil.checkNotNull accepts it, and their
        // phone number otherwise. Other users see the please-login string.
        if (IService.getService(IUserData.class).isLogined()) {
            if (CheckUtil.checkNotNull(IService.getService(IUserData.class).getNickName())) {
                logintxt.setText(IService.getService(IUserData.class).getNickName());
            } else {
                logintxt.setText(IService.getService(IUserData.class).getPhoneNum());
            }
        } else {
            logintxt.setText(RippleApi.getInstance().getContext().getResources().getString(R.string.uc_please_login));
        }
        /**
         * 加载头像，没有时显示默认图片
         */
        ImageBinder.bind(headpic1, IService.getService(IUserData.class).getUserHead(), R.drawable.default_img);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Branches on the view id. Every branch except update, settings and location needs a
        // logged-in user, and otherwise opens LoginActivity with 0.
        int i = view.getId();
        if (i == R.id.update_layout) {
            new onAirUpdateVersion(getActivity()).CheckUpdateVersion(true);

        } else if (i == R.id.userinfo_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                UserInfoActivity.launch(getActivity());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (i == R.id.mHistory) {
            if (IService.getService(IUserData.class).isLogined()) {
                CollectionActivity.launch(getActivity(), "浏览历史", CollectionApi.TYPE_BROWSE);
            } else {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (i == R.id.mytask_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                Router.launchMyUgcActivity(view.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (i == R.id.liveLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                // Camera and audio are both needed. If either is missing, request 1111 is sent,
                // and onPermissionsGranted opens the live screen once both are held.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    Router.launchStartLiveActivity(view.getContext());
                } else {
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1111, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).setRationale("没有相关权限，是否允许权限申请？").build());
                }
            } else {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (i == R.id.mycollection_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                CollectionActivity.launch(getActivity(), "我的收藏", CollectionApi.TYPE_NEWS);
            } else {
                LoginActivity.launch(getActivity(), 0);
            }


        } else if (i == R.id.myFocus_layout) {//跳转关注栏目
            if (IService.getService(IUserData.class).isLogined()) {
                Router.launchMyMediaNumActivity(view.getContext(), new Bundle());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (i == R.id.settingsLayout) {//跳转设置
            SettingsActivity.launch(view.getContext());
        } else if (i == R.id.location) {
            // Does nothing while a fetch is running or a place is shown, because the label then
            // differs from the idle marker.
            if (location.getText().equals("点击获取位置")) {
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    getLocationStr();
                } else {
                    // Request 2222 is answered in onPermissionsGranted, which treats every code
                    // other than 1111 as a location grant.
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 2222, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).setRationale("没有相关权限，是否允许权限申请？").build());
                }
            }
        } else if (i == R.id.recommendLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                RecommendActivity.launch(view.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (i == R.id.inviteCodeLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                BindCodeActivity.launch(view.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (i == R.id.myFansLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                MyFansActivity.launch(view.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (i == R.id.circleManagerLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                CircleManagerActivity.launch(view.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (i == R.id.messageManagerLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                MyNoticesActivity.launch(view.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        }
        // Runs after every branch, including taps that matched no id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Asks LocationManager for one location and writes the result into the label. Every callback
     * dismisses the loading dialog before looking at the result.
     */
    public void getLocationStr() {
        if (location != null) {
            // Shows progress at once. It is replaced by the place, or by the idle marker on any
            // error.
            location.setText("正在获取位置...");
        }
        LocationManager.getGDLocationInfo(getActivity(), new GdLocationInfoListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                loadingDialog.dismiss();
                if ((aMapLocation != null) && (aMapLocation.getErrorCode() == 0)) {
                    String city = "";
                    // When province and city are the same string, the province is dropped.
                    // Province "P", city "P", district "D" gives "PD"; with city "C" it gives
                    // "PCD".
                    if (aMapLocation.getProvince().equals(aMapLocation.getCity())) {
                        city = aMapLocation.getCity() + aMapLocation.getDistrict();
                    } else {
                        city = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    }

                    if (location != null) {
                        location.setText(city);
                    }
                } else if ((aMapLocation != null) && (aMapLocation.getErrorCode() == 12)) {
                    ToastUtils.show("请先打开位置权限！");
                    location.setText("点击获取位置");
                } else {
                    location.setText("点击获取位置");
                }
            }

            @Override
            public void onLocationFail(int code) {
                // A failed fetch shows a retry toast and restores the idle marker, which makes the
                // label tappable again.
                loadingDialog.dismiss();
                ToastUtils.show("定位失败，请稍后重试！");
                location.setText("点击获取位置");
            }
        });
    }

    @Subscribe
    public void updateLocationAddress(UpdateLocationEvent event) {
        if (location != null) {
            location.setText(event.locationAddress);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Every code other than 1111 starts a location fetch; the only other code requested here
        // is 2222.
        if (1111 == requestCode) {
            // only both: a partial grant also ends in onPermissionsDenied
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                Router.launchStartLiveActivity(getActivity());
            }
        } else {
            getLocationStr();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows the same toast for both request codes and changes nothing else.
        ToastUtils.show("没有相关权限");
    }

    /**
     * This override and the two after it only call the superclass and then report the event to
     * SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
