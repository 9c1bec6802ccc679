/*
 * Records a tracking event for the current business, resets the shared pageSize counter to 21,
 * closes the dialog and stores the current time in session data as thisDate.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class RefreshGradeListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	RefreshGradeListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (BusinessGradeAdapter.priceValid == true) {
			activity.businessName = BusinessGradeAdapter.currentPrice;
		}

		// The label is the negated old pageSize, so 22 gives "-22"; the decrement is then
		// overwritten by the reset to 21.
		WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.eventPrefix
				+ ServiceBusinessGradeActivity.title, activity.businessName,
				-ServiceBusinessGradeActivity.pageSize-- + "", null);
		ServiceBusinessGradeActivity.pageSize = 21;
		activity.dismissDialog();
		activity.application.getSessionData().put("thisDate",
				activity.currentTimeMillis());

	}

}
