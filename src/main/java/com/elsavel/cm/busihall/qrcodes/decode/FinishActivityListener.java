/*
 * Finishes the wrapped activity when the dialog it listens to is cancelled or when any of its
 * buttons is clicked.
 */
package com.elsavel.cm.busihall.qrcodes.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框被取消或点击时结束给定的 Activity。
 * 
 */
public final class FinishActivityListener implements DialogInterface.OnCancelListener,
                                                     DialogInterface.OnClickListener {

  private final Activity activityToFinish;

  public FinishActivityListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    finishActivity();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The button index is ignored, so every button behaves like cancelling.
    finishActivity();
  }

  private void finishActivity() {
    activityToFinish.finish();
  }

}
