/*
 * A broadcast receiver whose onReceive takes no action on any intent delivered to it.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CowryBeaconReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
