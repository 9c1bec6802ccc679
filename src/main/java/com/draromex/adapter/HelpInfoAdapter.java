/*
 * Lists help topics, each row showing a title and formatted text read by AssetsTool from a named
 * resource. titles and infomationResName are parallel arrays matched by position.
 */
package com.draromex.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;
import com.draromex.utility.AssetsTool;

public class HelpInfoAdapter extends BaseAdapter{
	
	private final String[] titles = {"业务介绍", "资费说明",  "双色球", "福彩3D", "15选5", "七乐彩", "时时乐", "兑奖帮助", "客服信箱"};
	private final String[] infomationResName = {"rule_business", "rule_tariffexplain", "rule_doublecolor", "rule_threed", "rule_fiftychoicefive", "rule_sevencolor", "rule_timetotime", "rule_changeformula", "rule_custonemail"};

	

	private Context context;
	public HelpInfoAdapter(Context c) {
		context = c;
	}

	@Override
	public int getCount() {
		// 9 - 2 = 7 rows, so the last two entries of each array are never shown.
		return titles.length-2;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {		
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.lottery_help_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) v.findViewById(R.id.textView2);
			holder.info = (TextView) v.findViewById(R.id.textView4);
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.title.setText(titles[position]);
		// The text is read again on every getView call, including for recycled rows.
		AssetsTool assets = new AssetsTool(context, infomationResName[position]);
		Spanned t = assets.readAssert();
		holder.info.setText(t);

		return v;
	}


	static class ViewHolder {
		TextView title, info;
	}

	ViewHolder holder;
}
