package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class HomeCustomClickListener implements View.OnClickListener {
    final HomeCustom owner;

    HomeCustomClickListener(final HomeCustom homeCustom) {
        this.owner = homeCustom;
    }

    public void onClick(final View view) {
        // Back closes the page without saving.
        if(view.getId() == R.id.title_bar_arrow_back_icon) {
            this.owner.closeCustomPage();
            WebtrendsUtil.logError(WebtrendsUtil.HOME_CUSTOM_PAGE, "返回");
        }
        else {
            this.owner.saveCustomSettings();
            this.owner.closeCustomPage();
            WebtrendsUtil.logError(WebtrendsUtil.HOME_CUSTOM_PAGE, "完成");
        }
    }
}
