/*
 * Handles the submit tap on FourGOptionalContrastActivity: it logs page views "23" and "99" under
 * the 4G category, closes the current dialog, and then either opens a three-button choice dialog
 * or finishes the page with a redirect. The dialog is kept in the activity's confirmDialogHolder,
 * where the confirm, cancel and retry Dialog*ClickListener classes reach it through this
 * listener's activity field.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.ButtonListDialog;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 点击后按需弹出选择对话框并关闭页面
 */
class FourGOptionalSubmitClickListener implements View.OnClickListener {
    final FourGOptionalContrastActivity activity;
    FourGOptionalSubmitClickListener(FourGOptionalContrastActivity fourGOptionalContrastActivity){
        this.activity = fourGOptionalContrastActivity;
    }
    @Override
    public void onClick(View v) {
        WebtrendsUtil.logPageView(WebtrendsUtil.custom4GPackage, "23");
        WebtrendsUtil.logPageView(WebtrendsUtil.custom4GPackage, "99");
        this.activity.dismissDialog();
        // Only the exact string "1" opens the dialog; null or any other questionnaireStatus goes
        // to finishWithRedirect.
        if ("1".equals(this.activity.questionnaireStatus)) {
            // Buttons and listeners pair by position: button1 with confirm, button2 with cancel,
            // button3 with retry.
            this.activity.confirmDialogHolder = new ButtonListDialog(this.activity, this.activity.title, new String[]{this.activity.button1, this.activity.button2, this.activity.button3},
                    new View.OnClickListener[]{new DialogConfirmClickListener(FourGOptionalSubmitClickListener.this), new DialogCancelClickListener(FourGOptionalSubmitClickListener.this), new DialogRetryClickListener(FourGOptionalSubmitClickListener.this)});
            this.activity.confirmDialogHolder.setCancelable(false);
            if (!this.activity.confirmDialogHolder.isShowing()) {
                this.activity.confirmDialogHolder.show();
            }
            return;
        }
        // The page finishes here only when the choice dialog was not shown.
        this.activity.finishWithRedirect();
    }
}
