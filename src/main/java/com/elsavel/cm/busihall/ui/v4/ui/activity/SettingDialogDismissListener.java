/*
 * Click handler that dismisses the settings dialog only when it exists and is showing, so a
 * missing or already closed dialog is ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭对话框的监听器
 */
class SettingDialogDismissListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingDialogDismissListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 取消按钮，对话框做消失处理
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}

}
