/*
 * Image-load callback that puts the loaded drawable on a title bar's left image. It also stores
 * the drawable in the shared TitleBar cache under the key given at construction.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

/**
 * 加载图片成功之后将图片设置进缓存中.
 */
class DrawableLoadCallback implements ImageLoader2.ImageLoadCallback
{
	final TitleBar titleBar;
	private final String key;
	
	DrawableLoadCallback(TitleBar titleBar,String key)
	{
	  this.titleBar = titleBar;
	  this.key = key;
	}
		
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl)
	{
		// 设置TitleBar图片
		titleBar.leftImageView.setImageDrawable(drawable);
		TitleBar.drawableCache.put(key, drawable);
	}
	
}
