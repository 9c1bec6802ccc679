/*
 * Click listener that passes the title bar's moreView to setPopupWindow on each click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class TitleBarPopupListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarPopupListener(TitleBar view) {
        this.titleBar = view;
    }

    @Override
    public void onClick(View v) {
        titleBar.setPopupWindow(titleBar.moreView);
    }
}
