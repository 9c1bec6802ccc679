/*
 * A ViewPager page that shows fixed HTML. The constructor inflates R.layout.business_web and keeps
 * the HTML. Only message 101 wires that layout's WebView and loads the HTML, so the page stays
 * blank until 101 arrives.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.sh.cm.busihall.R;

/**
 * 年度优惠ViewPager中的介绍页面
 */
public class BusinessDetaiForViewPager extends BusinessDatailWeb {
	
	/**
	 * 需要加载的HTML内容
	 */
	private String html;
	
	/**
	 * 当前显示的View
	 */
	private View currentView;
	
	private Context context;

	public BusinessDetaiForViewPager(Context context,String html) {
		super(context);
		this.context = context;
		this.html = html;
		currentView = layoutInflater.inflate(R.layout.business_web, null);
	}
	
	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case 101:
			setCurrentView(currentView);
			loadUrl(html);
			break;
		default:
			break;
		}
	}

	@Override
	public View getServiceView() {
		return currentView;
	}

	@Override
	public void prohibitEvent() {
		
	}

}
