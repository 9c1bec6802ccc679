/*
 * Closes the contrast dialog and records a tracking event that steps the shared page counter back
 * by one.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class PackageContrastBackClickListener implements View.OnClickListener {

	final PhonePackageContrastActivity activity;

	PackageContrastBackClickListener(final PhonePackageContrastActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		// The counter is negated before it is decremented, so with pageSize 3 the event value is
		// "-3" and pageSize becomes 2.
		WebtrendsUtil.trackCodeEvent(
			"/BizTrans", "" + WebtrendsUtil.eventPrefix + ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, String.valueOf(0
					- ServiceBusinessGradeActivity.pageSize--), null);
	}

}
