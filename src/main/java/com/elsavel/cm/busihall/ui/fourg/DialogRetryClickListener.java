/*
 * Closes the choice dialog built by the owning FourGOptionalSubmitClickListener and posts empty
 * message 8194 to the handler of that listener's activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭选择对话框并通知页面
class DialogRetryClickListener implements View.OnClickListener {
    final FourGOptionalSubmitClickListener owner;
    DialogRetryClickListener(FourGOptionalSubmitClickListener fourGOptionalSubmitClickListener){
        owner = fourGOptionalSubmitClickListener;
    }
    @Override
    public void onClick(View v) {
        owner.activity.confirmDialogHolder.dismiss();
        owner.activity.handler.sendEmptyMessage(8194);
    }
}
