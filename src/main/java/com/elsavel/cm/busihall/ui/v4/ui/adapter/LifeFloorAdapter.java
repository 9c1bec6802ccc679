/*
 * Builds one grid cell per item; only the size of the list is used, and every cell is given the
 * same fixed ticket image.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.LifeFloorsBean.Data.Floors.Items;
import com.sh.cm.busihall.R;

import java.util.List;

public class LifeFloorAdapter extends BaseAdapter{

	private List<Items> items;
	private Context context;
	
	public LifeFloorAdapter(Context context,List<Items> items) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// items must not be null; its size sets how many cells the grid has.
		return items.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.gridview_item_life,null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_default);
			holder.label=(TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is set on every bind, whether the row is new or recycled.
		holder.icon.setImageResource(R.drawable.market_ticket);
		
		return convertView;
	}

	static class ViewHolder{
		ImageView icon;
		TextView label;
	}
}
