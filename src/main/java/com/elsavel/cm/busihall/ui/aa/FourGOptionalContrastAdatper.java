/*
 * Adapter that lists the parts of a chosen offer for comparison. Each JSON object becomes a row
 * with a category title and a line that combines the summary and the monthly price, and rows
 * recycle a view holder stored as the view tag.
 */
package com.elsavel.cm.busihall.ui.aa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class FourGOptionalContrastAdatper extends BaseAdapter {

	public Context context;
	public JSONArray jsonArray;

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return jsonArray.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public FourGOptionalContrastAdatper(Context context, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHodler vh = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.four_g_optional_contrast_list_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.price_title);
			vh.grade = (TextView) convertView.findViewById(R.id.price_grade);
			convertView.setTag(vh);
		}
		// The holder is read back from the tag both after a fresh inflate and on a recycled view.
		ViewHodler vh = (ViewHodler) convertView.getTag();
		
		// The "tips" codes ll, dx, cx and yy map to fixed titles for data traffic, SMS, MMS and
		// voice. Any other code shows the whole element as JSON text through optString.
		if(jsonArray.optJSONObject(position).optString("tips").equals("ll")){
			vh.title.setText("上网流量(必选)");
		}else if(jsonArray.optJSONObject(position).optString("tips").equals("dx")){
			vh.title.setText("短信(可选)");
		}else if(jsonArray.optJSONObject(position).optString("tips").equals("cx")){
			vh.title.setText("彩信(可选)");
		}else if(jsonArray.optJSONObject(position).optString("tips").equals("yy")){
			vh.title.setText("语音通话(必选)");
		}else{
			vh.title.setText(jsonArray.optString(position));
		}
		// For example, summary "100M" and price "10元" give "100M(10元/月)".
		vh.grade.setText(jsonArray.optJSONObject(position).optString("summary")+"("+jsonArray.optJSONObject(position).optString("price")+"/月)");
		
		return convertView;
	}

	static class ViewHodler {
		public TextView grade;
		public TextView title;

	}

}
