/*
 * A WebView subclass that only passes its constructor arguments on; fullscreen video is handled in
 * VideoEnabledWebChromeClient.
 */
package com.drarotix.hdoaclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the system screens; fullscreen video is handled by VideoEnabledWebChromeClient.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the constructor that takes a context and attributes.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
