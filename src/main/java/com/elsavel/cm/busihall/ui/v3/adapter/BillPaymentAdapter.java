/*
 * Lists bills with date, overdue and debt amounts and a checkbox, keeping each row's selection in
 * a static map keyed by position. Each constructor replaces the map with all positions set to
 * false. getView picks the checkbox drawable and checked state from that map.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillPaymentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so it is shared by all instances and replaced by each constructor and by
	 * setIsSelected.
	 */
	private  static  HashMap<Integer,Boolean> isSelected;
	private List<Map<String,String>> list;
	@SuppressLint("UseSparseArrays")
	public BillPaymentAdapter(Context context,List<Map<String,String>> list){
		this.context=context;
		this.list=list;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	
	/**
	 * Public, so it can be called again to clear every selection; it covers only positions present
	 * when it runs.
	 */
	public void initDate() {
		for(int i=0; i<list.size();i++) { 
		        getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_bill_payment_listview, null);
			holder.date=(TextView) convertView.findViewById(R.id.item_bill_pay_date);
			holder.overdue=(TextView) convertView.findViewById(R.id.item_bill_pay_overdue);
			holder.debt=(TextView) convertView.findViewById(R.id.item_bill_pay_debt);
			holder.cb=(CheckBox) convertView.findViewById(R.id.item_bill_pay_checkbox);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The drawable is swapped along with the checked state: bill_checked when selected,
		// account_check otherwise.
		if( getIsSelected().get(position)){
			holder.cb.setButtonDrawable(R.drawable.bill_checked);
		}else{
			holder.cb.setButtonDrawable(R.drawable.account_check);
		}
		holder.date.setText(list.get(position).get("date"));
		// The amounts get a "元" suffix; a missing key yields "null元" through string concatenation.
		holder.overdue.setText(list.get(position).get("overdue")+"元");
		holder.debt.setText(list.get(position).get("debt")+"元");
		holder.cb.setChecked(getIsSelected().get(position));
		return convertView;
	}
	
	public static HashMap<Integer,Boolean> getIsSelected() {
		return isSelected;
	}

    /**
     * Every list position must have an entry, because getView unboxes get(position).
     */
    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
    	BillPaymentAdapter.isSelected = isSelected;
    }
    
    public static class ViewHolder{
    	public TextView date;
    	public TextView overdue;
    	public TextView debt;
    	public CheckBox cb;
    }

}
