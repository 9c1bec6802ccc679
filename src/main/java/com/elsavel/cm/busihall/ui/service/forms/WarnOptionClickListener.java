/*
 * Passes clicks on the mode rows and the submit button of GreatNumberWarnForm to its
 * handleOptionClick, which switches on the view id.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;

/**
 * 外显金额选项的点击事件监听
 *
 */
class WarnOptionClickListener implements View.OnClickListener {

	final GreatNumberWarnForm view;

	WarnOptionClickListener(GreatNumberWarnForm view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.handleOptionClick(v);
	}

}
