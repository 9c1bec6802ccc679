/*
 * Sends the user from MoreBranch to the SMS login screen: it dismisses the dialog if one is
 * showing, starts LoginActivityWithShortMessage, then finishes MoreBranch.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MoreBranchLoginClickListener implements View.OnClickListener {
    final MoreBranch owner;

    MoreBranchLoginClickListener(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.owner, LoginActivityWithShortMessage.class);
        this.owner.startActivity(intent);
        // Finishing after startActivity leaves the login screen in MoreBranch's place.
        this.owner.finish();
    }
}
