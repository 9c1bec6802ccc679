/*
 * Cancel button of the session-expired dialog: closes the dialog and then the page, and does
 * nothing if the dialog is not showing.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import android.view.View;

class SubPageCancelListener
  implements View.OnClickListener
{
  final DiscountSubPage page;

  SubPageCancelListener(DiscountSubPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    if ((this.page.dialog != null) && (this.page.dialog.isShowing())) {
      this.page.dialog.dismiss();
      this.page.finish();
    }
  }
}
