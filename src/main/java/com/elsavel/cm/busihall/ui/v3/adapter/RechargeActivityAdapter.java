/*
 * Lists recharge activities with a selection image, HTML detail text and an optional link. It
 * keeps a map from position to selection that starts all false. Callers change selection through
 * getCheckStates and then redraw, and setItems replaces the list and builds a fresh all-false map.
 * A row's image follows its map entry unless the item's canChoose is 1, which shows the disabled
 * image instead. The detail link opens the item's rcgAct through a listener created on each bind.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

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

public class RechargeActivityAdapter extends BaseAdapter {

	Context context;
	private List<ActivityItem> rechargeItems;
	/**
	 * Needs an entry for every position, because getView unboxes it and a missing key throws.
	 */
	private HashMap<Integer, Boolean> checkedStates;

	public RechargeActivityAdapter(Context context, List<ActivityItem> items) {
		this.context = context;
		rechargeItems = items;
		checkedStates = new HashMap<Integer, Boolean>();
		initCheckStates();
	}

	/**
	 * Swaps the list and resets every selection to false. It does not call notifyDataSetChanged,
	 * so the caller must.
	 */
	public void setItems(List<ActivityItem> items) {
		rechargeItems = items;
		checkedStates = new HashMap<Integer, Boolean>();
		initCheckStates();
	}

	private void initCheckStates() {
		for (int i = 0; i < rechargeItems.size(); i++) {
			getCheckStates().put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getCheckStates() {
		return checkedStates;
	}

	@Override
	public int getCount() {
		// Guarded against null, so a null list yields no rows. getView reads rechargeItems before
		// any check and relies on that.
		return rechargeItems != null ? rechargeItems.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return rechargeItems != null ? rechargeItems.get(pos) : null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		RechargeViewHolder rechargeViewHolder = null;

		final ActivityItem rechargeItem = rechargeItems.get(pos);

		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.service_recharge_activte_list_item_20160203, null);

			rechargeViewHolder = new RechargeViewHolder();

			rechargeViewHolder.topDivider = view
					.findViewById(R.id.service_recharge_activte_list_item_20160215_view_top);
			rechargeViewHolder.bottomDivider = view
					.findViewById(R.id.service_recharge_activte_list_item_20160215_view_botton);

			rechargeViewHolder.container = (LinearLayout) view
					.findViewById(R.id.service_recharge_activte_list_item_20160215_ll);
			rechargeViewHolder.checkImage = (ImageView) view
					.findViewById(R.id.service_recharge_activte_list_item_20160215_ll_iv);

			rechargeViewHolder.contentView = (TextView) view
					.findViewById(R.id.service_recharge_activte_list_item_20160215_ll_tv_content);
			rechargeViewHolder.detailView = (TextView) view
					.findViewById(R.id.service_recharge_activte_list_item_20160215_ll_tv_details);

			view.setTag(rechargeViewHolder);
		} else {
			rechargeViewHolder = (RechargeViewHolder) view.getTag();
		}
		// Picks the selected or unselected image from the map. The disabled check further down may
		// still replace it.
		if (checkedStates != null && checkedStates.get(pos)) {
			rechargeViewHolder.checkImage
					.setImageResource(R.drawable.service_recharge_selected2);
		} else {
			rechargeViewHolder.checkImage
					.setImageResource(R.drawable.service_recharge_unselected2);
		}

		// Hides the bottom divider only on the last row, for example position 2 of 3 items. It is
		// set both ways because recycled views keep the last setting.
		if (rechargeItems != null && pos == rechargeItems.size() - 1) {
			rechargeViewHolder.bottomDivider.setVisibility(View.GONE);
		} else {
			rechargeViewHolder.bottomDivider.setVisibility(View.VISIBLE);
		}
		rechargeViewHolder.contentView.setText(Html.fromHtml(rechargeItem.detail));
		// A missing rcgAct or empty title clears the text and listener, so a recycled row does not
		// keep the link of the row it showed before. In the other branch, setOnClickListener makes
		// the view clickable again.
		if (rechargeItem.rcgAct == null
				|| TextUtils.isEmpty(rechargeItem.rcgAct.getTitle())) {
			rechargeViewHolder.detailView.setText("");
			rechargeViewHolder.detailView.setOnClickListener(null);
			rechargeViewHolder.detailView.setClickable(false);

		} else {

			rechargeViewHolder.detailView.setText(Html
					.fromHtml(rechargeItem.rcgAct.getTitle()));
			rechargeViewHolder.detailView
					.setOnClickListener(new RechargeDetailClickListener(this,
							rechargeItem));
		}
		// 禁用状态
		if (rechargeItem.canChoose == 1) {
			// Applied after the selection image, so a disabled item shows this image whatever its
			// map entry holds.
			rechargeViewHolder.checkImage
					.setImageResource(R.drawable.forbit);
		}
		return view;
	}

	public static class RechargeViewHolder {
		public View topDivider;
		public View bottomDivider;
		public LinearLayout container;
		public ImageView checkImage;
		public TextView contentView;
		public TextView detailView;
	}

}
