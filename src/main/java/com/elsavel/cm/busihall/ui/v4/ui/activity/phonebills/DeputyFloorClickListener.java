/*
 * Opens the first FloorItemBean of the list given at construction through a new HomeFloorRenderer,
 * built fresh on each click and not cached on the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.List;

class DeputyFloorClickListener implements OnClickListener {
	final DeputyPhoneBillsActivity activity;

	DeputyFloorClickListener(DeputyPhoneBillsActivity activity,
			List<FloorItemBean> list) {
		this.activity = activity;
		this.list = list;
	}

	private final List<FloorItemBean> list;

	@Override
	public void onClick(View v) {
		HomeFloorRenderer render = new HomeFloorRenderer(activity);
		// Only element 0 is used, so the list must hold at least one bean by click time.
		render.openFloorItem(list.get(0));
	}
};
