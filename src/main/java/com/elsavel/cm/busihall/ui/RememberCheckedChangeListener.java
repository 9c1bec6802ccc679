/*
 * Keeps the remember-password and auto-login boxes consistent and copies their states into the
 * activity's pwdRemembered and autoLogin fields.
 */
package com.elsavel.cm.busihall.ui;

import android.widget.CompoundButton;

import com.sh.cm.busihall.R;

class RememberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivityWithShortMessage owner;

    RememberCheckedChangeListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch(compoundButton.getId()) {
            case R.id.login_check_remepwd: {
                this.owner.pwdRemembered = isChecked;
                // Auto login needs a remembered password
                if(!isChecked && this.owner.autoLoginCheck.isChecked()) {
                    // isChecked is false here, so this clears autoLogin and unchecks the
                    // auto-login box.
                    this.owner.autoLogin = isChecked;
                    this.owner.autoLoginCheck.setChecked(isChecked);
                }
                break;
            }
            case R.id.login_check_auto_login: {
                // Auto-login pulls the remember box to the same state, so unchecking auto-login
                // also unchecks remember. If that box carries this listener, the first case then
                // stops at once, because auto-login is already unchecked.
                this.owner.autoLogin = isChecked;
                this.owner.rememberPwdCheck.setChecked(isChecked);
                break;
            }
        }
    }
}
