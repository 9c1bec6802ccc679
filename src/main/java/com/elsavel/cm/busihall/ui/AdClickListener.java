/*
 * Opens the SMS login screen when an ad grid cell is clicked, passing that cell's code and link
 * from the adapter's gridItems at a fixed position, then closes the activity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

class AdClickListener implements View.OnClickListener {
    /**
     * Gives access to both the hosting activity and the gridItems list that is read at click time.
     */
    final LoginedHomeActivity.ServiceItemClickListener adapter;
    private final int position;

    AdClickListener(LoginedHomeActivity.ServiceItemClickListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, LoginActivityWithShortMessage.class);
        intent.putExtra("isFromUnloginHomeItemClick", true);
        // position is fixed at construction, so it must stay valid for adapter.gridItems when the
        // click comes.
        intent.putExtra("pkgCode", adapter.gridItems.get(position).code);
        intent.putExtra("link", adapter.gridItems.get(position).iosLink);
        adapter.activity.startActivity(intent);
        adapter.activity.dismissDialog();

    }

}
