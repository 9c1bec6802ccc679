/*
 * Click handler for the progress dialog's cancel image; it dismisses the dialog, which also runs
 * the dialog's dismiss listener.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener
{
	final ProgressDialog dialog;

	ProgressCancelListener(ProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
