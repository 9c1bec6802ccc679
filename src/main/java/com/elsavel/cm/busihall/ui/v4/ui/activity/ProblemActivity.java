/*
 * Shows a help page of common questions: the HTML arrives as the "problem" string extra, and
 * onRefresh renders it in a WebView under a fixed title. onRefresh runs after setContentView
 * because it looks up views from that layout.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

public class ProblemActivity extends BaseActivity{

	private WebView webView;
	private TextView backIcon, titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onInitPage());
		onRefresh();
		initData();
	}
	
	public int onInitPage(){
		return R.layout.activity_problem;
	}

	public void onRefresh() {
		Intent intent = getIntent();
		String html = intent.getStringExtra("problem");
		
		backIcon = (TextView) findViewById(R.id.title_bar_arrow_back_icon);
		titleText = (TextView) findViewById(R.id.title_bar_title);
		webView = (WebView) findViewById(R.id.wv_problem);
		// JavaScript is enabled so scripts inside the supplied HTML run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The encoding is given as UTF-8 so the Chinese text decodes as UTF-8. The data is
		// loaded as-is, neither base64 nor URL-encoded.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		
		titleText.setText("常见问题");
		// A separate listener object, given this activity, handles taps on the back icon.
		backIcon.setOnClickListener(new ProblemBackClickListener(this));
	}
	
	public void initData(){
		
	}

	
}
