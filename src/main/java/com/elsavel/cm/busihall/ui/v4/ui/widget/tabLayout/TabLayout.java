/*
 * Horizontal strip of TabView children built from a list of titles, with one tab highlighted and
 * an optional ViewPager kept on the same index. populateTabs rebuilds the children, gives each a
 * TabClickListener carrying its index, then reapplies currentPosition through selectTab, the same
 * path every tab click takes. Call setViewPager and setParams before setTitles, since the pager is
 * only moved and the params only applied inside that rebuild.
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
public class TabLayout extends LinearLayout {
	private List<String> titles;
	private List<TabView> tabViews;
	private ViewPager viewPager;
	
	/**
	 * One params object with zero width and weight 1 is shared by every tab, so the tabs split the
	 * width evenly; setParams only affects tabs built afterwards.
	 */
	private LayoutParams tabLayoutParams;
	private int currentPosition;
	
	public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public TabLayout(Context context) {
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
			tabViews = new ArrayList<TabView>();
		else{
			tabViews.clear();
		}
		removeAllViews();
		for(int i=0;i<titles.size();i++){
			TabView tv = new TabView(getContext());
			tv.setContent(titles.get(i));
			tv.setLayoutParams(tabLayoutParams);
			tabViews.add(tv);
			addView(tv);
		}
		setTabViewsClickListener(tabViews);
		selectTab(currentPosition);
	}
	
	private void setAllUnchoosed(List<TabView> tabViews){
		if(tabViews==null)return;
		for(int i=0;i<tabViews.size();i++)
			tabViews.get(i).setStatus(false);
	}
	
	private void setTabViewsClickListener(List<TabView> tabViews){
		if(tabViews==null)return;
		for(int i = 0;i<tabViews.size();i++)
			bindTabClick(tabViews.get(i),i);
	}
	
	private void bindTabClick(TabView tv, final int position){
		if(tv==null)return;
		tv.setOnClickListener(new TabClickListener(this, position));
	}
	
	/**
	 * The index is stored even when out of range; the highlight changes only for a valid tab, and
	 * the pager moves only when its adapter count exceeds the index, so -1 or a too-large value
	 * changes nothing on screen.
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
	
	/**
	 * Only records the index; nothing is redrawn until populateTabs or selectTab runs.
	 */
	public void setPositionOfCurrent(int position){
		currentPosition = position;
	}
	
	public void setParams(LayoutParams params){
		tabLayoutParams = params;
	}
}
