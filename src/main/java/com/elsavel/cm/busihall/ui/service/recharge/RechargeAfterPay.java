/*
 * Shows a list of monthly bills taken from the application cache, lets the user tick entries, and
 * keeps a running total in a text view. onCreate binds the views first, then reads the cached
 * list, and only then builds the adapter, because onRefresh hands that list to the adapter. Each
 * check change comes back through onStateChanged, which adds or subtracts the entry's amount.
 * hasCheckedOverdue scans the list rows for a ticked overdue box on optional entries.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.MonthlyFeeAdapter;
import com.elsavel.cm.busihall.ui.bean.service.OnStateChangeListener;
import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.BigDecimalUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.List;

public class RechargeAfterPay extends BaseActivity implements OnStateChangeListener {
	public static final String CLASS_NAME = RechargeAfterPay.class.getName();
	ListView billListView;//费用列表
	double totalFee;//总金额
	private TextView feeTextView;//费用
	private Button submitButton;
	private TitleBar titleBar;
	private MonthlyFeeAdapter billAdapter;
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);
	List<ServiceOption> bills;//费用信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recharge_after_pay_layout);
		this.initViews();
		this.onInitPage();
		this.loadBillData();
		this.onRefresh();
		this.bindSubmitButton();
	}
	
	/**
	 * 初始化页面
	 */
	private void onInitPage() {
		titleBar.setTitle("分月账单");
		titleBar.setArrowBackButtonListener(new BackClickListener(this));
	}

	/**
	 * 页面刷新
	 */
	private void onRefresh() {
		// Passing this as the listener routes each row's check change to onStateChanged.
		billAdapter = new MonthlyFeeAdapter(this, bills, this);
		billListView.setAdapter(billAdapter);
		CommonUtils.measureListHeight(billListView);
	}
	
	/**
	 * 数据加载
	 */
	private void loadBillData() {
		this.loadFeeList();
	}

	/**
	 * 绑定提交按钮
	 */
	private void bindSubmitButton() {
		submitButton.setOnClickListener(submitClickListener);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.recharge_after_pay_titlebar);
		billListView = (ListView) findViewById(R.id.recharge_after_pay_list);
		feeTextView = (TextView) findViewById(R.id.recharge_count_fee);
		// totalFee has not been changed yet at this point, so the label starts at 0.0.
		feeTextView.setText(String.format(this.getString(R.string.service_recharge_currmonth_fee),String.valueOf(totalFee)));
		submitButton = (Button) findViewById(R.id.recharge_amount_select_submit);
	}

	/**
	 * 从缓存读取费用数据
	 */
	@SuppressWarnings("unchecked")
	private void loadFeeList() {
		// Unchecked cast: whatever is stored under this key must be a List of ServiceOption.
		bills = (List<ServiceOption>) app.getCache().get("recharge_reme_fee");
	}

	/**
	 * 选择按钮状态改变监听
	 */
	@Override
	public void onStateChanged(int position, boolean checked) {
		ServiceOption option = billAdapter.getRecord(position);
		// The entry's value is minAmount plus maxAmount. For example, 10.5 and 2 give 12.5:
		// ticking adds 12.5 and unticking subtracts the same 12.5, so the total returns to its
		// earlier value.
		double optFee = BigDecimalUtil.add2(option.minAmount, option.maxAmount);			
		if (checked) {
			totalFee = BigDecimalUtil.add2(totalFee, optFee);
		} else {
			totalFee = BigDecimalUtil.subtract2(totalFee, optFee);
		}
		feeTextView.setText(String.format(this.getString(R.string.service_recharge_currmonth_fee),String.valueOf(totalFee)));
	}
	
	/**
	 * 判断欠款账单是否被选中
	 * @return 有可选的欠款账单被选中时返回true
	 */
	final boolean hasCheckedOverdue() {
		boolean flag = false;
		for (int i = 0; i < bills.size(); i++) {
			ServiceOption option = bills.get(i);
			// Entries that are enabled or required are skipped, so only the remaining optional
			// entries are checked.
			if (option.enabled || option.required) {
				continue;
			}
			// 可选项已被选中则返回true
			LinearLayout itemView = (LinearLayout) billListView.getChildAt(i);
			CheckBox overdueCheck = (CheckBox) itemView.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
			if (overdueCheck.isChecked()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

}
