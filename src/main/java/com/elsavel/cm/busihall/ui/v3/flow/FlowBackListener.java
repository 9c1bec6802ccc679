/*
 * Handles the title-bar back button for FlowThroughConnectionActivity by calling the activity's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.flow;

import android.view.View;

class FlowBackListener
  implements View.OnClickListener
{
  final FlowThroughConnectionActivity activity;

  FlowBackListener(FlowThroughConnectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finishWithRedirect();
  }
}
