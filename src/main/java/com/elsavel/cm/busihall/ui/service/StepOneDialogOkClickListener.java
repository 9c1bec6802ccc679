/*
 * OK button of the activity's dialog: it dismisses the dialog if it is showing, logs the click,
 * opens LoginActivityWithShortMessage and then finishes the current screen.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepOneDialogOkClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneDialogOkClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the cancel listener, only the dismiss is guarded here. Logging and navigation to
        // the login screen happen even when no dialog is showing.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        WebtrendsUtil.logClickEvent("\u79ef\u5206\u5151\u6362", "\u6e29\u99a8\u63d0\u793a/\u786e\u5b9a");
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
