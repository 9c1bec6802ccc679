/*
 * Shows an endless, auto-scrolling banner of remote images in a ViewPager. An adapter reporting
 * Integer.MAX_VALUE pages maps each position back onto imageUrls by modulo. refreshPages installs
 * or updates the adapter and arms a 4 s timer: AutoScrollTask stores the next page in currentPage
 * and posts a message to autoScrollHandler. Taps are detected in onTouchEvent and forwarded to the
 * OnSingleTouchListener, and item clicks go through companion listener classes to the
 * OnViewClickListener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告控制工具类：
 * 
 */
public class RollViewPager extends ViewPager {
	/** 广告条目对应view集合 */
	private List<View> viewList;
	/** adapter */
	private ImagePagerAdapter pagerAdapter;
	/** 图片的Url */
	List<String> imageUrls;
	/** 图片对应的文字介绍 */
	List<String> imageTitles;
	/** 图片对应的Link */
	List<String> imageLinks;
	/** 广告条目数据 */
	List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();

	/** xUtils工具 */
	private BitmapUtils bitmapUtils;
	/** 自动滚动时要切换到的页 */
	int currentPage = 0;

	/** 我们自己写的用于加载网络图片的类 */
	private ImageLoader2 imageLoader;
	/** 点击事件的监听器 */
	OnViewClickListener clickListener;
	/**
	 * Re-posted through autoScrollHandler; refreshPages and onDetachedFromWindow cancel it with
	 * every other pending message.
	 */
	AutoScrollTask autoScrollTask;
	PointF downPoint = new PointF(); // 记录按下的位置

	/** 主要用来记录point */
	PointF currentPoint = new PointF();

	private Context context;
	/** 记录全局单击 监听器 */
	OnSingleTouchListener touchListener;
	/** handle */
	Handler autoScrollHandler = new RollHandler(this);

	/**
	 * 条目点击的监听
	 */
	public interface OnViewClickListener {
		/** 单击事件 */
		void onItemClick(String title, String link, FloorItemBean item,
				int position);
	}

	/** 全局触摸的监听 */
	public interface OnSingleTouchListener {
		/**
		 * 单击事件.
		 */
		void onSingleTouch();
	}

	public RollViewPager(Context context, List<View> list,
			OnViewClickListener clickListener) {
		super(context);
		viewList = list;
		this.imageLoader = new ImageLoader2();
		this.clickListener = clickListener;
		bitmapUtils = new BitmapUtils(context);
		autoScrollTask = new AutoScrollTask(); // 用于定时去滚动viewPager的item
		this.context = context;

		// The page change listener receives the same view list that was passed in.
		this.setOnPageChangeListener(new BannerPageChangeListener(this, list));
	}

	/** 设置监听 */
	public void setOnViewClickListener(OnViewClickListener cL) {
		this.clickListener = cL;
	}

	/**
	 * 脱离窗口时移除自动滚动的回调和消息
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Clears pending scroll tasks so none run after the pager has left the window.
		autoScrollHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setImageLinks(List<String> imageLinks) {
		this.imageLinks = imageLinks;
	}

	public void setFloorItems(List<FloorItemBean> floorItems) {
		this.floorItems = floorItems;
	}

	/** 设置标题 */
	public void setImageTitles(List<String> imageTitles) {
		this.imageTitles = imageTitles;
	}

	/**
	 * Call after the data setters; the first call creates and attaches the adapter, later calls
	 * only notify it.
	 */
	public void refreshPages() {
		if (pagerAdapter == null) {
			pagerAdapter = new ImagePagerAdapter();
			this.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}

		// Clearing before re-posting keeps at most one timer pending however often this runs; a
		// single banner gets none, while a null item list still auto-scrolls.
		if (floorItems != null && floorItems.size() == 1) {
			// 如果广告数量为1的情况下，不自动滚动
			autoScrollHandler.removeCallbacksAndMessages(null);
		} else {
			autoScrollHandler.removeCallbacksAndMessages(null);
			autoScrollHandler.postDelayed(autoScrollTask, 4 * 1000);
		}
	}

	/**
	 * 单击时通知全局单击监听器
	 */
	public void onSingleTap() {
		if (touchListener != null)
			touchListener.onSingleTouch();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener l) {
		this.touchListener = l;
	}

	/**
	 * 1.记录是否点击事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();

		// Asks the parent not to intercept on down and move, so a vertical container does not take
		// the horizontal swipe.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			// 解决冲突
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A tap is an ACTION_UP at exactly the down coordinates; any movement, even one pixel,
			// is passed on to the ViewPager as a drag.
			if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
				onSingleTap();
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	class AutoScrollTask implements Runnable {
		public void run() {
			int currentItem = RollViewPager.this.getCurrentItem();
			// Records the page after the visible one as the target and sends an empty message to
			// autoScrollHandler.
			currentPage = currentItem + 1;
			autoScrollHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
		}
	}

	/**
	 * 适配器
	 */
	class ImagePagerAdapter extends PagerAdapter {
		final RollViewPager rollViewPager = RollViewPager.this;

		@Override
		public int getCount() {
			// A huge count lets the user keep swiping in both directions; real content repeats
			// through the modulo in instantiateItem.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			int id = 0;
			View view = null;
			if (imageUrls != null && imageUrls.size() > 0) {
				// Maps the endless position onto the URL list: with 3 URLs, position 7 shows image
				// 1.
				id = position % imageUrls.size();
				view = View.inflate(getContext(), R.layout.viewpager_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.image);
				Drawable drawable = imageLoader.loadDrawable(imageUrls.get(id),
						new BannerImageCallback(this, imageView));
				// A drawable ready at once is shown directly; otherwise a placeholder shows until
				// the loader's callback delivers the image.
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
				} else {
					imageView.setImageResource(R.drawable.gallery_default);
				}
				container.addView(view);
				view.setOnTouchListener(new BannerTouchListener(this, id));
				view.setOnClickListener(new BannerClickListener(this, id));
			} else {
				// Without URLs a bare ImageView is returned and never added to the container.
				view = new ImageView(context);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, keeping only the pages near the current
			// one in memory.
			container.removeView((View) object);
		}
	}

}
