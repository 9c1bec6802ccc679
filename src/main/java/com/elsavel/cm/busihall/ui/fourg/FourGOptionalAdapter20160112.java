/*
 * Fills rows of the four_g_optional_contrast_list_item20160112 layout from a JSONArray of option
 * objects, reusing inflated rows through a ViewHolder kept in the row tag. Each row's title comes
 * from a fixed mapping of the element's "tips" code, and its grade line joins "summary" and
 * "price" with a per-month suffix. Every adapter query reads the public data field directly, so
 * the list reflects later changes to that array once it redraws.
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
public class FourGOptionalAdapter20160112 extends BaseAdapter {

	public Context context;
	public JSONArray data;

	public FourGOptionalAdapter20160112(Context context, JSONArray data) {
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
			view = LayoutInflater.from(context).inflate(R.layout.four_g_optional_contrast_list_item20160112, null);
			holder.title = (TextView) view.findViewById(R.id.price_title);
			holder.grade = (TextView) view.findViewById(R.id.price_grade);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every element is expected to be a JSON object, because optJSONObject gives null for
		// anything else. The codes ll, dx, cx and yy map to fixed titles, and other codes fall
		// back to the element's string form.
		if (data.optJSONObject(i).optString("tips").equals("ll")) {
			holder.title.setText("数据流量(必选)");
		} else if (data.optJSONObject(i).optString("tips").equals("dx")) {
			holder.title.setText("短信(可选)");
		} else if (data.optJSONObject(i).optString("tips").equals("cx")) {
			holder.title.setText("彩信(可选)");
		} else if (data.optJSONObject(i).optString("tips").equals("yy")) {
			holder.title.setText("语音通话(必选)");
		} else {
			holder.title.setText(data.optString(i));
		}
		// Summary "1GB" and price "20" render as "1GB(20/月)", and an absent key contributes an
		// empty string.
		holder.grade.setText(data.optJSONObject(i).optString("summary") + "(" + data.optJSONObject(i).optString("price") + "/月)");

		return view;
	}

	static class ViewHolder {
		public TextView title;
		public TextView grade;
	}
}
