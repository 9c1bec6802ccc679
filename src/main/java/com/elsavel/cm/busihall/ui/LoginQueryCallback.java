/*
 * Handles the login query reply. On success it hands the raw payload to a LoginResponseTask on the
 * shared thread pool; on failure it signals message 2 to the static loginHandler. The reply is
 * processed only while the loading dialog is still showing.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.ThreadPoolManager;

class LoginQueryCallback implements ResultCallback {
    final LoginActivityWithShortMessage activity;

    LoginQueryCallback(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // If the loading dialog has already closed, the reply is dropped entirely and no message
        // is sent.
        if(activity.loadingDialog.isShowing()){
            if (result.code == 0) {
                // Stores the pool singleton on the activity before using it, so the activity holds
                // the same instance.
                activity.serviceHolder = ThreadPoolManager.getInstance();
                // LoginResponseTask is an inner class, so it needs the activity instance via
                // activity.new. The activity class name is passed to execute along with the task.
                activity.serviceHolder.execute(LoginActivityWithShortMessage.class.getName(), activity.new LoginResponseTask(
                        result.data.toString()));
            } else {
                // Any non-zero result code while the dialog is open becomes message 2.
                LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(2);
            }
        }
    }
}
