/*
 * On retry, dismisses the contrast activity's confirmDialog, posts empty message 8194 to its
 * handler and then calls its onRefresh directly.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭对话框并通知页面
class ContrastRetryClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastRetryClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        this.activity.handler.sendEmptyMessage(8194);
        this.activity.onRefresh();
    }
}
