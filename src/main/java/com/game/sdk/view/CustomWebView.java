package com.game.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that the SDK's layouts use for HTML content.
 */
public class CustomWebView extends WebView {
    /**
     * Only the attribute-set constructor exists, so layouts create it.
     */
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
