package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Turns any request error into message 1 on the activity's handler.
 */
class AutoPayRefreshCallback implements ErrorCallback {
   final AutoPayActivity activity;

   AutoPayRefreshCallback(AutoPayActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError() {
      this.activity.handler.sendEmptyMessage(1);
   }
}
