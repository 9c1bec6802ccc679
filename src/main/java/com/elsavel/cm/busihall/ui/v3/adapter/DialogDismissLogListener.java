/*
 * Cancel handler for the 1-to-4 quantity dialog; it closes the alert first, then logs the cancel
 * and resets pageSize.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class DialogDismissLogListener implements OnClickListener {
	final ItemButtonClickListener parent;

	DialogDismissLogListener(ItemButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.adapter.dismissAlertDialog();
		// Logs the negated counter, e.g. "-22" when pageSize is 22, and pageSize ends at 21 either
		// way.
		WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, -ServiceBusinessGradeActivity.pageSize-- +"", null);
		ServiceBusinessGradeActivity.pageSize = 21;
		
	}
}
