/*
 * Binds a JSONArray of package options to rows of the four_g_optional_contrast_list_item layout.
 * getView reuses rows through a ViewHolder stored as the row tag. For each element it picks a
 * fixed Chinese title from the "tips" code, and it joins "summary" and "price" into one grade
 * line. Count, item and id are read straight from the shared data field, so the list shows
 * whatever that array holds when the list next asks.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * 4G可选功能对比列表适配器
 */
public class FourGOptionalAdapter extends BaseAdapter {

	public Context context;
	public JSONArray data;

	public FourGOptionalAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int i) {
		return data.opt(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.four_g_optional_contrast_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.price_title);
			holder.grade = (TextView) view.findViewById(R.id.price_grade);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each element must be a JSON object, because optJSONObject returns null otherwise. The
		// codes ll, dx, cx and yy each get a fixed title, and any other code shows the whole
		// element in string form.
		if (data.optJSONObject(i).optString("tips").equals("ll")) {
			holder.title.setText("上网流量(必选)");
		} else if (data.optJSONObject(i).optString("tips").equals("dx")) {
			holder.title.setText("短信(可选)");
		} else if (data.optJSONObject(i).optString("tips").equals("cx")) {
			holder.title.setText("彩信(可选)");
		} else if (data.optJSONObject(i).optString("tips").equals("yy")) {
			holder.title.setText("语音通话(必选)");
		} else {
			holder.title.setText(data.optString(i));
		}
		// For summary "100M" and price "10" this shows "100M(10/月)". A missing key puts an empty
		// string in its place.
		holder.grade.setText(data.optJSONObject(i).optString("summary") + "(" + data.optJSONObject(i).optString("price") + "/月)");

		return view;
	}

	static class ViewHolder {

		public TextView title;
		public TextView grade;
	}
}
