/*
 * Links BetMainlayout to UpdateDateService. On connect it stores the service, makes sure its
 * update thread runs, attaches the activity's handler and lottery id, and asks the handler to
 * render buffered data when no update is needed. On disconnect it clears the reference.
 */
package com.draromex.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.draromex.thread.UpdateDateService;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.ShangHaiMobile;

class UpdateServiceConnection implements ServiceConnection {
	final BetMainlayout activity;

	UpdateServiceConnection(BetMainlayout activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.updateDateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to UpdateDateService.LocalService, so the bound service must return
		// that binder type.
		activity.updateDateService = ((UpdateDateService.LocalService) service).getService();
		// A thread that is missing or has finished is replaced and started; a live one is left
		// running.
		if (activity.updateDateService.updateCurrent == null) {
			activity.updateDateService.setUpdateCurrent();
			activity.updateDateService.updateCurrent.start();
		} else
			if (!activity.updateDateService.updateCurrent.isAlive()) {
				activity.updateDateService.setUpdateCurrent();
				activity.updateDateService.updateCurrent.start();
			}
		activity.updateDateService.setCurrentHandler(activity.handler);
		activity.updateDateService.setLotteryId(ShangHaiMobile
				.getServerLotteryIndexId(activity.betType));

		// When the buffered data is current, message 4 renders it now; otherwise nothing is sent
		// here.
		if (!DataBufferSave.isNeedUpdateCurrent()) {
			activity.handler.sendEmptyMessage(4);
		}

	}
}
