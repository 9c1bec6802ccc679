package com.draromex.thread;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.draromex.bean.LotteryInfo;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.ShangHaiMobile;

/**
 * Bound service that watches the cached lottery data. Its updateCurrent thread asks the current
 * screen to download the current terms (message 3) when they are missing or closed, and otherwise
 * sends the countdown of the chosen lottery (message 0). Its updateLatest thread asks the draw list
 * to download the latest draws when a new draw is due.
 */
public class UpdateDateService extends Service {
	/** Least time between two download requests of one kind, so a failing server is not flooded. */
	private static final long REQUEST_GAP = 20 * 1000;
	private static final long TICK = 1000;

	public class LocalService extends Binder {
		public UpdateDateService getService() {
			return UpdateDateService.this;
		}
	}

	private final IBinder binder = new LocalService();
	public Thread updateCurrent;
	public Thread updateLatest;
	private volatile Handler currentHandler;
	private volatile Handler latestHandler;
	private volatile String lotteryId;
	private volatile boolean running = true;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		running = false;
		if (updateCurrent != null) {
			updateCurrent.interrupt();
		}
		if (updateLatest != null) {
			updateLatest.interrupt();
		}
		super.onDestroy();
	}

	public void setCurrentHandler(Handler handler) {
		currentHandler = handler;
	}

	public void setLatestHandler(Handler handler) {
		latestHandler = handler;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setUpdateCurrent() {
		updateCurrent = watcher(new Runnable() {
			long lastRequest = 0;

			@Override
			public void run() {
				Handler handler = currentHandler;
				if (handler == null) {
					return;
				}
				if (DataBufferSave.isNeedUpdateCurrent()) {
					if (System.currentTimeMillis() - lastRequest > REQUEST_GAP) {
						lastRequest = System.currentTimeMillis();
						handler.sendEmptyMessage(DataBufferSave.MSG_DOWNLOAD_DATA);
					}
				} else if (lotteryId != null) {
					LotteryInfo info = DataBufferSave.getCurrentLottery(lotteryId);
					if (info != null) {
						handler.sendMessage(handler.obtainMessage(DataBufferSave.MSG_UPDATE_CURRENT_DATE,
								ShangHaiMobile.getNextPoint(info.getEndTime()).toString()));
					}
				}
			}
		});
	}

	public void setUpdateLatest() {
		updateLatest = watcher(new Runnable() {
			long lastRequest = 0;

			@Override
			public void run() {
				Handler handler = latestHandler;
				if (handler != null && DataBufferSave.isNeedUpdateLatest()
						&& System.currentTimeMillis() - lastRequest > REQUEST_GAP) {
					lastRequest = System.currentTimeMillis();
					handler.sendEmptyMessage(DataBufferSave.MSG_DOWNLOAD_DATA);
				}
			}
		});
	}

	/** A daemon thread that runs check once a second while the service lives. */
	private Thread watcher(final Runnable check) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					check.run();
					try {
						Thread.sleep(TICK);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		thread.setDaemon(true);
		return thread;
	}
}
