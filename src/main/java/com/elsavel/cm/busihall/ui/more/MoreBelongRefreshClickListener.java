/*
 * A tap on the bound view finishes the owning MoreBelong screen and does nothing else.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreBelongRefreshClickListener implements View.OnClickListener {
    final MoreBelong owner;

    MoreBelongRefreshClickListener(MoreBelong belong) {
        this.owner = belong;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
