/*
 * Runs on AddAccountActivity's handler after a user-info load fails. It shows s as a toast, or the
 * exception_data_is_null string when s is null, and then calls dismissLoading2.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.sh.cm.busihall.R;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class OnErrorRunnable implements Runnable {
    final ProgressCallbackHandler handler;
    private final String s;

    OnErrorRunnable(ProgressCallbackHandler totalCallback, String s) {
        this.handler = totalCallback;
        this.s = s;
    }

    @Override
    public void run() {
        MessageUtil.showToast(handler.activity.richApp, s == null ? handler.activity.richApp.getString(
                R.string.exception_data_is_null) : s, 2);
        handler.activity.dismissLoading2();
    }
}
