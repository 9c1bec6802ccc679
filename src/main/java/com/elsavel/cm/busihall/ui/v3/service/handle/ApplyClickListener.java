/*
 * Closes the grade dialog, sends the apply request tagged 1002, then records a tracking event for
 * the business being applied for.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class ApplyClickListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	ApplyClickListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.requestData(activity.getResources().getString(R.string.apply),
				1002);
		// Only a valid adapter price replaces businessName; otherwise the event keeps the earlier
		// label.
		if (BusinessGradeAdapter.priceValid == true) {
			activity.businessName = BusinessGradeAdapter.currentPrice;
		}

		// pageSize is post-incremented, so the event carries the old value and the shared static
		// grows by one per click.
		WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.eventPrefix
				+ ServiceBusinessGradeActivity.title, activity.businessName,
				ServiceBusinessGradeActivity.pageSize++ + "",
				null);

	}

}
