/*
 * Dismisses the activity's loading dialog each time a page finishes loading, after the default
 * WebViewClient handling has run.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImgDetailWebViewClient extends WebViewClient {
    final ImgDetailActivity activity;

    ImgDetailWebViewClient(ImgDetailActivity imgDetailActivity) {
        this.activity = imgDetailActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.loadingDialog.dismiss();
    }
}
