/*
 * Runnable that shows an error toast on the activity held by an AccountSwitchCallback2 and then
 * dismisses that activity's progress indicator.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class ExceptionToastRunnable implements Runnable {
    final AccountSwitchCallback2 holder;
    private final String errorMessage;
    ExceptionToastRunnable(AccountSwitchCallback2 holder, String errorMessage) {
        this.holder = holder;
        this.errorMessage = errorMessage;
    }
    @Override
    public void run() {
        // A null message falls back to the exception_data_is_null string resource, so the toast
        // never receives null text.
        MessageUtil.showToast(
                holder.activity,
                errorMessage == null ? holder.activity.getString(R.string.exception_data_is_null) : errorMessage,
                2);
        holder.activity.dismissProgress();
    }
}
