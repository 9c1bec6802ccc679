/*
 * On confirm, dismisses the contrast activity's confirmDialog, shows a long 办理成功 toast and then
 * posts empty message 8193 to the activity's handler, in that order.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

//关闭对话框并提示办理成功
class ContrastConfirmClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastConfirmClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        MessageUtil.showToast(this.activity,"办理成功",Toast.LENGTH_LONG);
        this.activity.handler.sendEmptyMessage(8193);
    }
}
