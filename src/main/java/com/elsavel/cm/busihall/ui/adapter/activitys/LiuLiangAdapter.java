/*
 * Binds two parallel string lists to list-view rows, one name and one amount per row. getView
 * inflates a row only when no recycled view is given, caches its two TextViews in a holder kept as
 * the view tag, and on every call refills them from the lists by position.
 */
package com.elsavel.cm.busihall.ui.adapter.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class LiuLiangAdapter extends BaseAdapter{

	public Context context;
	
	public List<String> nameList;
	
	public List<String> expenseList;

	public LiuLiangAdapter(Context context,List<String> nameList,
			List<String> expenseList) {
		super();
		this.context = context;
		this.nameList = nameList;
		this.expenseList = expenseList;
	}

	@Override
	public int getCount() {
		// nameList alone sets the row count, so expenseList must hold at least as many entries or
		// getView throws for the later positions.
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if(convertView == null){
			vh = new ViewHodler();
			
			convertView= LayoutInflater.from(context).inflate(R.layout.liu_liang_list_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.list_item_name);
			// The selected state stays on the view when it is recycled, so setting it once at
			// inflation is enough; a TextView runs marquee scrolling only while selected.
			vh.name.setSelected(true);
			vh.expense = (TextView) convertView.findViewById(R.id.list_item_expense);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		
		vh.name.setText(nameList.get(position));
		vh.expense.setText(expenseList.get(position));
		
		return convertView;
	}

	static class ViewHodler{
		public TextView name;
		public TextView expense;
	}
}
