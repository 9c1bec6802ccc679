/*
 * Adapter for the flow bill fee list. It binds each ServiceLabel's value as the row title and its
 * key as the fee, and it hides the divider under the last row.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;

import com.elsavel.cm.busihall.ui.custom.BaseListAdapter;
import com.elsavel.cm.busihall.ui.custom.ViewHolder;
import com.elsavel.cm.busihall.ui.c.ServiceLabel;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 流量账单流量费用列表适配器
 */
class FlowBillDividedListAdapter extends BaseListAdapter<ServiceLabel> {

	final FlowBillActivity activity;

	FlowBillDividedListAdapter(FlowBillActivity activity, Context context, List<ServiceLabel> data, int listItemId) {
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

	@Override
	public void onItemBound(int pos, ViewHolder item, List<ServiceLabel> data) {
		super.onItemBound(pos, item, data);
		// 最后一项不显示分割线
		if (item != null && data != null) {
			// The divider stays visible unless pos + 1 equals the list size. With three items,
			// positions 0 and 1 keep it and position 2 hides it.
			item.setVisible(R.id.flow_bill_list_item_parting_line, data.size() != (pos + 1));
		}
	}
}
