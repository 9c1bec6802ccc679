/*
 * Lists accounts, one row each, with phone number, nickname, a selection checkbox and a checked
 * marker on the row matching loginNo. Selection state lives in a static map keyed by row position;
 * every constructor replaces it with all positions set to false. The static getter and setter
 * share that map with other code.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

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

public class AccountAdapter extends BaseAdapter{
	/**
	 * Static, so it is shared by all instances and reset by each new adapter; the keys are
	 * positions 0 to size-1.
	 */
	private static  HashMap<Integer,Boolean> isSelected;
 	public Context context;
 	public List<Map<String, Object>> list_account;
 	/**
 	 * When 1, the per-row selection checkbox is hidden; any other value shows it.
 	 */
 	public int num;
 	public String loginNo;
	 
	public AccountAdapter(String loginNo,List<Map<String, Object>> list_account,Context context,int num){
	this.list_account=list_account;
	this.context=context;
	this.loginNo=loginNo;
	isSelected = new HashMap<Integer, Boolean>();
	this.num=num;
	initDate();
	  }
	
	private void initDate(){
		for(int i=0; i<list_account.size();i++) {  
		        getIsSelected().put(i, false);  
		    }  
	}
	
	
	@Override
	public int getCount() {
		return list_account.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static HashMap<Integer,Boolean> getIsSelected() {
		return isSelected;
	}

    /**
     * A replacement map needs an entry for every position, because getView unboxes get(position).
     */
    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        AccountAdapter.isSelected = isSelected;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Rows are recycled, so every widget state below is set on both branches, or a reused row
		// would keep the previous row's state.
		if(convertView==null){
			holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_account_switch, null);
			holder.accountSwitch_phoneNubmer=(TextView) convertView.findViewById(R.id.accountSwitch_phoneNubmer);
			holder.accountSwitch_nickName=(TextView) convertView.findViewById(R.id.accountSwitch_nickName);
			holder.accountSwitch_checkbox=(CheckBox) convertView.findViewById(R.id.accountSwitch_checkbox);
			holder.current_checkBox=(CheckBox) convertView.findViewById(R.id.current_account_checkbox);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(num==1){
			holder.accountSwitch_checkbox.setVisibility(View.GONE);
		}else{
			holder.accountSwitch_checkbox.setVisibility(View.VISIBLE);
		}
		// 判断是否是当前号码  如果当前是所添加的号码就显示出来
		String temNo=list_account.get(position).get("phoneNumber").toString();
		// The row whose "phoneNumber" equals loginNo gets a visible, checked current marker; all
		// other rows hide and uncheck it.
		if(loginNo.equals(temNo)){
			holder.current_checkBox.setVisibility(View.VISIBLE);
			holder.current_checkBox.setChecked(true);
		}else{
			holder.current_checkBox.setVisibility(View.GONE);
			holder.current_checkBox.setChecked(false);
		}
		holder=(ViewHolder) convertView.getTag();
		holder.accountSwitch_phoneNubmer.setText(list_account.get(position).get("phoneNumber").toString());
		holder.accountSwitch_nickName.setText(list_account.get(position).get("nickName").toString());
		// The checkbox mirrors the shared map, so a change to the map shows up after the list
		// redraws.
		holder.accountSwitch_checkbox.setChecked(getIsSelected().get(position));
		return convertView;
	}
	
	/**
	 * Cached on the row view through setTag to avoid repeated findViewById calls.
	 */
	public static class ViewHolder{
		public TextView accountSwitch_phoneNubmer;
		public TextView accountSwitch_nickName;
		public CheckBox accountSwitch_checkbox;
		public CheckBox current_checkBox;
	}

}
