/*
 * Second-button handler of the tariff session-expiry dialog. It dismisses the dialog if it is
 * showing, then opens LoginActivityWithShortMessage and finishes the tariff screen.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class TariffLoginClickListener implements View.OnClickListener{
	final InternationTariffDetailActivity activity;
	TariffLoginClickListener(InternationTariffDetailActivity inOfCtor){activity = inOfCtor;}
	@Override
	public void onClick(View v) {
		if(activity.dialog!=null&&activity.dialog.isShowing()){
			activity.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity,LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// The finish runs even when the dialog was not showing.
		activity.finish();
	}
}
