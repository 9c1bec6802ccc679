/*
 * Click handler that dismisses a showing dialog and then finishes the owner activity. If no dialog
 * is showing, the click does nothing, not even finishing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 确定关闭对话框的同时关闭页面
 */
class SettingDismissFinishListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingDismissFinishListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.finish();
		}
	}

}
