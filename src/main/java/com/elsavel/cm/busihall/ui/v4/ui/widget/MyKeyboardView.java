package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.WindowManager;

/**
 * 页面内的安全键盘视图
 */
public class MyKeyboardView extends KeyboardView {

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 绑定宿主页面：安全键盘工作时系统输入法在该页面上始终隐藏
	 */
	public void setContext(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
