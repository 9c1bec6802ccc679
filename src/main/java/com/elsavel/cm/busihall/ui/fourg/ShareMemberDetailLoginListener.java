/*
 * Click handler that opens LoginActivityWithShortMessage with two boolean extras, then closes the
 * activity's dialog and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ShareMemberDetailLoginListener implements View.OnClickListener {
    final ShareMemberDetail activity;

    ShareMemberDetailLoginListener(ShareMemberDetail activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity,
                LoginActivityWithShortMessage.class);
        // The two extras are set to true and false respectively.
        intent.putExtra("isFromUnloginHomeItemClick", true);
        intent.putExtra("isFromActivities", false);
        this.activity.startActivity(intent);
        this.activity.dismissDialog();
        this.activity.finish();
    }
}
