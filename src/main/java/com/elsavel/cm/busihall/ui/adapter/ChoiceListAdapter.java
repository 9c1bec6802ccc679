/*
 * Shows at most the first three entries of a list of string maps, each as a row with a title, a
 * description and an icon. It relies on the inherited items, context and loadIcon from
 * BusinessListAdapter. It keeps each row's child views in a holder stored as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;

public class ChoiceListAdapter extends BusinessListAdapter {
	public ChoiceListAdapter(BaseActivity context, List<HashMap<String, String>> items) {
		// Passes no list view and an image shape of 0 to the full constructor.
		this(context, items, null, 0);
	}

	public ChoiceListAdapter(BaseActivity context, List<HashMap<String, String>> items, ListView listView,
			int imageShape) {
		super(context, items, listView, imageShape);
	}

	@Override
	public int getCount() {
		// Caps the row count at three: five items give 3, two give 2, none gives 0.
		return items.size() <= 3 ? items.size() : 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_choice_list_item, null);
			ViewHolder tag = new ViewHolder();
			tag.titleView = (TextView) convertView.findViewById(R.id.activity_choice_list_item_title);
			tag.descView = (TextView) convertView.findViewById(R.id.activity_choice_list_item_desc);
			tag.iconView = (ImageView) convertView.findViewById(R.id.activity_choice_list_item_icon);
			convertView.setTag(tag);
		}
		ViewHolder tag = (ViewHolder) convertView.getTag();
		tag.titleView.setText(item.get("name"));
		tag.descView.setText(item.get("subTitle"));
		loadIcon(item.get("icon"), tag.iconView);
		return convertView;
	}

	private class ViewHolder {
		TextView titleView;
		TextView descView;
		ImageView iconView;
	}
}
