/*
 * Cancel handler for the 1-to-10 quantity dialog: logs the cancel, puts the shared pageSize
 * counter back to 21 and closes the alert.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class DialogDismissListener implements OnClickListener {
	final ItemButtonClickListener parent;

	DialogDismissListener(ItemButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// -pageSize-- logs the negated counter before decrementing it, so 22 logs "-22"; the next
		// line then overwrites the decremented value.
		WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, -ServiceBusinessGradeActivity.pageSize-- +"", null);
		ServiceBusinessGradeActivity.pageSize = 21;
		parent.adapter.dismissAlertDialog();
	}
}
