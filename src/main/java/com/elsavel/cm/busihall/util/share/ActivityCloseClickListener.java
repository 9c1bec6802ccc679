/*
 * Finishes the held ShareDemoActivity on any click, the same action the back listener takes.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class ActivityCloseClickListener implements View.OnClickListener
{
  final ShareDemoActivity activity;

  ActivityCloseClickListener(ShareDemoActivity a)
  {
    this.activity = a;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
