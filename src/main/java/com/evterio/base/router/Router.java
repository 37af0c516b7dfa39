/*
 * Starts the app's screens through implicit intents whose data URI is a per-screen scheme followed
 * by "://" and the app's package name, so the system picks the target activity by matching that
 * scheme and host. Most launchers copy the caller's Bundle into the intent as extras, and the
 * public String constants name the keys those bundles carry. launchWebViewActivity inspects the
 * URL to choose one of three schemes and writes parsed values back into the bundle. Two launchers
 * notify AudioPlayUtils before starting. restartApp and the two public boolean fields deal with
 * process-wide state shared by every caller.
 */
package com.evterio.base.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evterio.base.business.AudioPlayUtils;
import com.evterio.base.business.WordKeyTypeManger;

public class Router {
    public static final int TYPE_WEB_VALUE = 0;
    public static final String TYPE = "TYPE";
    public static final String WEB_TITLE = "WEB_TITLE";
    /**
     * launchWebViewActivity reads the literal "WEB_URL" rather than this constant, so the two must
     * keep the same value.
     */
    public static final String WEB_URL = "WEB_URL";
    public static final String LABEL_INFO = "LABEL_INFO";
    public static final String LABEL_TYPE = "LABEL_TYPE";
    public static final String DOC_ID = "DOC_ID";
    public static final String CIRCLE_ID = "CIRCLE_ID";
    public static final String CIRCLE_NAME = "CIRCLE_NAME";
    public static final String CIRCLE_COMPANYID = "CIRCLE_COMPANYID";
    /**
     * These three keys are filled by launchWebViewActivity from the companyName, companyId and
     * productId query parameters; it writes literal strings, so changing a value here breaks that
     * link.
     */
    public static final String NEW_TIMES_COMPANY_NAME = "NEW_TIMES_COMPANY_NAME";
    public static final String NEW_TIMES_COMPANY_ID = "NEW_TIMES_COMPANY_ID";
    public static final String NEW_TIMES_PRODUCT_ID = "NEW_TIMES_PRODUCT_ID";
    public static final String NAME_PINYIN = "NAME_PINYIN";
    public static final String MODULE_ID = "MODULE_ID";//模块标识
    public static final String LINK_URL = "LINK_URL";//跳转连接
    /**
     * Matched as a plain substring of the URL in launchWebViewActivity, and only after the
     * new-times parameter check has failed; a URL containing it goes to the actionwebview scheme.
     */
    public static final String ACTION_URL_TYPE = "ys_type=YS_XY_ACTIVITY";//用户动态链接类型
    public static final String NEW_TIMES_UGC = "culture";
    public static final String WORD_TYPE = "WORD_TYPE";
    //登录的action是否需要获取完毕回调
    public static boolean ACTION_LOGIN_TYPE = false;
    /**
     * Public and non-final, so like ACTION_LOGIN_TYPE it is one process-wide value that any code
     * may change; it starts false and is reset only when the process restarts.
     */
    public static boolean NEW_TIMES_PAGE = false;

    /**
     * Needs a launch activity for the package, since the returned intent is used without a check.
     * NEW_TASK with CLEAR_TASK discards the current task so the launch screen becomes the root.
     * The process is killed right after startActivity hands the request to the system, so that
     * screen comes up in a fresh process with every static field, including the flags above, back
     * at its initial value.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Same as the three-argument form with isNewTask false, so the home screen joins the caller's
     * task.
     */
    public static void launchHomeActivity(Context context, Bundle bundle) {
        launchHomeActivity(context, bundle, false);
    }

    /**
     * Accepts a null bundle, unlike most launchers here. With isNewTask true, NEW_TASK plus
     * CLEAR_TASK empties the existing task so home is the only screen left; NEW_TASK is also what
     * lets a non-Activity Context start it.
     */
    public static void launchHomeActivity(Context context, Bundle bundle, boolean isNewTask) {
        Intent intent = new Intent();
        if (null != bundle)
            intent.putExtras(bundle);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.setData(Uri.parse("home://" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Pattern for most launchers below: a "<scheme>://<package>" data URI, the caller's bundle
     * copied as extras and no flags, so the new screen joins the caller's task.
     */
    public static void launchFrequencyActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("frequency://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchUgcCreateActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("ugc://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchMyUgcActivity(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("myugc://" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static void launchLiveDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("livedetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchCommonUgcActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("commonugc://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing if WEB_URL is missing or empty; the bundle itself must be non-null because
     * getString is called on it. The scheme is chosen from substrings of the URL only. The bundle
     * is changed in place before being copied into the intent, so the caller's bundle keeps any
     * added keys.
     */
    public static void launchWebViewActivity(Context context, Bundle bundle, boolean isNewTask) {
        String url = bundle.getString("WEB_URL");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            if (isNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Tests are substring matches on the raw URL, and getQueryParameter returns null for a
            // name that is absent. Example:
            // "...?companyId=7&productId=3&type=sjzx&sourceId=5&companyName=A" stores "5" in
            // WordKeyTypeManger.PAGE_SOUCEID, puts A, 7 and 3 under the three NEW_TIMES keys and
            // opens newtimeshome.
            if (url.contains("companyId") && url.contains("productId") && url.contains("type=sjzx") && url.contains("sourceId")) {
                //这里要判断所在时代行业的必要参数
                Uri uri = Uri.parse(url);
                String cName = uri.getQueryParameter("companyName");
                String cId = uri.getQueryParameter("companyId");
                String pId = uri.getQueryParameter("productId");
                // This is a static field, so the value stays set for the whole process until
                // another matching URL overwrites it.
                WordKeyTypeManger.PAGE_SOUCEID = uri.getQueryParameter("sourceId");
                bundle.putString("NEW_TIMES_COMPANY_NAME", cName);
                bundle.putString("NEW_TIMES_COMPANY_ID", cId);
                bundle.putString("NEW_TIMES_PRODUCT_ID", pId);
                intent.setData(Uri.parse("newtimeshome://" + context.getPackageName()));
            } else if (url.contains(ACTION_URL_TYPE)) {
                intent.setData(Uri.parse("actionwebview://" + context.getPackageName()));
            } else {
                intent.setData(Uri.parse("webview://" + context.getPackageName()));
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void launchLabelDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("labeldetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchCommentListActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("commentlist://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchNewNoteDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("notedetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchPostDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("postdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("login://" + context.getPackageName()));
        context.startActivity(intent);
    }


    public static void launchStartLiveActivity(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("live://" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static void launchChatActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("chat://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchNewsDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("newdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-Activity Context start it. CLEAR_TOP means that if a newdetail screen
     * already sits in the target task, the screens above it are closed and that screen comes to
     * the top.
     */
    public static void launchNewsDetailActivityNewTast(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("newdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public static void launchMediaNumDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("medianumber://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchUserMediaNumDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("usermedianumber://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchMyMediaNumActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mymedianum://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The audio call runs before the intent is built and receives the bundle's DOC_ID value, which
     * is null when the key is absent; isNewTask adds only NEW_TASK and leaves the caller's task in
     * place.
     */
    public static void launchMediaNumNewsActivity(Context context, Bundle bundle, boolean isNewTask) {
        //点击的时候判断是否是当前播放的音频，若是则退出音频播放
        AudioPlayUtils.audioPlayContinueOrStop(bundle.getString(DOC_ID));
        Intent intent = new Intent();
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse("medianumdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same order as launchMediaNumNewsActivity: the audio check for DOC_ID comes first, then the
     * videodetail scheme.
     */
    public static void launchVideodetailActivity(Context context, Bundle bundle, boolean isNewTask) {
        //点击的时候判断是否是当前播放的音频，若是则退出音频播放
        AudioPlayUtils.audioPlayContinueOrStop(bundle.getString(DOC_ID));
        Intent intent = new Intent();
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse("videodetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchDynamicdetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("dynamicdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchPicsCollectionActivity(Context context, Bundle bundle, boolean isNewTask) {
        Intent intent = new Intent();
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse("picscollection://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchCircleDynamicsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("circledynamics://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the same scheme as the parsed-URL branch of launchWebViewActivity but passes the bundle
     * unchanged, so any NEW_TIMES keys come from the caller and PAGE_SOUCEID is not touched.
     */
    public static void launchNewTimesHomeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("newtimeshome://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same target as the ys_type branch of launchWebViewActivity, without any URL check.
     */
    public static void launchActionWebvewActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("actionwebview://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchPersonTopicDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("persontopicdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
