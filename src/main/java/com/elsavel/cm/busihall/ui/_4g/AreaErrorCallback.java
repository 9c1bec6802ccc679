/*
 * Turns a request failure reported by RequestHelper into message 1 on AreaFor4G's handler, which
 * shows the generic no-data toast and hides the loading indicator.
 */
package com.elsavel.cm.busihall.ui._4g;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AreaErrorCallback implements ErrorCallback {
  final AreaFor4G activity;

  AreaErrorCallback(AreaFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    activity.handler.sendEmptyMessage(1);
  }
}
