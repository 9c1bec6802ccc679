/*
 * Shows the recharge query result screen with fee, date and image views under a title bar whose
 * right icon is hidden. onCreate wires the back button to ServiceRechargeQueryResultRefreshClick,
 * then binds the result views in onInitPage.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

/**
 * 充值查询结果
 * 
 * @see android.app.Activity
 */

public class ServiceRechargeQueryResult extends BaseActivity {

	public static final String TAG = ServiceRechargeQueryResult.class.getName();
	private TextView feeText;
	private TextView dateText;
	private ImageView adImage;
	private TextView titleText;
	private Button rightIconButton;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.service_recharge_query_result_layout);

		titleText = (TextView) findViewById(R.id.service_busi_type_title);

		rightIconButton = (Button) findViewById(R.id.title_right_icon);
		titleText.setText(R.string.service_recharge_quert_result_str);

		rightIconButton.setVisibility(View.GONE);
		
		backButton = (ImageButton) findViewById(R.id.title_back_icon);
		backButton.setOnClickListener(new ServiceRechargeQueryResultRefreshClick(this));
		// onInitPage binds feeText, adImage and dateText, while onRefresh leaves them unchanged.
		onInitPage();
		onRefresh();
	}

	private void onInitPage() {

		feeText = (TextView) findViewById(R.id.service_recharge_quert_result_fee);

		adImage = (ImageView) findViewById(R.id.service_recharge_quert_result_ad);

		dateText = (TextView) findViewById(R.id.service_recharge_quert_result_date);

	}

	/**
	 * Has no body, so the bound result views keep whatever the layout gives them.
	 */
	private void onRefresh() {
	}

}
