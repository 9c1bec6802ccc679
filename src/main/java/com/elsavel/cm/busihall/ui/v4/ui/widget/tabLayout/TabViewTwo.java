/*
 * Tab cell like TabView, but inflated from a second layout that adds a right-hand divider line,
 * hidden on the last tab. Selection sets the title and underline to the primary blue, or grey text
 * with a transparent underline.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class TabViewTwo extends LinearLayout {
	/**
	 * 默认为样式2（包括线条）*/
	private int layoutRes;
	
	private LinearLayout container;
	private TextView titleView;
	private View underline,rightLine;
	private String content;
	private boolean selected;
	private int unselectedColor;
	private int selectedColor;

	/**
	 * Must be set before init runs, since bindViews reads it only once; the constructors taking an
	 * AttributeSet leave it false.
	 */
	private boolean lastTab = false;
	
	public TabViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public TabViewTwo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public TabViewTwo(Context context, boolean lastTab) {
		super(context);
		this.lastTab = lastTab;
		init();
	}
	
	private void init(){
		initDefaults();
		container = (LinearLayout) View.inflate(getContext(),layoutRes,this);
		bindViews();
	}
	
	private void initDefaults(){
		selected = false;
		selectedColor = getResources().getColor(R.color.blue_primary);
		unselectedColor = 0xff666666;
		layoutRes = R.layout.tab_view_style2;
	}
	
	private void bindViews(){
		titleView = (TextView) container.findViewById(R.id.tab_view_style2_tv);
		underline = container.findViewById(R.id.tab_view_style2_underline);
		rightLine = container.findViewById(R.id.tab_view_style2_rightline);
		
		// INVISIBLE rather than GONE keeps the divider's space in the layout while hiding it.
		if(lastTab)
			rightLine.setVisibility(View.INVISIBLE);
		else 
			rightLine.setVisibility(View.VISIBLE);
	}
	
	public void setStatus(boolean selected){
		this.selected = selected;
		if(this.selected){
			titleView.setTextColor(selectedColor);
			underline.setBackgroundColor(selectedColor);
		}
		else{
			titleView.setTextColor(unselectedColor);
			underline.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
		// Unlike TabView there is no empty check here, so the title is always replaced with the
		// HTML-parsed text.
		titleView.setText(Html.fromHtml(content));
	}
}
