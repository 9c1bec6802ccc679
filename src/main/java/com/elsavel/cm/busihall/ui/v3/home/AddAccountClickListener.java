/*
 * Dispatches clicks on the AddAccountActivity form by view id. Login validates the form, shows
 * loadingDialog and posts message 1. Forgot-password validates the phone and password, opens
 * ForgetPasswordAcivity with the static phoneNumber and finishes this screen. Get-code posts
 * 0x2002 once onInitPage passes, and the delete icon clears shortPasswordInput.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.sh.cm.busihall.R;

class AddAccountClickListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    AddAccountClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAccount_login: {
                if (activity.validateLoginForm()) {
                    try {
                        // If show throws, message 1 is never posted and the exception is
                        // discarded.
                        activity.loadingDialog.show();
                        activity.messageHandler.sendEmptyMessage(1);
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case R.id.addAccount_forgePassword: {
                if (activity.validatePhoneAndPassword()) {
                    Intent intent = new Intent();
                    // The number comes from the static AddAccountActivity.phoneNumber, not from an
                    // input view, and goes under the key moblieNo exactly as spelled.
                    intent.putExtra("moblieNo", AddAccountActivity.phoneNumber);
                    intent.setClass(activity, ForgetPasswordAcivity.class);
                    activity.startActivity(intent);
                    // Finishing right after startActivity takes this form off the back stack.
                    activity.finish();
                }
                break;
            }
            case R.id.login_short_msg_get_randomcode: {
                if (activity.onInitPage()) {
                    // The loading view shows only after onInitPage passes, and before message 0x2002
                    // is posted.
                    activity.showRandomLoading();
                    activity.messageHandler.sendEmptyMessage(0x2002);
                }

                break;
            }
            case R.id.iv_delete: {
                activity.shortPasswordInput.setText("");
                break;
            }
        }
    }
}
