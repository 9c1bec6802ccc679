/*
 * Listener for user-info loading that moves the follow-up work onto the static loginHandler. On
 * load it posts a task that requests the mail count; on error it posts a toast with the error.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.request.UserInfoLoader.UserInfoListener;

/**
 * 获取邮件条数回调.
 */
class MailNumCallback implements UserInfoListener {
    /**
     * Passed on to each MailNumRequestTask so the follow-up request uses the same helper.
     */
    private final RequestHelper requestHelper;
    final LoginActivityWithShortMessage activity;

    MailNumCallback(LoginActivityWithShortMessage activity, RequestHelper helper) {
        this.activity = activity;
        this.requestHelper = helper;
    }

    @Override
    public void onLoaded() {
        // Posting makes the request run on loginHandler's thread instead of the caller's.
        LoginActivityWithShortMessage.loginHandler.post(new MailNumRequestTask(this, requestHelper));
    }

    @Override
    public void onError(String error) {
        // error may be null; ShowErrorToastRunnable substitutes a resource string in that case.
        LoginActivityWithShortMessage.loginHandler.post(new ShowErrorToastRunnable(this, error));
    }
}
