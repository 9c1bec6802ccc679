/*
 * Back-button click handler for AreaFor4G that leaves the screen through the activity's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.view.View;

class AreaBackClickListener implements android.view.View.OnClickListener {
  final AreaFor4G activity;

  AreaBackClickListener(AreaFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finishWithRedirect();
  }
}
