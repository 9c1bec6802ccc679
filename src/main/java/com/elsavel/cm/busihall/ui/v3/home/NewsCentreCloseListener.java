/*
 * Closes the message centre through finishWithRedirect on every click, leaving list and edit state
 * as they are.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 消息中心 - 关闭按钮监听器
 */
class NewsCentreCloseListener implements View.OnClickListener {

    final NewsCentreActivity activity;

    NewsCentreCloseListener(NewsCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
