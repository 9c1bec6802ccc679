/*
 * Shows a single recharge record, or a single points record, as a label/value list. The
 * constructor picks a string array of labels based on flag, and its length sets the row count.
 * getView pairs row positions 0 to 3 with keys read from dataMap. For recharge records the amount
 * is stored in hundredths and is formatted with two decimals.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 充值历史记录的显示的Adapter
 * @description 充值历史记录
 * 
 */
public class ServiceRechargeHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] title;
	private HashMap<String, String> dataMap;
	private int flag;

	public ServiceRechargeHistoryAdapter(Context context,
				HashMap<String, String> dataMap, int flag) {
		mInflater = LayoutInflater.from(context);
		// A flag of 0 loads the recharge labels, and any other value loads the points labels.
		if (flag == 0)
			title = context.getResources().getStringArray(
					R.array.service_recharge_history_adapter_item);
		else
			title = context.getResources().getStringArray(
					R.array.service_point_history_adapter_item);

		this.dataMap = dataMap;
		this.flag = flag;

	}

	public int getCount() {
		return title.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.service_recharge_history_list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.service_recharge_history_item_title);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.service_recharge_history_item_value);
			viewHolder.root = (LinearLayout) convertView
					.findViewById(R.id.service_rechagre_history_root);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(title[position]);

		// Only positions 0 to 3 get a value. When flag is 1 they read date, name, currPoints and
		// usedPoints; otherwise they read payDate, payService, payType and money.
		switch (position) {
		case 0:
			if (flag == 1)
				viewHolder.value.setText(dataMap.get("date"));
			else
				viewHolder.value.setText(dataMap.get("payDate"));
			break;
		case 1:
			if (flag == 1)
				viewHolder.value.setText(dataMap.get("name"));
			else
				viewHolder.value.setText(dataMap.get("payService"));
			break;
		case 2:
			if (flag == 1)
				viewHolder.value.setText(dataMap.get("currPoints"));
			else
				viewHolder.value.setText(dataMap.get("payType"));
			break;
		case 3:
			if (flag == 1)
				viewHolder.value.setText(dataMap.get("usedPoints"));
			else {
				// Divides the raw amount by 100 and keeps two decimals: "1250" becomes 12.5 and
				// shows as "12.50", and "5" shows as "0.05". A missing or non-numeric money value
				// makes parseFloat throw.
				DecimalFormat df = new DecimalFormat("#0.00");
				Float f = Float.parseFloat(dataMap.get("money")) / 100;
				viewHolder.value.setText(df.format(f).toString());
			}
			break;
		}

		return convertView;
	}

	/**
	 * Maps payment-type codes 0 to 8 to their display text, and any other code maps to the
	 * catch-all text.
	 */
	private String getPayType(int type) {
		String s;
		switch (type) {
		case 0:
			s = "现金";
			break;
		case 1:
			s = "现金支付";
			break;
		case 2:
			s = "票据方式支付";
			break;
		case 3:
			s = "银行代缴";
			break;
		case 4:
			s = "银行代扣";
			break;
		case 5:
			s = "银行托收";
			break;
		case 6:
			s = "银行代收";
			break;
		case 7:
			s = "充值卡充值";
			break;
		case 8:
			s = "消费积分抵扣其他";
			break;
		default:
			s = "其它";
			break;
		}
		return s;
	}

	class ViewHolder {
		LinearLayout root;
		TextView title;
		TextView value;
	}
}
