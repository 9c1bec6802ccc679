/*
 * Dispatches the clicks of the SMS login screen by view id: requesting a random code, switching
 * between the service-password and short-message tabs, logging in and opening the forgot-password
 * flow. It reads and writes the owner's shared state. This includes loginType (set to 0 by the
 * service-login tab and 1 by the short-message tab), retryCount, and the visibility of the
 * short-password, random-code and SMS footer views. Work is posted to the static loginHandler
 * after startBackgroundTask, and each action is tracked through WebtrendsUtil with the counter
 * value from before its increment.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class LoginClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage owner;

    LoginClickListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        switch(view.getId()) {
            case R.id.login_short_msg_get_randomcode: {
                // Nothing happens when validatePhoneNumber fails; otherwise message 131073 is
                // posted and the attempt is tracked.
                if(this.owner.validatePhoneNumber()) {
                    this.owner.startBackgroundTask();
                    LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(131073);
                    // The value reported is the one before the increment: with retryCount at 3,
                    // the event carries "3" and the field becomes 4.
                    final int retryCount = this.owner.retryCount;
                    this.owner.retryCount = retryCount + 1;
                    WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM", new StringBuilder(String.valueOf(retryCount)).toString(), null);
                }
                break;
            }
            case R.id.login_short_msg_service_login: {
                // Leaving the short-message tab hides the random code container and resets the
                // hint text of sendMsgFailView.
                if(this.owner.loginType == 1) {
                    this.owner.randomContainer.setVisibility(View.GONE);
                    this.owner.sendMsgFailView.setText("收不到动态密码？");
                }
                this.owner.loginType = 0;
                // Switching tabs resets the counter to 20 before tracking, so this event always
                // carries "20" and retryCount ends at 21.
                this.owner.retryCount = 20;
                final int retryCount = this.owner.retryCount;
                this.owner.retryCount = retryCount + 1;
                WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "FWMM", new StringBuilder(String.valueOf(retryCount)).toString(), null);
                // With a trimmed 11-character phone that has a row in tb_count, the short password
                // layout and SMS footer are hidden. An 11-character number not in the table leaves
                // them as they are, and any other input hides them. updateShortMsgViews then sets
                // them again from the same test.
                if(!TextUtils.isEmpty(this.owner.phoneEdit.getText().toString().trim()) && this.owner.phoneEdit.getText().toString().trim().length() == 11) {
                    if(this.owner.localDatabase.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[] { this.owner.phoneEdit.getText().toString().trim() })) {
                        this.owner.shortPasswordLayout.setVisibility(View.GONE);
                        this.owner.smsBottomView.setVisibility(View.GONE);
                    }
                }
                else {
                    this.owner.shortPasswordLayout.setVisibility(View.GONE);
                    this.owner.smsBottomView.setVisibility(View.GONE);
                }
                // switchLoginTab gets true for this tab and false for the short-message tab below.
                this.owner.switchLoginTab(true);
                this.updateShortMsgViews();
                break;
            }
            case R.id.login_short_msg_short_msg_login: {
                // The short password layout is shown first. It is hidden again only when the
                // short-message tab was already active with the random code container visible.
                this.owner.shortPasswordLayout.setVisibility(View.VISIBLE);
                if(this.owner.loginType == 0) {
                    this.owner.randomContainer.setVisibility(View.GONE);
                    this.owner.smsFailView.setText("收不到动态密码？");
                }
                if(this.owner.loginType == 1 && this.owner.randomContainer.getVisibility() == View.VISIBLE) {
                    this.owner.shortPasswordLayout.setVisibility(View.GONE);
                }
                this.owner.loginType = 1;
                // Same reset as the other tab: the event carries "20" and retryCount ends at 21.
                this.owner.retryCount = 20;
                final int retryCount = this.owner.retryCount;
                this.owner.retryCount = retryCount + 1;
                WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM", new StringBuilder(String.valueOf(retryCount)).toString(), null);
                this.owner.switchLoginTab(false);
                // smsFailView is hidden on every switch to this tab, after its text may have been
                // reset above.
                this.owner.smsFailView.setVisibility(View.GONE);
                break;
            }
            case R.id.login_btn: {
                // Without a network connection, no validation runs; a confirm dialog is shown
                // whose button is wired to DismissNetworkDialogClickListener.
                if(CommonUtils.isNetworkConnected(this.owner)) {
                    // Each tab has its own check, validateLoginInput for type 0 and
                    // validateServiceLogin for type 1. Both post message 1 and differ only in the
                    // tracked label; any other loginType value does nothing.
                    if(this.owner.loginType == 0) {
                        if(this.owner.validateLoginInput()) {
                            this.owner.startBackgroundTask();
                            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(1);
                            final int retryCount = this.owner.retryCount;
                            this.owner.retryCount = retryCount + 1;
                            WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "FWMM", new StringBuilder(String.valueOf(retryCount)).toString(), null);
                        }
                    }
                    else if(this.owner.loginType == 1 && this.owner.validateServiceLogin()) {
                        this.owner.startBackgroundTask();
                        LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(1);
                        final int retryCount = this.owner.retryCount;
                        this.owner.retryCount = retryCount + 1;
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM", new StringBuilder(String.valueOf(retryCount)).toString(), null);
                    }
                }
                else {
                    this.owner.showConfirmDialog("网络连接异常", new String("确认"), new DismissNetworkDialogClickListener(this));
                }
                break;
            }
            case R.id.login_forget_pwd: {
                // Opens ForgetPasswordAcivity only when validatePhoneAndPwd passes. The static
                // loginMobileNo goes under the extra key "moblieNo", and any reader must use that
                // exact spelling.
                if(this.owner.validatePhoneAndPwd()) {
                    final Intent intent = new Intent();
                    intent.putExtra("moblieNo", LoginActivityWithShortMessage.loginMobileNo);
                    intent.setClass(this.owner, ForgetPasswordAcivity.class);
                    this.owner.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Sets the SMS views from the trimmed phone field. An 11-character number found in tb_count,
     * or input of any other length, hides all four views. An 11-character number not in the table
     * shows the short password layout and SMS footer, resets the hint text and keeps
     * sendMsgFailView hidden. phoneRegistered is written only for 11-character input, as the
     * lookup result; for other lengths it keeps its old value.
     */
    private void updateShortMsgViews() {
        final String phone = this.owner.phoneEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(phone) && phone.length() == 11) {
            this.owner.phoneRegistered = this.owner.localDatabase.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[] { phone });
            if(this.owner.phoneRegistered) {
                this.owner.shortPasswordLayout.setVisibility(View.GONE);
                this.owner.smsBottomView.setVisibility(View.GONE);
                this.owner.sendMsgFailView.setVisibility(View.GONE);
                this.owner.randomContainer.setVisibility(View.GONE);
            }
            else {
                this.owner.shortPasswordLayout.setVisibility(View.VISIBLE);
                this.owner.smsBottomView.setVisibility(View.VISIBLE);
                this.owner.sendMsgFailView.setText("收不到动态密码？");
                this.owner.sendMsgFailView.setVisibility(View.GONE);
            }
        }
        else {
            this.owner.shortPasswordLayout.setVisibility(View.GONE);
            this.owner.smsBottomView.setVisibility(View.GONE);
            this.owner.sendMsgFailView.setVisibility(View.GONE);
            this.owner.randomContainer.setVisibility(View.GONE);
        }
    }
}
