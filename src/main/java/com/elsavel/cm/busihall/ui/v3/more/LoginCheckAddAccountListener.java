/*
 * Button handler on the gesture login check page that opens the add-account screen with the
 * current login number as loginNum and a shoushi marker. It then finishes the check page so back
 * does not return to it.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.AddAccountActivity;

import java.util.HashMap;
import java.util.Map;

class LoginCheckAddAccountListener implements View.OnClickListener {

	final GesturePwdLoginCheckActivity activity;

	LoginCheckAddAccountListener(GesturePwdLoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> clickMap = new HashMap<String, String>();
		clickMap.put("loginNumble", activity.loginNumber);
		Intent intent = new Intent(activity, AddAccountActivity.class);
		intent.putExtra("loginNum",
				activity.loginNumber);
		intent.putExtra("shoushi", "shoushi");
		activity.startActivity(intent);
		activity.finish();
	}

}
