/*
 * Shows a list of recharge-history records, one row per map of strings, and reuses inflated rows
 * through a ViewHolder kept in each row's tag. Each row shows the payDate, payService and payType
 * values as given, and the money value as an amount of 元 with two decimals. getListSize swaps in a
 * new list, but only when its position argument is 1.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 服务充值历史记录的Adapter
 * 
 * 
 */
public class ServiceRechargeHistoryActivityAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private Context context;

	public ServiceRechargeHistoryActivityAdapter(Context _context,
			List<Map<String, String>> list) {
		this.context = _context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row can be reused, so one is inflated and its views are
		// looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_history_recharge_item, null);
			holder.payDate = (TextView) convertView
					.findViewById(R.id.history_recharge_item_time);
			holder.payService = (TextView) convertView
					.findViewById(R.id.history_recharge_item_explain_content);
			holder.payType = (TextView) convertView
					.findViewById(R.id.history_recharge_item_change_content);
			holder.money = (TextView) convertView
					.findViewById(R.id.history_recharge_item_residue_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.payDate.setText(list.get(position).get("payDate"));
		holder.payService.setText(list.get(position).get("payService"));
		holder.payType.setText(list.get(position).get("payType"));
		// The money value is divided by 100, so "1234" is shown as "12.34元"; a null or non-numeric
		// value makes parseFloat throw.
		float money = Float.parseFloat(list.get(position).get("money")) / 100;
		holder.money.setText(String.format("%.2f", money) + "元");
		return convertView;
	}

	/**
	 * Any position other than 1 leaves the current list in place; the method itself does not
	 * notify the list view.
	 */
	public void getListSize(List<Map<String, String>> list, int position) {
		if (position == 1) { // 更新数据
			this.list = list;
		}
	}

	/**
	 * Caches a row's TextViews; getView fills only payDate, payService, payType and money.
	 */
	public static class ViewHolder {
		public TextView date;
		public TextView name;
		public TextView money;
		public TextView usedPoints;
		public TextView currPoints;
		public TextView payType;
		public TextView payDate;
		public TextView payService;

	}
}
