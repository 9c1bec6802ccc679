/*
 * List adapter that shows each bill as a row with a tick icon, a year-month label and two amounts.
 * It keeps the selection in each ServiceOption's visible flag. Every item starts selected. Tapping
 * an icon runs a BillItemClickListener, which flips the flag, notifies the
 * RechargeItemCheckListener and redraws. getSelectedItems later collects the items that are still
 * flagged.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单选择列表
 */
public class BillSelectAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list passed in, not a copy. BillItemClickListener reads and changes it directly, so
	 * flags are set on the caller's objects.
	 */
	List<ServiceOption> items;
	/**
	 * May be null; BillItemClickListener checks for null before calling it.
	 */
	RechargeItemCheckListener listener;

	/**
	 * 构造方法，默认全选中
	 * @param context
	 * @param items
	 */
	public BillSelectAdapter(Context context, List<ServiceOption> items, RechargeItemCheckListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		selectAll();
	}
	
	/**
	 * 全选中操作
	 */
	public void selectAll(){
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).visible = true;
			}
		}
	}
	
	/**
	 * Returns a new list, in display order, of every flagged item. It is empty rather than null
	 * when items is null.
	 */
	public List<ServiceOption> getSelectedItems(){
		List<ServiceOption> result = new ArrayList<ServiceOption>();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).visible) {
					result.add(items.get(i));
				}
			}
		}
		return result;
	}
	
	public int getCount() {
		if (null == items) {
			return 0;
		} else {
			return items.size();
		}
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		BillViewHolder holder = null;
		// Child views are inflated and looked up only for a fresh row. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lst_bll, null);
			holder = new BillViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_lst_bll_img);
			holder.dateText = (TextView) convertView.findViewById(R.id.item_lst_bll_tv_date);
			holder.amountText = (TextView) convertView.findViewById(R.id.item_lst_bll_tv_1);
			holder.balanceText = (TextView) convertView.findViewById(R.id.item_lst_bll_tv_2);
			holder.underline = convertView.findViewById(R.id.item_lst_bll_underline);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		if (items.get(position).visible) {
			holder.icon.setBackgroundResource(R.drawable.lst_bll_selected);
		} else {
			holder.icon.setBackgroundResource(R.drawable.lst_bll_unselected);
		}

		// Expects code to start with a four-digit year followed by the month, e.g. code 202305
		// shows as 2023年05月. A code shorter than four characters throws.
		holder.dateText.setText(items.get(position).code.substring(0, 4)
				+ "年" + items.get(position).code.substring(4) + "月");
		holder.amountText.setText(items.get(position).minAmount + "元");
		holder.balanceText.setText(items.get(position).maxAmount + "元");
		// Hides the divider only under the last row.
		if(position!=items.size()-1){
			holder.underline.setVisibility(View.VISIBLE);
		} else {
			holder.underline.setVisibility(View.GONE);
		}
		
		holder.icon.setTag(position);
		holder.icon.setOnClickListener(new BillItemClickListener(this,position));
		return convertView;
	}

	static class BillViewHolder {

		View underline;
		ImageView icon;
		TextView dateText;
		TextView amountText;
		TextView balanceText;
	}

}
