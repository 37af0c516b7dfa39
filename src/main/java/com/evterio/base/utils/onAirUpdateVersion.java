/*
 * Asks the server for the newest version and compares its versionCode with the installed one,
 * which is read from PackageManager. The request goes through DefaultHttpManager with the type
 * "android"; the answer is handled on callback. Only a strictly greater server code opens the
 * update dialog; an equal or lower code leads to the toast, and only when the caller asks for it.
 * A non-zero answer code, a finishing activity or a failed request shows nothing.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新: asks the server for the newest version of the app. One newer than the installed
 * version (by version code) is offered in a dialog whose button opens its download link;
 * otherwise, when the caller asks for it, a toast says the app is current.
 */
public class onAirUpdateVersion {
    private final Activity activity;

    public onAirUpdateVersion(Activity activity) {
        this.activity = activity;
    }

    public void CheckUpdateVersion(final boolean showLatestToast) {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/getNewestVersion" + OnAirConsts.faBuAppCode();
        Map<String, String> params = new HashMap<>();
        params.put("type", "android");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<BaseBodyDataModel<JSONObject>>() {
            @Override
            public void handleResponse(BaseBodyDataModel<JSONObject> result) {
                // The answer arrives later, so a screen that has started closing gets neither a
                // dialog nor a toast.
                if (result.getCode() != 0 || activity.isFinishing()) {
                    return;
                }
                JSONObject newest = result.getData();
                // Example: installed 12, server 13 opens the dialog; server 12 shows the toast
                // only when showLatestToast is true.
                if (newest.getIntValue("versionCode") > installedVersionCode()) {
                    showUpdateDialog(newest);
                } else if (showLatestToast) {
                    ToastUtils.show("当前已是最新版本");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup counts as code 0, so any positive server versionCode offers the
            // update.
            return 0;
        }
    }

    private void showUpdateDialog(final JSONObject newest) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage("发现新版本 " + newest.getString("versionName") + "\n" + newest.getString("content"));
        dialog.setLeftButtonText("立即更新");
        dialog.setRightButtonText("以后再说");
        dialog.setLeftButtonClickListener(v -> {
            dialog.dismiss();
            // Dismisses the dialog first, then hands downloadUrl to whichever app handles
            // ACTION_VIEW for that URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getString("downloadUrl"))));
        });
        dialog.setRightButtonClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
