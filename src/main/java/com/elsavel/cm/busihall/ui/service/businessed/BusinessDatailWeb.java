/*
 * Shows a business detail as HTML in a WebView. A subclass passes an inflated layout to
 * setCurrentView, which finds the WebView in it and sets encoding, JavaScript, downloads and a
 * client. loadUrl may only be called after that, because it uses the WebView found there. When a
 * page finishes, the client sends message 0 through riHandler, and obtainMsg here answers 0 by
 * calling dismiss().
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.sh.cm.busihall.R;

/***
 * 以网页形式展示业务详情的基类
 */

public abstract class BusinessDatailWeb extends BaseServiceView {
	
	/** 当前显示的Webview */
	private WebView currentWebView;
	
	/** 当前显示的View */
	private View currentView;
	
	/**
	 * Kept so the download listener can start the viewing activity from it.
	 */
	private Context context;
	
	public BusinessDatailWeb(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Must be called before loadUrl. currentView must contain R.id.service_busi_detail_webview,
	 * because the setup below uses the view found under that id without a check.
	 */
	public void setCurrentView(View currentView) {
		this.currentView = currentView;
		setWebViewAndParams();
	}
	
	/** 系统自带的下载监听器，可监听到是否进行下载 */
	private DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			// Hands the download URL to whichever activity handles ACTION_VIEW for it, rather than
			// downloading inside the WebView.
			Uri uri = Uri.parse(url);
			//浏览器下载
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
    };
	
    /**
     * 设置显示的webview和一些必要的参数
     */
    private void setWebViewAndParams() {
    	
    	currentWebView = (WebView) currentView.findViewById(R.id.service_busi_detail_webview);
    	//设置默认得编码格式
    	currentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
    	
		currentWebView.getSettings().setJavaScriptEnabled(true);
		currentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS 打开窗体
		//对文件进行下载
		currentWebView.setDownloadListener(downloadListener);
		currentWebView.requestFocus();
		currentWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		//设置渲染优先级
		currentWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		currentWebView.setWebViewClient(new MyViewClient());
	}

    /**
     * WebView点击事件监听器
     */
	class MyViewClient extends WebViewClient {

		/**
		 * Sends message 0 to riHandler so the loading indicator stops, then lets the default
		 * handling run.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			//当页面读取完成，需要将转菊花停止
			riHandler.sendEmptyMessage(0);
			super.onPageFinished(view, url);
		}

		/**
		 * Loads each navigated URL in this same WebView and returns true, so the link is not
		 * handed to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
	}
	
	@Override
	public void obtainMsg(Message msg) {
		
		switch (msg.what) {
		case 0:
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 加载
	 */
	public void loadUrl(String HTMLContent) {
		
        // The argument is HTML markup, not a URL. It is loaded as text/html in UTF-8 with an empty
        // base URL and an empty history URL.
        currentWebView.loadDataWithBaseURL("", HTMLContent, "text/html", "UTF-8", "");
        
	}

}
