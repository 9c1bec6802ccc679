package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Opens the SMS login screen from the member detail page, then dismisses the dialog and finishes
 * this page.
 */
class ShareMemberDetailLoginListener implements View.OnClickListener {
    final ShareMemberDetail activity;

    ShareMemberDetailLoginListener(ShareMemberDetail paramShareMemberDetail) {
        this.activity = paramShareMemberDetail;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity,
                LoginActivityWithShortMessage.class);
        // The login screen receives these two flags as true and false.
        localIntent.putExtra("isFromUnloginHomeItemClick", true);
        localIntent.putExtra("isFromActivities", false);
        this.activity.startActivity(localIntent);
        this.activity.dismissDialog();
        this.activity.finish();
    }
}
