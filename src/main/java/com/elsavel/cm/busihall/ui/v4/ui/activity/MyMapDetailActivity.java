/*
 * Shows the details of one map entry, passed in as a serialized MapBean together with the caller's
 * coordinates, and offers actions on it. onCreate reads the extras. onInitPage looks up the views
 * and makes this activity their click listener. onRefresh then copies bean fields into those
 * views. onClick turns taps into finishing the screen, opening the entry's web page in
 * HTMLActivity, handing the bean and coordinates to GoToAddressActivity, or opening the dialer.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.sh.cm.busihall.R;

public class MyMapDetailActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout detailLayout;
	private LinearLayout callLayout;
	private TextView goInButton,firstTimeText, addressText,phoneText,nameText,distanceText;
	private ImageView backIcon;
	private TextView backText,titleText;
	private MapBean mapBean;
	/**
	 * Coordinates come from the "lat" and "lng" extras; Bundle.getDouble yields 0.0 when a key is
	 * absent, and the values are passed on unchanged to GoToAddressActivity.
	 */
	private double latitude,longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_detail);
		Intent intent = getIntent();
		if(intent!=null){
			Bundle bundle = intent.getExtras();
			// With no extras, mapBean stays null and onRefresh leaves the view contents as the
			// layout defines them.
			if(bundle!=null){
				mapBean = (MapBean)bundle.getSerializable("mapBean");
				latitude = bundle.getDouble("lat");
				longitude = bundle.getDouble("lng");
			}
		}
		// onInitPage must run first, since onRefresh writes into the views it looks up.
		onInitPage();
		onRefresh();
	}

	private void onInitPage(){
		detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
		goInButton = (TextView) findViewById(R.id.tv_goin);
		callLayout = (LinearLayout) findViewById(R.id.ll_cell);
		firstTimeText = (TextView) findViewById(R.id.tv_first_time);
		addressText = (TextView) findViewById(R.id.tv_address);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		nameText = (TextView) findViewById(R.id.tv_name);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		backText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
		backIcon = (ImageView) findViewById(R.id.title_bar_layout_style3_ll_left_iv);
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);


		backText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		goInButton.setOnClickListener(this);
		callLayout.setOnClickListener(this);
	}
	private void onRefresh(){
		if(mapBean!=null){
			nameText.setText(mapBean.getOpenTime());
			String time = mapBean.getOpenHours();
			// The opening-hours string may hold HTML markup, which Html.fromHtml renders; an empty
			// or null value keeps the layout's text.
			if(!TextUtils.isEmpty(time)){
				firstTimeText.setText(Html.fromHtml(time));
			}
			
			addressText.setText(mapBean.getCategory());
			phoneText.setText(mapBean.getPhone());
			if(!TextUtils.isEmpty(mapBean.getCity())){
				// For example, a getCity value of "350" shows as "距您350米".
				distanceText.setText("距您"+mapBean.getCity()+"米");
			}else{
				distanceText.setText("");
			}
			// The row's click listener is attached only when a web URL exists, so the rl_detail
			// case in onClick always has one to open.
			if(!TextUtils.isEmpty(mapBean.getWebUrl())){
				detailLayout.setVisibility(View.VISIBLE);
				detailLayout.setOnClickListener(this);
			}else{
				detailLayout.setVisibility(View.GONE);
			}
			titleText.setText("营业厅查询");
		}
		
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_bar_layout_style3_ll_left_tv_back:
			this.finish();
			break;
		case R.id.title_bar_layout_style3_ll_left_iv:
			this.finish();
			break;
		case R.id.rl_detail:
			intent = new Intent(this,HTMLActivity.class);
			// The page title reuses getOpenTime, the same value shown in nameText.
			intent.putExtra("title", mapBean.getOpenTime());
			intent.putExtra("webUrl", mapBean.getWebUrl());
			startActivity(intent);
			break;
		case R.id.tv_goin:
			intent=new Intent(this,GoToAddressActivity.class);
			intent.putExtra("bean", mapBean);
			intent.putExtra("lat", latitude);
			intent.putExtra("lng", longitude);
			startActivity(intent);
			break;
		case R.id.ll_cell:
			// ACTION_DIAL opens the dialer with the number filled in and needs no CALL_PHONE permission.
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mapBean.getPhone()));
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mapBean.getPhone()));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
