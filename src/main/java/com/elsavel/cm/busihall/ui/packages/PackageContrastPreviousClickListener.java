/*
 * Returns the contrast screen to its first page and records a backward step on the shared page
 * counter.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class PackageContrastPreviousClickListener implements View.OnClickListener {

	final PhonePackageContrastActivity activity;

	PackageContrastPreviousClickListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onInitPage();
		// This uses the same negate-then-decrement as the back button, so pageSize 1 sends "-1"
		// and leaves 0.
		WebtrendsUtil.trackCodeEvent(
			"/BizTrans", "" + WebtrendsUtil.eventPrefix + ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, String.valueOf(0
					- ServiceBusinessGradeActivity.pageSize--), null);
	}

}
