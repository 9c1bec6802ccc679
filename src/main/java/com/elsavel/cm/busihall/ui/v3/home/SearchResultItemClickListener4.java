/*
 * Opens a tapped search result, saves it to history as a seven-string list, then broadcasts
 * update_history so receivers can refresh.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.ArrayList;
import java.util.List;

class SearchResultItemClickListener4  implements AdapterView.OnItemClickListener{
	final SearchResultActivity20160727 activity;
	
	SearchResultItemClickListener4(SearchResultActivity20160727 activity){this.activity=activity;}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
							long id) {
		// 保存
		new HomeFloorRenderer(activity).openFloorItem(activity.floorItems.get(position));
		// The entry is positional with no keys: title, controller, category, web URL, activity
		// mark, id, need-login; reordering changes what each slot means.
		List<String> hist = new ArrayList<String>();
		hist.add(activity.floorItems.get(position).getTitle());
		hist.add(activity.floorItems.get(position).getController());
		hist.add(activity.floorItems.get(position).getCategory());
		hist.add(activity.floorItems.get(position).getWebUrl());
		hist.add(activity.floorItems.get(position).getActivityMark());
		// The id is stored as text, so 42 becomes "42".
		hist.add(String.valueOf(activity.floorItems.get(position).getId()));
		hist.add(activity.floorItems.get(position).getNeedLogin());
		activity.saveHistory(hist);
		// 刷新历史
		activity.sendBroadcast(new Intent("update_history"));
	}

}
