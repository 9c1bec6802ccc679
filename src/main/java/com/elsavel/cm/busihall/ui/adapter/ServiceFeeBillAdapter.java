/*
 * Lists bill lines built from plain strings. A string that also appears in groupList is drawn as a
 * section header showing the whole string. Any other string must be of the form "name@value" and
 * is drawn as a name/value pair. Rows are never enabled, so only a value equal to "查看" reacts to
 * taps. That value is styled as a green outlined button, and tapping it posts message 10004 with
 * the name to riHandler and records a Webtrends event. Each getView call inflates a new view, and
 * convertView is ignored.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceFeeBillAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> dataList;
	private List<String> groupList;
	private Context context;
	private RIHandlerManager.RIHandler riHandler;

	public ServiceFeeBillAdapter(Context context, List<String> data,
			List<String> groupList, String date, RIHandlerManager.RIHandler riHandler) {
		mInflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.dataList = data;
		this.context = context;
		this.riHandler = riHandler;
	}

	/**
	 * After this call the adapter holds the passed lists themselves. The list it held before is
	 * emptied first, unless it is the same list that is passed in.
	 */
	public void setData(List<String> data, List<String> groupList) {
		if (dataList != data) dataList.clear();
		this.groupList = groupList;
		dataList = data;
		notifyDataSetChanged();
	}

	/**
	 * Empties the caller's own lists, since the adapter keeps those references rather than copies.
	 */
	public void clear() {
		dataList.clear();
		groupList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returning false for every position keeps whole rows unselectable. Taps reach only the
	 * listener on the value text.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// contains uses equals, so any data string equal to a group entry is drawn as a header,
		// wherever it sits.
		if (groupList.contains(getItem(position))) {
			view = mInflater.inflate(R.layout.service_fee_bill_list_item_tag,
					null);
			LinearLayout line = (LinearLayout) view
					.findViewById(R.id.fee_bill_top_line_root);
			TextView tag = (TextView) view
					.findViewById(R.id.service_fee_bill_item_tag_title);
			line.setVisibility(View.VISIBLE);
			tag.setText(dataList.get(position));
		} else {
			view = mInflater.inflate(R.layout.service_fee_bill_list_item, null);
			TextView name = (TextView) view
					.findViewById(R.id.service_fee_bill_item_name);
			TextView value = (TextView) view
					.findViewById(R.id.service_fee_bill_item_value);
			name.setText(dataList.get(position).split("@")[0]);
			value.setText(dataList.get(position).split("@")[1]);

			final String param = dataList.get(position).split("@")[0];
			if (dataList.get(position).split("@")[1].equals("查看")) {
				value.setTextColor(context.getResources().getColor(
						R.color.text_90c31f));
				value.setBackground(context.getResources().getDrawable(
						R.drawable.stroke_90c31f));
				value.setPadding(10, 5, 10, 5);
				value.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Message msg = new Message();
						msg.what = 10004;
						msg.obj = param;// 详单类型

						// The handler receives only the code and the name; its owner decides what
						// to show.
						riHandler.sendMessage(msg);
						WebtrendsUtil.webtrendsBusiness(
								WebtrendsUtil.serviceFeeBill, "查看");
					}
				});
			} else {
				// Plain values get even padding instead of the button's narrower padding.
				value.setPadding(10, 10, 10, 10);
			}

		}
		return view;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

}
