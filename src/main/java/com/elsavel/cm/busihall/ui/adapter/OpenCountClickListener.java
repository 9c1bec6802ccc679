/*
 * Handles the confirm button of the count dialog that ActionClickListener shows for the three
 * copy-count offers. An empty entry shows a toast and leaves the dialog open. Otherwise the text
 * is stored in the static ServiceActionAdapter.lastInput, the dialog is closed, and the same mode
 * and offer-code dispatch as ConfirmClickListener runs.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class OpenCountClickListener implements View.OnClickListener {
    private final int position;
    final ActionClickListener owner;
    private final ServiceActionAdapter.ActionViewHolder holder;

    OpenCountClickListener(ActionClickListener owner, ServiceActionAdapter.ActionViewHolder holder,
                           int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        // Only the empty string is rejected; the text is not parsed or range-checked here.
        if (owner.owner.dialog.getInputText().equals("")) {
            MessageUtil.showToast(owner.owner.context, "请填写开通份数!", 2);
            return;
        }
        // None of the messages sent below carry the count; it is kept only in this static field,
        // which the next stored entry overwrites.
        ServiceActionAdapter.lastInput = owner.owner.dialog.getInputText();// 记录上一次的输入值
        owner.owner.dismissDialog();
        // Mode 0 sends 10008 with arg2 1 and mode 111 sends 296 with arg2 2, each with the row
        // index in arg1 and the button made clickable again.
        if (owner.owner.mode == 0) {
            holder.actionButton.setClickable(true);
            Message message = owner.owner.handler.obtainMessage();
            message.what = 10008;
            message.arg1 = position;
            message.arg2 = 1;
            owner.owner.handler.sendMessage(message);
        } else if (owner.owner.mode == 111) {
            holder.actionButton.setClickable(true);
            Message message = owner.owner.handler.obtainMessage();
            message.what = 296;
            message.arg1 = position;
            message.arg2 = 2;
            owner.owner.handler.sendMessage(message);
        } else {
            // Other modes read the code of offerList entry listIndex: "0" gives 257 with arg1 0;
            // "1", "3" and "9" give 256 with that arg1; other digit strings send nothing;
            // non-digit text goes in obj with 256.
            String code = ServiceBusinessDetail.offerList.get(owner.owner.listIndex).get("code");
            if (CommonUtils.isDigitsOnly(code)) {
                if (code.equals("0")) {
                    Message message = owner.owner.handler.obtainMessage();
                    message.arg1 = 0;
                    message.what = 257;
                    owner.owner.handler.sendMessage(message);
                } else if (code.equals("1")) {
                    Message message = owner.owner.handler.obtainMessage();
                    message.arg1 = 1;
                    message.what = 256;
                    owner.owner.handler.sendMessage(message);
                } else if (!code.equals("2")) {
                    if (code.equals("3")) {
                        Message message = owner.owner.handler.obtainMessage();
                        message.arg1 = 3;
                        message.what = 256;
                        owner.owner.handler.sendMessage(message);
                    } else if (!"4".equals(code) && !"5".equals(code) && !"6".equals(code) &&
                            !"7".equals(code) && !"8".equals(code) && "9".equals(code)) {
                        Message message = owner.owner.handler.obtainMessage();
                        message.arg1 = 9;
                        message.what = 256;
                        owner.owner.handler.sendMessage(message);
                    }
                }
            } else {
                Message message = owner.owner.handler.obtainMessage();
                message.obj = code;
                message.what = 256;
                owner.owner.handler.sendMessage(message);
            }
        }
    }
}
