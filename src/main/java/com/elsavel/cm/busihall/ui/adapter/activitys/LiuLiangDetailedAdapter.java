/*
 * Shows four parallel string lists per row: name, total capacity, amount and percentage. Rows are
 * inflated only when no recycled view is given, their four TextViews are cached in a holder kept
 * as the view tag, and all four texts are rebound by position on every getView call. The
 * percentage is shown exactly as the caller supplied it; nothing is computed here.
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

public class LiuLiangDetailedAdapter extends BaseAdapter{

	public Context context;
	
	public List<String> totalCapacityList;
	
	public List<String> nameList;
	
	public List<String> expenseList;
	
	public List<String> percentage;
	
	

	public LiuLiangDetailedAdapter(Context context,List<String> nameList,
			List<String> totalCapacityList,List<String> expenseList,List<String> percentage) {
		super();
		this.context = context;
		this.totalCapacityList = totalCapacityList;
		this.nameList = nameList;
		this.expenseList = expenseList;
		this.percentage = percentage;
	}

	@Override
	public int getCount() {
		// nameList alone sets the count; totalCapacityList, expenseList and percentage must each
		// have at least that many entries or binding throws IndexOutOfBoundsException.
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned instead of the row's data.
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
			
			convertView= LayoutInflater.from(context).inflate(R.layout.liu_liang_detailed_list_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.deraied_list_item_name);
			vh.capacity = (TextView) convertView.findViewById(R.id.deraied_list_item_total_capacity);
			vh.expense = (TextView) convertView.findViewById(R.id.deraied_list_item_expense);
			vh.percentage = (TextView) convertView.findViewById(R.id.deraied_list_item_percentage);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		
		vh.name.setText(nameList.get(position));
		// Selecting the name on every bind keeps it in the selected state that TextView marquee
		// scrolling needs, whether the view is new or recycled.
		vh.name.setSelected(true);
		vh.capacity.setText(totalCapacityList.get(position));
		vh.expense.setText(expenseList.get(position));
		vh.percentage.setText(percentage.get(position));
		
		return convertView;
	}

	static class ViewHodler{
		public TextView name;
		public TextView capacity;
		public TextView expense;
		public TextView percentage;
	}
}
