/*
 * Backs a list of offers from a JSONArray, showing each one as a container with a price carrying
 * the "/月" suffix and a summary. The constructor installs a new static selections list, and
 * initSelections clears it and then fills it from each offer's "sign" field, so it can be rerun to
 * resync with the offers. getView uses the list by position to choose the container background and
 * the text color of the row.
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

public class LinearItemAdapterAlt extends BaseAdapter {

	/**
	 * Each element must be a JSON object; optJSONObject's result is used directly, with no null
	 * check.
	 */
	public JSONArray offers;

	public Context context;
	/**
	 * Index 0 is the unselected container background and index 1 the selected one.
	 */
	public int[] backgrounds;

	/**
	 * This list is static, so every instance reads the list built by the most recent constructor
	 * or initSelections call.
	 */
	public static List<Boolean> selections;

	public LinearItemAdapterAlt(Context context, JSONArray offers, int[] backgrounds) {
		this.offers = offers;
		this.context = context;
		this.backgrounds = backgrounds;
		selections = new ArrayList<Boolean>();
		initSelections();
	}

	public void initSelections() {
		// The list is emptied before refilling so that repeated calls keep it aligned with offers,
		// one entry for each offer.
		selections.clear();
		for (int i = 0; i < offers.length(); i++) {
			// An offer counts as selected only when "sign" is "1".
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

		// A new row is inflated only when no recycled one is given, and its children are cached in
		// the ViewHolder tag.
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

		// The suffix is appended to the raw price, so a price of "30" becomes "30/月".
		viewHolder.priceView.setText(offers.optJSONObject(position).optString("price").toString() + "/月");
		// The price view's tag carries offer_id, so code holding the row can map it back to its
		// offer.
		viewHolder.priceView.setTag(offers.optJSONObject(position).optString("offer_id").toString());
		viewHolder.summaryView.setText(offers.optJSONObject(position).optString("summary").toString());
		// Every call sets the background and the text colors, so reused rows always match their
		// current position. Selected rows use 0xff90c31f and the others use 0xff555555.
		if (getSelections().get(position)) {
			viewHolder.container.setBackgroundResource(backgrounds[1]);
			viewHolder.priceView.setTextColor(0xff90c31f);
			viewHolder.summaryView.setTextColor(0xff90c31f);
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
