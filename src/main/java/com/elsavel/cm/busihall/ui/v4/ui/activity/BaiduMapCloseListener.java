/*
 * Click listener holding a BaiduMapModelActivity; any click on the view it is set on finishes that
 * activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class BaiduMapCloseListener implements View.OnClickListener {
    final BaiduMapModelActivity activity;

    BaiduMapCloseListener(BaiduMapModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
