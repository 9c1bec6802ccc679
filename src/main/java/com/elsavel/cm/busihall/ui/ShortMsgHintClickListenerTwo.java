/*
 * Does the same as ShortMsgHintClickListener but for smsFailView. A trimmed default hint requests
 * a random code with 4003. Any other text restores the default hint and hides it, hides the random
 * code container, shows the short password layout and cancels countDownTimer.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class ShortMsgHintClickListenerTwo implements View.OnClickListener {
    final LoginActivityWithShortMessage owner;

    ShortMsgHintClickListenerTwo(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        if("收不到动态密码？".equals(this.owner.smsFailView.getText().toString().trim())) {
            this.owner.requestRandomCode(4003);
        }
        else {
            this.owner.smsFailView.setText("收不到动态密码？");
            this.owner.smsFailView.setVisibility(View.GONE);
            this.owner.shortPasswordLayout.setVisibility(View.VISIBLE);
            this.owner.randomContainer.setVisibility(View.GONE);
            this.owner.countDownTimer.cancel();
        }
    }
}
