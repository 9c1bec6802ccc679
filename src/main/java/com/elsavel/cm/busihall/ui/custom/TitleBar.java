/*
 * A title bar inflated from a layout, whose XML attributes choose a style; the style decides which
 * of a back arrow, left image, text button and image button are shown, and with which images.
 * After construction, callers can change the title, the left image (from a drawable or from a URL
 * via ImageLoader2 and a shared cache) and the buttons. Listener and right-text setters only act
 * on views that are visible at that moment, so visibility must be set first.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class TitleBar extends LinearLayout {
    
    private Context context;
    private int style;
    /**
     * Static, so one URL-to-drawable map is shared by every TitleBar; setLelfImg reads it before
     * asking the loader.
     */
    public  static  Map<String,Drawable> drawableCache=new HashMap<String,Drawable>();
    private TextView titleView;
    private ImageButton rightImageButton;
    private TextView rightButton;
    private TextView arrowBackIcon;
    private ImageView htmlBackView;
    ImageView leftImageView;
    private ImageLoader2 imageLoader ;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater=LayoutInflater.from(context);
        // Inflation into this view must come before initViews, whose lookups need the inflated
        // children.
        inflater.inflate(R.layout.title_bar_layout_style2, this,true);
		initViews();
		this.context = context;
		this.imageLoader = new ImageLoader2() ;
		// Attribute indices used are 0 style, 1 title, 2 left image, 3 right image and 4 right
		// button text; recycle is called only after applyStyle has read them.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.titleBar);
		style = a.getInt(0, 0);
		applyStyle(style, a);
		a.recycle();
	}
	
	private void initViews(){
		arrowBackIcon = (TextView) findViewById(R.id.title_bar_arrow_back_icon);
		rightImageButton = (ImageButton) findViewById(R.id.title_bar_right_imagebutton);
		rightButton = (TextView)findViewById(R.id.title_bar_right_button);
		titleView = (TextView)findViewById(R.id.title_bar_title);
		leftImageView =(ImageView)findViewById(R.id.title_bar_left_imageview);
		htmlBackView = (ImageView) findViewById(R.id.title_bar_left_back);
	}
	
	private void applyStyle(int style,TypedArray a){
		String title = a.getString(1);
		// -1 marks an attribute that was not given.
		int leftSrc = a.getResourceId(2, -1);
		int rightSrc = a.getResourceId(3, -1);
		titleView.setText(title);
		// Views a style does not touch keep the visibility set in the layout, and an unknown style
		// only sets the title. Styles 2 and 3 hide a missing right image with INVISIBLE, which
		// keeps its space in the bar.
		switch(style){
		case 0:
			arrowBackIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			arrowBackIcon.setVisibility(View.VISIBLE);
			leftImageView.setVisibility(View.VISIBLE) ;
			rightButton.setVisibility(View.VISIBLE);
			if(leftSrc !=-1){
				leftImageView.setImageResource(leftSrc);
			}else{
				leftImageView.setVisibility(View.INVISIBLE) ;
			}
			if(rightSrc != -1){
				rightButton.setBackgroundResource(rightSrc);
			}
			break;
		case 2:
			arrowBackIcon.setVisibility(View.VISIBLE);
			leftImageView.setVisibility(View.VISIBLE) ;
			rightImageButton.setVisibility(View.VISIBLE);
			if(leftSrc !=-1){
				leftImageView.setImageResource(leftSrc);
			}else{
				leftImageView.setVisibility(View.INVISIBLE) ;
			}
			if(rightSrc != -1){
				rightImageButton.setBackgroundResource(rightSrc);
			}else{
				rightImageButton.setVisibility(View.INVISIBLE);
			}
			break;
		case 3:
			leftImageView.setVisibility(View.VISIBLE) ;
			rightImageButton.setVisibility(View.VISIBLE);
			if(leftSrc !=-1){
				leftImageView.setImageResource(leftSrc);
			}else{
				leftImageView.setVisibility(View.INVISIBLE) ;
			}
			if(rightSrc != -1){
				rightImageButton.setBackgroundResource(rightSrc);
			}else{
				rightImageButton.setVisibility(View.INVISIBLE);
			}
			break ;
		case 4 : 
			arrowBackIcon.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			if(rightSrc != -1){
				rightButton.setBackgroundResource(rightSrc);
			}
			// The text button's label comes from attribute 4 in this style only.
			String rightButtonText= a.getString(4);
			rightButton.setText(rightButtonText);
			break;
		case 5 :
			arrowBackIcon.setVisibility(View.VISIBLE);
			if(rightSrc != -1){
				rightImageButton.setVisibility(View.VISIBLE);
				rightImageButton.setBackgroundResource(rightSrc);
			}
			break ;
		}
	}
	
	/**
	 * Null or empty URLs are ignored. A cached drawable shows at once; otherwise the loader may
	 * return one right away, and if not, DrawableLoadCallback gets the result later.
	 */
	public void setLelfImg( String url ){
		if(!TextUtils.isEmpty(url) ){
			leftImageView.setVisibility(View.VISIBLE) ;
			Drawable drawable = drawableCache.get(url);
			if(drawable == null){
				drawable = imageLoader.loadDrawable(url, new DrawableLoadCallback(this,url)) ;
				if(drawable != null){
					leftImageView.setImageDrawable(drawable);
				}
			}else{
				leftImageView.setImageDrawable(drawable);
			}
		}
	}
	
	public void hideRightButton(){
		rightButton.setVisibility(INVISIBLE);
	}
	
	public ImageButton getImageButton(){
		return rightImageButton;
	}
	
	public void showRightButton(){
		rightButton.setVisibility(VISIBLE);
	}
	
	public void setRightButText(String text){
		// Text is only set while the button is visible, whereas setBtnName sets it regardless.
		if(rightButton.getVisibility() == VISIBLE){
			rightButton.setText(text);
		}
	}
	
	
	public void setArrowBackButtonListener(View.OnClickListener listener){
		if(arrowBackIcon.getVisibility() == VISIBLE){
			arrowBackIcon.setOnClickListener(listener);
		}
	}
	
	public void setBackButtonVisible(int visible){
		arrowBackIcon.setVisibility(visible);
	}
	
	/**
	 * The text button wins when both are visible, and when neither is, the listener is dropped.
	 */
	public void setRightButtonLinstener(View.OnClickListener listener){
		if(rightButton.getVisibility() == VISIBLE){
			rightButton.setOnClickListener(listener);
		}else if(rightImageButton.getVisibility() == VISIBLE){
			rightImageButton.setOnClickListener(listener);
		}
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	public void setBtnName(String text){ 
		rightButton.setText(text);
	}

	public String getBtnName(){
		return rightButton.getText().toString();
	}
	
	public TextView getRightTextView() {
		return rightButton;
	}

	public void setLeftImage(Drawable drawable) {
		if(drawable != null) {
			leftImageView.setVisibility(View.VISIBLE);
			// Set as the background, not the image content, so it does not replace an image set
			// with setImageResource; a null drawable is ignored.
			leftImageView.setBackgroundDrawable(drawable);
		}
	}
	
	public void setHtmlBackVisible(boolean is){
		if(is)
			htmlBackView.setVisibility(View.VISIBLE);
		else
			htmlBackView.setVisibility(View.GONE);
	}
	
	public void setHtmlBackListener(View.OnClickListener listener){
		if(htmlBackView.getVisibility() == VISIBLE){
			htmlBackView.setOnClickListener(listener);
		}
	}
}
