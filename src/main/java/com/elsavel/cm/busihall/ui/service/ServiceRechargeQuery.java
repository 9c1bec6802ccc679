/*
 * Shows the recharge query form: start-date and end-date areas and a query button under a custom
 * title bar. onCreate sets the title, hides the right icon and wires the back button. It then
 * binds the form views before attaching the query button's listener.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

/**
 * 充值查询
 * 
 * @see android.app.Activity
 */

public class ServiceRechargeQuery extends BaseActivity {
	public static final String TAG = ServiceRechargeQuery.class.getName();
	private LinearLayout startDateLayout;
	private LinearLayout endDateLayout;
	private Button queryButton;

	private TextView titleText;
	private Button rightIconButton;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_recharge_query_layout);

		titleText = (TextView) findViewById(R.id.service_busi_type_title); 
		rightIconButton = (Button) findViewById(R.id.title_right_icon);
		backButton = (ImageButton) findViewById(R.id.title_back_icon);
		backButton.setOnClickListener(new ServiceRechargeQueryRefreshClick(this));
		
		titleText.setText(R.string.service_title2);
		
		rightIconButton.setVisibility(View.GONE);
		
		// onRefresh must run before onInitPage, because it is the only place queryButton is looked
		// up, and onInitPage uses it.
		onRefresh();
		onInitPage();
	}

	private void onInitPage() {
		// ServiceRechargeQueryConfirmClick gets this activity, so it can act on the bound views.
		queryButton.setOnClickListener(new ServiceRechargeQueryConfirmClick(this));

	}

	private void onRefresh() {
		startDateLayout = (LinearLayout) findViewById(R.id.service_recharge_quert_startdate);
		endDateLayout = (LinearLayout) findViewById(R.id.service_recharge_quert_enddate);
		queryButton = (Button) findViewById(R.id.service_recharge_quert_btn);

	}
	
}
