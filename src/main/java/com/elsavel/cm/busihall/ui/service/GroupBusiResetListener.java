/*
 * Click handler that only dismisses the group business page's dialog; unlike the cancel handler,
 * it leaves the page open.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class GroupBusiResetListener implements View.OnClickListener {

    final ServiceGroupBusiAction owner;

    GroupBusiResetListener(ServiceGroupBusiAction activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭警示框
        owner.dismissDialog();
	}
}
