/*
 * Runs on the activity's callbackHandler to report a user-info loading error: it shows errorMsg as
 * a toast, falling back to the exception_data_is_null string resource when the message is null,
 * then hides the progress view.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class ErrorToastRunnable implements Runnable {
    final AsyncResultCallback parent;
    private final String errorMsg;

    ErrorToastRunnable(AsyncResultCallback parent, String errorMsg) {
        this.parent = parent;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        MessageUtil.showToast(parent.activity, errorMsg == null ? parent.activity.getString(R.string.exception_data_is_null)
                                                : errorMsg,
                                      2);

        parent.activity.dismissProgress();
    }
}
