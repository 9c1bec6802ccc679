/*
 * Click handler for one grid item of a ServiceItemClickListener. It opens
 * LoginActivityWithShortMessage with the item's code, iosLink, title and webUrl as extras, plus an
 * isFromUnloginHomeItemClick flag. It then closes the home dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;

class HomeItemClickListener implements View.OnClickListener {
    /**
     * Index into adapter.gridItems, fixed at construction but read on each click, so whatever item
     * sits at that index at click time is the one sent.
     */
    private final int position;
    final LoginedHomeActivity.ServiceItemClickListener adapter;

    HomeItemClickListener(LoginedHomeActivity.ServiceItemClickListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity,
                LoginActivityWithShortMessage.class);
        intent.putExtra("isFromUnloginHomeItemClick", true);
        intent.putExtra("pkgCode",
                ((HomeConfig.TabItem) this.adapter.gridItems.get(this.position)).code);
        intent.putExtra("link",
                ((HomeConfig.TabItem) this.adapter.gridItems.get(this.position)).iosLink);
        intent.putExtra("title",
                ((HomeConfig.TabItem) this.adapter.gridItems.get(this.position)).title);
        intent.putExtra("webUrl",
                ((HomeConfig.TabItem) this.adapter.gridItems.get(this.position)).webUrl);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.dismissDialog();
    }
}
