/*
 * Shows one URL in a Tencent X5 WebView, or wraps an image URL in a minimal HTML page whose image
 * calls android.close() when tapped. newInstance stores the URL in the arguments; onCreateView
 * reads it, configures the view through initView and registers with EventBus, so a
 * BackPressedEvent walks the page history or finishes the activity. A user agent carrying login
 * state as JSON is set in initView and rebuilt on each onResume. After each page load, injected
 * scripts retarget _blank links to a newtab: prefix, which shouldOverrideUrlLoading strips. The
 * optional listener is then told the page has finished. Hosts must forward activity results
 * through onResult.
 */
package com.evterio.news.page.htmlcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.page.htmlcontent.utils.UrlUtils;
import com.evterio.news.page.newsdetail.JavaScriptBridge;
import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewFragment extends BasePageFragment {
    private WebView x5WebView;
    private String url;
    /**
     * Bundle key shared by newInstance, which writes the URL, and onCreateView, which reads it
     * back.
     */
    private static final String LOADURL = "load_url";
    private ProgressView progressView;
    /**
     * May stay null; it is called after every finished page, including later navigations, not just
     * the first load.
     */
    private OnLoadFinishListener listener;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    /**
     * The WebView's original user agent, captured once so that refreshCache always appends to it
     * instead of stacking a new JSON block onto the previous one.
     */
    private String oldUserAgient;

    public interface OnLoadFinishListener {
        void onFinish();
    }

    public void setListener(OnLoadFinishListener listener){
        this.listener = listener;
    }

    public WebViewFragment() {
    }

    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(LOADURL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_webview_layout, container, false);
        // Must be read before initView, because initView loads this URL straight away.
        url = getArguments().getString(LOADURL);
        initView(view);
        // EventBus throws if the same subscriber registers twice, so unregistering first lets
        // onCreateView run again on the same fragment without failing.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        x5WebView = (WebView) view.findViewById(R.id.x5WebView);
        progressView = new ProgressView(view.getContext());
        // A full-width bar 4dp high, added as a child of the WebView so it sits over the top of
        // the page.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(view.getContext(), 4.0F)));
        progressView.setColor(getActivity().getResources().getColor(R.color.blue));
        progressView.setProgress(10);
        x5WebView.addView(progressView);
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(getActivity(), progressView);
        x5WebView.setWebChromeClient(mOpenFileWebChromeClient);
        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setSupportZoom(false);                         //支持缩放,默认true
        webSettings.setBuiltInZoomControls(false);                 //显示内置缩放工具，默认false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        webSettings.setLoadWithOverviewMode(true);                  //将图片调整到适合WebView的大小
        webSettings.setUseWideViewPort(true);                       //是否需要扩大视口，使html内页铺满整个webView,默认false

        x5WebView.setHorizontalScrollBarEnabled(false);              //禁用水平滚动条
        x5WebView.setVerticalScrollBarEnabled(false);

        webSettings.setSaveFormData(true);
        webSettings.setDisplayZoomControls(false);                   //去掉缩放按钮
        x5WebView.requestFocus();
        x5WebView.setFocusable(true);

        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The cache limit is 8 × 1024 × 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getActivity().getExternalCacheDir().getAbsolutePath());
        webSettings.setCacheMode(0);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // From KitKat up, rendering uses a hardware layer; older versions fall back to software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // secure pages keep plain-HTTP pictures, as in a browser, but load no plain-HTTP script
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            x5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            x5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            x5WebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebView.setWebContentsDebuggingEnabled(true);

        // Must run before refreshCache, which concatenates this value; otherwise the agent string
        // would begin with "null".
        oldUserAgient = webSettings.getUserAgentString();
        //设置自定义 UserAgent
        refreshCache();
        //注入JS
        x5WebView.addJavascriptInterface(new JavaScriptBridge(getActivity()),"android");
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The newtab: prefix comes from the link script injected in onPageFinished;
                // stripping it opens former _blank links in this same view.
                if (url != null && url.startsWith("newtab:")) {
                    view.loadUrl(url.replace("newtab:", ""));
                    return true;
                } else if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, WebViewFragment.this.url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load, so the page stops instead of showing the
                // content.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //设置WebView打开新窗口始终在当前页面打开
                webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}");
                //此处可以js中定义好的函数，该函数写在方法回调中，保证了父窗口在js加载完成才请求
                webView.loadUrl("javascript:funWithApp()");

               //去除富文本中的悦分享图标
                webView.loadUrl("javascript:detailPageApp.hideLogoDiv();");
                // Runs after the injected scripts have been queued, and the listener is notified
                // only after that.
                super.onPageFinished(webView, s);
                if (listener!=null){
                    listener.onFinish();
                }
            }
        });

        // Maps the app font size to a text-zoom percentage, for example 19 → 105%; see zoom.
        int textZoom = zoom(RippleApi.getInstance().getCurrentFontSize());
        setTextZoom(textZoom);

        // Image URLs are not loaded directly. They are wrapped in HTML at 100% width, and tapping
        // the image calls close() on the bridge registered as "android".
        if(!UrlUtils.isImageUrl(url)){
            x5WebView.loadUrl(url);
        }else{
            String imageStr = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "    <meta http-equiv=\"Content-Type\" content=\"application/vnd.wap.xhtml+xml;charset=utf-8\"/>\n" +
                    "    <title>Title</title>\n" +
                    "</head>\n" +
                    "<body style=\"margin: 0; padding: 0;\">\n" +
                    "<div>" +
                    "<img width=\"100%\" height=\"auto\" src=\"" + url + "\" onclick='javascript:android.close();' /></div></body>\n" +
                    "</html>";
            // A null base URL and an empty history URL, so the generated page has no origin of its
            // own.
            x5WebView.loadDataWithBaseURL(null, imageStr, "text/html", "UTF-8", "");
        }
    }

    /**
     * Needs initView to have run first; before that x5WebView is null.
     */
    public void setTextZoom(int textZoom){
        x5WebView.getSettings().setTextZoom(textZoom);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the user agent on every resume, so a login or logout elsewhere is reflected in
        // later requests.
        refreshCache();
    }

    /**
     * Builds JSON such as {"userinfo":{"auth":"no","userid":"<millis>",...},"version":"1.0.0"} and
     * places it between two #ys_app# markers after the original agent. When logged out, the userid
     * is the current time in milliseconds, so it changes on each call.
     */
    public void refreshCache(){
        JSONObject copyParams = new JSONObject();
        JSONObject userInfo = new JSONObject();
        boolean isLogin = IService.getService(IUserData.class).isLogined();
        userInfo.put("auth", isLogin ? "yes" : "no");
        userInfo.put("userid", isLogin ? IService.getService(IUserData.class).getUserId() : System.currentTimeMillis() + "");
        userInfo.put("headimgUrl", isLogin ? IService.getService(IUserData.class).getUserHead() : OnAirConsts.defaultHeadUrl);
        userInfo.put("nickname", isLogin ? IService.getService(IUserData.class).getNickName() : "游客");
        copyParams.put("userinfo", userInfo);
        copyParams.put("version", "1.0.0");
        //自定义 UserAgent
        String appUa = oldUserAgient + " #ys_app#" + copyParams.toString() + "#ys_app#";
        x5WebView.getSettings().setUserAgent(appUa);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView having built the view, so the WebView may still
        // be null here.
        if (x5WebView != null) {
            x5WebView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered by EventBus. It steps back through the page history if there is any; otherwise it
     * finishes the host activity.
     */
    @Subscribe
    public void onBackPressed(BackPressedEvent event) {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The host activity must forward its results here so that file choosing in the chrome client
     * completes; this requires initView to have run.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        mOpenFileWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    //字号对应的文字缩放百分比
    private int zoom(int current) {
        int percent = 100;
        if (current == 15) {
            percent = 90;
        } else if (current == 17) {
            percent = 100;
        } else if (current == 19) {
            percent = 105;
        } else if (current == 21) {
            percent = 110;
        }
        return percent;
    }


}
