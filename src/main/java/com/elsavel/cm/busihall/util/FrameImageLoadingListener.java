/*
 * Image-loading callbacks for an ImageView placed in a FrameLayout: while an image loads or after
 * it fails, the view is held at a fixed, density-scaled placeholder size and centred; once a
 * bitmap arrives the view fills its parent's width with height following content. Every step is
 * skipped unless the view is an ImageView and the owning ImageLoaderHelper's context is non-null.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sh.cm.busihall.R;

/***
 * ImageView ImageLoadingListener
 * */
class FrameImageLoadingListener implements ImageLoadingListener{
    FrameImageLoadingListener(ImageLoaderHelper helper) {
		this.owner = helper;
	}
	/**
	 * The owner supplies the context used for the density lookups and as the gate for every
	 * callback.
	 */
	final ImageLoaderHelper owner;
			
    @Override  
    public void onLoadingStarted(String loadingUrl, View loadingView) {
    	if(loadingView instanceof ImageView)
    	{
    		if (owner.context != null) {
    			// Height is 130 times CommonUtils.getDensity, halved and truncated to int: a
    			// density of 2.0 gives 130 px, 3.0 gives 195 px, 1.5 gives 97 px.
    			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
    					LayoutParams.WRAP_CONTENT,
    					(int) (130 * CommonUtils.getDensity(owner.context) / 2f));
    			param.gravity = Gravity.CENTER;
    			// Top and bottom margins use the same scaling on 26: 26 px at density 2.0, 39 px
    			// at 3.0.
    			param.setMargins(0,
    					(int) (26 * CommonUtils.getDensity(owner.context) / 2f), 0,
    					(int) (26 * CommonUtils.getDensity(owner.context) / 2f));
    			if (loadingView != null && param != null) {
    				// Only the start callback sets the default drawable; the failure path reuses
    				// the size but leaves the current image.
    				loadingView.setLayoutParams(param);
					((ImageView) loadingView).setImageResource(R.drawable.activities_default);
    			}
    		}
    	}
    }  
   
    @Override  
    public void onLoadingFailed(String loadingUrl, View loadingView, FailReason failReason) {
    	if(loadingView instanceof ImageView)
    	{
    		if (owner.context != null) {
    			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
    					LayoutParams.WRAP_CONTENT,
    					(int) (130 * CommonUtils.getDensity(owner.context) / 2f));
    			param.gravity = Gravity.CENTER;
    			param.setMargins(0,
    					(int) (26 * CommonUtils.getDensity(owner.context) / 2f), 0,
    					(int) (26 * CommonUtils.getDensity(owner.context) / 2f));
    			if(loadingView != null && param != null)
        			loadingView.setLayoutParams(param);
    		}
    	}
    }  
   
    @Override  
    public void onLoadingComplete(String loadingUrl, View loadingView, Bitmap loadedBitmap) {
    	if(loadingView instanceof ImageView)
    	{
    		
    		if (owner.context != null) {
    			// A null bitmap leaves the placeholder layout in place; this listener never puts
    			// the bitmap into the view itself.
    			if(loadedBitmap != null)
        		{
    				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
        					LayoutParams.MATCH_PARENT,
        					LayoutParams.WRAP_CONTENT);
        			param.gravity = Gravity.CENTER;
        			loadingView.setLayoutParams(param);
        			
        		}
    		}
    	}
    }  
   
    @Override  
    public void onLoadingCancelled(String loadingUrl, View loadingView) {

    } 
}
