/*
 * Confirm button of the login prompt: it opens the short-message login screen with the clicked
 * result row's data as extras, then closes the prompt.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

import java.util.Map;

/**
 * 登录提示对话框点击事件监听器
 */
class LoginPromptClickListener implements View.OnClickListener {
	final SearchResultItemClickListener3 parentListener;
	/**
	 * Index into the activity's resultItems, captured when the prompt was built; it must still
	 * point at the same row when the button is clicked.
	 */
	private final int position;
	LoginPromptClickListener(SearchResultItemClickListener3 parentListener, int position) {
		this.parentListener = parentListener;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parentListener.activity.activity, LoginActivityWithShortMessage.class);
		// Each key read here must exist in the row's map, because toString on a missing value
		// throws; the row's name is sent as the title extra.
		intent.putExtra("link", ((Map) parentListener.activity.resultItems.get(position)).get("ioslink").toString());
		intent.putExtra("pkgCode", ((Map) parentListener.activity.resultItems.get(position)).get("code").toString());
		intent.putExtra("title", ((Map) parentListener.activity.resultItems.get(position)).get("name").toString());
		intent.putExtra("webUrl", ((Map) parentListener.activity.resultItems.get(position)).get("webUrl").toString());
		parentListener.activity.startActivity(intent);
		parentListener.activity.dismissDialog();
	}

}
