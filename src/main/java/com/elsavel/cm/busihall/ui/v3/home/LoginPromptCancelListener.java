/*
 * Cancel button of the login prompt: it reaches the search result activity through the item click
 * listener that built it and closes the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 登录提示的取消登录
 */
class LoginPromptCancelListener implements View.OnClickListener {
	final SearchResultItemClickListener3 parentListener;

	LoginPromptCancelListener(SearchResultItemClickListener3 parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(View v) {
		parentListener.activity.dismissDialog();
	}

}
