/*
 * Holds the loading ids, the package list and the chosen row's position. On click it submits them
 * through setup.submitApply and then dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;

import java.util.List;
import java.util.Map;

/**
 * 
 * 按所选套餐的操作类型、产品编号和周期提交申请，并关闭对话框
 *
 */
class SubmitOrderClickListener implements android.view.View.OnClickListener {

	final BusinessGroupFamilySetup	setup;
	private final List				loadingIds;
	private final List				packageList;
	private final int				position;

	SubmitOrderClickListener(BusinessGroupFamilySetup setup, List loadingIds, List packageList, int position) {
		this.setup = setup;
		this.loadingIds = loadingIds;
		this.packageList = packageList;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The array is ordered operType, offerId, period. operType and period come from the map at
		// position in packageList, and offerId comes from the shared detail map. A position
		// outside the list throws before anything is submitted.
		setup.submitApply(loadingIds, (new String[] {
				(String) ((Map) packageList.get(position)).get("operType"),
				ServiceBusinessDetail.detailInfo.get("offerId"),
				(String) ((Map) packageList.get(position)).get("period")
		}));
		// The dialog is dismissed only after submitApply returns, so an exception above leaves it
		// open.
		setup.dismissDialog();
	}
}
