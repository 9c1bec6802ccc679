/*
 * Applies the period chosen earlier, records a forward step on the shared page counter, then
 * closes the dialog.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

// 下一步
class PackageContrastNextClickListener implements View.OnClickListener {

	final PhonePackageContrastActivity activity;

	PackageContrastNextClickListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// PackageContrastSelectCallback sets pendingPeriod only after a select reply whose status
		// code is 0, so it holds the last accepted choice.
		activity.changePackage(activity.pendingPeriod);
		activity.operType = activity.pendingPeriod;
		// The counter is read before it is incremented, so pageSize 2 sends "2" and leaves 3.
		WebtrendsUtil.trackCodeEvent(
			"/BizTrans", "" + WebtrendsUtil.eventPrefix + ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, String
				.valueOf(ServiceBusinessGradeActivity.pageSize++), null);
		activity.dismissDialog();
	}

}
