/*
 * Closes FourGOptionalContrastActivity's dialog and then the activity itself; both happen only
 * when dialog is non-null and showing, so otherwise the tap leaves the page open.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

//关闭对话框并退出页面
class FourGOptionalExitClickListener implements View.OnClickListener {
    final FourGOptionalContrastActivity activity;
    FourGOptionalExitClickListener(FourGOptionalContrastActivity fourGOptionalContrastActivity){
        this.activity = fourGOptionalContrastActivity;
    }
    @Override
    public void onClick(View v) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
            this.activity.finish();
        }
    }
}
