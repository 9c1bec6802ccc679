/*
 * Saves the user grid's channels as "name@label" entries in the "define" preference. It then
 * notifies the home floor renderer, refreshes both adapters and closes the screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.ArrayList;
import java.util.List;

class SaveChannelClickListener implements View.OnClickListener{

	final ChannelActivity activity;
	/**
	 * This list is supplied by the caller, and onClick adds each newly saved name to it.
	 */
	private final List listena;
	
	SaveChannelClickListener(ChannelActivity activity,List listena){
		this.activity=activity;
		this.listena=listena;
	}
	
	@Override
	public void onClick(View v) {
		List value=new ArrayList();
		value.clear();
		//存储用户添加的模块
		for (ChannelItem item : ((ChannelAdapter) activity.userGrid.getAdapter()).getChannels()) {
			// Names are trimmed and skipped if already present in listena, so each name is saved
			// at most once. For example, channels News/n and Sports/s with an empty listena store
			// "[News@n, Sports@s]".
			if(!listena.contains(item.getName().trim())){
				listena.add(item.getName().trim());
				value.add(item.getName().trim()+"@"+item.getLabel().trim());
			}
		}
		// commit writes synchronously, so the value is stored before the handler message and
		// finish.
		activity.prefs.edit().putString("define", value.toString().trim()).commit();
		HomeFloorRenderer.handler.sendEmptyMessage(1350);
		activity.userAdapter.notifyDataSetChanged();
		activity.otherAdapter.notifyDataSetChanged();
		activity.finish();
	}
}
