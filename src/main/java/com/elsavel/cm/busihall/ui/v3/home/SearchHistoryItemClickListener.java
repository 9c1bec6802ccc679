/*
 * Opens a tapped search-history entry with a fresh renderer, reading from the search screen's
 * static history list rather than from the adapter.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity20160727 activity;
	
	SearchHistoryItemClickListener(SearchResultActivity20160727 activity){this.activity=activity;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 opens nothing; any other position indexes historyItems directly, so the list
		// must line up with the rows shown.
		if (position == 0) {} 
		else{
			new HomeFloorRenderer(activity).openFloorItem(SearchActivity20160803.historyItems.get(position));
		}
	}
	
}
