/*
 * Item click listener that hands each click, with its parent, view and position unchanged, to the
 * ChannelActivity's moveUserItem.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.ui.listener.ItemClickListener;

class ChannelItemClickListener implements ItemClickListener {
    final ChannelActivity activity;

    ChannelItemClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        activity.moveUserItem(parent, view, position);
    }
}
