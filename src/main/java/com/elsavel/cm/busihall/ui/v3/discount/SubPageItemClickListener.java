/*
 * Handles taps on the offer list. An offer whose needLogin is "1" shows the login prompt when the
 * user is not logged in; every other tap goes to openItem with the tapped position.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SubPageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DiscountSubPage page;

  SubPageItemClickListener(DiscountSubPage page)
  {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int index, long id)
  {
    if ((this.page.items.get(index).containsKey("needLogin")) && (((String)((Map)this.page.items.get(index)).get("needLogin")).equals("1")) && (!this.page.isLoggedIn())) {
      this.page.showLoginPrompt();
    }
    else
      this.page.openItem(index);
  }
}
