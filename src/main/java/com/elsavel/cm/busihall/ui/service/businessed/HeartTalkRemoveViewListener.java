/*
 * Remove button for one row in HeartTalkActivity's rootLayout; the row is captured when the
 * listener is made.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkRemoveViewListener implements View.OnClickListener {
    final HeartTalkActivity activity;
    private final View itemView;

    HeartTalkRemoveViewListener(HeartTalkActivity heartTalkActivity, View view) {
        this.activity = heartTalkActivity;
        this.itemView = view;
    }

    public void onClick(View view) {
        this.activity.rootLayout.removeView(this.itemView);
        // itemCount goes down with each removal so it tracks the rows still in rootLayout.
        this.activity.itemCount--;
    }
}
