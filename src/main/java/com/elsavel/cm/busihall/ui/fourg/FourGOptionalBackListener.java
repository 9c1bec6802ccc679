/*
 * Back button handler that calls the activity's finishWithRedirect, then logs a "返回" event under
 * FOUR_G_OPTIONAL_PAGE.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FourGOptionalBackListener implements View.OnClickListener {
    final FourGOptionalActivity activity;

    FourGOptionalBackListener(FourGOptionalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finishWithRedirect();
        WebtrendsUtil.logError(WebtrendsUtil.FOUR_G_OPTIONAL_PAGE, "返回");
    }
}
