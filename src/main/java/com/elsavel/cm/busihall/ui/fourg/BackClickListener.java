/*
 * Closes FourGOptional20160112Activity through its finishWithRedirect when the back button is
 * tapped, then logs a 返回 event under the 4G package category.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 为返回按钮设置点击事件监听器
 */
class BackClickListener implements View.OnClickListener {
    final FourGOptional20160112Activity activity;
    BackClickListener(FourGOptional20160112Activity fourGOptional20160112Activity){
        this.activity = fourGOptional20160112Activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
        // 统计页面
        WebtrendsUtil.logError(WebtrendsUtil.custom4GPackage, "返回");
    }
}
