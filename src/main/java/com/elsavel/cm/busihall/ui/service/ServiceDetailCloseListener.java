/*
 * Click handler that dismisses the detail screen's dialog and then finishes the
 * ServiceBusinessDetail activity, in that order.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServiceDetailCloseListener implements View.OnClickListener {

	final ServiceBusinessDetail detail;

	ServiceDetailCloseListener(ServiceBusinessDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		//1.关闭dialog
		detail.dismissDialog();
		//2.finish
		detail.finish();
	}
}
