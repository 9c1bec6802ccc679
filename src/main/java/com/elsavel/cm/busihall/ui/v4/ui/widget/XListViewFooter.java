/*
 * Footer for XListView, holding a hint text and a progress view inside an inner content view.
 * XListView drives it by setting a state, by changing the content's bottom margin to show how far
 * it is pulled up, and by collapsing or restoring the content height to hide or show it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/** 
 * Footer view of XListView. Provide different state effect here. 
 */  
public class XListViewFooter extends LinearLayout {  

	/** 
	 * Init footer view normal state. 
	 */  
	public XListViewFooter(Context context) {  
		super(context);  
		initView(context);  
	}  

	/** 
	 * Init footer view normal state. 
	 */  
	public XListViewFooter(Context context, AttributeSet attrs) {  
		super(context, attrs);  
		initView(context);  
	}  

	/** 
	 * Could be normal, ready or loading state. 
	 */  
	public void setState(int state) {  
		// Both views are hidden first so each state shows exactly one. READY shows the ready hint,
		// LOADING shows only the progress view, and any other value shows the pull hint.
		hintText.setVisibility(INVISIBLE);  
		progressView.setVisibility(INVISIBLE);  
		hintText.setVisibility(INVISIBLE);  
		if (state == STATE_READY) {  
			hintText.setVisibility(VISIBLE);  
			hintText.setText(R.string.xlistview_footer_hint_ready);  
		} else if (state == STATE_LOADING) {  
			progressView.setVisibility(VISIBLE);  
		} else {  
			hintText.setVisibility(VISIBLE);  
			hintText.setText(R.string.pull_to_refresh_footer_pull_label);  
		}  
	}  

	/** 
	 * Set footer view bottom margin. 
	 */  
	public void setBottomMargin(int height) {  
		// Negative values are ignored and the old margin is kept: with a margin of 10, a pull
		// delta of -30 leaves it at 10 rather than 0.
		if (height < 0)  
			return;  
		// The cast requires content's parent in the xlistview_footer layout to be a LinearLayout.
		LayoutParams lp = (LayoutParams) content  
				.getLayoutParams();  
		lp.bottomMargin = height;  
		content.setLayoutParams(lp);  
	}  

	/** 
	 * Get footer view bottom margin. 
	 */  
	public int getBottomMargin() {  
		LayoutParams lp = (LayoutParams) content  
				.getLayoutParams();  
		return lp.bottomMargin;  
	}  

	/** 
	 * Hide footer when disable pull load more 
	 */  
	public void hide() {  
		LayoutParams lp = (LayoutParams) content  
				.getLayoutParams();  
		// Only the content collapses to zero height; the footer itself stays attached to the list.
		lp.height = 0;  
		content.setLayoutParams(lp);  
	}  

	/** 
	 * Show footer 
	 */  
	public void show() {  
		LayoutParams lp = (LayoutParams) content  
				.getLayoutParams();  
		lp.height = LayoutParams.WRAP_CONTENT;  
		content.setLayoutParams(lp);  
	}  

	private void initView(Context context) {  
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(  
				R.layout.xlistview_footer, null);  
		addView(moreView); 
		moreView.setLayoutParams(new LayoutParams(  
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));  

		// content is the view whose margin and height change; moreView keeps its wrap_content
		// height.
		content = moreView  
				.findViewById(R.id.xlistview_footer_content);  
		progressView = moreView  
				.findViewById(R.id.xlistview_footer_progressbar);  
		hintText = (TextView) moreView  
				.findViewById(R.id.xlistview_footer_hint_textview);  
	}  


	public final static int STATE_NORMAL = 0;  
	public final static int STATE_READY = 1;  
	public final static int STATE_LOADING = 2;  

	private Context context;  

	private View content;  

	private View progressView;  
	private TextView hintText;  
}
