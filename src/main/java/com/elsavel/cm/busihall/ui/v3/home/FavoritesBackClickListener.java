/*
 * Leaves the favorites screen through finishWithRedirect on every tap, without checking whether a
 * dialog is open.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 返回
 */
class FavoritesBackClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesBackClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
