/*
 * Reacts only to the title bar's right button. A logged-out user gets the login prompt and nothing
 * else happens; otherwise the owner builds its filters.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.sh.cm.busihall.R;

class ServicePointHistoryTitleBarClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryTitleBarClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_bar_right_button){
			if(!owner.isLoggedIn()){
				owner.showLoginPrompt();
				return;
			}
			owner.initFilters();
		}
	}

}
