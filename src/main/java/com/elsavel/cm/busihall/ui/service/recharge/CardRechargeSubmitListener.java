/*
 * Validates the recharge-card form before asking for confirmation. An empty field shows a failure
 * dialog, and a password that is not 18 characters after trimming, or a number that is not 11
 * characters, shows a toast. Otherwise a dialog naming the number offers OK, which submits, or
 * cancel.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class CardRechargeSubmitListener implements View.OnClickListener {

    final CardRechargeTab tab;

    CardRechargeSubmitListener(CardRechargeTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // Either field being empty shows the password message, even when only the mobile field is
        // blank.
        if (TextUtils.isEmpty(this.tab.cardPasswordEdit.getText().toString())
                || TextUtils.isEmpty(this.tab.mobileEdit.getText().toString())) {
            String[] buttons = {"确定"};
            this.tab.showConfirmDialog("充值失败", "请输入正确的充值卡密码",
                    buttons,
                    new PasswordErrorListener(this));
            return;
        }

        if (this.tab.cardPasswordEdit.getText().toString().trim().length() != 18) {
            MessageUtil.showToast(this.tab.context, this.tab.context.getResources()
                    .getString(R.string.service_recharge_text1), 2);
            return;
        }
        // The mobile length is checked untrimmed, unlike the password.
        if (this.tab.mobileEdit.getText().toString().length() != 11) {
            MessageUtil.showToast(this.tab.context, this.tab.context.getResources()
                    .getString(R.string.service_recharge_text6), 2);
            return;
        }
        this.tab.showConfirmDialog(
                "温馨提示",
                String.format("充值号码:%s\n是否继续充值", this.tab.mobileEdit
                        .getText().toString()),
                new String[]{"确定", "取消"},
                new ConfirmSubmitListener(this), new ConfirmCancelListener(
                        this));
    }
}
