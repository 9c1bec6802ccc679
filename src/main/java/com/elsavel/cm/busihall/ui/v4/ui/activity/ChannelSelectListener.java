/*
 * Item click listener that passes every click, with parent, view and position as received, to the
 * ChannelActivity's moveOtherItem.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.ui.listener.ItemClickListener;

class ChannelSelectListener implements ItemClickListener {
    final ChannelActivity activity;

    ChannelSelectListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        activity.moveOtherItem(parent, view, position);
    }
}
