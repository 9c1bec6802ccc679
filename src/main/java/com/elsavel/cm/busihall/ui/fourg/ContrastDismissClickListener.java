/*
 * Closes the contrast activity's confirmDialog and calls its onRefresh directly, posting no
 * handler message, unlike the retry listener, which also posts 8194.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭对话框
class ContrastDismissClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastDismissClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        this.activity.onRefresh();
    }
}
