/*
 * Bill-payment details screen that inflates its layout, looks up a title bar and three checkboxes,
 * and gives the title bar a back handler. The activity is also its own View.OnClickListener. Its
 * onClick makes the three checkboxes act as a radio group by checking the clicked box and clearing
 * the other two.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

/**
 *@className: RechargeBillDetailsActivity
 *@description: 话费支付详情
 */
public class RechargeBillDetailsActivity extends BaseActivity implements View.OnClickListener{

	private TitleBar titleBar;
	
	public static final String TAG = RechargeBillDetailsActivity.class.getName();
	
	/**
	 * Assigned in onInitPage, which onCreate runs after setContentView, so these three fields stay
	 * null until then.
	 */
	private CheckBox checkBox1 ;
	
	private CheckBox checkBox2;
	
	private CheckBox checkBox3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_bill_details);
		this.onInitPage();
	}

	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.recharge_bill_details_titlebar);
		
		checkBox1 =(CheckBox) findViewById(R.id.bill_recharge_checkbox1);
		checkBox2 = (CheckBox) findViewById(R.id.bill_recharge_checkbox2);
		checkBox3 = (CheckBox) findViewById(R.id.bill_recharge_checkbox3);
		
		titleBar.setArrowBackButtonListener(new RechargeBillDetailsClickListener(this));
	}

	// Keeps exactly one of the three checkboxes checked
	@Override
	public void onClick(View v) {
		// A view id other than the three checkboxes matches no case and leaves every box
		// unchanged.
		switch(v.getId()){
		case R.id.bill_recharge_checkbox1:
			checkBox1.setChecked(true);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			break;
			
		case R.id.bill_recharge_checkbox2:
			checkBox1.setChecked(false);
			checkBox2.setChecked(true);
			checkBox3.setChecked(false);
			break;
			
		case R.id.bill_recharge_checkbox3:
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(true);
			break;
		}
	}
}
