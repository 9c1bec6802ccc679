/*
 * Wraps the Universal Image Loader singleton with several display presets. Every constructor takes
 * the shared ImageLoader, and the constructors that receive a Context also init it with a default
 * configuration. displayCachedImage uses the options built at construction together with a fade-in
 * listener; the other display methods build fresh options on each call and pass a listener created
 * with this helper. Every preset caches in memory and on disk and shows a placeholder while
 * loading, for an empty URI and on failure.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.sh.cm.busihall.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderHelper {
	// 设置图片属性
	protected DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader;
	PullToRefreshView refreshView;
	private ImageLoadingListener loadingListener = new FadeInImageListener();
	Context context;

	/**
	 * Uses the loader as it is already configured, so it must have been initialised before any
	 * image is displayed.
	 */
	public ImageLoaderHelper() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = buildRoundedOptions();
	}

	public ImageLoaderHelper(Context context) {
		this.context = context;
		// 初始化图片下载管理类
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.init on a singleton that is already configured keeps the existing
		// configuration, so the first init wins.
		imageLoader.init(configuration);
		displayOptions = buildRoundedOptions();
	}

	public ImageLoaderHelper(Context context, PullToRefreshView refreshView) {
		this.context = context;
		// 初始化图片下载管理类
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(configuration);
		displayOptions = buildRoundedOptions();
		this.refreshView = refreshView;
	}

	/**
	 * 显示普通图片（不加圆角）
	 */
	public void displayImage(ImageView imageView, String url) {
		// Plain options are built on each call with activities_default as the placeholder, and
		// LinearImageLoadingListener receives the load events.
		DisplayImageOptions options = buildDefaultOptions();
		imageLoader.displayImage(url, imageView, options,
				new LinearImageLoadingListener(this));
	}

	/**
	 * 显示普通图片（不加圆角）
	 */
	public void displayImageWithListener(ImageView imageView, String imageUrl) {
		DisplayImageOptions options = buildDefaultOptions();
		imageLoader.displayImage(imageUrl, imageView, options,
				new FrameImageLoadingListener(this));
	}

	public void displayImageWithFade(ImageView imageView, String imageUrl) {
		DisplayImageOptions options = buildDefaultOptions();
		imageLoader.displayImage(imageUrl, imageView, options,
				new HeaderImageLoadingListener(this));
	}

	private DisplayImageOptions buildDefaultOptions() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.activities_default)
				.showImageForEmptyUri(R.drawable.activities_default)
				.showImageOnFail(R.drawable.activities_default)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Same as the default options, plus a RoundedBitmapDisplayer with radius 0.
	 */
	private DisplayImageOptions buildRoundedOptions() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.activities_default)
				.showImageForEmptyUri(R.drawable.activities_default)
				.showImageOnFail(R.drawable.activities_default)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();

	}

	/**
	 * 显示带淡显效果的图片
	 */
	public void displayCachedImage(ImageView imageView, String imageUrl) {
		imageLoader.displayImage(imageUrl, imageView, displayOptions,
				loadingListener);
	}

	/*
	 * 显示带占位图的远程图片
	 */
	public void displayImageWithStub(ImageView imageView, String imageUrl,
			int stubImageId) {
		// The caller's resource id serves as the loading, empty-URI and failure image, and is also
		// passed to ResourceImageLoadingListener.
		DisplayImageOptions options = buildStubOptions(stubImageId);
		imageLoader.displayImage(imageUrl, imageView, options,
				new ResourceImageLoadingListener(this,stubImageId));
	}

	private DisplayImageOptions buildStubOptions(int stubImageId) {
		return new DisplayImageOptions.Builder().showStubImage(stubImageId)
				.showImageForEmptyUri(stubImageId)
				.showImageOnFail(stubImageId).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * 可以对图片采用淡入的动画显示
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
		/**
		 * Shared by every FadeInImageListener and never cleared, so a URL fades in only the first
		 * time it loads in the process.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// A null bitmap is skipped and its URL is not recorded, so a later successful load
			// still fades in; the fade lasts 500 ms.
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean seen = loadedUrls.contains(imageUri);
				if (seen == false) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
