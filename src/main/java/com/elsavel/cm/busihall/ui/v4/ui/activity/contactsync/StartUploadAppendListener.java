/*
 * Click handler for uploading with merge. It closes the list dialog, sets syncDirection to 1 (the
 * download handlers use -1) and switches the view to state 1 with progress at 0. It shows an
 * uploading caption, then starts CONTACT_UPLOAD_APPEND with the activity's auth.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

class StartUploadAppendListener implements View.OnClickListener
{
	final ContactSyncActivity activity;

	StartUploadAppendListener(ContactSyncActivity activity)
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
		// The view reset comes before this call, so the screen is at zero before the upload
		// begins.
		ContactSyncManager.getInstance().startSyncTask(activity.getAuth(), ContactSyncManager.SyncAction.CONTACT_UPLOAD_APPEND);
	}

}
