/*
 * Cancel handler for the history screen's restore options dialog; a click calls dismissListDialog
 * on the ContactSyncHistoryActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class DismissListDialogListener implements View.OnClickListener
{
	final ContactSyncHistoryActivity activity;

	DismissListDialogListener(ContactSyncHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dismissListDialog();
	}
}
