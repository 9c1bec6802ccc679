/*
 * Finishes the activity after five minutes of unbroken inactivity while the device runs on
 * battery. The countdown is a background task that sleeps and then finishes the activity, and
 * cancelling it interrupts the sleep. restart replaces any running task. A receiver registered in
 * start cancels the countdown when power is connected and restarts it on battery. stop cancels the
 * countdown and unregisters that receiver.
 */
package com.elsavel.cm.busihall.qrcodes.decode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.elsavel.cm.busihall.qrcodes.common.executor.AsyncTaskExecInterface;
import com.elsavel.cm.busihall.qrcodes.common.executor.AsyncTaskExecutorFactory;

/**
 * 一个类，它会等待在给定时间后未获得任何活动或其他事件的情况完成。
 * 在这种情况下，我们完成了当前的 Activity。
 * 
 */
public final class InactivityTimer {

  private static final String TAG = InactivityTimer.class.getSimpleName();

  private final Activity activity;
  private final AsyncTaskExecInterface powerSource;
  private final BroadcastReceiver powerStatusReceiver;
  private InactivityTask inactivityTask;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    powerSource = new AsyncTaskExecutorFactory().build();
    powerStatusReceiver = new PowerStatusReceiver();
    // The countdown begins at construction, before start registers the battery receiver.
    this.restart();
  }

  /**
   * Synchronized with cancelTask, so at most one countdown task is referenced at a time.
   */
  public synchronized void restart() {
    cancelTask();
    inactivityTask = new InactivityTask();
    powerSource.execute(inactivityTask);
  }

  public void stop() {
    cancelTask();
    // Requires start to have registered the receiver first, because unregistering an unknown
    // receiver throws IllegalArgumentException.
    activity.unregisterReceiver(powerStatusReceiver);
  }

  public void start() {
    activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    restart();
  }

  private synchronized void cancelTask() {
    if (inactivityTask != null) {
      // Passing true interrupts the sleeping task, so it returns without finishing the activity.
      inactivityTask.cancel(true);
      inactivityTask = null;
    }
  }

  public void cancelTimer(){
      cancelTask();
  }

  private final class PowerStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
        // 0 表示使用电池供电
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0) {
          // 使用电池时开始计时，接通电源时取消任务
          restart();
        } else {
          cancelTask();
        }
      }
    }
  }

  private final class InactivityTask extends AsyncTask<Object,Object,Object> {
    @Override
    protected Object doInBackground(Object... objects) {

        // 扫描界面五分钟后自动结束

      try {
          // 5 * 60 * 1000 = 300000 ms, which is five minutes.
          Thread.sleep(5*60*1000);
        activity.finish();
      } catch (InterruptedException e) {
        // 继续而不关闭
      }
      return null;
    }
  }

}
