/*
 * Click handler that dismisses the dialog last opened by MessageUtil.showDialog.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		MessageUtil.dialog.dismiss();
	}
}
