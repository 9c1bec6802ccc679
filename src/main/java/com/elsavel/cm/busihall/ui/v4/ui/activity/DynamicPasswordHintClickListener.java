/*
 * Toggles the SMS hint line of GestureStartActivityCheck. When sendFailText already reads the
 * hint, a click requests an SMS code with argument 4003; otherwise the hint text is restored, the
 * SMS password row shown, the random-code row hidden and refreshTimer cancelled.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 点击“收不到动态密码？”时的响应
 *
 */
class DynamicPasswordHintClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    DynamicPasswordHintClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("收不到动态密码？".equals(activity.sendFailText.getText().toString().trim())) {
            activity.requestSmsCode(4003);
        } else {
            activity.sendFailText.setText("收不到动态密码？");
            activity.sendFailText.setVisibility(View.VISIBLE);
            activity.smsPasswordLayout.setVisibility(View.VISIBLE);
            activity.randomCodeLayout.setVisibility(View.GONE);
            activity.refreshTimer.cancel();
        }

    }
}
