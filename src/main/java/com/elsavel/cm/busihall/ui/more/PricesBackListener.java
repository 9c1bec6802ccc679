/*
 * Back button listener that leaves MorePricesActivity through its finishWithRedirect, whichever
 * view was clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

/**
 * 点击返回按钮
 */
class PricesBackListener implements View.OnClickListener {
	final MorePricesActivity activity;

	PricesBackListener(MorePricesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finishWithRedirect();
	}
}
