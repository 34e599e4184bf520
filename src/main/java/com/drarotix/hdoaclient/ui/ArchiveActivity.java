/*
 * Hosts one web-based system in a WebView that can play HTML5 video full screen. onCreate sets up
 * the header and configures JavaScript, DOM storage, app cache and database storage. It then wires
 * a VideoEnabledWebChromeClient that drives the progress bar and the full-screen window flags, and
 * loads the address from getSystemURL. That address carries the current user's account, encoded by
 * AuthCodeUtil with the uckey from MeduConfig. Back first leaves full-screen video, then steps
 * back through web history, and only then closes the activity.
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

public class ArchiveActivity extends BaseActivity implements View.OnClickListener{
    private ProgressBar mProgressBar = null;
    private Context context;
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * A WeakHandlerO with no message handling of its own. It is used only to post delayed
     * Runnables from onClick and finish.
     */
    private Handler mhandler=new WeakHandlerO(this) {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the framework rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.activity_example, null);
        setContentView(view);
        context=this;
        // Any exception during setup is caught and logged, so the activity still opens even if the
        // page never loads.
        try{
            initHeaderView(view);
            image_fragment_top_back.setOnClickListener(this);
            textview_fragment_top_back.setText("关闭");
            textview_fragment_top_back.setOnClickListener(this);
            textview_fragment_top_name.setText(getSystemTitle());
            textview_fragment_top_name.setVisibility(ViewGroup.VISIBLE);
            image_fragment_top_right.setVisibility(View.INVISIBLE);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            webView = (VideoEnabledWebView) findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            // The app cache and web databases live in private app directories named cache and
            // database.
            String appCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(appCacheDir);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MB cap on the app cache.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 100);
            webView.getSettings().setAllowFileAccess(false);
            CookieManager.getInstance().setAcceptCookie(true);
            webView.getSettings().setDatabaseEnabled(true);
            String databaseDir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(databaseDir);
            webView.getSettings().setGeolocationEnabled(false);
            webView.getSettings().setGeolocationDatabasePath(databaseDir);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The last setPluginState call wins, so plugins end up ON_DEMAND.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // 全屏播放视频所需的布局
            View nonVideoLayout = findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
            {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The WebView reports progress from 0 to 100, which feeds the bar; showing and
                    // hiding the bar is left to the WebViewClient's page start and finish
                    // callbacks.
                    mProgressBar.setProgress(progress);
                    super.onProgressChanged(view, progress);
                }
            };
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Entering full screen hides the status bar and keeps the screen on, and
                    // leaving clears exactly those two flags. The LOW_PROFILE system UI flag needs
                    // API 14.
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            ArchiveActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            ArchiveActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links with either of these two schemes are dropped: returning true stops the
                    // WebView from loading them, and nothing else opens them.
                    if (url != null && (url.startsWith("tmall://") ||
                            url.startsWith("intent://"))) {
                        return true;  //Indicates WebView to NOT load the url;
                    } else {
                        view.loadUrl(url);
                        return false; //Allow WebView to load url
                    }
                }

                //在开始加载网页时会回调
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The bar is shown at every page start and hidden at that page's finish.
                    mProgressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                //加载完成时会回调
                @Override
                public void onPageFinished(WebView view, String url) {
                    mProgressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                //加载过程中会频繁回调
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                //加载失败时会回调
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            webView.setDownloadListener(new MyWebViewDownLoadListener());
            webView.setWebChromeClient(webChromeClient);
            // The encoded value becomes part of the start address built by getSystemURL.
            String encryt=AuthCodeUtil.authcodeEncode("userid="+ BaseApplication.getInstance().getUserInfoVo().getUserAccount(),MeduConfig.third_login_uckey);
            webView.loadUrl(getSystemURL(encryt));
        }catch (Exception e){
           LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * The header's title; each system screen that extends this one gives its own.
     */
    protected String getSystemTitle() {
        return "档案管理系统";
    }

    /**
     * The system's start address carrying the encoded data.
     */
    protected String getSystemURL(String data) {
        return MeduConfig.getArchiveURL(data);
    }

    @Override
    public void onBackPressed() {
        // The chrome client returns true when Back only took it out of full-screen video.
        // Otherwise the WebView's history is walked back one page per press.
        if (!webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // At the start of history the page is reloaded, the thread waits 1000 ms, and then
                // the default Back handling closes the activity.
                webView.reload();
                SystemClock.sleep(1000);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e(getClass().getSimpleName() + " onStart()");
        // context was set to this in onCreate.
        initThemeState(context);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.e("finish");
        if (mhandler != null) {
            // Handler messages still pending, such as the close posted by onClick, are dropped 600
            // ms after finish.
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
        // webView stays null if setup threw before it was looked up, hence the check; loading is
        // stopped before the view is destroyed.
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
                // The header close runs the same Back steps and then posts finish 400 ms later, so
                // one tap closes the screen even when Back only moved back one page.
                onBackPressed();
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 400);
                break;
        }
    }

    /**
     * @ClassName: MyWebViewDownLoadListener
     * @Description:  下载文件
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Downloads are passed to whichever app handles ACTION_VIEW for the URL, and only
            // logged when none does. The WebView saves nothing itself.
            Uri uri = Uri.parse(url);
            // The download URL is handed over unchanged; userAgent, contentDisposition, mimetype
            // and contentLength are not used.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
        }
    }



}
