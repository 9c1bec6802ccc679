/*
 * Details screen for a service offer. It reads the intro text, recharge number, amount and
 * discount from the launching intent's extras and shows the intro text. It also gives the title
 * bar a back handler and a right-hand 一键办理 button wired to a submit listener.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

/**
 *@className: ServicePhoneRechargeDetailsActivity
 *@description: 业务办理详情页面
 */
public class ServicePhoneRechargeDetailsActivity extends BaseActivity{
	
	public static final String TAG = ServicePhoneRechargeDetailsActivity.class.getName(); 
	
	private TitleBar titleBar;
	
	private String introduce;
	
	private TextView contentText;
	
	String rechargeNumber;
	
	String money;
	
	/**
	 * Filled from the extra whose key is dsct.
	 */
	String discount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_phone_recharge_details_activity);	
	
		Bundle extras = getIntent().getExtras();
		
		// Each key is read only if it is present, so an absent key, or no extras at all, leaves
		// its field null; each key is removed from the bundle once read.
		if (extras != null && extras.containsKey("introduce")) {
			this.introduce = extras.getString("introduce");
			extras.remove("introduce");
		}
		if (extras != null && extras.containsKey("rechargeNumber")) {
			this.rechargeNumber = extras.getString("rechargeNumber");
			extras.remove("rechargeNumber");
		}
		if (extras != null && extras.containsKey("money")) {
			this.money = extras.getString("money");
			extras.remove("money");
		}
		if (extras != null && extras.containsKey("dsct")) {
			this.discount = extras.getString("dsct");
			extras.remove("dsct");
		}
		this.onInitPage();
	}
	
	private void onInitPage(){
		titleBar = (TitleBar) findViewById(R.id.service_phone_recharge_details_activity_titlebar);
		titleBar.setRightButText("一键办理");
		titleBar.setArrowBackButtonListener(new ServicePhoneRechargeDetailsClickListener(this));
		titleBar.setRightButtonLinstener(new ServicePhoneRechargeSubmitListener(this));
		
		contentText = (TextView) findViewById(R.id.service_phone_recharge_details_activity_text);
		// Only the intro text is displayed; the recharge number, amount and discount are
		// package-private fields that this screen does not show.
		contentText.setText(this.introduce);
	}
}
