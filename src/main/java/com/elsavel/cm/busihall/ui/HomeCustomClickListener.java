/*
 * Handles the buttons of the home customization screen. The back arrow just finishes the screen,
 * while any other view first runs onInitPage and then finishes. Each path logs its own label
 * through WebtrendsUtil under the home custom path.
 */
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
        if(view.getId() == R.id.title_bar_arrow_back_icon) {
            this.owner.finish();
            WebtrendsUtil.logError(WebtrendsUtil.homeCustomPath, "返回");
        }
        else {
            this.owner.onInitPage();
            this.owner.finish();
            WebtrendsUtil.logError(WebtrendsUtil.homeCustomPath, "完成");
        }
    }
}
