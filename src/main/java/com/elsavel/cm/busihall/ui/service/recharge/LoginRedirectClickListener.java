/*
 * Sends the user to the short-message login screen and closes the order activity.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Listener that navigates to the login screen and closes the current Order activity.
 */
class LoginRedirectClickListener implements View.OnClickListener {
  final RechargeOrder order;

  LoginRedirectClickListener(RechargeOrder order) {
    this.order = order;
  }

  @Override
  public void onClick(View v) {
    // Only the dismissal depends on the dialog. The login screen always opens and the activity
    // always finishes, even when no dialog is showing.
    if ((this.order.dialog != null) && (this.order.dialog.isShowing()))
      this.order.dialog.dismiss();
    Intent intent = new Intent();
    intent.setClass(this.order, LoginActivityWithShortMessage.class);
    this.order.startActivity(intent);
    this.order.finish();
  }
}
