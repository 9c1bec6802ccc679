package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Address list with a check mark per row. Selection is held in a static list shared by all
 * instances and replaced by each constructor.
 */
public class DailyAddressAdapter extends BaseAdapter {

	private static List<Boolean> checkStates;
	public Context context;
	public List<ContactItem> addresses;

	public DailyAddressAdapter(Context context, List<ContactItem> addresses) {
		this.context = context;
		this.addresses = addresses;
		checkStates = new ArrayList<Boolean>();
		initCheckStates();
	}

	/**
	 * 根据每个条目的选中标记，向状态列表追加对应的选中状态
	 */
	public void initCheckStates() {
		for (int i = 0; i < addresses.size(); i++) {
			if (addresses.get(i).selected) {
				DailyAddressAdapter.getCheckStates().add(true);
			} else {
				DailyAddressAdapter.getCheckStates().add(false);
			}
		}
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回状态数组
	 * 
	 * @return
	 */
	public static List<Boolean> getCheckStates() {
		return checkStates;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DailyAddressViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new DailyAddressViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.daily_address_list_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.dail_ddress_list_item_te);
			viewHolder.checkMark = (ImageView) convertView
					.findViewById(R.id.dail_ddress_list_item_gou);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DailyAddressViewHolder) convertView.getTag();
		}
		DailyAddressViewHolder holder = (DailyAddressViewHolder) convertView
				.getTag();
		holder.nameView.setText(this.addresses.get(position).label);

		// Needs an entry for every position. An address added after construction has none, and get
		// throws.
		if (DailyAddressAdapter.getCheckStates().get(position)) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the row width stays the same whether checked or not.
			holder.checkMark.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public static class DailyAddressViewHolder {
		public TextView nameView;
		public ImageView checkMark;
	}
}
