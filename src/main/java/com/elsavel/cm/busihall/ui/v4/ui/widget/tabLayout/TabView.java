/*
 * One tab cell: inflates a layout with a title text and an underline into itself, then recolours
 * both by selection state. Selected tabs get the primary blue on the text and underline;
 * unselected tabs get grey text and a transparent underline.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class TabView extends LinearLayout {
	private TextView titleView;
	private View underline;
	private int layoutRes;
	private boolean selected;
	private int selectedColor;
	private int unselectedColor;
	private String content;
	
	private LinearLayout container;
	
	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public TabView(Context context) {
		super(context);
		init();
	}

	/**
	 * initDefaults must run first because it sets layoutRes; inflating with this as root attaches
	 * the layout and returns this, so container is the tab itself.
	 */
	private void init(){
		initDefaults();
		container = (LinearLayout) View.inflate(getContext(),layoutRes,this);
		bindViews();
	}
	
	private void initDefaults(){
		selected = false;
		selectedColor = getResources().getColor(R.color.blue_primary);
		unselectedColor = 0xff666666;
		layoutRes = R.layout.tab_view_style1;
	}
	
	private void bindViews(){
		titleView = (TextView) container.findViewById(R.id.tab_view_style1_tv);
		underline = container.findViewById(R.id.tab_view_style1_underline);
	}
	
	public void setStatus(boolean selected){
		this.selected = selected;
		if(titleView!=null){
			if(this.selected){
				titleView.setTextColor(selectedColor);
				underline.setBackgroundColor(selectedColor);
			}
			else{
				titleView.setTextColor(unselectedColor);
				underline.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
		// Null or empty text is stored but leaves the shown title unchanged; other text is parsed
		// as HTML, so markup in it is rendered rather than shown.
		if(titleView!=null&&!TextUtils.isEmpty(content))
			titleView.setText(Html.fromHtml(content));
	}
}
