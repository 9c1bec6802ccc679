/*
 * Closes the ImageDialog on click and then logs a navigation event built from its item's title, so
 * item must be non-null.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class DismissClickListener implements View.OnClickListener {
    final ImageDialog owner;

    DismissClickListener(ImageDialog imageDialog) {
        this.owner = imageDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
        WebtrendsUtil.trackNavigation(this.owner.item.getTitle() + "_app弹框关闭", "app弹框关闭");
    }
}
