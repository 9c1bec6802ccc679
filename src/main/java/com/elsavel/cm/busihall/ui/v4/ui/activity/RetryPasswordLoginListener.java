package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.AddAccountActivity;

/** "服务密码登录" of the retry dialog: closes it and opens password login for the same number. */
class RetryPasswordLoginListener implements View.OnClickListener {
	final GestureOrFinglerCheck activity;

	RetryPasswordLoginListener(GestureOrFinglerCheck activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogShown = false;
		activity.dismissDialog();
		Intent intent = new Intent(activity, AddAccountActivity.class);
		Bundle bundle = activity.getIntent().getExtras();
		intent.putExtra("loginNum", activity.phoneNum);
		intent.putExtra("splash", activity.splash);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}
}
