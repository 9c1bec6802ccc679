/*
 * Calls initSubNumberPopup on the owning MyActivityServiceView for each click, whatever view is
 * clicked; the view argument is not read.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

/**
 * [MyActivityServiceView 的处理点击事件的内部类]
 * 
 */
class PageActionClickListener implements View.OnClickListener {

	PageActionClickListener(MyActivityServiceView myActivityServiceView) {
		this.page = myActivityServiceView;
	}

	final MyActivityServiceView page;

	@Override
	public void onClick(View view) {
		page.initSubNumberPopup();
	}
}
