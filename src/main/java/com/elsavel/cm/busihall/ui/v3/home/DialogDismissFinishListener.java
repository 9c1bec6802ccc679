/*
 * Click handler that closes the tip dialog and then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭提示对话框并结束界面
 *
 */
class DialogDismissFinishListener implements View.OnClickListener {
	final SearchResultActivity activity;
	
	DialogDismissFinishListener(SearchResultActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// A click while the tip dialog is null or hidden does nothing, and the activity stays
		// open.
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
			activity.finish();
		}
	}
}
