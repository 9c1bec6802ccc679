/*
 * Records the height of the XListView header content once layout has measured it. It then
 * unregisters itself, so later layouts leave headerRefreshHeight alone.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.ViewTreeObserver;

class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView view;

    ListHeightLayoutListener(XListView xListView) {
        this.view = xListView;
    }

    @Override
    public void onGlobalLayout() {
        this.view.headerRefreshHeight = this.view.headerContent.getHeight();
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
