/*
 * Confirms an order: closes the contrast activity's dialog, posts empty message 8198 to its
 * handler and records a /BizTrans event with FourGOptional20160112Activity.summaryText and code
 * "24".
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 确认订购点击事件
 */
class ContrastSubmitClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastSubmitClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.handler.sendEmptyMessage(8198);
        WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, FourGOptional20160112Activity.summaryText.toString(), "24", null);
    }
}
