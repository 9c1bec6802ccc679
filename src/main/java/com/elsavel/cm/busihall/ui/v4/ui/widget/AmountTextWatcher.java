package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入的充值金额；需要时通知页面金额已改变
 */
class AmountTextWatcher implements TextWatcher {
	final EditTextView view;

	AmountTextWatcher(EditTextView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.value = s.toString();
		if (view.isNeedRequest && view.rechargeListener != null) {
			view.rechargeListener.onAmountSelected(view.value);
		}
	}
}
