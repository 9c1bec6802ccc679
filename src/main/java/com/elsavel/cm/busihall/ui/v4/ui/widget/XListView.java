/*
 * ListView with a pull-down header that calls onRefresh, and a footer that calls onLoadMore when
 * it is pulled up or when scrolling reaches the end. onTouchEvent grows the header height or the
 * footer margin as the finger moves. On release it either commits or skips the action, then a
 * Scroller driven by computeScroll animates the view back. The list is its own scroll listener and
 * forwards callbacks to the one given to setOnScrollListener; callers end a cycle with stopRefresh
 * or stopLoadMore.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.DateUtils2;
import com.sh.cm.busihall.R;

import java.util.Date;

/**
 * List view with header and footer views for pulling refresh and loading more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * INVALID_POSITION (-1) marks that no touch has been seen since the last release; the next
	 * event then sets a fresh starting point.
	 */
	private float lastTouchY = INVALID_POSITION;
	/**
	 * Finger travel is divided by this, so a 90 px drag changes the header or footer by 50 px.
	 */
	private static final float PULL_OFFSET_RADIO = 1.8f;

	public XListViewHeader headerView;
	RelativeLayout headerContent;

	private TextView headerTimeText;
	private long lastUpdateTime = System.currentTimeMillis();

	/**
	 * A release with the header taller than this starts a refresh, and a refreshing header settles
	 * back to this height.
	 */
	int headerRefreshHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	public XListViewFooter footerView;
	private boolean pullLoadEnabled = true;
	private boolean loading;
	private boolean footerAdded = false;

	private int totalItemCount;
	private int lastVisibleIndex;

	private OnScrollListener outerScrollListener;

	private int scrollMode;
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	private Scroller scroller;
	private static final int SCROLL_DURATION = 400;
	private OnXListViewListener xListViewListener;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long time) {
		this.lastUpdateTime = time;
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered on the superclass because setOnScrollListener is overridden to only store an
		// outer listener; the list must get scroll events itself to track counts and trigger
		// loading.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);

		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);

		headerTimeText = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ListHeightLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter call, so repeated calls add no
		// duplicates.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnabled = enable;
		if (!this.pullRefreshEnabled) {
			this.headerContent.setVisibility(View.INVISIBLE);
		} else {
			this.headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnabled = enable;
		if (!this.pullLoadEnabled) {
			footerView.hide();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(null);
		} else {
			loading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new LoadMoreClickListener(this));
		}
	}
    
	public void setIsAddFootView(boolean add){
		if(add){
			loading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new RefreshClickListener(this));
		}else{
			footerView.hide();
			footerView.setOnClickListener(null);
		}
	}
	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		// Only a running refresh is ended; with refreshing cleared, the header animates from its
		// current height to zero.
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		headerTimeText.setText(time);
	}

	private void notifyScrollListener() {
		if (outerScrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) outerScrollListener).onPullScroll(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Height grows by the delta, and a negative sum is clamped to zero by the header.
		// setSelection(0) keeps the list pinned at its top while the header is pulled.
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > headerRefreshHeight) {
				headerView.setState(XListViewHeader.STATE_READY);
			} else {
				headerView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) { // not visible.
			return;
		}
		// There are three outcomes. A refreshing header at or below the threshold stays put. A
		// refreshing header above it shrinks to the threshold, so 150 with a threshold of 100
		// scrolls by -50. Otherwise the header shrinks to zero.
		if (refreshing && height <= headerRefreshHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerRefreshHeight) {
			finalHeight = headerRefreshHeight;
		}
		scrollMode = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		headerTimeText.setText(DateUtils2.formatTime("HH:mm:ss", new Date()
				.getTime()));
		invalidate();
	}

	private void updateFooterMargin(float delta) {
		int footerBottomMargin = footerView.getBottomMargin() + (int) delta;

		// While loading, or with loading disabled, the margin is frozen. Above 50 px the footer
		// shows READY, the same threshold a release checks.
		if (pullLoadEnabled&&!loading) {
			if (footerBottomMargin > 50) {
				footerView.setState(XListViewFooter.STATE_READY);
			} else {
				footerView.setState(XListViewFooter.STATE_NORMAL);
			}
			footerView.setBottomMargin(footerBottomMargin);
		}
	}

	private void resetFooterMargin() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollMode = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * The loading flag makes repeat calls do nothing until stopLoadMore or setPullLoadEnable(true)
	 * clears it.
	 */
	final void startLoadMore() {
		if (!loading) {
			loading = true;
			footerView.setState(XListViewFooter.STATE_LOADING);
			if (xListViewListener != null) {
				xListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastTouchY == INVALID_POSITION) {
			lastTouchY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// The header is handled when the first row is shown and the header is open or the
			// finger moves down. Otherwise the footer is handled when the last row is shown and it
			// is raised or the finger moves up; the delta is negated so upward travel enlarges the
			// margin.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / PULL_OFFSET_RADIO);
				notifyScrollListener();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / PULL_OFFSET_RADIO);
			}
			break;
		// Any action other than down or move, such as up or cancel, ends the gesture. A header
		// pulled past the threshold starts a refresh, a footer raised over 50 px starts loading,
		// and either one is then animated back.
		default:
			lastTouchY = INVALID_POSITION;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled
						&& headerView.getVisiableHeight() > headerRefreshHeight) {
					// A release during a running refresh does not start another refresh.
					if (!refreshing) {
						refreshing = true;
						headerView.setState(XListViewHeader.STATE_REFRESHING);
						if (xListViewListener != null) {
							xListViewListener.onRefresh();
						}
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the scroller is active; postInvalidate asks for the next
		// frame, so the animation continues until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == SCROLL_BACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}

		// lastVisibleIndex is one past the last visible item, so equality with the total means the
		// end of the list, footer included, is on screen. Stopping there loads more even without a
		// pull.
		if (pullLoadEnabled && lastVisibleIndex == totalItemCount
				&& scrollState == SCROLL_STATE_IDLE) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// These counts include the header and footer views, and onTouchEvent compares against
		// them.
		this.totalItemCount = totalItemCount;
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		if (xListViewListener != null) {
			xListViewListener.onScrollPosition(lastVisibleIndex);
		}
	}

	public void setXListViewListener(OnXListViewListener l) {
		xListViewListener = l;
	}

	public interface OnXListViewListener {

		void onRefresh();

		void onLoadMore();
		
		void onScrollPosition(int lastPosition);
	}

	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		public void onPullScroll(View target);
	}
}
