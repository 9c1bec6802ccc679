/*
 * Dialog button listener that dismisses MoreHotSpot's dialog and finishes the activity. If no
 * dialog is showing, a click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class HotSpotDismissListener implements View.OnClickListener {
	final MoreHotSpot hotSpot;

	HotSpotDismissListener(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}

	public void onClick(View view) {
		if ((hotSpot.dialog != null) && (hotSpot.dialog.isShowing())) {
			hotSpot.dialog.dismiss();
			hotSpot.finish();
		}
	}
}
