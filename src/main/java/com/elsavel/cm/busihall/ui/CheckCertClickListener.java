/*
 * Validates the certificate form when the next button is clicked, and asks the activity to run
 * requestUserCheck only when both fields are filled. The inputs live in the activity's static
 * certType and certNo fields. A failed check replaces the activity's confirmDialog with a prompt
 * whose button dismisses it.
 */
package com.elsavel.cm.busihall.ui;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.sh.cm.busihall.R;

class CheckCertClickListener implements View.OnClickListener {
    final ForgetPasswordCheckCertActivity activity;

    CheckCertClickListener(ForgetPasswordCheckCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                //获得证件号码
                ForgetPasswordCheckCertActivity.certNo = this.activity.certNoEdit.getText().toString();
                // The type is checked before the number, so when both are missing only the
                // certificate-type prompt appears.
                if (TextUtils.isEmpty(ForgetPasswordCheckCertActivity.certType)) {
                    this.activity.confirmDialog = new ConfirmDialog(this.activity,
                            "请选择证件类型", "确认",
                            new CertTypeDialogDismissListener(CheckCertClickListener.this));
                    // Leaving the block here skips the number check and the request.
                    break;
                }
                if (ForgetPasswordCheckCertActivity.certNo.equals("")) {
                    this.activity.confirmDialog = new ConfirmDialog(this.activity,
                            "证件号码不能为空", "确认",
                            new CertNumberDialogDismissListener(CheckCertClickListener.this));
                    break;
                }
                // This is reached only when both checks pass; the activity performs the request
                // itself.
                this.activity.requestUserCheck();
            }
            break;

            default:
                break;
        }
    }

}
