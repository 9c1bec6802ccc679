/*
 * Shows user messages as a bottom toast with a success or failure icon. Login-related text instead
 * gets a dialog with one confirm button that the back key cannot close. The last dialog is kept in
 * a static field shared with DismissClickListener, which closes it when confirm is tapped.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageResidueActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.DeputyPhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog;
import com.sh.cm.busihall.R;

public class MessageUtil
{

	static MessageDialog dialog;
	public static void showToast(Context context, String message, int type)
	{
		// An empty message or a null context shows nothing.
		if (TextUtils.isEmpty(message) || context == null)
			return;
		else
		{
			// Messages for an activity that is already finishing are dropped.
			if (context instanceof Activity)
			{
				if (((Activity) context).isFinishing())
					return;
			}
			
			/** 当包含登录相关提示时，弹出对话框 */
			try
			{
				if(message.contains("失效") || message.contains("未登录"))
				{
					// These three screens get neither a dialog nor a toast for such messages,
					// since the return below runs either way.
					if(!(context instanceof ServicePackageResidueActivity) && !(context instanceof PhoneBillsActivity)
							&& !(context instanceof DeputyPhoneBillsActivity))
					{
						showDialog(context, message, "确认", new DismissClickListener());
					}
					return;
				}
			} catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
		}
		Toast toast = null;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        toast = new Toast(context);
        toast.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.custom_toast_text);
        ImageView image=(ImageView) view.findViewById(R.id.custom_toast_img);

		// Type 1 picks the success icon; every other value picks the failure icon.
		if (type == 1)
		{
		    image.setImageResource(R.drawable.toast_suc);
		    } else {
		    	image.setImageResource(R.drawable.toast_fail);
		    }

		tv.setPadding(30, 30, 30, 30);
		// Stretched across the bottom, 80 pixels up from the edge.
		toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 80);
		toast.setDuration(Toast.LENGTH_SHORT);
		tv.setText(message);
		toast.show();
	}
	
	
	public static void showDialog(Context context, String message, String confirm, View.OnClickListener dialogListener)
	{
		// Only one dialog is kept: a visible earlier one is closed before the static field is
		// replaced.
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = new MessageDialog(context, message, confirm, dialogListener);
		dialog.setCancelable(false);
		if(!dialog.isShowing())
			dialog.show();
	}
}
