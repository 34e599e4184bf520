/*
 * Moves a web page's fullscreen video into a separate container and back. onShowCustomView records
 * the video view and the WebView's callback, hides the normal layout and shows the container.
 * onHideCustomView undoes these steps and tells the WebView through that callback. The
 * isVideoFullscreen flag links the two, so a hide without an earlier show does nothing, and
 * onBackPressed lets the activity send the back key here first.
 */
package com.drarotix.hdoaclient.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's fullscreen video in videoLayout in place of nonVideoLayout, and tells the
 * ToggledFullscreenCallback when fullscreen starts and ends. The constructor's WebView
 * argument is not used.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;

    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
                                       WebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the normal layout's size and position, so nothing
        // reflows while the video covers it.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored, and the video is shown just as in the two-argument
        // form.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Hide calls that arrive while no video is shown stop here, because videoView would be
        // null.
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // The WebView is told the custom view is gone so it can leave its fullscreen state;
            // this happens after the view has been removed from the container.
            videoViewCallback.onCustomViewHidden();
        }
        // The state is cleared after the callback, so the next show starts from nothing.
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /**
     * The view shown while a video loads.
     */
    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            // Without a loading view the platform's default is used.
            return super.getVideoLoadingProgressView();
        }
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    /**
     * Leaves fullscreen and returns true when in it; else false.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
