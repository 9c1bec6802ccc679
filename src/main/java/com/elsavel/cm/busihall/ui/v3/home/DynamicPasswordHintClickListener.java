/*
 * Handles clicks on sendMsgFailView. If its trimmed text already equals the hint set below, the
 * click calls requestSmsCode(4003). Otherwise it sets that hint, shows shortPasswordLayout, hides
 * randomContainer and cancels captchaTimer.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DynamicPasswordHintClickListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    DynamicPasswordHintClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if ("收不到动态密码？".equals(activity.sendMsgFailView.getText().toString().trim())) {
            activity.requestSmsCode(4003);
        } else {
            activity.sendMsgFailView.setText("收不到动态密码？");
            activity.sendMsgFailView.setVisibility(View.VISIBLE);
            //重新输入
            activity.shortPasswordLayout.setVisibility(View.VISIBLE);
            activity.randomContainer.setVisibility(View.GONE);
            // Cancelling stops any further runs scheduled on captchaTimer.
            activity.captchaTimer.cancel();
        }
    }
}
