/*
 * A WebViewClient that keeps every link inside the WebView and adds nothing to page-finish
 * handling.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MiniHtmlWebViewClient extends WebViewClient{

	public MiniHtmlWebViewClient() {
		super();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Returning false lets the WebView load the URL itself instead of handing it to another
		// app.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
