/*
 * Backs a list of offers from a JSONArray, rendering each one as a container with a price carrying
 * the "/月" suffix and a summary. The constructor replaces the static selections list, and
 * initSelections clears it and refills it from each offer's "sign" field, so it can be called
 * again to rebuild from the offers. getView looks up the list by position to style the container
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

public class LinearItemAdapterWarm extends BaseAdapter {

	/**
	 * Each element has to be a JSON object, because optJSONObject's result is used with no null
	 * check.
	 */
	public JSONArray offers;

	public Context context;
	/**
	 * Index 0 is the unselected container background and index 1 the selected one.
	 */
	public int[] backgrounds;

	/**
	 * This list is static, so all instances share whichever list was built last.
	 */
	public static List<Boolean> selections;

	public LinearItemAdapterWarm(Context context, JSONArray offers, int[] backgrounds) {
		this.offers = offers;
		this.context = context;
		this.backgrounds = backgrounds;
		selections = new ArrayList<Boolean>();
		initSelections();
	}

	public void initSelections() {
		// Clearing before refilling keeps exactly one entry for each offer, even after repeated
		// calls.
		selections.clear();
		for (int i = 0; i < offers.length(); i++) {
			// An offer starts selected only when its "sign" equals "1".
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

		// The row is inflated only when no recycled view is supplied, and the ViewHolder tag
		// caches its children.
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

		// For example, a price of "88" is shown as "88/月".
		viewHolder.priceView.setText(offers.optJSONObject(position).optString("price").toString() + "/月");
		// The price view's tag stores offer_id so code holding the row can identify its offer.
		viewHolder.priceView.setTag(offers.optJSONObject(position).optString("offer_id").toString());
		viewHolder.summaryView.setText(offers.optJSONObject(position).optString("summary").toString());
		// The background and both text colors are set on every call, so a reused row reflects its
		// current position. Selected rows use 0xfffe7966 and the others use 0xff555555.
		if (getSelections().get(position)) {
			viewHolder.container.setBackgroundResource(backgrounds[1]);
			viewHolder.priceView.setTextColor(0xfffe7966);
			viewHolder.summaryView.setTextColor(0xfffe7966);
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
