/*
 * Back-arrow handler for UpGrade4GService that leaves the screen through the activity's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.view.View;

class UpGradeBackClickListener implements android.view.View.OnClickListener {
  final UpGrade4GService activity;

  UpGradeBackClickListener(UpGrade4GService activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finishWithRedirect();
  }
}
