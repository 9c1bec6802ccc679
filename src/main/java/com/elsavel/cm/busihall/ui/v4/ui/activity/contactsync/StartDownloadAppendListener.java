/*
 * Click handler for downloading with merge. It closes the list dialog, sets syncDirection to -1
 * and switches the activity to view state 1. It then resets the progress bar and number to 0,
 * hides the second progress text and shows a downloading caption. Only after that does it start
 * CONTACT_DOWNLOAD_APPEND with the activity's auth.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

class StartDownloadAppendListener implements View.OnClickListener
{
	final ContactSyncActivity activity;

	StartDownloadAppendListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dismissListDialog();
		activity.syncDirection = -1;
		activity.updateViewState(1);
		activity.progressBar.setProgress(0.0F);
		activity.progressLayoutText2.setVisibility(View.GONE);
		activity.syncScene.setText("正在下载数据");
		activity.progressLayoutText.setText("0");
		// The sync starts only after the view is reset, so the screen already shows 0 and the
		// downloading caption when the task begins.
		ContactSyncManager.getInstance().startSyncTask(activity.getAuth(), ContactSyncManager.SyncAction.CONTACT_DOWNLOAD_APPEND);
	}

}
