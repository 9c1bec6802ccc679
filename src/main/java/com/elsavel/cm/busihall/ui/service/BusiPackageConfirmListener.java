/*
 * Click handler that opens the floor item given at construction through FloorNavigator, passing
 * false as the third argument. It then closes the action's dialog and finishes the action.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

class BusiPackageConfirmListener implements View.OnClickListener {

	final ServiceBusiAction action;

	private final FloorItemBean bean;

	BusiPackageConfirmListener(ServiceBusiAction action, FloorItemBean bean) {
		this.action = action;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {

		// 1.跳转
		FloorNavigator.launchFloorItemWithPrompt(action, bean, false);
		// 2.关闭dialog
		if (action.dialog != null && action.dialog.isShowing()) {
			// Finish sits inside the dialog check. If no dialog is showing, the navigation still
			// happens but the action stays open.
			action.dialog.dismiss();
			// 3.finish
			action.finish();
		}

	}
}
