/*
 * Removes the user-input row from HeartTalkActivity's rootLayout and lowers itemCount to match.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.sh.cm.busihall.R;

class HeartTalkRemoveInputListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkRemoveInputListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        // findViewById returns the first view with id root_user_input, which is not necessarily
        // the row holding the clicked button.
        this.activity.rootLayout.removeView(this.activity.findViewById(R.id.root_user_input));
        this.activity.itemCount--;
    }
}
