/*
 * Binds a JSON array of offer objects to list rows that each show a price, a summary, an image and
 * a checkbox. The constructor fills a static list of checked flags from each item's "sign" field,
 * where "1" means checked. getView reads that list to set the checkbox and to choose
 * backgrounds[1] for checked rows and backgrounds[0] for the rest. Because the list is static,
 * building a new adapter replaces the flags that every caller of getCheckedStates sees.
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

/**
 * 可选列表适配器
 */
public class OptionalItemAdapter extends BaseAdapter {

	public Context context;
	public JSONArray items;
	/**
	 * Shared by all instances and indexed by item position; getCheckedStates returns this same
	 * list object, not a copy.
	 */
	public static List<Boolean> checkedStates;
	public int[] backgrounds;

	public OptionalItemAdapter(Context context, JSONArray items, int[] backgrounds) {
		this.items = items;
		this.context = context;
		this.backgrounds = backgrounds;
		// Replaced on every construction, so the flags always line up with this adapter's items.
		checkedStates = new ArrayList<Boolean>();
		initCheckedStates();
	}

	// 初始化CheckBox状态
	public void initCheckedStates() {
		for (int i = 0; i < items.length(); i++) {
			// A missing "sign" reads as "", so the row starts unchecked.
			if (items.optJSONObject(i).optString("sign").equals("1")) {
				getCheckedStates().add(true);
			} else {
				getCheckedStates().add(false);
			}
		}
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		return items.opt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row's layout parameters come from the list when it
			// is attached.
			convertView = LayoutInflater.from(context).inflate(R.layout.four_g_optional_item, null, false);
			holder.priceView = (TextView) convertView.findViewById(R.id.item_price);
			holder.summaryView = (TextView) convertView.findViewById(R.id.item_summary);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.priceView.setText(items.optJSONObject(position).optString("price").toString());// 套餐价格
		// The offer_id is stored as the price view's tag so the row's offer can be found from the
		// view later.
		holder.priceView.setTag(items.optJSONObject(position).optString("offer_id").toString());
		holder.summaryView.setText(items.optJSONObject(position).optString("summary").toString());// 套餐内容
		// backgrounds needs at least two entries: index 0 for unchecked rows and index 1 for
		// checked rows.
		holder.imageView.setBackgroundResource(backgrounds[0]);
		if (getCheckedStates().get(position)) {
			holder.imageView.setBackgroundResource(backgrounds[1]);
		} else {
			holder.imageView.setBackgroundResource(backgrounds[0]);
		}
		// No checkbox listener is set here, so a tap on the box does not update checkedStates
		// through this adapter.
		holder.checkBox.setChecked(getCheckedStates().get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView priceView;
		public TextView summaryView;
		public CheckBox checkBox;
		public ImageView imageView;
	}

	public static List<Boolean> getCheckedStates() {
		return checkedStates;
	}

}
