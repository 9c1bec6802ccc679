/*
 * Reacts to each edit of the phone field on the SMS login screen. Any text enables the login
 * button and switches the icon. On the service-password tab (loginType 0), an 11-character mobile
 * number is looked up in tb_count to decide which SMS views to show. While a code is being sent, a
 * length other than 11 stops the timer and re-enables the resend link. Finally,
 * updateLoginButtonEnabled recomputes the button state and can override what was set here.
 */
package com.elsavel.cm.busihall.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elsavel.cm.busihall.util.CommonUtils;

class PhoneTextWatcher implements TextWatcher {
    final LoginActivityWithShortMessage owner;

    PhoneTextWatcher(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void afterTextChanged(final Editable editable) {
    }

    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
        if(!TextUtils.isEmpty(sequence)) {
            this.owner.phoneEdit.setCompoundDrawables(this.owner.phoneSelectDrawable, null, null, null);
            this.owner.loginButton.setTextColor(Color.WHITE);
            this.owner.loginButton.setEnabled(true);
            if(this.owner.loginType == 0) {
                // The length test comes first, so the database is queried only for complete
                // numbers; any other length or a failed number check hides all four SMS views.
                if(sequence.length() == 11 && CommonUtils.isMobileNumber(sequence.toString())) {
                    if(!this.owner.localDatabase.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[] { sequence.toString() })) {
                        // A number with no tb_count row shows the SMS footer, and shows the short
                        // password layout only when the random code container is not already
                        // visible.
                        if(this.owner.randomContainer.getVisibility() == View.VISIBLE) {
                            this.owner.shortPasswordLayout.setVisibility(View.GONE);
                        }
                        else {
                            this.owner.shortPasswordLayout.setVisibility(View.VISIBLE);
                        }
                        this.owner.smsBottomView.setVisibility(View.VISIBLE);
                        this.owner.sendMsgFailView.setText("收不到动态密码？");
                        this.owner.sendMsgFailView.setVisibility(View.GONE);
                    }
                    else {
                        // A number found in tb_count hides every SMS view.
                        this.owner.shortPasswordLayout.setVisibility(View.GONE);
                        this.owner.smsBottomView.setVisibility(View.GONE);
                        this.owner.sendMsgFailView.setVisibility(View.GONE);
                        this.owner.randomContainer.setVisibility(View.GONE);
                    }
                }
                else {
                    this.owner.shortPasswordLayout.setVisibility(View.GONE);
                    this.owner.smsBottomView.setVisibility(View.GONE);
                    this.owner.sendMsgFailView.setVisibility(View.GONE);
                    this.owner.randomContainer.setVisibility(View.GONE);
                }
            }
            // Example: while sendingSms is true, deleting one digit from an 11-digit number gives
            // length 10. That cancels the timer, clears countdownRunning and makes the resend text
            // clickable again.
            if(this.owner.sendingSms && sequence.length() != 11) {
                if(this.owner.timer != null) {
                    try {
                        this.owner.timer.cancel();
                        this.owner.timer = null;
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                this.owner.countdownRunning = false;
                this.owner.getRandomCodeText.setText("重新获取");
                this.owner.getRandomCodeText.setClickable(true);
            }
        }
        else {
            // An empty field disables the button and gives it a fixed color value and the normal
            // phone icon.
            this.owner.loginButton.setTextColor(687865855);
            this.owner.loginButton.setEnabled(false);
            this.owner.phoneEdit.setCompoundDrawables(this.owner.phoneNormalDrawable, null, null, null);
        }
        this.owner.updateLoginButtonEnabled();
    }
}
