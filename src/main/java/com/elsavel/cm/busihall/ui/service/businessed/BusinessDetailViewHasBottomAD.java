/*
 * Same flow as the parent, but with R.layout.business_web_has_ad. The parent constructor first
 * inflates its own layout, and this constructor then inflates a private replacement. Message 101
 * and getServiceView both use this replacement.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.sh.cm.busihall.R;

/**
 * 带有一个固定的在底部的广告
 */
public class BusinessDetailViewHasBottomAD  extends BusinessDetaiForViewPager{

	/**
	 * 需要加载的HTML内容
	 */
	private String html;
	
	/**
	 * 当前显示的View
	 */
	private View currentView;
	
	public BusinessDetailViewHasBottomAD(Context context, String html) {
		super(context, html);
		this.html = html;
		currentView = layoutInflater.inflate(R.layout.business_web_has_ad, null);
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

}
