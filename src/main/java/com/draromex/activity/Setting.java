/*
 * Activity that shows the activities layout and, on each resume, either finishes because of the
 * global exit flag or fills in missing shared Logo values and the user name. Its NetResult methods
 * do nothing: setResult ignores its argument and getResut returns null.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.sh.cm.busihall.R;
import com.draromex.bean.PhoneInfo;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.ShangHaiMobile;

public class Setting extends Activity implements NetResult {
	private NetResult result;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activities);
		result = this;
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
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		// Finishing when the exit flag is set skips every lookup below.
		if (ShangHaiMobile.isExit) 
			finish();
		else {
			if(Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				Logo.imsi = telephonyManager.getSubscriberId();
				if(Logo.imsi == null || Logo.imsi.length() == 0) {
					// A missing subscriber id is stored as "0", so later resumes see a non-empty
					// value and don't query the telephony service again.
					Logo.imsi = "0";
				}
			}
			if(Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				// from becomes 2 only when the phone number was filled in here.
				Logo.from = 2;
			}
			if(Logo.version == null || Logo.version.length() == 0) {
				try {
					// If the package is not found, version stays empty and is looked up again next
					// resume.
					Logo.version = getPackageManager().getPackageInfo("com.draromex", PackageManager.GET_ACTIVITIES).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			if(Logo.source == null || Logo.source.length() == 0) {
				try {
					// The package versionCode is used as the index into sourceName.
					Logo.source = ShangHaiMobile.sourceName[getPackageManager().getPackageInfo("com.draromex", PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			ShangHaiMobile.fillUserName(this);
		}
		super.onResume();
	}

	@Override
	public void setResult(RequestObject object) {
	}

	@Override
	public RequestObject getResut() {
		return null;
	}
}
