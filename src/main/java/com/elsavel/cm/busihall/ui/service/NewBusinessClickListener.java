/*
 * Routes a click to NewBusiness4July.finishWithRedirect, so the attached view closes that screen
 * through its redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class NewBusinessClickListener implements View.OnClickListener {
    final NewBusiness4July business;

    NewBusinessClickListener(NewBusiness4July business) {
        this.business = business;
    }

    @Override
    public void onClick(View view) {
        business.finishWithRedirect();
    }
}
