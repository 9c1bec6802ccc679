/*
 * Click handler that dismisses the owner's dialog without a null or showing check. The owner must
 * build the dialog before this listener can fire.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭对话框的监听器
 */
class SettingGestureDialogCancelListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureDialogCancelListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
