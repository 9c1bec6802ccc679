/*
 * List adapter for ServiceInfo2 rows that fills four text views. The name view comes from title,
 * count from iconUrl, percent from price and use from subtitle.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;

import com.elsavel.cm.busihall.ui.c.ServiceInfo2;
import com.elsavel.cm.busihall.ui.custom.BaseListAdapter;
import com.elsavel.cm.busihall.ui.custom.ViewHolder;
import com.sh.cm.busihall.R;

import java.util.List;

class FlowBillDetailItemAdapter extends BaseListAdapter<ServiceInfo2> {
	final FlowBillActivity activity;

	FlowBillDetailItemAdapter(FlowBillActivity activity, Context context, List<ServiceInfo2> list, int layout) {
		super(context, list, layout);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder helper, ServiceInfo2 item) {
		helper.setText2(R.id.flow_bill_detail_item_name, item.title);
		helper.setText2(R.id.flow_bill_detail_item_count, item.iconUrl);
		helper.setText2(R.id.flow_bill_detail_item_percent, item.price);
		helper.setText2(R.id.flow_bill_detail_item_use, item.subtitle);
	}
}
