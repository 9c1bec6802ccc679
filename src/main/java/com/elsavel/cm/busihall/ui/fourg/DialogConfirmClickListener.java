package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭选择对话框并通知页面
class DialogConfirmClickListener implements View.OnClickListener {
    final FourGOptionalSubmitClickListener owner;
    DialogConfirmClickListener(FourGOptionalSubmitClickListener fourGOptionalSubmitClickListener){
        owner = fourGOptionalSubmitClickListener;
    }
    @Override
    public void onClick(View v) {
        // Dismisses the dialog held on the activity, then posts 8193 to handler.
        owner.activity.confirmDialogHolder.dismiss();
        owner.activity.handler.sendEmptyMessage(8193);
    }
}
