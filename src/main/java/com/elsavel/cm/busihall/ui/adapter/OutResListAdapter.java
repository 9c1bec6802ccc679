/*
 * Feeds a list view with one text row per OutFreeRes, each reading as a fixed prefix followed by
 * the item's name, used value and unit. A header view passed in is shown or hidden to match
 * whether the list has rows. Rows reuse recycled views through a tag holder.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.OutFreeRes;
import com.sh.cm.busihall.R;

import java.util.List;

public class OutResListAdapter extends BaseAdapter {
	
	private Context context;
	private List<OutFreeRes> list;
	private View title;
	
	public OutResListAdapter(Context context,List<OutFreeRes> list,View title){
		this.context = context;
		this.list = list;
		this.title = title;
	}

	@Override
	public int getCount() {
		if(list.size() == 0){
			title.setVisibility(View.GONE);
		}else{
			title.setVisibility(View.VISIBLE);
		}
		return list.size();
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
		if(convertView == null){
			// Runs only for a fresh row: the holder is built once and stored as the view's tag, so
			// recycled rows skip the lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.service_telfee_outfree_list_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.service_telfee_outfree_list_item_text);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.title.setText(handleStr(list.get(position)));
		return convertView;
	}
	
	/**
	 * A null item gives an empty string. Otherwise the parts are joined with no separators, so the
	 * layout text carries any spacing.
	 */
	private String handleStr(OutFreeRes outFreeRes){
		StringBuffer stringBuffer = null;
		if(outFreeRes != null){
			stringBuffer = new StringBuffer();
			stringBuffer.append("本月已使用").append(outFreeRes.name).append(outFreeRes.used_value).append(outFreeRes.unit);
		}
		return stringBuffer == null ? "" : stringBuffer.toString();
	}
	
	
	private class ViewHolder {
		public TextView title;
	}
}
