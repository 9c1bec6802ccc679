/*
 * Builds name rows from a list of strings, with a matching cost from a second list when that list
 * is given. Rows reuse prices_list_item views through a holder kept in the tag.
 */
package com.elsavel.cm.busihall.ui.adapter.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class MorePricesAdatper extends BaseAdapter {

	public Context context;
	private List<String> nameList;
	private List<String> costList;

	public MorePricesAdatper(Context ctx, List<String> nameList, List<String> costList) {
		this.context = ctx;
		this.nameList = nameList;
		this.costList = costList;
		
	}

	@Override
	public int getCount() {
		// The count follows nameList, so a non-null costList needs at least as many entries, or
		// get throws IndexOutOfBoundsException.
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			ViewHodler vh = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.prices_list_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.price_name);
			vh.cost = (TextView) convertView.findViewById(R.id.price_cost);
			convertView.setTag(vh);
		}

		ViewHodler vh = (ViewHodler) convertView.getTag();
		vh.name.setText(nameList.get(position));
		// With a null costList the cost view is never set, so it keeps the text defined by the
		// layout.
		if (costList != null) {
			vh.cost.setText(costList.get(position));
		}
		return convertView;
	}

	static class ViewHodler {
		public TextView name, cost;
	}
}
