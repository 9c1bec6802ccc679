/*
 * Click handler for a plain upload. It closes the list dialog, sets syncDirection to 1 and
 * switches the view to state 1. It zeroes the bar and number, hides the second progress text and
 * sets an uploading caption. Last, it starts CONTACT_UPLOAD with the activity's auth.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

class StartUploadListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	
	StartUploadListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dismissListDialog();
		activity.syncDirection = 1;
		activity.updateViewState(1);
		activity.progressLayoutText2.setVisibility(View.GONE);
		activity.progressBar.setProgress(0.0F);
		activity.syncScene.setText("正在上传数据");
		activity.progressLayoutText.setText("0");
		// This differs from the append handler only in the sync action passed to
		// ContactSyncManager.
		ContactSyncManager.getInstance().startSyncTask(activity.getAuth(), ContactSyncManager.SyncAction.CONTACT_UPLOAD);
	}

}
