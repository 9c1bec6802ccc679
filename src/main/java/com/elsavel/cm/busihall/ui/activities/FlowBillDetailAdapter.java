/*
 * List adapter for the flow bill usage rows. Each ServiceInfo2 fills four text views of one row
 * through the ViewHolder, with its title, iconUrl, price and subtitle fields going to the name,
 * amount, share and usage views.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;

import com.elsavel.cm.busihall.ui.custom.BaseListAdapter;
import com.elsavel.cm.busihall.ui.custom.ViewHolder;
import com.elsavel.cm.busihall.ui.c.ServiceInfo2;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 *流量账单-用量使用情况列表适配器
 */
class FlowBillDetailAdapter extends BaseListAdapter<ServiceInfo2> {

	final FlowBillActivity activity;

	/**
	 * Context, data and row layout id pass straight to BaseListAdapter.
	 */
	FlowBillDetailAdapter(FlowBillActivity activity, Context context, List<ServiceInfo2> data, int listItemId) {
		super(context, data, listItemId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder item, ServiceInfo2 data) {
		//文本项
		item.setText2(R.id.flow_bill_detail_item_name, data.title);
		//用量
		item.setText2(R.id.flow_bill_detail_item_count, data.iconUrl);
		//占比
		item.setText2(R.id.flow_bill_detail_item_percent, data.price);
		//使用情况
		item.setText2(R.id.flow_bill_detail_item_use, data.subtitle);
	}
}
