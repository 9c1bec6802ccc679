/*
 * Click handler that dismisses the owner's dialog, and does nothing if the owner has not created a
 * dialog yet.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 取消对话框的监听器
 */
class ServiceFeeDetailCancelListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailCancelListener(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 关闭对话框
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}

}
