/*
 * Menu screen that offers four roaming categories, each opening its own screen. onInitPage wires
 * the title bar's back arrow to finish and registers this activity as the click listener of the
 * four layouts. onClick maps the clicked view id to a target class name and starts it through
 * FloorNavigator with a null second argument.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.http.InternationTariffDetailActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

public class MoreManYouActivity extends BaseActivity implements View.OnClickListener{
	
	public static final  String className=MoreManYouActivity.class.getName();
	public static final String ACTIVITY_KEY = className;
	private TitleBar titleBar;
	/*
	 * 国际漫游按钮
	 */
	private RelativeLayout  internationalLayout;
	/*
	 * 港澳台漫游按钮
	 */
	private RelativeLayout hkMacauLayout;
	/*
	 * 海事漫游按钮
	 */
	private RelativeLayout seaLayout;
	/*
	 * 航空漫游按钮
	 */
	private RelativeLayout airLayout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_man_you);
		onInitPage();
	}
	
	/**
	 * 初始化组建
	 */
	public void onInitPage(){
		titleBar=(TitleBar)findViewById(R.id.man_you_title);
		titleBar.setArrowBackButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		internationalLayout=(RelativeLayout)findViewById(R.id.guo_ji_man_you);
		internationalLayout.setOnClickListener(this);
		hkMacauLayout=(RelativeLayout)findViewById(R.id.gang_ao_tai_man_you);
		hkMacauLayout.setOnClickListener(this);
		seaLayout=(RelativeLayout)findViewById(R.id.hai_shi_man_you);
		seaLayout.setOnClickListener(this);
		airLayout=(RelativeLayout)findViewById(R.id.hang_kong_man_you);
		airLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the four layouts are ignored.
		switch (v.getId()) {
		case R.id.guo_ji_man_you:
			// The international entry passes the v3 screen's class name directly, while the other
			// three pass each screen's TAG constant.
			FloorNavigator.startActivityByClassName(MoreManYouActivity.this, null, InternationTariffDetailActivity.class.getName());
			break;
		case R.id.gang_ao_tai_man_you:
			FloorNavigator.startActivityByClassName(MoreManYouActivity.this, null, MoreHATTariffActivity.TAG);
			break;
		case R.id.hai_shi_man_you:
			FloorNavigator.startActivityByClassName(MoreManYouActivity.this, null, MoreHaiShiActivity.TAG);
			break;
		case R.id.hang_kong_man_you:
			FloorNavigator.startActivityByClassName(MoreManYouActivity.this, null, MoreHangKongActivity.TAG);
			break;

		default:
			break;
		}
		
	}

}
