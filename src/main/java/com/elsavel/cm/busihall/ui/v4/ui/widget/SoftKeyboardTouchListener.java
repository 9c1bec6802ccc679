package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击金额输入框时选中它，并让页面用自带的安全键盘代替系统输入法
 */
class SoftKeyboardTouchListener implements View.OnTouchListener {
	final EditTextView view;

	SoftKeyboardTouchListener(EditTextView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.activate();
			if (view.rechargeListener != null) {
				view.rechargeListener.setupInputHelper(view.editText);
			}
		}
		// 返回 false，触摸仍交给输入框处理光标
		return false;
	}
}
