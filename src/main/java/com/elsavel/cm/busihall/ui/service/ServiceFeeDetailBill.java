/*
 * Lets the user choose a date range for a detailed bill. It shows a start date on the first of the
 * current month and an end date of today, a list of choices with the first one selected, and click
 * listeners on both dates and the back arrow. startDate, endDate and selectedIndex are static, so
 * other classes can read the choice without holding this activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceFeeDetailAdapter;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 请选择账单日
public class ServiceFeeDetailBill extends BaseActivity {
	public static final String TAG = ServiceFeeDetailBill.class.getName();
	private ListView listView;
	private RelativeLayout layoutTimeStart;
	private RelativeLayout layoutTimeEnd;
	TextView startTimeText;
	TextView endTimeText;
	ServiceFeeDetailAdapter dateAdapter;
	public static String startDate;
	public static String endDate;
	ConfirmDialog confirmDialog;
	public static int selectedIndex = 0;
	private TitleBar titleBar;
	private View.OnClickListener clickListener = new DetailBillClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_fee_detail_bill_layout);
		initViews();
		onInitPage();
	}

	public void onInitPage() {
		layoutTimeStart.setOnClickListener(clickListener);
		layoutTimeEnd.setOnClickListener(clickListener);
		titleBar.setArrowBackButtonListener(clickListener);
	}

	/**
	 * 初始化相关控件
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.service_fee_detail_bill_listview);
		layoutTimeStart = (RelativeLayout) findViewById(R.id.layou_time_start);
		layoutTimeEnd = (RelativeLayout) findViewById(R.id.layou_time_end);
		titleBar = (TitleBar) findViewById(R.id.fee_detail_bill_select_titlebar);
		startTimeText = (TextView) findViewById(R.id.tv_time_start);
		// onRefresh runs once per text and builds new dates each time. On the 7th the texts are
		// "yyyy-MM-1" and "yyyy-MM-07", since the start day is not zero-padded.
		startTimeText.setText(onRefresh().get(0));
		endTimeText = (TextView) findViewById(R.id.tv_time_end);
		endTimeText.setText(onRefresh().get(1));
		dateAdapter = new ServiceFeeDetailAdapter(this);
		// Selects the first choice and resets the static index to match, clearing any choice left
		// by an earlier instance.
		dateAdapter.select(0);
		selectedIndex = 0;
		listView.setAdapter(dateAdapter);
		CommonUtils.measureListHeight(listView);
		listView.setOnItemClickListener(new DetailBillItemClickListener(this)); 
	}
	
	/**
	 * 获取本月起始日期和当前日期
	 * 
	 * @return 起始日期 yyyy-MM-1 与当前日期 yyyy-MM-dd
	 */
	public List<String> onRefresh() {
		// The first element is the year and month with "-1" added; the second is the full current
		// date.
		SimpleDateFormat forMonthDay = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat forStartDay = new SimpleDateFormat("yyyy-MM-dd");
		String endtime = forMonthDay.format(new Date());
		String startime = forStartDay.format(new Date());
		List<String> differentDate = new ArrayList<String>();
		differentDate.add(endtime + "-1");
		differentDate.add(startime);
		return differentDate;
	}

	/**
	 * 显示确认框
	 */
	void showConfirmDialog(int index) {
		// Passes index to the month-pick listener so that listener knows which list entry the
		// dialog is about.
		confirmDialog = new ConfirmDialog(ServiceFeeDetailBill.this, "温馨小贴士", getResources().getString(R.string.ts), 3, new DetailBillMonthPickListener(this, index), new DetailBillDialogDismissListener(this));
		confirmDialog.show();
	}
	

	@Override
	public void finishWithRedirect() {
		// Finishes this activity before handing off to the base class's redirect.
		finishActivity();
		super.finishWithRedirect();
	}

	private void finishActivity() {
		finish();
	}

}
