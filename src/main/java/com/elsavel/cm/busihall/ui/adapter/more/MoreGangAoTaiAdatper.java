/*
 * Builds name and cost rows from two parallel JSON arrays. The first array supplies the names and
 * sets the row count. The second supplies the cost at the same index. Rows reuse inflated
 * prices_list_item views through a holder kept in the tag.
 */
package com.elsavel.cm.busihall.ui.adapter.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class MoreGangAoTaiAdatper extends BaseAdapter {

	public Context context;
	private JSONArray jsonArray1;
	private JSONArray jsonArray2;

	public MoreGangAoTaiAdatper(Context ctx, JSONArray mJsonArray1, JSONArray mJsonArray2) {
		this.context = ctx;
		this.jsonArray1 = mJsonArray1;
		this.jsonArray2 = mJsonArray2;
	}

	@Override
	public int getCount() {
		// Only jsonArray1 decides the count. If jsonArray2 is shorter, optString returns "" for
		// the missing index, so those rows show an empty cost.
		return jsonArray1.length();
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

		// The holder is read after the if, so new and recycled views share one fill path.
		ViewHodler vh = (ViewHodler) convertView.getTag();
		vh.name.setText(jsonArray1.optString(position));
		vh.cost.setText(jsonArray2.optString(position));

		return convertView;
	}

	static class ViewHodler {
		public TextView name, cost;
	}

}
