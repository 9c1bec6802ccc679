/*
 * Closes the contrast activity's errorDialog and then finishes the activity; both steps run only
 * when errorDialog is non-null and showing, so otherwise the tap leaves the page open.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭错误对话框并退出页面
class ContrastExitClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastExitClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        if (this.activity.errorDialog != null && this.activity.errorDialog.isShowing()) {
            this.activity.errorDialog.dismiss();
            this.activity.finish();
        }
    }
}
