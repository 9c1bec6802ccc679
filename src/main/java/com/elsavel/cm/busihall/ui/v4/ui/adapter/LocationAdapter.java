/*
 * Lists location names and colors blue the one whose position equals the static areaMode of
 * MoreGeneralMapActivity20160303, with all others dark grey.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseAdapter{
	
	/**
	 * Starts empty, so the no-argument constructor gives a count of zero and getView is never
	 * asked for a row, even though context stays null.
	 */
	private List<String> locations = new ArrayList<String>();
	private Context context;
	
	public LocationAdapter() {
	}
	
	public LocationAdapter(Context context, List<String> locations) {
		this.context = context;
		this.locations = locations;
	}
	
	@Override
	public int getCount() {
		return locations.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_location, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.label.setText(locations.get(position));
		
		// Both colors are set explicitly because a recycled row may still carry the highlight of
		// its former position. areaMode is read on each bind, so a changed value shows after the
		// list redraws.
		if(position==MoreGeneralMapActivity20160303.areaMode){
			holder.label.setTextColor(0xff3390e8);
		} else{
			holder.label.setTextColor(0xff333333);
		}
		
		return convertView;
	}

	static class ViewHolder{
		TextView label;
	}
}
