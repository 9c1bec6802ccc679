/*
 * Click listener that closes the given ShareDemoActivity by calling finish() whenever its view is
 * tapped.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener
{
  final ShareDemoActivity activity;

  ActivityBackClickListener(ShareDemoActivity a)
  {
    this.activity = a;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
