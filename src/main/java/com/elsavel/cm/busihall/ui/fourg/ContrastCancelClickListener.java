/*
 * On cancel, closes the contrast activity's dialog and records a /BizTrans event with the 4G
 * package category, the static summaryText of FourGOptional20160112Activity and code "-24", the
 * negative of the submit listener's "24".
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 取消点击事件
 */
class ContrastCancelClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastCancelClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, FourGOptional20160112Activity.summaryText.toString(), "-24",null);
    }
}
