/*
 * Lists overdue monthly bills, each row showing a formatted month, the owed amount with late fee,
 * and a checkbox. Each box's state is kept per position in a sparse array and survives view
 * recycling. Each toggle is stored and then reported to the callback with the position and new
 * state. The adapter keeps its own reference to the list it also hands to the superclass, and
 * count and items come from that reference.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.RechargeAfterPayFee;
import com.elsavel.cm.busihall.ui.bean.service.RechargeAfterSelectMonthCallBack;
import com.sh.cm.busihall.R;

import java.util.List;

public class RechargeAfterPayAdapter extends ServiceFeeDetailBillAdapter {

	private String formatString = "欠费金额:%s元  滞纳金:%s元";
	
	private List<RechargeAfterPayFee> list;
	
	private RechargeAfterSelectMonthCallBack callback;
	
	/**
	 * Keyed by row position; positions never toggled read as false, so every row starts unchecked.
	 */
	private SparseBooleanArray checkedMonths = new SparseBooleanArray();
	
	public RechargeAfterPayAdapter(Context context,List<RechargeAfterPayFee> list,RechargeAfterSelectMonthCallBack callback) {
		super(context, list);
		this.list = list;
		this.callback = callback;
	}
	
	public List<RechargeAfterPayFee> getList(){
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RechargeAfterPayFee getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.recharge_after_pay_by_month_list_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.month = (TextView) convertView.findViewById(R.id.recharge_after_pay_by_month);
			viewHolder.overdoe = (TextView) convertView.findViewById(R.id.recharge_after_pay_by_month_overdue_fee);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Expects a month string of at least four characters: the first four, then 年, then the
		// rest, then 月. A six-character value becomes four characters, 年, two characters, 月. A
		// shorter value makes substring throw.
		viewHolder.month.setText(new StringBuilder(String.valueOf(list.get(position).month.substring(0, 4))).append("年").append(list.get(position).month.substring(4)).append("月").toString());
		// Amount is turned into text first, while the late fee is passed to the two %s slots as it
		// is.
		viewHolder.overdoe.setText(String.format(formatString, String.valueOf(list.get(position).amount),list.get(position).lateFee));
		final int tempPosition = position;
		// Detaches the old listener before restoring the stored state. Otherwise setChecked on a
		// recycled view would fire the listener bound to its previous position and record and
		// report a change the user never made.
		viewHolder.check.setOnCheckedChangeListener(null);
		viewHolder.check.setChecked(checkedMonths.get(position));
		viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Uses the captured position, not the view, so the right row is updated even after
				// the view is reused.
				checkedMonths.put(tempPosition, isChecked);
				callback.rechargeFeeByMonth(tempPosition, isChecked);
			}
		});
		return convertView;
	}
	
	private final class ViewHolder{
		/**月份**/
		TextView month;
		/**欠费金额 / 滞纳金**/
		TextView overdoe;
		/**选择**/
		CheckBox check;
	}
	
	
}
