/*
 * Shows a few free-resource usage rows, each with a title, a used/total figure and a progress bar
 * coloured by how much is used. getCount limits how many rows the list asks for, based on screen
 * height. getView reads items by position from the list passed to the constructor or to setList,
 * and builds a new row each time.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.home.LoginedDate.FreeRes;
import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceTelFeeProgressListAdapter extends BaseAdapter{
	private Context context;
	private List<FreeRes> list;
	private Resources resources;
	/**
	 * Only swaps the reference. Nothing here notifies the list view, so a redraw needs
	 * notifyDataSetChanged from the caller.
	 */
	public void setList(List<FreeRes> list) {
		this.list = list;
	}

	public ServiceTelFeeProgressListAdapter(Context c,List<FreeRes> list){
		this.context = c;
		this.list = list;
		resources = c.getResources();
	}
	
	@Override
	public int getCount() {
		int number;
		// Lists of more than four items are cut to four rows on screens taller than 800 pixels and
		// to three otherwise. For example, six items give 4 rows at 1280 px and 3 rows at exactly
		// 800 px. Lists of four or fewer items are shown in full.
		if(list.size() > 4){
			if(resources.getDisplayMetrics().heightPixels >800){
				number = 4;
			}else{
				number = 3;
			}
		}else{
			number = list.size();
		}
		return number;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeRes res = list.get(position);
		// The cast truncates the ratio, so 79.9 becomes 79 and picks the orange bar below.
		int used = (int) res.usedRatio;
		// a fresh view every time, since the visible progress bar depends on the item
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.service_telfee_logined_list_item,null);
		ViewHolder vh = new ViewHolder();
		vh.progressTitle = (TextView) view.findViewById(R.id.service_fee_surplus_item_prog_text);
		vh.progressValue = (TextView) view.findViewById(R.id.service_fee_surplus_item_prog_value);
		// The thresholds are under 30 green, 30 to 50 blue, 51 to 80 orange and above 80 red.
		if(used < 30){
			vh.progressBar = (ProgressBar) view.findViewById(R.id.service_telfee_logined_list_progress_green);
		}else if(used <= 50){
			vh.progressBar = (ProgressBar) view.findViewById(R.id.service_telfee_logined_list_progress_blue);
		}else if(used <= 80){
			vh.progressBar = (ProgressBar) view.findViewById(R.id.service_telfee_logined_list_progress_orange);
		}else{
			vh.progressBar = (ProgressBar) view.findViewById(R.id.service_telfee_logined_list_progress_red);
		}
		vh.progressBar.setVisibility(View.VISIBLE);
		vh.progressTitle = (TextView)view.findViewById(R.id.service_telfee_logined_list_item_prog_text);
		vh.progressValue = (TextView) view.findViewById(R.id.service_telfee_logined_list_item_prog_value);
		vh.progressBar.setVisibility(View.VISIBLE);
		view.setTag(vh);
		vh.progressTitle.setText(res.itemTitle);
		// Shows the raw used and total values joined by a slash, for example 120/500.
		vh.progressValue.setText(res.used+"/"+res.total);
		vh.progressBar.setProgress(used);
		
		return view;
	}
	
	class ViewHolder{
		TextView progressTitle;
		TextView progressValue;
		ProgressBar progressBar;
	}
	
}
