/*
 * Client for the identification WebView. Every URL load stays in the WebView because
 * shouldOverrideUrlLoading returns false, and SSL errors are handled by the base class.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.identification;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class IdentificationWebViewClient extends WebViewClient{

    // SSL 证书错误时按系统默认处理（取消加载）
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }


    final IdentificationActivity activity;

	IdentificationWebViewClient(IdentificationActivity activity) {
        this.activity = activity;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		return false;
	}
}
