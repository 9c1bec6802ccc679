/*
 * Runnable posted by NoCancelProgressDialog.show() that starts the dialog's loading animation on
 * the UI thread.
 */
package com.elsavel.cm.busihall.ui.custom;

class NoCancelProgressStartTask implements Runnable
{
	final NoCancelProgressDialog dialog;

	NoCancelProgressStartTask(NoCancelProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.animation.start();
	}
}
