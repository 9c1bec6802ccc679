/*
 * Back button listener that leaves MoreManYouActivity through its finishWithRedirect, whichever
 * view was clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

/**
 * 点击返回按钮
 * 
 */
class ManYouBackListener implements View.OnClickListener {
	final MoreManYouActivity activity;

	ManYouBackListener(MoreManYouActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finishWithRedirect();
	}
}
