/*
 * Runnable that shows the error as a toast through the application context, falling back to the
 * exception_data_is_null string when the message is null, and then calls dismissLoading3.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.sh.cm.busihall.R;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class GestureCheckToastRunnable implements Runnable {
    final GestureCheckResultCallback parent;
    private final String message;

    GestureCheckToastRunnable(GestureCheckResultCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        MessageUtil.showToast(parent.gestureCheck.application, message == null ? parent.gestureCheck.application.getString(R.string.exception_data_is_null) : message, 2);
        parent.gestureCheck.dismissLoading3();
    }
}
