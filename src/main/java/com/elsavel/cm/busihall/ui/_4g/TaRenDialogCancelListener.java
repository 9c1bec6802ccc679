/*
 * Handles the cancel button of TaRenFor4G's session-expired dialog by dismissing the dialog and
 * closing the activity.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.view.View;

class TaRenDialogCancelListener implements android.view.View.OnClickListener {
  final TaRenFor4G activity;

  TaRenDialogCancelListener(TaRenFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A click while the dialog is null or already hidden does nothing at all.
    if (activity.dialog != null && activity.dialog.isShowing()) {
      activity.dialog.dismiss();
      activity.finish();
    }
  }
}
