/*
 * Click handler that opens AddAccountActivity from GestureOrFinglerCheck, passing the phone
 * number, the splash flag and all extras the check screen was started with.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.AddAccountActivity;

class GestureCheckAddAccountClickListener implements android.view.View.OnClickListener {
	final GestureOrFinglerCheck check;

	GestureCheckAddAccountClickListener(GestureOrFinglerCheck check) {
		this.check = check;
	}

	@Override
	public void onClick(View v) {
		// 此处跳转到添加账号页面
		Intent intent = new Intent(check, AddAccountActivity.class);
		intent.putExtra("loginNum", check.phoneNum);
		intent.putExtra("splash", check.splash);
		if (check.getIntent().getExtras() != null) {
			// These extras are copied after loginNum and splash, so an incoming extra with either
			// key replaces the value set above.
			intent.putExtras(check.getIntent().getExtras());
		}
		check.startActivity(intent);
	}
}
