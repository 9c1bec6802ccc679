/*
 * Handles the confirm button of the dialog ActionClickListener shows for a row with totalCount 1.
 * It closes the dialog, then dispatches as ActionClickListener does for a row with no dialog.
 * Modes 0 and 111 send the row index; other modes send a message keyed by the offer code at
 * listIndex.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.CommonUtils;

class ConfirmClickListener implements View.OnClickListener {
    /**
     * Row index passed in by ActionClickListener; it goes into arg1 for modes 0 and 111.
     */
    private final int position;
    final ActionClickListener owner;
    private final ServiceActionAdapter.ActionViewHolder holder;

    ConfirmClickListener(ActionClickListener owner, ServiceActionAdapter.ActionViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        // Dismissing first closes the dialog before the handler receives any message.
        this.owner.owner.dismissDialog();
        if (this.owner.owner.mode == 0) {
            // Mode 0 sends 10008 with arg2 1 and mode 111 sends 296 with arg2 2; both re-enable
            // clicks on the row's button.
            holder.actionButton.setClickable(true);
            Message message = this.owner.owner.handler.obtainMessage();
            message.what = 10008;
            message.arg1 = position;
            message.arg2 = 1;
            this.owner.owner.handler.sendMessage(message);
        } else if (this.owner.owner.mode == 111) {
            holder.actionButton.setClickable(true);
            Message message = this.owner.owner.handler.obtainMessage();
            message.what = 296;
            message.arg1 = position;
            message.arg2 = 2;
            this.owner.owner.handler.sendMessage(message);
        } else {
            // offerList is indexed by the adapter's listIndex, not by the row, so every row of one
            // adapter gets the same code.
            String code = ServiceBusinessDetail.offerList.get(this.owner.owner.listIndex).get("code");
            if (CommonUtils.isDigitsOnly(code)) {
                // For example, code "3" sends what 256 with arg1 3, while "2" or "5" sends nothing
                // and the tap only closes the dialog.
                if (code.equals("0")) {
                    Message message = this.owner.owner.handler.obtainMessage();
                    message.arg1 = 0;
                    message.what = 257;
                    this.owner.owner.handler.sendMessage(message);
                } else if (code.equals("1")) {
                    Message message = this.owner.owner.handler.obtainMessage();
                    message.arg1 = 1;
                    message.what = 256;
                    this.owner.owner.handler.sendMessage(message);
                } else if (!code.equals("2")) {
                    if (code.equals("3")) {
                        Message message = this.owner.owner.handler.obtainMessage();
                        message.arg1 = 3;
                        message.what = 256;
                        this.owner.owner.handler.sendMessage(message);
                    } else if (!"4".equals(code) && !"5".equals(code) && !"6".equals(code) && !"7".equals(code) && !"8".equals(code) && "9".equals(code)) {
                        Message message = this.owner.owner.handler.obtainMessage();
                        message.arg1 = 9;
                        message.what = 256;
                        this.owner.owner.handler.sendMessage(message);
                    }
                }
            } else {
                // A non-digit code travels in obj with what 256.
                Message message = this.owner.owner.handler.obtainMessage();
                message.obj = code;
                message.what = 256;
                this.owner.owner.handler.sendMessage(message);
            }
        }
    }
}
