/*
 * Cancel action of the timeout dialog in BetMainlayoutHandler: it finishes the betting activity,
 * then dismisses the dialog.
 */
package com.draromex.activity;

import android.app.Dialog;
import android.view.View;

class ExitClickListener  implements View.OnClickListener {
	final BetMainlayoutHandler uIHandler;
	
	private final Dialog dialog;
	
	
	ExitClickListener(BetMainlayoutHandler handler, Dialog dialog) {
		this.uIHandler = handler;
		
		this.dialog = dialog;
	}
	
	 public void onClick(View v) {
		uIHandler.activity.finish();
		dialog.dismiss();
	}

}
