/*
 * Click handler for the payment failure dialog: it dismisses the dialog, then finishes
 * WXPayEntryActivity, closing the result screen.
 */
package com.sh.cm.busihall.wxapi;

import android.view.View;

 class DismissClickListener implements View.OnClickListener {

		final WXPayEntryActivity  activity;

		 DismissClickListener(final WXPayEntryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.disMissDialog();
			activity.finish();
		}
	}
