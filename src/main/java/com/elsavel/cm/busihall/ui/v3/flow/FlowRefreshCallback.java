/*
 * Request-error listener for FlowThroughConnectionActivity; it posts message 1, the same code
 * FlowResponseHandler posts for failed results.
 */
package com.elsavel.cm.busihall.ui.v3.flow;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FlowRefreshCallback
  implements ErrorCallback
{
  final FlowThroughConnectionActivity activity;

  FlowRefreshCallback(FlowThroughConnectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError()
  {
    this.activity.handler.sendEmptyMessage(1);
  }
}
