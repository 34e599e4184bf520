/*
 * Shows a teaching-quality web page in a WebView that can play video full screen. onCreate sets up
 * the header, configures the WebView settings, and installs three handlers: a
 * VideoEnabledWebChromeClient that feeds the progress bar and switches the window's fullscreen
 * flags, a WebViewClient that shows the progress bar while a page loads, and a download listener.
 * It then loads a URL built from the user's encoded account. The back key is offered to the chrome
 * client first, then to the WebView history, and only then closes the activity. The handler delays
 * the finish after a header click and clears its own queue after finish.
 */
package com.drarotix.hdoaclient.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.task.WeakHandlerO;
import com.drarotix.hdoaclient.util.AuthCodeUtil;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.MeduConfig;
import com.drarotix.hdoaclient.view.VideoEnabledWebChromeClient;
import com.drarotix.hdoaclient.view.VideoEnabledWebView;

public class TeachQualityActivity extends BaseActivity implements View.OnClickListener {
    private VideoEnabledWebChromeClient webChromeClient;
    private VideoEnabledWebView webView;
    private Context context;
    /**
     * Shared by two callbacks: the chrome client sets its progress value, and the WebViewClient
     * toggles its visibility.
     */
    private ProgressBar mProgressBar = null;
    /**
     * An anonymous WeakHandlerO with no overrides. It is used only for the delayed Runnables
     * posted by onClick and finish.
     */
    private Handler mhandler = new WeakHandlerO(this) {
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = getLayoutInflater().inflate(R.layout.activity_example, null);
        this.setContentView(contentView);
        // Assigned here, and read by onStart, which always runs after onCreate.
        context = this;
        // If any setup step throws, the remaining steps are skipped and the exception is only
        // logged. The clients, the download listener and the page load may then never be set.
        try {
            initHeaderView(contentView);
            image_fragment_top_back.setOnClickListener(this);
            textview_fragment_top_back.setText("关闭");
            textview_fragment_top_back.setOnClickListener(this);
            textview_fragment_top_name.setText("教学质量评估");
            textview_fragment_top_name.setVisibility(View.VISIBLE);
            image_fragment_top_right.setVisibility(View.INVISIBLE);

            mProgressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
            webView = (VideoEnabledWebView) this.findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // 开启 DOM storage API 功能
            webView.getSettings().setDomStorageEnabled(true);
            // 开启 Application Caches 功能
            webView.getSettings().setAppCacheEnabled(true);
            // getDir returns a private directory under the app's data folder, created if missing.
            // The application context is used so the path does not depend on this activity.
            String cacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(cacheDir);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // 100 * 1024 * 1024 = 104,857,600 bytes, which is 100 MB of application cache.
            webView.getSettings().setAppCacheMaxSize(100 * 1024 * 1024);
            webView.getSettings().setAllowFileAccess(true);
            CookieManager.getInstance().setAcceptCookie(true);

            webView.getSettings().setDatabaseEnabled(true);
            // The same private directory serves both the web database and the geolocation database
            // set below.
            String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(databasePath);
            // 关闭定位功能
            webView.getSettings().setGeolocationEnabled(false);
            // 定位数据库使用和数据库相同的路径
            webView.getSettings().setGeolocationDatabasePath(databasePath);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The plugin state is set three times in onCreate. This last call, ON_DEMAND, is the
            // value that remains.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            View nonVideoLayout = this.findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) this.findViewById(R.id.videoLayout);
            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

            // The chrome client receives the normal layout, the video container, the loading view
            // and the WebView it serves.
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
            {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Progress runs from 0 to 100 and goes straight to the bar. Showing and hiding
                    // the bar is left to the WebViewClient.
                    mProgressBar.setProgress(progress);
                    super.onProgressChanged(view, progress);
                }
            };
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @SuppressWarnings("deprecation")
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Entering fullscreen sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and
                    // switches to the low-profile system UI on API 14 and above. Leaving
                    // fullscreen clears both bits with & ~ and restores the visible UI. The
                    // attributes are read, modified and written back because setAttributes applies
                    // the whole LayoutParams object.
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }

                }
            });
            // WebViewClient--设置WebView

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean consumed = false;
                    if (url != null && (url.startsWith("tmall://") || url.startsWith("intent://"))) {
                        // url包含这个协议
                        consumed = true;
                    } else {
                        view.loadUrl(url);
                    }
                    return consumed;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The bar stays visible from the moment a page starts loading until
                    // onPageFinished hides it.
                    mProgressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mProgressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

            });
            // 处理下载监听器，将文件下载交给系统处理
            webView.setDownloadListener(new MyWebViewDownLoadListener());
            // WebChromeClient--用于监听网页加载过程，如进度条
            webView.setWebChromeClient(webChromeClient);
            // Worked example: an account "a1" gives "userid=a1". That string is trimmed, encoded
            // with third_login_uckey, and the encoded value is passed to getTeachQualityURL to
            // build the page address.
            String dataparam = "userid=" + BaseApplication.getInstance().getUserInfoVo().getUserAccount();
            dataparam = AuthCodeUtil.authcodeEncode(dataparam.trim(), MeduConfig.third_login_uckey);
            webView.loadUrl(MeduConfig.getTeachQualityURL(dataparam));
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Downloads go to whatever app handles ACTION_VIEW for the URL. If none exists, the download
     * is only logged.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The chrome client gets the first chance and, when it reports that it handled the press,
        // nothing else happens. Otherwise the WebView goes back one history step if it can. With
        // no history left, the page is reloaded, the UI thread sleeps for 1000 ms, and the default
        // back behaviour runs.
        if (!webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.reload();
                SystemClock.sleep(1000);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e(this.getClass().getSimpleName() + " onStart()");
        // Runs on every start. It uses the context assigned in onCreate.
        initThemeState(context);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.e("finish");
        // After the activity finishes, a Runnable is posted 600 ms later. It clears every pending
        // callback and message on mhandler, because a null token matches all of them.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mhandler.removeCallbacksAndMessages(null);
                }
            }, 600);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any page load still in progress and releases the WebView when the activity is
        // destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_fragment_top_back:
            case R.id.textview_fragment_top_back:
                // onBackPressed runs first, and a finish is then scheduled 400 ms later. So even
                // when the press only moved back in the WebView history, the activity still
                // closes.
                onBackPressed();
                mhandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 400);
                break;
            default:
                break;
        }
    }

}
