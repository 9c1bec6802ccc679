/*
 * Fills a read-only details screen for a WLAN map entry from the "mapBean" extra. onInitPage looks
 * up the views, then onRefresh writes bean fields into them; onRefresh returns early, leaving the
 * layout untouched, when there is no intent or no bean.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.sh.cm.busihall.R;

public class MyMapDetailWLANActivity extends BaseActivity {
	private TextView addressText,nameText,wlanText,typeText,distanceText,goInButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view_wlan);
		onInitPage();
		onRefresh();
	}
	private void onInitPage(){
		nameText = (TextView) findViewById(R.id.tv_name);
		addressText = (TextView) findViewById(R.id.tv_address);
		typeText = (TextView) findViewById(R.id.tv_type);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		goInButton = (TextView) findViewById(R.id.tv_goin);
		wlanText = (TextView) findViewById(R.id.tv_wlan);
	}
	private void onRefresh(){
		Intent intent = getIntent();
		if(intent==null){
			return;
		}
		MapBean mapBean = (MapBean) intent.getSerializableExtra("mapBean");
		if(mapBean==null){
			return;
		}
		// The name keeps the category text up to and including its first "路": "中山路100号" gives
		// "移动公司中山路办公楼", and with no "路" indexOf's -1 becomes 0, giving "移动公司办公楼".
		nameText.setText("移动公司"+mapBean.getCategory().substring(0,mapBean.getCategory().indexOf("路")+1)+"办公楼");
		addressText.setText(mapBean.getCategory());
		typeText.setText(mapBean.getType());
		distanceText.setText("距您"+mapBean.getCity()+"米");
		wlanText.setText(mapBean.getWlanArea());
	}
}
