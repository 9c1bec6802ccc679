/*
 * Turns a tap on a bill row's link into a Message carrying that row's name part, sends it with
 * what set to 10004 through the adapter's callback handler, and then logs a page view through
 * WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FeeBillClickListener implements View.OnClickListener {

	final FeeBillAdapter adapter;

	private final String item;

	FeeBillClickListener(final FeeBillAdapter adapter, final String item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		/**
		 * 点击查看
		 */
		Message msg = new Message();
		msg.what = 10004;
		msg.obj = item;
		adapter.handler.sendMessage(msg);
		WebtrendsUtil.logPageView(WebtrendsUtil.phoneBill, "查看");
	}

}
