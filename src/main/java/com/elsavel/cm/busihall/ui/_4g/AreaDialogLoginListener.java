/*
 * Handles the confirm button of AreaFor4G's session-expired dialog by hiding the dialog, opening
 * LoginActivityWithShortMessage and closing the current activity.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AreaDialogLoginListener implements android.view.View.OnClickListener {
  final AreaFor4G activity;

  AreaDialogLoginListener(AreaFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Unlike the cancel listener, the dismiss is optional here: the login screen is launched and
    // the activity finished even when the dialog is already gone.
    if (activity.dialog != null && activity.dialog.isShowing())
      activity.dialog.dismiss();
    Intent intent = new Intent();
    intent.setClass(activity, LoginActivityWithShortMessage.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
