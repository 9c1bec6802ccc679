/*
 * Lists balance items as a label with a progress bar whose color band depends on the item's value
 * cast to int. Values below 30 are green, 30 to 50 blue, 51 to 80 orange and above 80 red. The
 * same bands pick both which ProgressBar in the layout is made visible and, on newer SDKs, which
 * progress drawable it gets. Above Ice Cream Sandwich, recycled views are reused through a
 * ViewHolder tag; otherwise a new row is inflated on every call. The holder lives in a field that
 * all getView calls share.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.sh.cm.busihall.R;

import java.util.List;

public class SurplusAdapter extends ArrayAdapter<BalanceMessage.Item> {

	private Context context;
	private List<BalanceMessage.Item> items;
	private LayoutInflater inflater;
	private ViewHolder holder;

	/**
	 * Protected, so only same-package classes and subclasses can build it. Passing resource 0 to
	 * ArrayAdapter works because getView is overridden and never uses ArrayAdapter's own
	 * inflation.
	 */
	protected SurplusAdapter(Context context, List<BalanceMessage.Item> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// 29 is green, 30 and 50 are blue, 51 and 80 are orange, and 81 is red.
		int value = (int) items.get(position).value;
		// SDK_INT above ICE_CREAM_SANDWICH (API 14) means API 15 or later takes the recycling
		// path.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        if (convertView == null) {
	        	v = inflater.inflate(R.layout.service_fee_surplus_list_edit_item, null);
	        	holder = new ViewHolder();
	        	holder.text = (TextView)v.findViewById(R.id.service_fee_surplus_item_prog_text_edit);
	        	if(value < 30){
	        		holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_green);
	        	}else if(value > 50){
	        		if(value <= 80)
	        		 holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_orange);
	        		else
	        		 holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_red);
	        	}else{
	        		holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_blue);
	        	}
        		holder.progressBar.setVisibility(View.VISIBLE);
	        	v.setTag(holder);
	        } else {
	        	// A recycled row keeps the ProgressBar chosen when it was inflated, and only its
	        	// drawable is swapped below to match this value's band.
	        	v = convertView;
	            holder = (ViewHolder) v.getTag();
	        }

			if(value < 30){
	    		holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_green));
			}else if(value > 50){
				if(value <= 80)
	           		holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_orange));
				else
					holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_red));
			}else{
	    		holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_blue));
			}
		} else { // older SDKs: always inflate a new view
			v = inflater.inflate(R.layout.service_fee_surplus_list_edit_item, null);
        	holder = new ViewHolder();
        	holder.text = (TextView)v.findViewById(R.id.service_fee_surplus_item_prog_text_edit);
        	if(value < 30)
        		holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_green);
        	else if(value > 50){
        		if(value <= 80)
        		 holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_orange);
        		else
        		 holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_red);
        	}
        	else
        		holder.progressBar = (ProgressBar)v.findViewById(R.id.service_fee_surplus_list_progress_id_edit_blue);
	        holder.progressBar.setVisibility(View.VISIBLE);
	        v.setTag(holder);
		}
		// The same int that picked the band becomes the progress amount.
		holder.text.setText(items.get(position).text);
		holder.progressBar.setProgress(value);
		return v;
	}

	class ViewHolder {
		TextView text;
		ProgressBar progressBar;
	}
}
