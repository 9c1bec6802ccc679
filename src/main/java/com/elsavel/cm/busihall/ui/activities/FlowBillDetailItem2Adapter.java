/*
 * List adapter for ServiceInfo2 rows. It fills the name, count and fee views from title, subtitle
 * and detailUrl, and it hides the divider under the last row only.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;

import com.elsavel.cm.busihall.ui.c.ServiceInfo2;
import com.elsavel.cm.busihall.ui.custom.BaseListAdapter;
import com.elsavel.cm.busihall.ui.custom.ViewHolder;
import com.sh.cm.busihall.R;

import java.util.List;

class FlowBillDetailItem2Adapter extends BaseListAdapter<ServiceInfo2> {
	final FlowBillActivity activity;

	FlowBillDetailItem2Adapter(FlowBillActivity activity, Context context, List<ServiceInfo2> list, int layout) {
		super(context, list, layout);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder helper, ServiceInfo2 item) {
		// The fee view is filled from detailUrl, the count view from subtitle.
		helper.setText2(R.id.flow_bill_detail_item2_name, item.title);
		helper.setText2(R.id.flow_bill_detail_item2_count, item.subtitle);
		helper.setText2(R.id.flow_bill_detail_item2_fee, item.detailUrl);
	}

	@Override
	public void onItemBound(int position, ViewHolder helper, List<ServiceInfo2> item) {
		super.onItemBound(position, helper, item);
		// 处理通用选项最后一个数据不要下划线
		if (helper != null) {
			// A null helper or list skips the divider update entirely.
			if (item != null) {
				// Only the last row hides its divider; other rows show it again.
				if (position + 1 == item.size()) {
					helper.setVisible(R.id.flow_bill_detail_item2_parting_line, false);
				} else {
					helper.setVisible(R.id.flow_bill_detail_item2_parting_line, true);
				}
			}
		}
	}
}
