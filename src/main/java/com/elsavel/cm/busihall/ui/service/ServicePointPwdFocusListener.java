/*
 * Asks the input method manager to show the soft keyboard for the exchange screen's code field on
 * every focus change. hasFocus is not checked, so this also runs when focus is lost. The view
 * passed in is ignored, and the target is always codeEdit.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘弹起来监听
 * 
 *
 *
 */
class ServicePointPwdFocusListener implements OnFocusChangeListener {
	
	final ServicePointExchangeTrendPWD owner;
	


	ServicePointPwdFocusListener(ServicePointExchangeTrendPWD owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(owner.codeEdit, 0);
	}

}
