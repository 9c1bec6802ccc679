package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/** Opened when the user confirms the expired-session prompt (8208): hands over to the login page with the given extras. */
public class ExitAppErrorDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, LoginActivityWithShortMessage.class);
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}
}
