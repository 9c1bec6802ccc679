/*
 * Sends the user from the gesture settings screen to SettingGestureCheck with loginNumber as
 * loginNum plus the shoushi flag, then finishes the screen and dismisses its dialog.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;

import java.util.HashMap;
import java.util.Map;

class MoreGesturePwdLoginClickListener implements View.OnClickListener
{
	
	final MoreGesturePwdActivity activity;
	
	MoreGesturePwdLoginClickListener(MoreGesturePwdActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		final Map map = new HashMap();
		map.put("loginNumble", activity.loginNumber);
		Intent intent = new Intent(activity, SettingGestureCheck.class);
		intent.putExtra("loginNum", activity.loginNumber);
		intent.putExtra("shoushi", "shoushi");
		activity.startActivity(intent);
		// finish only schedules the close, so the dialog is still attached and can be dismissed
		// after it.
		activity.finish();
		activity.dismissDialog();
	}
	
}
