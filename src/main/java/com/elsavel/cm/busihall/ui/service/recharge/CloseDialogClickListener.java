package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

/**
 * Listener that dismisses the current dialog and closes the RechargeOrder activity.
 */
class CloseDialogClickListener implements View.OnClickListener {
  final RechargeOrder order;

  /**
   * Holds the order activity so the click can close both its dialog and the activity.
   */
  CloseDialogClickListener(RechargeOrder rechargeOrderInstance) {
    this.order = rechargeOrderInstance;
  }

  @Override
  public void onClick(View v) {
    // The activity is finished only when the dialog was showing. A click with no visible dialog
    // does nothing.
    if ((this.order.dialog != null) && (this.order.dialog.isShowing())) {
      this.order.dialog.dismiss();
      this.order.finish();
    }
  }
}
