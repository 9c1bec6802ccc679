/*
 * Shows up to three free-resource usage rows, each with a title, a "used/total" text and a
 * progress bar. The bar is one of four in the layout, picked by how much has been used. Every
 * getView inflates a new row, so there is no recycling, and the ViewHolder only groups the lookups
 * of that call.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.home.LoginedDate;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 用于显示剩余信息的数据显示
 */
public class HomeLoginedSurplusListAdapter extends BaseAdapter {

	private Context context;
	private List<LoginedDate.FreeRes> list;

	public HomeLoginedSurplusListAdapter(Context context,
			List<LoginedDate.FreeRes> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// Caps the count at three: 5 resources give 3 rows, and 2 give 2.
		return list.size() <= 3 ? list.size() : 3;// 返回list集合中的size，最多显示3个
	}

	public Object getItem(int position) {
		return list.get(position);// 根据position位置显示
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProgressBar pb;
		ViewHolder holder = null;
		LoginedDate.FreeRes date = list.get(position);// 获取集合中某一数据
		// The cast drops the fraction, so 29.9 becomes 29 and picks the green bar.
		int value = (int) date.usedRatio;// 获取已经使用的百分比

		View view = LayoutInflater.from(context).inflate(
				R.layout.home_logined_list_item, null);

		holder = new ViewHolder();
		holder.progressTitle = (TextView) view
				.findViewById(R.id.home_logined_list_item_prog_text);
		holder.progressValue = (TextView) view
				.findViewById(R.id.home_logined_list_item_prog_value);

		// 通过判断使用的百分比选择进度条颜色
		if (value < 30) {
			pb = (ProgressBar) view
					.findViewById(R.id.home_logined_list_progress_green);
		} else if (value <= 50) {
			pb = (ProgressBar) view
					.findViewById(R.id.home_logined_list_progress_blue);
		} else if (value <= 80) {
			pb = (ProgressBar) view
					.findViewById(R.id.home_logined_list_progress_orange);
		} else {
			pb = (ProgressBar) view
					.findViewById(R.id.home_logined_list_progress_red);
		}

		holder.progressBar = (pb);
		// Only the chosen bar is made visible here.
		holder.progressBar.setVisibility(View.VISIBLE);

		holder.progressTitle.setText(date.itemTitle);
		// The empty string makes this string concatenation; used 120 and total 500 show as
		// "120/500".
		holder.progressValue.setText(date.used + "" + "/" + date.total);
		holder.progressBar.setProgress(value);

		return view;
	}

	private final class ViewHolder {
		ProgressBar progressBar;
		TextView progressTitle;
		TextView progressValue;
	}
}
