/*
 * Closes the contrast dialog and records a tracking event with the fixed value "-99" instead of a
 * page counter step.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class PackageContrastRefreshClickListener implements View.OnClickListener {

	final PhonePackageContrastActivity activity;

	PackageContrastRefreshClickListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before tracking, and pageSize is left unchanged, unlike with the back
		// and previous buttons.
		activity.dismissDialog();
		//生成webtrends数据
		WebtrendsUtil.trackCodeEvent("/BizTrans", ""
				+ WebtrendsUtil.eventPrefix + ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, "-99", null);
	}

}
