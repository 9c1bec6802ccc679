/*
 * Confirm button of the session-expired dialog: dismisses the dialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the page either way, so backing out of login does not
 * return to it.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SubPageLoginListener
  implements View.OnClickListener
{
  final DiscountSubPage page;

  SubPageLoginListener(DiscountSubPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    if ((this.page.dialog != null) && (page.dialog.isShowing()))
      page.dialog.dismiss();
    Intent intent = new Intent();
    intent.setClass(page, LoginActivityWithShortMessage.class);
    page.startActivity(intent);
    page.finish();
  }
}
