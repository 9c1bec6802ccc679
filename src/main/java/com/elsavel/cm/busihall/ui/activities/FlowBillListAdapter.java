/*
 * Adapter for a flow bill fee list. Each ServiceLabel fills one row, with its value going to the
 * title view and its key to the fee view; the caller supplies the row layout id.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;

import com.elsavel.cm.busihall.ui.custom.BaseListAdapter;
import com.elsavel.cm.busihall.ui.custom.ViewHolder;
import com.elsavel.cm.busihall.ui.c.ServiceLabel;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 流量账单列表适配器
 */
class FlowBillListAdapter extends BaseListAdapter<ServiceLabel> {

	final FlowBillActivity activity;

	FlowBillListAdapter(FlowBillActivity activity, Context context, List<ServiceLabel> data, int listItemId) {
		super(context, data, listItemId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder item, ServiceLabel data) {
		//文本项
		item.setText2(R.id.flow_bill_list_item_title, data.value);
		//费用
		item.setText2(R.id.flow_bill_list_item_total_fee, data.key);
	}
}
