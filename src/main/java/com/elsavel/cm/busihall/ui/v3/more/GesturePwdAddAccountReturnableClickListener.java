/*
 * Closes the returnable add-account screen through finishWithRedirect. First, if the instance's
 * runtime class name equals GesturePwdAddAccountReturnable.TAG and loginNumber is non-empty, it
 * sends message 801 carrying that number to the mine fragment's static handler.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;

class GesturePwdAddAccountReturnableClickListener implements View.OnClickListener
{
	
	final GesturePwdAddAccountReturnable returnable;
	
	GesturePwdAddAccountReturnableClickListener(GesturePwdAddAccountReturnable returnable)
	{
		this.returnable = returnable;
	}
	
	@Override
	public void onClick(View v)
	{
		if (returnable.getClass().getName().equals(GesturePwdAddAccountReturnable.TAG))
		{
			Message msg = Message.obtain();
			msg.what = 801;
			msg.obj = returnable.loginNumber;
			if (!TextUtils.isEmpty(returnable.loginNumber))
			{
				MineFragment20160204.mainHandler.sendMessage(msg);
			}
		}
		
		returnable.finishWithRedirect();
	}
}
