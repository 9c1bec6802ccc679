/*
 * Click handler holding one tab's index; any click on the view it is set on calls selectTab on its
 * TabLayoutTwo with that index.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout;

import android.view.View;

class TabLayoutTwoClickListener implements View.OnClickListener {
	final  TabLayoutTwo tabLayout;
	private final int position;

	TabLayoutTwoClickListener(TabLayoutTwo tabLayout, final int position) {
		this.tabLayout = tabLayout;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		tabLayout.selectTab(position);
	}
}
