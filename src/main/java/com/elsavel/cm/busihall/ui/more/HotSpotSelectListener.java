package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.widget.AdapterView;

class HotSpotSelectListener implements AdapterView.OnItemSelectedListener {
	final MoreHotSpot hotSpot;
	HotSpotSelectListener(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}

	public void onItemSelected(AdapterView<?> adapter, View view,
			int pos, long id) {
		// pos indexes areaNames directly, so its order must match the spinner's entries.
		hotSpot.selectedArea = hotSpot.areaNames.get(pos);
		// Sent back to handler on success to pick how the result is handled.
		hotSpot.message.what = 2;
		hotSpot.message.arg1 = 2;
		hotSpot.loadData();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
