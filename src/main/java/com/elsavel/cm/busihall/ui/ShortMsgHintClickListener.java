/*
 * Acts on the hint shown under the phone field. When its trimmed text is the default hint, a click
 * requests a random code with message 4003. Any other text is reset to the default and hidden, the
 * random code container is hidden, the short password layout is shown and countDownTimer is
 * cancelled.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class ShortMsgHintClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage owner;

    ShortMsgHintClickListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        if("收不到动态密码？".equals(this.owner.sendMsgFailView.getText().toString().trim())) {
            this.owner.requestRandomCode(4003);
        }
        else {
            this.owner.sendMsgFailView.setText("收不到动态密码？");
            this.owner.sendMsgFailView.setVisibility(View.GONE);
            this.owner.shortPasswordLayout.setVisibility(View.VISIBLE);
            this.owner.randomContainer.setVisibility(View.GONE);
            this.owner.countDownTimer.cancel();
        }
    }
}
