/*
 * Confirm handler for the 1-to-10 quantity dialog. It logs the step and stores the typed text in
 * the adapter's quantity field. If the value is valid, it closes the alert and opens the operation
 * options for the entry; otherwise it shows a 请输入正确份数 toast and leaves the dialog open.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class Quantity10ConfirmListener implements OnClickListener {
	final ItemButtonClickListener parent;
	private final int position;

	Quantity10ConfirmListener(ItemButtonClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, ServiceBusinessGradeActivity.pageSize++ +"", null);
		// quantity is stored before validation, so rejected text still replaces the earlier value.
		parent.adapter.quantity = parent.adapter.alertDialog.getInputText();
		int ok = parent.adapter.parseIntSafe(parent.adapter.quantity);
		// parseIntSafe turns bad text into -1, so the range test alone rejects it. For example,
		// "10" passes, while "11", "0" and "x" fail; "05" passes and is kept as "05".
		if (parent.adapter.quantity != null && !parent.adapter.quantity.equals("")
				&& ok > 0 && ok <= 10) {
			parent.adapter.dismissAlertDialog();
			parent.adapter.showOperationOptions(parent.adapter.items.optJSONObject(position).optJSONArray("button"),
					parent.adapter.items.optJSONObject(position).optString("offerId"),parent.adapter.quantity);
		} else {
			MessageUtil.showToast(parent.adapter.activity, "请输入正确份数", 1);
		}
	}
}
