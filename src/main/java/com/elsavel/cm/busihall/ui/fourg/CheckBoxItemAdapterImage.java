/*
 * Backs a list of offers taken from a JSONArray. Each row shows an offer's price and summary, with
 * a checkbox and an image whose background reflects selection. Construction replaces the static
 * selections list and seeds it from each offer's "sign" field, so the list is shared by every
 * instance and by callers of getSelections. getView reads the list by position to choose
 * backgrounds[1] for selected offers and backgrounds[0] for the rest.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CheckBoxItemAdapterImage extends BaseAdapter {

	/**
	 * Every element must be a JSON object, since its fields are read from optJSONObject's result
	 * with no null check.
	 */
	public JSONArray offers;

	public Context context;
	/**
	 * Entry 0 is the unselected background and entry 1 the selected one; fewer than two entries
	 * breaks getView.
	 */
	public int[] backgrounds;

	/**
	 * This list is static and shared across instances; index i mirrors the selection state of
	 * offer i.
	 */
	public static List<Boolean> selections;

	public CheckBoxItemAdapterImage(Context context, JSONArray offers, int[] backgrounds) {
		this.offers = offers;
		this.context = context;
		this.backgrounds = backgrounds;
		selections = new ArrayList<Boolean>();
		initSelections();
	}

	public void initSelections() {
		for (int i = 0; i < offers.length(); i++) {
			// Offer i starts selected only if its "sign" is exactly "1"; any other or absent value
			// leaves it unselected.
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

		// A new row is inflated only when no recycled view is supplied, and the ViewHolder stored
		// as its tag lets later reuse skip the view lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.four_g_optional_item, null);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_price);
			viewHolder.summaryView = (TextView) convertView.findViewById(R.id.item_summary);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.priceView.setText(offers.optJSONObject(position).optString("price").toString());
		// The offer_id rides on the price view's tag, so click handlers can identify the offer
		// behind the row.
		viewHolder.priceView.setTag(offers.optJSONObject(position).optString("offer_id").toString());
		viewHolder.summaryView.setText(offers.optJSONObject(position).optString("summary").toString());
		viewHolder.imageView.setBackgroundResource(backgrounds[0]);
		// Setting the background and checkbox on every call means a recycled row never shows the
		// previous offer's selection.
		if (getSelections().get(position)) {
			viewHolder.imageView.setBackgroundResource(backgrounds[1]);
		} else {
			viewHolder.imageView.setBackgroundResource(backgrounds[0]);
		}
		viewHolder.checkBox.setChecked(getSelections().get(position));
		return convertView;
	}

	public static List<Boolean> getSelections() {
		return selections;
	}

	public static class ViewHolder {
		public TextView priceView;
		public TextView summaryView;
		public CheckBox checkBox;
		public ImageView imageView;
	}
}
