/*
 * Handles taps on ServiceFeeDetailBill's list rows. A row with one specific title opens a
 * confirmation dialog for its position instead of navigating. Any other row stores the trimmed
 * date range and its position in ServiceFeeDetailBill's static fields, opens
 * ServiceFeeDetailBillInside, and highlights itself in dateAdapter.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.adapter.ServiceFeeDetailAdapter;
import com.elsavel.cm.busihall.util.FloorNavigator;

class DetailBillItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceFeeDetailBill owner;
	
	DetailBillItemClickListener(ServiceFeeDetailBill owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row view must carry a ServiceFeeDetailAdapter.ViewHolder as its tag, or this cast
		// throws.
		ServiceFeeDetailAdapter.ViewHolder holder = (ServiceFeeDetailAdapter.ViewHolder) view.getTag();
		if (holder.title.getText().toString().equals("上网详单")) {
			owner.showConfirmDialog(position);
		} else {
			// These values are written before the activity is started. Because they are static,
			// every ServiceFeeDetailBill instance shares them.
			ServiceFeeDetailBill.startDate = owner.startTimeText.getText().toString().trim();
			ServiceFeeDetailBill.endDate = owner.endTimeText.getText().toString().trim();
			ServiceFeeDetailBill.selectedIndex = position;

			FloorNavigator.startActivityByClassName(owner, null, ServiceFeeDetailBillInside.CLASS_NAME);
			// The adapter selection changes only after navigation has been started, and is then
			// redrawn.
			owner.dateAdapter.select(position);
			owner.dateAdapter.notifyDataSetChanged();
		}
	}
}
