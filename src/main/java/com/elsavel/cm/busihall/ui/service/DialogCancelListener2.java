package com.elsavel.cm.busihall.ui.service;

import android.view.View;

/**
 * Back arrow of the traffic reminder page: closes the page.
 */
class DialogCancelListener2 implements View.OnClickListener {
	final ServiceLiuLangFaZhiActivity activity;

	DialogCancelListener2(ServiceLiuLangFaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
