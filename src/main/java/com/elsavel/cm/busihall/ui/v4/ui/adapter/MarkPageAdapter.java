/*
 * Pages a fixed three views. Each is a mark_layout holding one inflated mark_home_item whose title
 * is the page position joined with a month suffix.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class MarkPageAdapter extends PagerAdapter{
	private Context context;
	
	
	
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The context comes from the container on each call because no constructor sets it.
		context = container.getContext();
		View view =  View.inflate(context,
				R.layout.mark_layout, null);
		LinearLayout lineLayout = (LinearLayout) view.findViewById(R.id.line_addview);
		lineLayout.removeAllViews();
		View markView  = View.inflate(context,
				R.layout.mark_home_item, null);
		TextView titleText =(TextView) markView.findViewById(R.id.tv_mark);
		ListView cashList =(ListView) markView.findViewById(R.id.lv_mark);
		// This is string concatenation, not arithmetic: position 0 gives 06月 and position 2 gives
		// 26月.
		titleText.setText(position+"6月");
		lineLayout.addView(markView);
		container.addView(view);
		// The page view itself is the key object, which isViewFromObject checks by identity and
		// destroyItem removes.
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
