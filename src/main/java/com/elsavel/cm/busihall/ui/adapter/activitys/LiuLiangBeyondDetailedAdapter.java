/*
 * Fills each row from three parallel string lists: name, total capacity and amount. A row is
 * inflated from the detailed item layout only when no recycled view is passed in, its TextViews
 * are cached in a holder stored as the view tag, and the texts are rebound from the lists by
 * position on every call.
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

public class LiuLiangBeyondDetailedAdapter extends BaseAdapter{

	public Context context;
	
	public List<String> totalCapacityList;
	
	public List<String> nameList;
	
	public List<String> expenseList;

	public LiuLiangBeyondDetailedAdapter(Context context,List<String> nameList,
			List<String> totalCapacityList,List<String> expenseList) {
		super();
		this.context = context;
		this.totalCapacityList = totalCapacityList;
		this.nameList = nameList;
		this.expenseList = expenseList;
	}

	@Override
	public int getCount() {
		// nameList sets the count; totalCapacityList and expenseList must each be at least as
		// long, or getView throws IndexOutOfBoundsException.
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list entry, so callers cannot read row data through
		// getItem.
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
			
			// Inflating with a null parent means the row root's own layout_ attributes are not
			// applied.
			convertView= LayoutInflater.from(context).inflate(R.layout.liu_liang_detailed_list_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.deraied_list_item_name);
			vh.name.setSelected(true);
			vh.capacity = (TextView) convertView.findViewById(R.id.deraied_list_item_total_capacity);
			vh.expense = (TextView) convertView.findViewById(R.id.deraied_list_item_expense);
			vh.percentage = (TextView) convertView.findViewById(R.id.deraied_list_item_percentage);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		
		vh.name.setText(nameList.get(position));
		vh.capacity.setText(totalCapacityList.get(position));
		vh.expense.setText(expenseList.get(position));
		
		return convertView;
	}

	static class ViewHodler{
		public TextView name;
		public TextView capacity;
		public TextView expense;
		public TextView percentage;
	}
}
