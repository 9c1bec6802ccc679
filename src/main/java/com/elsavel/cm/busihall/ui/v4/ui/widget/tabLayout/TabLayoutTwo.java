/*
 * Same tab strip as TabLayout, built from TabViewTwo children that also draw a divider on their
 * right edge. populateTabs clears the old tabs, creates one per title, binds a
 * TabLayoutTwoClickListener with its index and reselects currentPosition; selectTab then
 * highlights that tab and moves the attached ViewPager when its adapter has that page.
 * setViewPager and setParams must be called before setTitles to take effect on the first build.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description:控件
 * */
public class TabLayoutTwo extends LinearLayout {
	private List<String> titles;
	private List<TabViewTwo> tabViews;
	private ViewPager viewPager;
	
	private LayoutParams tabLayoutParams;
	private int currentPosition;
	
	public TabLayoutTwo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	public TabLayoutTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public TabLayoutTwo(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		initDefaults();
	}
	
	private void initDefaults(){
		tabLayoutParams = new LayoutParams(0,LayoutParams.WRAP_CONTENT, 1f);
		currentPosition = 0;
	}
	
	public void setTitles(List<String> titles){
		this.titles = titles;
		if(this.titles!=null)
			populateTabs(this.titles);
	}
	
	public void setViewPager(ViewPager vp){
		viewPager = vp;
	}
	
	public void populateTabs(List<String> titles){
		if(titles==null)return;
		if(tabViews==null)
			tabViews = new ArrayList<TabViewTwo>();
		else{
			tabViews.clear();
		}
		removeAllViews();
		for(int i=0;i<titles.size();i++){
			// Only the final tab is built with lastTab true so its right divider is hidden; with
			// three titles, indexes 0 and 1 show it and index 2 does not.
			TabViewTwo tv = null;
			if(i==titles.size()-1)
				tv = new TabViewTwo(getContext(), true);
			else
				tv = new TabViewTwo(getContext(), false);
			tv.setContent(titles.get(i));
			tv.setLayoutParams(tabLayoutParams);
			tabViews.add(tv);
			addView(tv);
		}
		setTabViewsClickListener(tabViews);
		selectTab(currentPosition);
	}
	
	private void setAllUnchoosed(List<TabViewTwo> tabViews){
		if(tabViews==null)return;
		for(int i=0;i<tabViews.size();i++)
			tabViews.get(i).setStatus(false);
	}
	
	private void setTabViewsClickListener(List<TabViewTwo> tabViews){
		if(tabViews==null)return;
		for(int i = 0;i<tabViews.size();i++)
			bindTabClick(tabViews.get(i),i);
	}
	
	private void bindTabClick(TabViewTwo tv, final int position){
		if(tv==null)return;
		tv.setOnClickListener(new TabLayoutTwoClickListener(this, position));
	}
	
	/**
	 * The index is stored even when out of range; the highlight changes only for a valid tab, and
	 * the pager only when its adapter count exceeds the index, so -1 or a too-large value changes
	 * nothing visible.
	 */
	public void selectTab(int position){
		currentPosition = position;
		if(tabViews!=null&&position>=0&&position<tabViews.size()){
			setAllUnchoosed(tabViews);
			tabViews.get(position).setStatus(true);
		}
		if(viewPager!=null&&viewPager.getAdapter()!=null&&viewPager.getAdapter().getCount()>position&&position>=0)
			viewPager.setCurrentItem(position);
	}
	
	public void setPositionOfCurrent(int position){
		currentPosition = position;
	}
	
	public void setParams(LayoutParams params){
		tabLayoutParams = params;
	}
}
