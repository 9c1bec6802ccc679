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
 * Address list with a check mark per row. Each instance keeps its own selection list; the static
 * list refers to the one of the most recently constructed instance.
 */
public class DailyAddressAdapter extends BaseAdapter {

	private static List<Boolean> checkStates;
	private final List<Boolean> ownCheckStates;
	public Context context;
	public List<ContactItem> addresses;

	public DailyAddressAdapter(Context context, List<ContactItem> addresses) {
		this.context = context;
		this.addresses = addresses;
		ownCheckStates = new ArrayList<Boolean>();
		checkStates = ownCheckStates;
		initCheckStates();
	}

	/**
	 * 根据每个条目的选中标记，向状态列表追加对应的选中状态
	 */
	public void initCheckStates() {
		for (int i = 0; i < addresses.size(); i++) {
			if (addresses.get(i).selected) {
				ownCheckStates.add(true);
			} else {
				ownCheckStates.add(false);
			}
		}
	}

	/**
	 * The activity refills the states through the static list, which may belong to a later
	 * instance, so this instance rebuilds its own from the items' selected flags.
	 */
	@Override
	public void notifyDataSetChanged() {
		ownCheckStates.clear();
		initCheckStates();
		super.notifyDataSetChanged();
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

		// Needs an entry for every position. An address added after construction has none until
		// notifyDataSetChanged, and get throws.
		if (ownCheckStates.get(position)) {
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
