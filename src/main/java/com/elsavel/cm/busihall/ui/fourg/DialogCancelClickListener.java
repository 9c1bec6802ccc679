/*
 * Closes the confirmDialogHolder that the owning FourGOptionalSubmitClickListener built on its
 * activity; no message is posted.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭选择对话框
class DialogCancelClickListener implements View.OnClickListener {
    final FourGOptionalSubmitClickListener owner;
    DialogCancelClickListener(FourGOptionalSubmitClickListener fourGOptionalSubmitClickListener){
        owner = fourGOptionalSubmitClickListener;
    }
    @Override
    public void onClick(View v) {
        owner.activity.confirmDialogHolder.dismiss();
    }
}
