/*
 * Sends the user from FourGOptionalContrastActivity to LoginActivityWithShortMessage through an
 * explicit intent and finishes the current page.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

//跳转到登录页面
class FourGOptionalLoginClickListener implements View.OnClickListener {
    final FourGOptionalContrastActivity activity;
    FourGOptionalLoginClickListener(FourGOptionalContrastActivity fourGOptionalContrastActivity){
        this.activity = fourGOptionalContrastActivity;
    }
    @Override
    public void onClick(View v) {
        // The dialog is closed only if it exists and is showing, but navigation happens in every
        // case, unlike the exit listener.
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
