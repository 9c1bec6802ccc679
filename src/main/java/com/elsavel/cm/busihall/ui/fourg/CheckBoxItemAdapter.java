/*
 * Backs a list of offers read from a JSONArray. Each row shows an offer's price and summary, plus
 * a checkbox and an image whose background marks whether the offer is selected. The constructor
 * replaces the static selections list and fills it from each offer's "sign" field, so every
 * instance and every caller of getSelections shares that one list. getView reads the list by
 * position to choose the look of each row.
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

public class CheckBoxItemAdapter extends BaseAdapter {

	/**
	 * Each element must be a JSON object, because initSelections and getView call methods on the
	 * result of optJSONObject without checking it for null.
	 */
	public JSONArray offers;

	public Context context;
	/**
	 * Index 0 is the background for an unselected row and index 1 for a selected one, so the array
	 * needs at least two entries.
	 */
	public int[] backgrounds;

	/**
	 * This list is static, so all instances share it; entry i holds the selection state of offer
	 * i.
	 */
	public static List<Boolean> selections;

	public CheckBoxItemAdapter(Context context, JSONArray offers, int[] backgrounds) {
		this.offers = offers;
		this.context = context;
		this.backgrounds = backgrounds;
		selections = new ArrayList<Boolean>();
		// The list must be filled here because getView indexes it by position and would fail on an
		// empty list.
		initSelections();
	}

	public void initSelections() {
		for (int i = 0; i < offers.length(); i++) {
			// Entry i is true only when offer i has "sign" equal to "1"; any other value, or no
			// sign at all, gives false.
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

		// The row is inflated only when the list offers no recycled view, and its child views are
		// cached in a ViewHolder tag so reused rows skip findViewById.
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
		// The offer_id is kept as the price view's tag, so code that holds the row can tell which
		// offer it shows.
		viewHolder.priceView.setTag(offers.optJSONObject(position).optString("offer_id").toString());
		viewHolder.summaryView.setText(offers.optJSONObject(position).optString("summary").toString());
		viewHolder.imageView.setBackgroundResource(backgrounds[0]);
		// Both the image and the checkbox follow the shared selection list, so a recycled row
		// never keeps the state of the offer it showed before.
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
