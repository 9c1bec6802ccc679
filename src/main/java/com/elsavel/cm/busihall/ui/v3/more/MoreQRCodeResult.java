/*
 * Displays the details read from a scanned QR code. onCreate binds the title bar's back arrow and
 * four text views, and then onRefresh copies the "name", "address", "range" and "no" extras into
 * them. Because onRefresh writes into those views, it has to run after onInitPage.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.os.Bundle;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

/**
 * @描述 扫描二维码获取到二维码信息
 */
public class MoreQRCodeResult extends BaseActivity {

	private TitleBar titleBar;
	private TextView nameText,addressText,rangeText,noText;
	private String name,address,range,number;

	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_qrcode_result);
		extras = getIntent().getExtras();
		onInitPage();
		onRefresh();
	}
	
	private void onInitPage(){
		titleBar = (TitleBar) findViewById(R.id.more_qr_result_title);
		titleBar.setArrowBackButtonListener(new MoreQRCodeResultCloseListener(MoreQRCodeResult.this));
        nameText = (TextView) findViewById(R.id.more_qr_name);
        addressText = (TextView) findViewById(R.id.more_qr_address);
        rangeText = (TextView) findViewById(R.id.more_qr_range);
        noText = (TextView) findViewById(R.id.more_qr_no);
	}
	
	/**
	 * Each key is optional: a missing key leaves its view at the layout default, and with no
	 * extras at all nothing is filled in. Each value is also kept in its matching field.
	 */
	private void onRefresh(){
		if(extras!=null){
			if(extras.containsKey("name")){
				name = extras.getString("name");
				extras.remove("name");
				nameText.setText(name);
			}
			if(extras.containsKey("address")){
				address = extras.getString("address");
				extras.remove("address");
				addressText.setText(address);
			}
			if(extras.containsKey("range")){
				range = extras.getString("range");
				extras.remove("range");
				rangeText.setText(range);
			}
			if(extras.containsKey("no")){
				number = extras.getString("no");
				extras.remove("no");
				noText.setText(number);
			}
		}
	}
}
