/*
 * Turns a request failure reported by RequestHelper into message 1 on TaRenFor4G's handler, giving
 * the generic no-data toast.
 */
package com.elsavel.cm.busihall.ui._4g;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TaRenErrorCallback implements ErrorCallback {
  final TaRenFor4G activity;

  TaRenErrorCallback(TaRenFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    activity.handler.sendEmptyMessage(1);
  }
}
