/*
 * Handles a tap on the email entry (share code 106). It opens an email chooser with the bound
 * item's title and target URL, posts a share log to the server, tracks the click as "邮箱", then
 * finishes the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
    /**
     * Index into adapter.shareItems captured when getView bound this listener. It is read only at
     * click time, so the list must still hold an item at this index or List.get throws.
     */
    private final int position;
    final ShareAdapter adapter;

    EmailClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        adapter.shareByEmail(adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).targetUrl);
        adapter.shareToQQ(adapter.shareItems.get(position).activity, adapter.shareItems
                .get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems
                .get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId
                );
        adapter.logShareClick(ShareDemoActivity.sharedText, "邮箱");
        adapter.activity.finish();
    }
}
