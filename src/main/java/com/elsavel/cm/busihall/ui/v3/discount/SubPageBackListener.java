/*
 * Handles the title-bar back button for DiscountSubPage by calling the page's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import android.view.View;

class SubPageBackListener
  implements View.OnClickListener
{
  final DiscountSubPage page;

  SubPageBackListener(DiscountSubPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    this.page.finishWithRedirect();
  }
}
