/*
 * List adapter that renders recharge ActivityItem rows and keeps a map from position to checked
 * state for their icons. The constructor and setItems both rebuild the map with every position set
 * to false, so replacing the list clears every selection. getView recycles rows through a
 * ViewHolder kept in the view tag and picks the selected or unselected icon from the map. It also
 * hides the bottom view on the last row and shows the detail as HTML, plus the tip when one is
 * present.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.service.recharge.ActivityItem;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;

public class RechargeItemAdapter extends BaseAdapter {

	private Context context;
	private List<ActivityItem> items;
	/**
	 * Keys are list positions, and getCheckStates returns this same map object, so callers change
	 * the state the adapter reads.
	 */
	private HashMap<Integer, Boolean> selectionMap;

	public RechargeItemAdapter(Context context, List<ActivityItem> items) {
		this.context = context;
		this.items = items;
		selectionMap = new HashMap<>();
		initSelectionMap();
	}

	/**
	 * The new list must not be null, because initSelectionMap calls items.size().
	 * notifyDataSetChanged is not called here, so refreshing the view is left to the caller.
	 */
	public void setItems(List<ActivityItem> items) {
		this.items = items;
		selectionMap = new HashMap<>();
		initSelectionMap();
	}

	private void initSelectionMap() {
		for (int i = 0; i < items.size(); i++) {
			getCheckStates().put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getCheckStates() {
		return selectionMap;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		ActivityItem item = items.get(position);
		ViewHolder holder = null;

		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.item_phone_recharge_20170531_fragment, null);
			holder = new ViewHolder();

			holder.topView = view.findViewById(R.id.item_phone_recharge_20170531_fragment_view_top);
			holder.bottomView = view.findViewById(R.id.item_phone_recharge_20170531_fragment_view_botton);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.item_phone_recharge_20170531_fragment_view_ll);
			holder.imageView = (ImageView) view.findViewById(R.id.item_phone_recharge_20170531_fragment_img);
			holder.titleText = (TextView) view.findViewById(R.id.item_phone_recharge_20170531_fragment_tv_1);
			holder.subtitleText = (TextView) view.findViewById(R.id.item_phone_recharge_20170531_fragment_tv_2);

			view.setTag(holder);
		}

		// Every position below the list size is seeded with false, so get finds a value for each
		// row index.
		if (selectionMap != null && selectionMap.get(position)) {
			holder.imageView.setImageResource(R.drawable.service_recharge_selected2);
		} else {
			holder.imageView.setImageResource(R.drawable.service_recharge_unselected2);
		}

		if (items != null && position == items.size() - 1) {
			holder.bottomView.setVisibility(View.GONE);
		} else {
			holder.bottomView.setVisibility(View.VISIBLE);
		}

		// The p tags are stripped from the stored item itself, so its detail field is changed in
		// place the first time the row is shown.
		if (!TextUtils.isEmpty(item.detail)) {
			item.detail = item.detail.replace("<p>", "");
			item.detail = item.detail.replace("</p>", "");

		}
		holder.titleText.setText(item.detail == null ? "" : Html.fromHtml(item.detail.trim()));
		if (TextUtils.isEmpty(item.tip)) {
			holder.subtitleText.setVisibility(View.GONE);
		} else {
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.subtitleText.setText(item.tip);
		}

		// canChoose equal to 1 overrides the icon chosen above and shows the forbit image even on
		// a checked row.
		if (item.canChoose == 1) {
			holder.imageView.setImageResource(R.drawable.forbit);
		}

		return view;
	}

	public static class ViewHolder {
		public View topView;
		public View bottomView;
		public LinearLayout contentLayout;

		public ImageView imageView;
		public TextView titleText;
		public TextView subtitleText;
	}
}
