/*
 * Backs a list of offers from a JSONArray. Each row is a container showing a price with the "/月"
 * suffix and a summary. The constructor puts a new static selections list in place, and
 * initSelections clears it and refills it from each offer's "sign" field, so a later call rebuilds
 * it from the current offers. getView reads the list by position to choose the container
 * background and the text color.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LinearItemAdapterRed extends BaseAdapter {

	/**
	 * Every element must be a JSON object, since the code calls methods on optJSONObject's result
	 * without checking for null.
	 */
	public JSONArray offers;

	public Context context;
	/**
	 * Entry 0 is the unselected container background and entry 1 the selected one.
	 */
	public int[] backgrounds;

	/**
	 * This list is static, so each new adapter replaces the list that every instance and every
	 * getSelections caller reads.
	 */
	public static List<Boolean> selections;

	public LinearItemAdapterRed(Context context, JSONArray offers, int[] backgrounds) {
		this.offers = offers;
		this.context = context;
		this.backgrounds = backgrounds;
		selections = new ArrayList<Boolean>();
		initSelections();
	}

	public void initSelections() {
		// The list is cleared first so its length stays equal to offers.length() across repeated
		// calls.
		selections.clear();
		for (int i = 0; i < offers.length(); i++) {
			// Only a "sign" of "1" marks an offer as selected.
			if (offers.optJSONObject(i).optString("sign").equals("1")) {
				getSelections().add(true);
			} else {
				getSelections().add(false);
			}
		}
	}

	@Override
	public int getCount() {
		return offers.length();
	}

	@Override
	public Object getItem(int position) {
		return offers.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// The layout is inflated only when no view is recycled, and its children are stored in a
		// ViewHolder tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.four_g_optional_item_20160112_after, null);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.four_g_optional_item_20160112_after_ll_price);
			viewHolder.summaryView = (TextView) convertView.findViewById(R.id.four_g_optional_item_20160112_after_ll_summary);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.four_g_optional_item_20160112_after_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// For example, a price of "58" is displayed as "58/月".
		viewHolder.priceView.setText(offers.optJSONObject(position).optString("price").toString() + "/月");
		// offer_id is saved as the price view's tag so code holding the row can tell which offer
		// it belongs to.
		viewHolder.priceView.setTag(offers.optJSONObject(position).optString("offer_id").toString());
		viewHolder.summaryView.setText(offers.optJSONObject(position).optString("summary").toString());
		// Both branches set the background and the text colors, so recycled rows never keep stale
		// styling. Selected rows use 0xffffb124 and the others use 0xff555555.
		if (getSelections().get(position)) {
			viewHolder.container.setBackgroundResource(backgrounds[1]);
			viewHolder.priceView.setTextColor(0xffffb124);
			viewHolder.summaryView.setTextColor(0xffffb124);
		} else {
			viewHolder.container.setBackgroundResource(backgrounds[0]);
			viewHolder.priceView.setTextColor(0xff555555);
			viewHolder.summaryView.setTextColor(0xff555555);
		}
		return convertView;
	}

	public static List<Boolean> getSelections() {
		return selections;
	}

	public static class ViewHolder {
		public TextView priceView;
		public TextView summaryView;
		public LinearLayout container;
	}
}
