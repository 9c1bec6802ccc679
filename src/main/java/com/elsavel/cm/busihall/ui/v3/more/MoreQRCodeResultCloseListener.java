/*
 * Close button listener that finishes the QR code result screen.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreQRCodeResultCloseListener implements View.OnClickListener
{
	
	final MoreQRCodeResult result;
	
	MoreQRCodeResultCloseListener(MoreQRCodeResult result)
	{
		this.result = result;
	}
	
	@Override
	public void onClick(View v)
	{
		result.finish();
	}
	
}
