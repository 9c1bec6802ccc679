/*
 * Opens MoreGeneralMapActivity20160303 for a tapped hot-spot row. It passes the row position as a
 * string, and MoreHotSpot's class name under "original".
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击单个列表项，打开地图
 */
class HotSpotItemClickListener implements AdapterView.OnItemClickListener {
	final MoreHotSpot hotSpot;

	HotSpotItemClickListener(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is sent as text; for example, row 2 becomes "2".
		String pos = position + "";
		Bundle bundle = new Bundle();
		bundle.putString("position", pos);
		bundle.putString("original", MoreHotSpot.class.getName());
		Intent intent = new Intent(hotSpot, MoreGeneralMapActivity20160303.class);
		intent.putExtras(bundle);
		hotSpot.startActivity(intent);
	}	
}
