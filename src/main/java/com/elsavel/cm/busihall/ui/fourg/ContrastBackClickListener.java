/*
 * Closes FourGOptionalContrast20160112Activity through its finishWithRedirect when the back button
 * is tapped; unlike BackClickListener, it logs no event.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

/**
 * 为返回按钮设置点击事件监听器
 */
class ContrastBackClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastBackClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
    }
}
