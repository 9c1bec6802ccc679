/*
 * Shows an info dialog built from the activity's promotion and consume texts, replacing any
 * earlier one, and logs the view with the dialog title.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MarkConvertShowDialogListener implements android.view.View.OnClickListener{
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertShowDialogListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {

		// Nothing happens when both texts are null or empty; one non-empty text is enough to open
		// the dialog.
		if (!TextUtils.isEmpty(activity.promotionExchange)
					|| !TextUtils.isEmpty(activity.consumeExchange)) {
			// The old widget is dismissed before the field is overwritten, so no earlier dialog is
			// left showing.
			if (activity.dialogWidget != null) {
				activity.dialogWidget.dismiss();
			}
			// The button listener holds this listener and reads dialogWidget at tap time, so it
			// closes whichever dialog the field holds then.
			activity.dialogWidget = new ConfirmDialog(activity,
					activity.infoTitle,
					activity.promotionExchange, activity.consumeExchange,
					"好的",
					new MarkConvertDialogDismissListener(this));

			WebtrendsUtil.trackNavigation(SerivceMarkConvert20170608Activity.pageTitle + "_"
					+ activity.infoTitle, activity.infoTitle);

		}
	}

	
}
