/*
 * Click handler that applies the operation described by the clickGroup, clickIndex and clickType
 * values held on the action, and only then closes the dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class BusiSubmitListener implements View.OnClickListener {

	final ServiceBusiAction action;

	BusiSubmitListener(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// 1.申请操作
		action.applyOperation(action.clickGroup, action.clickIndex, action.clickType);
		// 2.关闭dialog
		action.dismissDialog();
	}
}
