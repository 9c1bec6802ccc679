/*
 * Dispatches the two action buttons of ForgetPasswordAcivity. The get-code button calls
 * requestSmsCode. The login button copies the typed code into the static verifyCode and calls
 * requestVerify only when the code is exactly six characters long. Any other length opens a
 * confirm dialog with the more_wrong_pwd text.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.sh.cm.busihall.R;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordAcivity activity;

    ForgetPasswordClickListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_getrandom_btn:
                activity.requestSmsCode();
                break;

            case R.id.random_login_btn:         // 请求短信验证校验验证码
                ForgetPasswordAcivity.verifyCode = activity.randomCodeEdit.getText().toString();
                // For typed input the length decides the outcome. For example, "12345" or
                // "1234567" opens the dialog, while "123456" goes on to requestVerify.
                if (ForgetPasswordAcivity.verifyCode == null || ForgetPasswordAcivity.verifyCode.length() != 6) {
                    activity.confirmDialog = new ConfirmDialog(activity,
                            activity.getString(R.string.more_wrong_pwd), "确认",
                            new RandomLoginDialogDismissListener(this));
                } else {
                    activity.requestVerify();
                }
                break;

            default:
                break;
        }
    }

}
