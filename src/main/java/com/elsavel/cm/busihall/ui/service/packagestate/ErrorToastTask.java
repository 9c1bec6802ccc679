/*
 * Runnable that shows a toast with the given message and then hides the screen's loading
 * indicator. A null message falls back to the exception_data_is_null string resource, so the toast
 * text is never null.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class ErrorToastTask implements Runnable{
    private final String message;
    final RequestResultCallback owner;

    ErrorToastTask(RequestResultCallback owner, String message){
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        MessageUtil.showToast(owner.state.app, message == null ? owner.state.app.getString(R.string.exception_data_is_null) : message, 2);
        owner.state.dismissLoading();
    }
}
