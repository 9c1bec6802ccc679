/*
 * Click handler for the tip's only button; it dismisses the owner's tip dialog if the tip exists
 * and is showing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class TipDismissListener implements View.OnClickListener
{
	final CardInfoDialog owner;

	TipDismissListener(CardInfoDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if(owner.tipDialog!=null && owner.tipDialog.isShowing())
		{
			owner.tipDialog.dismiss();
		}
	}
}
