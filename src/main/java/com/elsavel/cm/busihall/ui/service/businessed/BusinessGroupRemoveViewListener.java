/*
 * Remove button for one added member row: it holds the row captured at creation and, on click,
 * takes it out of nextMembersLayout.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class BusinessGroupRemoveViewListener implements View.OnClickListener {
    final BusinessGroupFamilySetup setup;
    private final View memberView;

    BusinessGroupRemoveViewListener(BusinessGroupFamilySetup businessGroupFamilySetup, View view) {
        this.setup = businessGroupFamilySetup;
        this.memberView = view;
    }

    public void onClick(View view) {
        this.setup.nextMembersLayout.removeView(this.memberView);
        // memberCount is decremented alongside the removal so it keeps matching the number of rows
        // in nextMembersLayout.
        this.setup.memberCount = this.setup.memberCount - 1;
    }
}
