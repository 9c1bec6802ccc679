/*
 * Pull-to-refresh header for XListView. It is a LinearLayout holding a container whose layout
 * height is the visible pull distance, with an arrow, a hint text and a progress bar inside.
 * XListView sets the height as the finger moves and sets the state; setState switches between the
 * arrow and the progress bar and plays the arrow rotations.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/** 
 * Header view of XListView. Provide different state effect here. 
 */  
public class XListViewHeader extends LinearLayout {  

	private final int rotateDuration = 180;  

	/** 
	 * Init header view normal state. 
	 */  
	public XListViewHeader(Context context) {  
		super(context);  
		initView(context);  
	}  

	/** 
	 * Init header view normal state. 
	 */  
	public XListViewHeader(Context context, AttributeSet attrs) {  
		super(context, attrs);  
		initView(context);  
	}  

	private void initView(Context context) {  
		// init header height  
		setOrientation(LinearLayout.VERTICAL);  
		// The container starts at height 0, so the header takes no space until pulled.
		LayoutParams lp = new LayoutParams(  
				LayoutParams.MATCH_PARENT, 0);  
		container = (LinearLayout) LayoutInflater.from(context).inflate(  
				R.layout.xlistview_header, null);  
		addView(container, lp);  

		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);  
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);  
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);  

		// Both rotations pivot on the arrow's center and fill after, so the arrow keeps pointing
		// the new way once the animation ends.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,  
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  
				0.5f);  
		rotateUpAnimation.setDuration(rotateDuration);  
		rotateUpAnimation.setFillAfter(true);  
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,  
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  
				0.5f);  
		rotateDownAnimation.setDuration(rotateDuration);  
		rotateDownAnimation.setFillAfter(true);                 
	}  

	public void setState(int state) {  
		// Repeating the current state does nothing, which keeps the arrow animation from
		// restarting on every move event.
		if (state == this.state) return;  

		if (state == STATE_REFRESHING) {    // 显示进度  
			arrowView.clearAnimation();  
			arrowView.setVisibility(View.INVISIBLE);  
			progressBar.setVisibility(View.VISIBLE);  
		} else {    // 显示箭头图片  
			arrowView.setVisibility(View.VISIBLE);    
			progressBar.setVisibility(View.INVISIBLE);  
		}  

		switch(state){  
		case STATE_NORMAL:  
			// Going back to NORMAL rotates the arrow down only when leaving READY; leaving
			// REFRESHING only clears any animation.
			if (this.state == STATE_READY) {  
				arrowView.startAnimation(rotateDownAnimation);  
			}  
			if (this.state == STATE_REFRESHING) {  

				arrowView.clearAnimation();  

			}  
			hintText.setText(R.string.xlistview_header_hint_normal);  
			break;  
		case STATE_READY:  
			if (this.state != STATE_READY) {  
				arrowView.clearAnimation();  
				arrowView.startAnimation(rotateUpAnimation);  
				hintText.setText(R.string.xlistview_header_hint_ready);  
			}  
			break;  
		case STATE_REFRESHING:  
			hintText.setText(R.string.xlistview_header_hint_loading);  
			break;  
		default:  
		}  

		this.state = state;  
	}  

	public void setVisiableHeight(int height) {  
		// Negative heights clamp to zero: a header at 30 px dragged by -50 ends at 0.
		if (height < 0) height = 0;  
		LayoutParams lp = (LayoutParams) container  
				.getLayoutParams();  
		lp.height = height;  
		container.setLayoutParams(lp);  
	}  

	public int getVisiableHeight() {  
		// This returns the height from the last layout pass, so right after setVisiableHeight it
		// can still report the old value until the view is laid out again.
		return container.getHeight();  
	}  

	public void setBackGround(int color){  
		if(container != null){  
			container.setBackgroundColor(color);  
		}  
	}  

	public final static int STATE_NORMAL = 0;  
	public final static int STATE_READY = 1;  
	public final static int STATE_REFRESHING = 2;  

	private LinearLayout container;  
	private ImageView arrowView;  
	private ProgressBar progressBar;  
	private TextView hintText;  
	/**
	 * Last applied state, which setState compares against to choose the transition.
	 */
	private int state = STATE_NORMAL;  

	private Animation rotateUpAnimation;  
	private Animation rotateDownAnimation;  
}
