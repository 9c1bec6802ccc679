package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 点击“收不到动态密码？”时的响应
 *
 */
class DynamicPasswordHintClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
     * @param __activity the main activity
     */
    DynamicPasswordHintClickListener(GestureStartActivityCheck __activity) {
        activity = __activity;
    }

    @Override
    public void onClick(View v) {
        // The hint text doubles as state. The retry prompt means a click requests a new password.
        // Any other text resets to the retry state and stops the countdown.
        if ("收不到动态密码？".equals(activity.dynamicPasswordHint.getText().toString().trim())) {
            activity.requestDynamicPassword(4003);
        } else {
            activity.dynamicPasswordHint.setText("收不到动态密码？");
            activity.dynamicPasswordHint.setVisibility(View.VISIBLE);
            activity.retryLayout.setVisibility(View.VISIBLE);
            activity.countdownLayout.setVisibility(View.GONE);
            activity.countDownTimer.cancel();
        }

    }
}
