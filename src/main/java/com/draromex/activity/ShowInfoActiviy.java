/*
 * Shows one help page, chosen by the "position" intent extra, with a title and scrollable text
 * read from an asset. The same position indexes both titles and infomationResName, which are
 * paired entry by entry. All layout, drawable and view ids are looked up by name through
 * MResource. onResume closes the screen when the global exit flag is set; otherwise it fills the
 * shared Logo fields the same way the betting screens do.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.MyActivity;
import com.draromex.bean.PhoneInfo;
import com.draromex.utility.AssetsTool;
import com.draromex.utility.ShangHaiMobile;

public class ShowInfoActiviy extends MyActivity {
	/**
	 * 帮助信息资源名及标题
	 */
	public final String[] infomationResName = { "rule_business",
			"rule_tariffexplain", "rule_doublecolor", "rule_threed",
			"rule_fiftychoicefive", "rule_sevencolor", "rule_timetotime",
			"rule_changeformula", "rule_custonemail" };
	
	/**
	 * Must keep the same length and order as infomationResName; entry i is the title for the asset
	 * named at entry i.
	 */
	public final String[] titles = { "业务介绍", "资费说明", "双色球", "福彩3D",
		"15选5", "七乐彩", "时时乐", "兑奖帮助", "客服信箱" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"activity_show_help_info"));
		setLeftBackground(MResource.getIdByName(getApplication(), "drawable",
				"return_btn"));
		setLeftButtonOnClickListener(null);

		// Defaults to 0, the first page; a value outside 0 to 8 would index past the end of both
		// nine-entry arrays.
		int position = getIntent().getIntExtra("position", 0);

		TextView text = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "textview_title"));
		text.setText(titles[position]);
		setCenterTitle(titles[position]);
		
		text = (TextView) findViewById(MResource.getIdByName(getApplication(),
				"id", "textview_content"));
		// Scrolling is enabled so that text longer than the view can be moved through inside the
		// TextView.
		text.setMovementMethod(ScrollingMovementMethod.getInstance());
		text.setText(new AssetsTool(this, infomationResName[position])
				.readAssert());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		if (ShangHaiMobile.isExit) {
			this.finish();
		} else {
			// Each Logo value is looked up only while it is null or empty; a missing subscriber id
			// is stored as "0", so it is not queried again.
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				Logo.imsi = ((TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE))
						.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					Logo.imsi = "0";
				}
			}
			if (Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				Logo.from = 2;
			}
			if (Logo.version == null || Logo.version.length() == 0) {
				try {
					Logo.version = getPackageManager().getPackageInfo("com.draromex",
							PackageManager.GET_ACTIVITIES).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				try {
					// versionCode indexes sourceName directly; a failed package lookup leaves the
					// field empty, so it is tried again on the next resume.
					Logo.source = ShangHaiMobile.sourceName[getPackageManager()
							.getPackageInfo("com.draromex",
									PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			ShangHaiMobile.fillUserName(this);
		}
		super.onResume();
	}

}
