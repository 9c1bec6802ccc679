/*
 * Button handler on the forgot-gesture page that opens the gesture check screen, passing the phone
 * number as loginNum plus a shoushi marker. It then finishes the current page so the page is not
 * left on the back stack.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;

import java.util.HashMap;
import java.util.Map;

class ForgetToGestureCheckListener implements View.OnClickListener {

	final GesturePwdForgetActivity activity;

	ForgetToGestureCheckListener(GesturePwdForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Map<String, String> clickMap = new HashMap<String, String>();
		clickMap.put("loginNumble", activity.phoneNumber);
		clickMap.put("type", "1");

		Intent intent = new Intent(activity, SettingGestureCheck.class);
		intent.putExtra("loginNum",
				activity.phoneNumber);
		intent.putExtra("shoushi", "shoushi");
		activity.startActivity(intent);
		activity.finish();
	}

}
