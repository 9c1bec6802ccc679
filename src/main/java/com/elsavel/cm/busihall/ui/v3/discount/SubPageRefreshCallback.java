/*
 * Request-error listener that DiscountSubPage sets on RequestHelper; it posts message 1021 to the
 * page's handler.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SubPageRefreshCallback
  implements ErrorCallback
{
  final DiscountSubPage page;

  SubPageRefreshCallback(DiscountSubPage page)
  {
    this.page = page;
  }

  @Override
  public void onError()
  {
    this.page.handler.sendEmptyMessage(1021);
  }
}
