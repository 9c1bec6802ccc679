/*
 * Lists ServiceItem entries by name in rows inflated from service_type_busi_list_item, reusing
 * rows through a view holder kept in each row's tag. Each bind gives the row's inner layout a
 * fresh BusiTypeClickListener for that position. That listener reads this adapter's
 * package-visible activity, items and app fields to decide which screen a tap opens.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.sh.cm.busihall.R;

import java.util.List;

public class BusiTypeAdapter extends BaseAdapter {

	/**
	 * Package-visible so BusiTypeClickListener can read activity, items and app directly.
	 */
	BaseActivity activity;
	List<ServiceItem> items;
	private String busiType;
	ElsaVelApplication app;

	public BusiTypeAdapter(BaseActivity activity, List<ServiceItem> items,
			String busiType) {
		super();
		this.activity = activity;
		this.items = items;
		this.busiType = busiType;
		// The cast expects the activity's application to be an ElsaVelApplication; the click
		// listener reads its data map.
		app = (ElsaVelApplication) activity.getApplication();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BusiTypeViewHolder holder;

		if (convertView == null) {
			holder = new BusiTypeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.service_type_busi_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.service_busi_type_listview_item_title);
			// This id comes from com.draromex.R, not the app's R, so the inflated layout must hold a
			// view with that id.
			holder.layout = (LinearLayout) convertView
					.findViewById(com.draromex.R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (BusiTypeViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(items.get(position).name);
		// A new listener is set on every bind, so a recycled row routes taps to the position it
		// now shows, not the one it was first inflated for.
		holder.layout
				.setOnClickListener(new BusiTypeClickListener(this, position));
		
		return convertView;
	}

	class BusiTypeViewHolder {
		TextView titleView;
		LinearLayout layout;
	}

}
