/*
 * Back handler for the search result screen that only calls the activity's dismissDialog and does
 * not finish the activity itself.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SearchResultBackClickListener implements android.view.View.OnClickListener{
	final SearchResultActivity20160727 activity;
	
	SearchResultBackClickListener(SearchResultActivity20160727 activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
	
}
