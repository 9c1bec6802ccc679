/*
 * Shows at most three activity rows built from string maps, each with a name, a subtitle and an
 * icon. The data list, the context and the image loading are inherited from
 * ServiceChoicenessBusiListViewAdapter; this class only caps the count and binds its own row
 * layout.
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

/**
 * 
 * 系统的精彩活动列表适配器，最多展示3条
 */
public class AdapterForActivitesChoiceness extends
		ServiceChoicenessBusiListViewAdapter {

	/**
	 * 不传父ListView的构造方法
	 * 
	 * @param context
	 * @param specialOffersData
	 */
	public AdapterForActivitesChoiceness(BaseActivity context,
			List<HashMap<String, String>> specialOffersData) {
		// Passes a null ListView and adapter type 0 to the full constructor.
		this(context, specialOffersData, null, 0);
	}

	/**
	 * 
	 * @param context
	 * @param specialOffersData
	 * @param rListView
	 * @param adapterType
	 */
	public AdapterForActivitesChoiceness(
			BaseActivity context,
			List<HashMap<String, String>> specialOffersData,
			ListView rListView,
			int adapterType) {
		super(context, specialOffersData, rListView, adapterType);
	}

	@Override
	public int getCount() {
		// Caps the row count at three: a list of 5 maps reports 3, a list of 2 reports 2, and an
		// empty list reports 0.
		return specialOffersData.size() <= 3 ? specialOffersData.size() : 3;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HashMap<String, String> info = specialOffersData.get(position);

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_choice_list_item,
					null);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.activity_choice_list_item_title);
			holder.desc = (TextView) view.findViewById(R.id.activity_choice_list_item_desc);
			holder.icon = (ImageView) view.findViewById(R.id.activity_choice_list_item_icon);
			// The holder is kept in the view tag so a recycled row skips the findViewById lookups.
			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		holder.title.setText(info.get("name"));
		holder.desc.setText(info.get("subTitle"));

		// The icon URL and the target ImageView are handed to the inherited getImage.
		getImage(info.get("icon"), holder.icon);
		return view;
	}

	private class ViewHolder {
		TextView title, desc;
		ImageView icon;
	}
}
