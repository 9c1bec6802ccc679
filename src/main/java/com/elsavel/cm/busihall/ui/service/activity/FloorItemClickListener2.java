/*
 * Click listener that always opens the first item of its list through the activity's floor
 * renderer, whatever view was clicked, so the list must hold at least one item.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.List;

 class FloorItemClickListener2 implements View.OnClickListener {
    final MyActivity20160706 activity;
    private final List floorItems;
	
	FloorItemClickListener2(MyActivity20160706 activity, List floorItems) { 
	    this.activity = activity;
		this.floorItems = floorItems;
	}
	
	@Override
	public void onClick(View view) {
		activity.floorRenderer.openFloorItem((FloorItemBean)floorItems.get(0));
	}

}
