/*
 * Shows a screen without a title bar that greets the user with a title passed in the launching
 * intent and offers three fixed offers. onCreate reads the extras before bindViews, because
 * bindViews writes the title into the name text. Tapping the empty space or the outer container
 * closes the screen. Tapping an offer image replaces floorItem with a newly built FloorItemBean
 * and hands it to ActivityNavigator.open.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ActivityNavigator;
import com.sh.cm.busihall.R;

public class CowryBeaconActivity extends BaseActivity implements OnClickListener {
	/**
	 * Put in front of title in bindViews; if the intent had no "title" extra, title is still null
	 * and the concatenation shows the prefix followed by the text "null".
	 */
	private String titlePrefix = "欢迎光临";
	
	/**
	 * Set from the "floorItemBean" extra if present, but every offer tap in onClick overwrites it
	 * with a new bean.
	 */
	private FloorItemBean floorItem;
	private View spaceView;
	private ImageView liuLiangImage;
	private ImageView jiaYouImage;
	private ImageView moreImage;
	private ImageView house1Image;
	private ImageView house2Image;
	private LinearLayout llContainer;
	private TextView nameText;

	private String title;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cowrybeacon);
		
		// getExtras returns null when the intent carries none, so each key check also tests for
		// null; any missing key leaves its field null.
		Bundle extras=getIntent().getExtras();
		if(extras!=null&&extras.containsKey("floorItemBean")){
			floorItem=(FloorItemBean)extras.get("floorItemBean");
		}
		if(extras!=null&&extras.containsKey("title")){
			title = extras.getString("title");
		}
		if(extras!=null&&extras.containsKey("url")){
			url = extras.getString("url");
		}
		
		// Runs after the extras are read so that title already holds its value when the name text
		// is built.
		bindViews();
	}
	private void bindViews() {
		spaceView = findViewById(R.id.activity_cowrybean_view_space);
		liuLiangImage = (ImageView) findViewById(R.id.activity_cowrybean_iv__liu_liang_an_xin_bao);
		jiaYouImage = (ImageView) findViewById(R.id.activity_cowrybean_iv__10yuan_jia_you);
		moreImage = (ImageView) findViewById(R.id.activity_cowrybean_iv__more);
		house1Image = (ImageView) findViewById(R.id.activity_cowrybean_iv_house1);
		house2Image = (ImageView) findViewById(R.id.activity_cowrybean_iv_house2);
		llContainer = (LinearLayout) findViewById(R.id.activity_cowrybean_ll_ll);
		nameText = (TextView) findViewById(R.id.activity_cowrybean_tv_name);
		
		// Both the space view and the outer container close the screen; the three offer images
		// each open a product through onClick.
		spaceView.setOnClickListener(this);
		liuLiangImage.setOnClickListener(this);
		jiaYouImage.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		house1Image.setOnClickListener(this);
		house2Image.setOnClickListener(this);
		llContainer.setOnClickListener(this);
		
		nameText.setText(titlePrefix+title);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_cowrybean_view_space://空地
			finish();
			break;
		case R.id.activity_cowrybean_ll_ll:
			finish();
			break;
			
		case R.id.activity_cowrybean_iv__liu_liang_an_xin_bao:
			// All three offer beans share level "3", type "3", category-independent sourceId 20444
			// and differ only in itemId, categoryCode and title; ActivityNavigator receives the
			// same two boolean flags each time.
			floorItem = new FloorItemBean();
			floorItem.setLevel("3");
			floorItem.setItemId("1000006_16_97");
			floorItem.setCategoryCode("8004");
			floorItem.setSourceId(20444);
			floorItem.setType("3");
			floorItem.setTitle("流量安心包");
			ActivityNavigator.open(this, floorItem, false,true);
			break;
		case R.id.activity_cowrybean_iv__10yuan_jia_you:
			floorItem = new FloorItemBean();
			floorItem.setLevel("3");
			floorItem.setItemId("1000006_16_93");
			floorItem.setCategoryCode("8004");
			floorItem.setSourceId(20444);
			floorItem.setType("3");
			floorItem.setTitle("流量加油包");
			ActivityNavigator.open(this, floorItem, false,true);
			break;
		case R.id.activity_cowrybean_iv__more:// 更换套餐
			floorItem = new FloorItemBean();
			floorItem.setLevel("3");
			floorItem.setItemId("3001");
			floorItem.setCategoryCode("8003");
			floorItem.setSourceId(20444);
			floorItem.setType("3");
			floorItem.setTitle("更换套餐");
			ActivityNavigator.open(this, floorItem, false,true);
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
