/*
 * Shows the page whose URL arrives in the "url" extra in a WebView, with a loading dialog while it
 * loads. onInitPage supplies the layout id and afterInit is an empty hook, both public so a
 * subclass can override them.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.LoadingDialog;
import com.sh.cm.busihall.R;

public class ImgDetailActivity extends BaseActivity {
	//显示网页
	public WebView webView;

	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onInitPage());
		onRefresh();
		afterInit();
	}

	public int onInitPage() {
		return R.layout.webview_detail;
	}

	public void onRefresh() {
		// Created once and reused if onRefresh runs again.
		if (null == loadingDialog)
			loadingDialog = new LoadingDialog(this);

		webView = (WebView) findViewById(R.id.news_detail_wv);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// JavaScript and DOM storage are on, while file access and cross-origin access from file
		// URLs are off.
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		String url = getIntent().getStringExtra("url");

		settings.setBuiltInZoomControls(true);
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setDomStorageEnabled(true);

		// 开启lodingDialog
		loadingDialog.show();

		webView.loadUrl(url);

		// Set after loadUrl has been issued; the client receives this activity.
		webView.setWebViewClient(new ImgDetailWebViewClient(this));
	}

	/**
	 * 在初始化方法后调用，可以在子类中调用添加的监听事件
	 */
	public void afterInit() {

	}
}
