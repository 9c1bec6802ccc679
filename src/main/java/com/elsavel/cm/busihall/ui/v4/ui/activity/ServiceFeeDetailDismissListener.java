/*
 * Click handler that dismisses the owner's shared dialog field. It skips the call while that field
 * is still null, the same as the cancel listener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 对话框关闭监听器
 */
class ServiceFeeDetailDismissListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailDismissListener(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {// 取消对话框
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}

}
