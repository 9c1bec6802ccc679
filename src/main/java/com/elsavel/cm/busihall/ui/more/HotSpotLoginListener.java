/*
 * Dialog button listener that dismisses MoreHotSpot's dialog if it is showing. It then always
 * opens LoginActivityWithShortMessage and finishes MoreHotSpot.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class HotSpotLoginListener implements View.OnClickListener {
	final MoreHotSpot hotSpot;

	HotSpotLoginListener(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}

	public void onClick(View view) {
		if ((hotSpot.dialog != null) && (hotSpot.dialog.isShowing()))
			hotSpot.dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(hotSpot, LoginActivityWithShortMessage.class);
		hotSpot.startActivity(intent);
		// Finishing removes MoreHotSpot, so backing out of login does not return to it.
		hotSpot.finish();
	}
}
