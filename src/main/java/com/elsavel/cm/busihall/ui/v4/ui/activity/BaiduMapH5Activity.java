/*
 * Shows Baidu's web driving directions in a WebView, from the lat/lng extras as the origin to the
 * address extra as the destination. onCreate must run onRefresh first, since it finds the title
 * bar, back button and WebView and builds the URL that onInitPage and loadMap then use.
 * MapWebViewClient ties a loading indicator to each page load.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.sh.cm.busihall.R;

/**
 * 百度H5地图Activity
 *
 */
public class BaiduMapH5Activity extends BaseActivity {

	private TitleBar titleBar;
	WebView webView;
	private double latitude;// 经纬度
	private double longitude;
	private String address;
	private String url;// 地址路径
	private LinearLayout backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview_html);
		onRefresh();
		onInitPage();
		loadMap();
	}

	private void onInitPage() {
		titleBar.setTitle("网点查询");
		backButton.setOnClickListener(new BaiduMapBackClickListener(this));
	}

	private void onRefresh() {
		// Missing lat or lng extras fall back to 0.0 and are still put into the origin.
		latitude = getIntent().getDoubleExtra("lat", 0.0);
		longitude = getIntent().getDoubleExtra("lng", 0.0);
		address = getIntent().getStringExtra("address");
		titleBar = (TitleBar) findViewById(R.id.activity_mini_html_titlebar);
		webView = (WebView) findViewById(R.id.activity_mini_html_webview);
		backButton = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		// With lat 31.2 and lng 121.4 the origin reads latlng:31.2,121.4|name:我的位置. The address is
		// appended with %, &, # and + escaped, and a missing address is appended as empty.
		url = "http://api.map.baidu.com/direction?origin=latlng:"
				+ latitude
				+ ","
				+ longitude
				+ "|name:我的位置&destination="
				+ (address == null ? "" : address).replace("%", "%25").replace("&", "%26")
						.replace("#", "%23").replace("+", "%2B")
				+ "&mode=driving&region=上海&"
				+ "output=html&" + "src=yourCompanyName|yourAppName";
	}

	private void loadMap() {
		if (!TextUtils.isEmpty(url)) {
			// JavaScript and DOM storage are turned on for the loaded directions page, with UTF-8
			// as the default text encoding.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setAllowFileAccess(true);

			webView.setWebViewClient(new MapWebViewClient());

			webView.loadUrl(url);
		}
	}

	class MapWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets every link load inside this WebView instead of being handed to
			// another app.
			return false;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A loading indicator appears at each page start and is dismissed in onPageFinished,
			// so a redirect shows it again.
			showRandomLoading();
		}

	}

}
