/*
 * Handles a tap on an image in an image dialog. It opens the tapped item through the home floor
 * renderer, closes the dialog given at construction, and tracks a navigation event.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ImageDialog;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FloorItemSelectListener implements ImageDialog.OnImageClickListener {
    final HomeActivity activity;
    private final ImageDialog dialog;

    FloorItemSelectListener(HomeActivity homeActivity, ImageDialog imageDialog) {
        this.activity = homeActivity;
        this.dialog = imageDialog;
    }

    @Override
    public void onImageClick(FloorItemBean item) {
        this.activity.homeFloorRenderer.openFloorItem(item);
        this.dialog.dismiss();
        // String.valueOf turns a null title into the text "null" instead of throwing.
        WebtrendsUtil.trackNavigation(String.valueOf(item.getTitle()) + "_弹框_查看详情", "查看详情");
    }
}
