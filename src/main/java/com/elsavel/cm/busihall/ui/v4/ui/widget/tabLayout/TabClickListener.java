/*
 * Click handler tied to one tab's index; any click on the view it is set on calls selectTab on its
 * TabLayout with that index, ignoring which view was passed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final  TabLayout tabLayout;
	private final int position;

	TabClickListener(TabLayout tabLayout, final int position) {
		this.tabLayout = tabLayout;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		tabLayout.selectTab(position);
	}
}
