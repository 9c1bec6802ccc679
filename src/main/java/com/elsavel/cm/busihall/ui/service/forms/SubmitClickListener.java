/*
 * Checks the MessageTransferView form before the confirm dialog: a transfer number is required,
 * and in day mode both dates are also required; only then is confirmSubmit called.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class SubmitClickListener implements View.OnClickListener {

	final MessageTransferView page;

	SubmitClickListener(MessageTransferView page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// Toasts use the application context; the text checked here is not trimmed, while
		// buildRequestBody trims it.
		if (TextUtils.isEmpty(page.transferNumberInput.getText().toString())) {
			MessageUtil.showToast(page.app, "请设置短信转移号码",
					2);
			return;
		}
		// Day mode is detected by the day icon's visibility, which DateOptionClickListener sets.
		if (page.dayIcon.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(page.startTimeText.getText().toString())
					|| TextUtils.isEmpty(page.endTimeText.getText().toString())) {
				MessageUtil.showToast(page.app, "请选择开始和结束时间",
						2);
				return;
			}
		}
		page.confirmSubmit();
	}
}
