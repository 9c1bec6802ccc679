/*
 * Lists overdue fees by month, with one checkable row per ServiceOption, and keeps each row's
 * check state so a recycled row shows it again. getView builds the title from the record code and
 * the amounts from minAmount and maxAmount. It then attaches a new listener that first stores the
 * state in checkedStates and then forwards it through MonthlyFeeCheckListener to the
 * OnStateChangeListener given to the constructor.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.OnStateChangeListener;
import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 按月欠费列表适配器
 */
public class MonthlyFeeAdapter extends ServiceFeeDetailAdapter {
	private List<ServiceOption> records;
	private String overdueFeeFormat = "欠费金额:%s元  滞纳金:%s元";
	OnStateChangeListener callback;
	/**
	 * Check state is keyed by list position; a position never stored reads as false, so rows start
	 * unchecked.
	 */
	private final SparseBooleanArray checkedStates = new SparseBooleanArray();

	public MonthlyFeeAdapter(Context context, List<ServiceOption> records, OnStateChangeListener callback) {
		super(context, records);
		this.records = records;
		this.callback = callback;
	}

	public List<ServiceOption> getRecords() {
		return records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public ServiceOption getRecord(int position) {
		return records.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MonthlyFeeHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recharge_after_pay_by_month_list_item, null);
			holder = new MonthlyFeeHolder();

			holder.titleView = (TextView) convertView.findViewById(R.id.recharge_after_pay_by_month);
			holder.overdueView = (TextView) convertView.findViewById(R.id.recharge_after_pay_by_month_overdue_fee);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.recharge_after_pay_by_month_overdue_check);

			convertView.setTag(holder);
		}

		// The title splits code after four characters, e.g. code 201503 gives 2015年03月, so code
		// must have at least four characters.
		holder = (MonthlyFeeHolder) convertView.getTag();

		// 前四位为年份，其余为月份
		holder.titleView.setText(records.get(position).code.substring(0, 4) + 
				"年" + records.get(position).code.substring(4) + "月");
		// Both amounts fill %s slots: minAmount appears as its String.valueOf text, and maxAmount
		// is passed through Double.valueOf first.
		holder.overdueView.setText(String.format(overdueFeeFormat, 
				String.valueOf(records.get(position).minAmount), Double.valueOf(records.get(position).maxAmount)));
		// The old listener is removed before the stored state is restored; otherwise setChecked
		// would fire the previous row's listener and write this state into another position and
		// send it to the callback.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(checkedStates.get(position));
		final int checkedPosition = position;
		final MonthlyFeeCheckListener checkListener = new MonthlyFeeCheckListener(this, position);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkedStates.put(checkedPosition, isChecked);
				checkListener.onCheckedChanged(buttonView, isChecked);
			}
		});

		return convertView;
	}

	private final class MonthlyFeeHolder {
		TextView titleView;
		TextView overdueView;
		CheckBox checkBox;
	}

}
