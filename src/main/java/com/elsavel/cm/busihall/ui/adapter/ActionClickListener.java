/*
 * Handles a tap on an action row's button in ServiceActionAdapter, choosing what happens from the
 * login state and the row's BillPage. When logged out, the login dialog opens. A row whose
 * startDate equals the first fixed value either opens a confirm dialog (when totalCount is 1) or
 * dispatches at once. Three other fixed values open a count-input dialog, and every other row
 * dispatches at once. Dispatch depends on owner.mode: modes 0 and 111 send a message carrying the
 * row index, and any other mode sends a message keyed by the offer code at owner.listIndex.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.ui.bean.service.bill.BillPage;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.CommonUtils;

class ActionClickListener implements View.OnClickListener {
    /**
     * Row index copied into message.arg1 and handed on to the dialog listeners;
     * ServiceActionAdapter.getView passes the same value here as for position.
     */
    private final int index;
    /**
     * Adapter through which this listener, and the dialog listeners it builds, reach mode,
     * handler, actions, listIndex and the dialog methods.
     */
    final ServiceActionAdapter owner;
    /**
     * Index into owner.actions used to read the row's BillPage at tap time, so the list must still
     * hold that index when the tap arrives.
     */
    private final int position;
    private final ServiceActionAdapter.ActionViewHolder holder;

    ActionClickListener(ServiceActionAdapter owner, int position, ServiceActionAdapter.ActionViewHolder holder,int index) {
        this.owner=owner;
        this.position=position;
        this.index =index;
        this.holder=holder;
    }

    public void onClick(View view) {
        // The login check runs first, so no row data is read while logged out; the dialog gets
        // owner.mode, which LoginRedirectClickListener turns into a return code.
        if (!owner.isLoggedIn()) {
            owner.showLoginDialog(owner.mode);
        } else if ("350380232001".equals(((BillPage) owner.actions.get(this.position)).startDate)) {
            // With totalCount 1 the user must confirm in a dialog whose message is the row's
            // nextPage text; dispatch then happens in ConfirmClickListener, not here.
            if (((BillPage) owner.actions.get(this.position)).totalCount == 1) {
                owner.showDialog("温馨提示", ((BillPage) owner.actions.get(this.position)).nextPage, new String[]{"确定", "取消"}, false,
                        new ConfirmClickListener(this,holder,index),
                        new CancelDialogListener(this));
            } else if (owner.mode == 0) {
                // Mode 0 makes the button clickable again and sends 10008 with the row index in
                // arg1 and 1 in arg2.
                holder.actionButton.setClickable(true);
                Message message = owner.handler.obtainMessage();
                message.what = 10008;
                message.arg1 = index;
                message.arg2 = 1;
                owner.handler.sendMessage(message);
            } else if (owner.mode == 111) {
                // Mode 111 sends 296 with the row index in arg1 and 2 in arg2.
                holder.actionButton.setClickable(true);
                Message message = owner.handler.obtainMessage();
                message.what = 296;
                message.arg1 = index;
                message.arg2 = 2;
                owner.handler.sendMessage(message);
            } else {
                // Other modes ignore the row and read the code of entry listIndex in the static
                // ServiceBusinessDetail.offerList, so listIndex must be in range for that list.
                String code = ServiceBusinessDetail.offerList.get(owner.listIndex).get("code");
                if (CommonUtils.isDigitsOnly(code)) {
                    // Digit codes map as follows: "0" sends 257 with arg1 0; "1", "3" and "9" send
                    // 256 with arg1 equal to the code; "2", "4" to "8" and any other digit string
                    // such as "10" send nothing.
                    if (code.equals("0")) {
                        Message message = owner.handler.obtainMessage();
                        message.arg1 = 0;
                        message.what = 257;
                        owner.handler.sendMessage(message);
                    } else if (code.equals("1")) {
                        Message message = owner.handler.obtainMessage();
                        message.arg1 = 1;
                        message.what = 256;
                        owner.handler.sendMessage(message);
                    } else if (!code.equals("2")) {
                        if (code.equals("3")) {
                            Message message = owner.handler.obtainMessage();
                            message.arg1 = 3;
                            message.what = 256;
                            owner.handler.sendMessage(message);
                        } else if (!"4".equals(code) && !"5".equals(code) && !"6".equals(code) && !"7".equals(code) && !"8".equals(code) && "9".equals(code)) {
                            Message message = owner.handler.obtainMessage();
                            message.arg1 = 9;
                            message.what = 256;
                            owner.handler.sendMessage(message);
                        }
                    }
                } else {
                    // A code that is not all digits travels in obj with what 256 and no arg1 set.
                    Message message = owner.handler.obtainMessage();
                    message.obj = code;
                    message.what = 256;
                    owner.handler.sendMessage(message);
                }
            }
        } else if (((BillPage) owner.actions.get(this.position)).startDate.equals("380000185711") || ((BillPage) owner.actions.get(this.position)).startDate.equals("390000000081") || ((BillPage) owner.actions.get(this.position)).startDate.equals("390000001062")) {
            // these offers ask for the number of copies before ordering
            String cardType;
            // The first id allows 1 to 10 copies and the other two allow 1 to 4; only the prompt
            // text differs, and the dialog's input field is turned on.
            if (((BillPage) owner.actions.get(this.position)).startDate.equals("380000185711")) {
                cardType = "，1到10份.";
            } else {
                cardType = "，1到4份.";
            }
            // The limits appear only in the prompt; OpenCountClickListener rejects just an empty
            // entry before storing the text and dispatching.
            owner.showDialog("温馨提示", "请输入份数" + cardType, new String[]{"确定", "取消"}, true,
                    new OpenCountClickListener(this, holder, index),
                    new CancelCountDialogListener(this));

        }else {
            // Every other row dispatches straight away, by the same mode and code rules as the
            // totalCount-not-1 case above.
            if (owner.mode == 0) {
                holder.actionButton.setClickable(true);
                Message message = owner.handler.obtainMessage();
                message.what = 10008;
                message.arg1 = index;
                message.arg2 = 1;
                owner.handler.sendMessage(message);
            } else if (owner.mode == 111) {
                holder.actionButton.setClickable(true);
                Message message = owner.handler.obtainMessage();
                message.what = 296;
                message.arg1 = index;
                message.arg2 = 2;
                owner.handler.sendMessage(message);
            } else {
                String code = ServiceBusinessDetail.offerList.get(owner.listIndex).get("code");
                if (CommonUtils.isDigitsOnly(code)) {
                    if (code.equals("0")) {
                        Message message = owner.handler.obtainMessage();
                        message.arg1 = 0;
                        message.what = 257;
                        owner.handler.sendMessage(message);
                    } else if (code.equals("1")) {
                        Message message = owner.handler.obtainMessage();
                        message.arg1 = 1;
                        message.what = 256;
                        owner.handler.sendMessage(message);
                    } else if (!code.equals("2")) {
                        if (code.equals("3")) {
                            Message message = owner.handler.obtainMessage();
                            message.arg1 = 3;
                            message.what = 256;
                            owner.handler.sendMessage(message);
                        } else if (!"4".equals(code) && !"5".equals(code) && !"6".equals(code) && !"7".equals(code) && !"8".equals(code) && "9".equals(code)) {
                            Message message = owner.handler.obtainMessage();
                            message.arg1 = 9;
                            message.what = 256;
                            owner.handler.sendMessage(message);
                        }
                    }
                } else {
                    Message message = owner.handler.obtainMessage();
                    message.obj = code;
                    message.what = 256;
                    owner.handler.sendMessage(message);
                }
            }
        }

    }
}
