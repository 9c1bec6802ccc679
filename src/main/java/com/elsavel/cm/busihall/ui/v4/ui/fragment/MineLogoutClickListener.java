/*
 * Logout button handler that sends the /user/logout request with what 5001, clears the stored user
 * data and reloads the page, in that order.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MineLogoutClickListener implements View.OnClickListener {
    final MineFragment20160204 fragment;

    MineLogoutClickListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestSexInfo("/user/logout", 5001);
        fragment.clearUserData();
        fragment.reloadData();
    }
}
