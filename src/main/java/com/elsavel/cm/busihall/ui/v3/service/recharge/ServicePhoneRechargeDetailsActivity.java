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
	
	String discount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_phone_recharge_details_activity);	
	
		// Each extra is copied into a field and removed from this bundle. Absent extras leave
		// their field null, and the "dsct" key fills discount.
		Bundle paramBundle = getIntent().getExtras();
		
		if (paramBundle != null && paramBundle.containsKey("introduce")) {
			this.introduce = paramBundle.getString("introduce");
			paramBundle.remove("introduce");
		}
		if (paramBundle != null && paramBundle.containsKey("rechargeNumber")) {
			this.rechargeNumber = paramBundle.getString("rechargeNumber");
			paramBundle.remove("rechargeNumber");
		}
		if (paramBundle != null && paramBundle.containsKey("money")) {
			this.money = paramBundle.getString("money");
			paramBundle.remove("money");
		}
		if (paramBundle != null && paramBundle.containsKey("dsct")) {
			this.discount = paramBundle.getString("dsct");
			paramBundle.remove("dsct");
		}
		// Runs after the extras are read, because it shows introduce in contentText.
		this.onInitPage();
	}
	
	private void onInitPage(){
		titleBar = (TitleBar) findViewById(R.id.service_phone_recharge_details_activity_titlebar);
		titleBar.setRightButText("一键办理");
		titleBar.setArrowBackButtonListener(new ServicePhoneRechargeDetailsClickListener(this));
		titleBar.setRightButtonLinstener(new ServicePhoneRechargeSubmitListener(this));
		
		contentText = (TextView) findViewById(R.id.service_phone_recharge_details_activity_text);
		contentText.setText(this.introduce);
	}
}
