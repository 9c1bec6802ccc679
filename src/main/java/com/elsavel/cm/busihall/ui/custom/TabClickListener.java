/*
 * Tab click handler that switches the strip's pager to the page index fixed when the tab was
 * created.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final PagerSlidingTabStrip strip;
    private final int position;
    
	TabClickListener(PagerSlidingTabStrip strip,int position)
	{  
		this.strip = strip;
		this.position=position;
	}
	@Override
	public void onClick(View v)
	{
		strip.viewPager.setCurrentItem(position);
	}
}
