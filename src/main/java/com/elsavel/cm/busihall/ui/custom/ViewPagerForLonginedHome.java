/*
 * A ViewPager over a caller-supplied list of page views, with a row of dot indicators in a
 * separate LinearLayout. setData swaps in the pages, rebuilds the dots and installs a
 * DotPageChangeListener. That listener reads and writes the package-visible dots and currentPage
 * fields as pages change.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import java.util.List;

public class ViewPagerForLonginedHome extends ViewPager implements View.OnClickListener{
	private Context context;
	private List<View> pages;
	private LinearLayout dotsContainer;
	ImageView[] dots;
	int currentPage = 0;
	private MainFrame mainFrame;

	public ViewPagerForLonginedHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setAdapter(new AdapterForLoginedHome());
		
		initMainFrame();
	}

	public ViewPagerForLonginedHome(Context context) {
		super(context);
		this.context = context;
		this.setAdapter(new AdapterForLoginedHome());
		
		initMainFrame();
	}
	
	/**
	 * Looks up the activity stored under "mainActivity" in the application's activity map, so the
	 * context's application must be an ElsaVelApplication.
	 */
	private void initMainFrame(){
		if(this.mainFrame == null){
			ElsaVelApplication application = (ElsaVelApplication) context.getApplicationContext();
			this.mainFrame =(MainFrame) application.getActivityMap().get("mainActivity");
		}
	}
	
	public void setData(List<View> pages,LinearLayout dotsContainer) {
		this.pages = pages;
		// Until setData runs, pages is null and getCount reports zero pages.
		getAdapter().notifyDataSetChanged();
		this.dotsContainer = dotsContainer;
		initDots();
		// The listener is attached after initDots because it indexes into the new dots array.
		this.setOnPageChangeListener(new DotPageChangeListener(this));
	}
	
	private void initDots() {
		int pagesSize = pages.size();
		dots = new ImageView[pagesSize];
		if(dotsContainer.getChildCount() > 0){
			dotsContainer.removeAllViews();
		}
		for (int i = 0; i < dots.length; i++) { 
			dots[i] = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each dot gets 7 dp of right margin and its index as its tag.
			lp.setMargins(0, 0, ScreenUtils.dpToPx(context, 7.0f), 0);
			dots[i].setImageResource(R.drawable.logined_home_dot);
			dots[i].setEnabled(true);
			dots[i].setTag(i);
			dotsContainer.addView(dots[i] ,lp);
		} 
		dotsContainer.requestLayout();
		// Page 0 starts selected; with no pages, dots[0] throws, and the catch swallows it.
		currentPage = 0; 
		try{
			dots[currentPage].setEnabled(false);
		}catch (Exception e) {}
		// The dots are hidden only for exactly one page, while zero or several pages leave the
		// container visible.
		if(pagesSize == 1){
			dotsContainer.setVisibility(View.GONE);
		}else{
			dotsContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	public class AdapterForLoginedHome extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The guard skips positions that are no longer in a list that has shrunk.
			if(position < pages.size()){
				container.removeView(pages.get(position));
			}
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			// The page view itself is the key object, so isViewFromObject can compare by identity.
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
		
	}
}
