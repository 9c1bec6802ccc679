/*
 * Click handler that closes the RechargeActivities dialog and then posts what 258 to its handler,
 * with the string given at construction as obj. Unlike the retry listeners, it calls no activity
 * method beyond dismissDialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Message;
import android.view.View;

class RechargeStringClickListener
implements android.view.View.OnClickListener
{

	private final String message;
	final RechargeActivities activity;

	@Override
	public void onClick(View view)
	{
		activity.dismissDialog();
		Message msg = activity.handler.obtainMessage();
		msg.what = 258;
		msg.obj = message;
		activity.handler.sendMessage(msg);
	}

	RechargeStringClickListener(RechargeActivities activity, String s)
	{
		this.activity = activity;
		message = s;
	}
}
