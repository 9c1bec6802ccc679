/*
 * Click listener on the cover list view that starts LoginActivityWithShortMessage from the list
 * view's context.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class TwitterLoginClickListener implements View.OnClickListener {

    final TwitterCoverListView listView;

    TwitterLoginClickListener(TwitterCoverListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.context, LoginActivityWithShortMessage.class);
        listView.context.startActivity(intent);
    }
}
