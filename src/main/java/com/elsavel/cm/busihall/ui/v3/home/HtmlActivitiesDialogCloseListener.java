/*
 * Dismisses the activity page's tipDialog and finishes the page; if tipDialog is null or not
 * showing, a click leaves both untouched.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 活动列表页错误弹窗 - 关闭按钮监听器
 */
class HtmlActivitiesDialogCloseListener implements View.OnClickListener {

    final HTMLForActivities owner;

    HtmlActivitiesDialogCloseListener(HTMLForActivities owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.tipDialog != null && owner.tipDialog.isShowing()) {
            owner.tipDialog.dismiss();
            owner.finish();
        }
    }
}
