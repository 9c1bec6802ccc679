/*
 * Closes FourGOptionalContrastActivity through finishWithRedirect on back and logs a 返回 event
 * under the general customPackage category, not the 4G one BackClickListener uses.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 为返回按钮设置点击事件监听器
 */
class FourGOptionalBackClickListener implements View.OnClickListener {
    final FourGOptionalContrastActivity activity;
    FourGOptionalBackClickListener(FourGOptionalContrastActivity fourGOptionalContrastActivity){
        this.activity = fourGOptionalContrastActivity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
        // 统计页面
        WebtrendsUtil.logError(WebtrendsUtil.customPackage, "返回");
    }
}
