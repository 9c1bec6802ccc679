/*
 * Relays the outcome of a user-info load to AccountSwitchActivity.mainHandler. A successful load
 * posts MailNumRunnable2 with the held RequestHelper, and a failure posts ExceptionToastRunnable
 * carrying the error text.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.request.UserInfoLoader.UserInfoListener;

class AccountSwitchCallback2 implements UserInfoListener {

    final AccountSwitchActivity activity;
    private final RequestHelper requestHelper;

    AccountSwitchCallback2(AccountSwitchActivity activity, RequestHelper requestHelper) {
        this.activity = activity;
        this.requestHelper = requestHelper;
    }

    @Override
    public void onLoaded() {
        // Both callbacks post work rather than acting directly, so the follow-up runs on the
        // thread that the handler belongs to.
        AccountSwitchActivity.mainHandler.post(new MailNumRunnable2(this, this.requestHelper));
    }

    @Override
    public void onError(String Exception) {
        AccountSwitchActivity.mainHandler.post(new ExceptionToastRunnable(this, Exception));
    }
}
