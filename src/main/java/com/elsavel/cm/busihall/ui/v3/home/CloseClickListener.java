/*
 * Click handler that passes every click straight to the search result activity's dismissDialog and
 * adds no logic of its own.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭按钮监听事件
 */
class CloseClickListener implements View.OnClickListener {
	final SearchResultActivity activity;
	CloseClickListener(SearchResultActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
	
}
