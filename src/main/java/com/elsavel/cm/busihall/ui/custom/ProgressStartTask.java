/*
 * Runnable posted by ProgressDialog.show() that starts the dialog's loading animation.
 */
package com.elsavel.cm.busihall.ui.custom;

class ProgressStartTask implements Runnable
{
	final ProgressDialog dialog;

	ProgressStartTask(ProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.animation.start();
	}
}
