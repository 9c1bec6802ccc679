/*
 * Click handler that closes the card dialog, then sends its SMS request.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class ResendSmsListener implements View.OnClickListener
{
	final CardInfoDialog owner;

	ResendSmsListener(CardInfoDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.dismiss();
		owner.sendSms();
	}
}
