/*
 * Adds pull-down-to-refresh to a vertical LinearLayout that wraps one AdapterView or ScrollView.
 * It hides an inflated header above the content with a negative top margin and shrinks that margin
 * as the user drags. onInterceptTouchEvent asks canPull whether the content sits at its top or
 * bottom, which also records pullDirection. onTouchEvent then moves the header margin through
 * computeHeaderMargin, steps a ten-frame pull animation and, on release, either snaps back or
 * calls refreshStart. headerState stays REFRESHING until the host calls completeRefresh, and while
 * it does canPull refuses every new pull.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.Date;

/**
 * 自定义下拉刷新view，可与ScrollView,ListView,GridView等结合使用，支持XML中直接添加使用！！！
 */

public class PullToRefreshView extends LinearLayout {
	/**
	 * Measured once in initHeader and replaceable through setImagerHeaderHeight; the header's
	 * resting top margin is always its negative, so -headerHeight means fully hidden and 0 means
	 * fully shown.
	 */
	private int headerHeight;// 头部view高度
	private int headerState;// 头部状态
	/**
	 * Fraction of finger movement applied to the header margin: with 0.3, a 50 px drag moves the
	 * header by 15 px.
	 */
	private float dragRatio = 0.3f; // 拉动的比例系数

	private ScrollView scrollView;
	private AdapterView<?> adapterView;
	private ImageView headerCenterImage;// 头部中间的图片
	private ImageView advertisementImage;// 头部广告图片

	/**
	 * Values shared by headerState and footerState; canPull compares both against REFRESHING to
	 * block new pulls.
	 */
	final static int PULL_TO_REFRESH = 2;// 下拉刷新状态
	final static int RELEASE_TO_REFRESH = 3;// 放手刷新状态
	final static int REFRESHING = 4;// 刷新状态中

	private int pullDirection;// 1表示从上向下拉，0表示从下向上拉

	private OnHeaderRefreshListener headerListener;// 主动刷新监听器
	private OnFooterRefreshListener footerListener;// 加载更多数据调用的监听器

	private RelativeLayout headerLayout;
	private View headerView, footerView;// 头部view，底部view
	private LayoutInflater inflater;

	private RotateAnimation flipUpAnimation;// 箭头朝上的动画
	private RotateAnimation flipDownAnimation;// 箭头朝下的动画

	private boolean enablePullRefresh = true; // 控制下拉刷新
	private boolean enableLoadMore = true;
	public String pageName = ""; // 统计用
	private AnimationDrawable loadingAnimation;// 刷新开始时候的动画

	/**
	 * Ten pull frames; onTouchEvent picks index 0 to 8 from the finger position and index 9 once
	 * frameReached holds.
	 */
	private int[] frameIds;// 下拉过程中显示的帧图片
	private int footerState;// 底部状态
	private int footerOffset;

	private ImageView footerImage;// 底部的箭头图片
	private TextView footerText;// 底部文字
	private ProgressBar footerProgress;// 底部的进度条

	/**
	 * Public switch read on every ACTION_MOVE in onInterceptTouchEvent; when false the layout
	 * never takes the gesture from its children.
	 */
	public boolean interceptEnabled = true;// 为true，可以拦截事件，否则不可以
	private LinearLayout titleBarLinear;
	private FrameLayout titleBarFrame;

	private boolean pulling = false;
	/**
	 * Raw screen coordinates, so a header that moves the layout does not shift the reference
	 * point; set on ACTION_DOWN and advanced on every handled move.
	 */
	private int lastTouchY;
	private int lastTouchX;

	/**
	 * Latched when the pull frame reaches index 8; from then on, any move below frameStartY shows
	 * the last frame until the header is reset.
	 */
	private boolean frameReached = false;
	private int frameStartY = 0;

	private Drawable pullDrawable = getResources().getDrawable(
			R.anim.animation_list1);
	private Drawable releaseDrawable = getResources().getDrawable(
			R.anim.animation_list3);

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();// 初始化各种动画
	}

	public PullToRefreshView(Context context) {
		super(context);
		initAnimations();
	}

	/**
	 * Both constructors end here, so every instance has its frames, arrow animations, looping
	 * loading animation and header before any child is inflated from XML.
	 */
	private void initAnimations() {
		frameIds = new int[] { R.drawable.flash0_1, R.drawable.flash0_2,
				R.drawable.flash0_3, R.drawable.flash0_4, R.drawable.flash0_5,
				R.drawable.flash0_6, R.drawable.flash0_7, R.drawable.flash0_8,
				R.drawable.flash0_9, R.drawable.flash0_10 };
		// Arrow flip of 180 degrees about the image centre; setFillAfter keeps the arrow in its
		// final pose after the 250 ms run.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		// Twenty frames at 50 ms each give one second per loop; setOneShot(false) keeps it looping
		// until the header image is replaced in completeRefresh.
		loadingAnimation = new AnimationDrawable();
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_1), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_2), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_3), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_4), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_5), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_6), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_7), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_8), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_9), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_10), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_11), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_12), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_13), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_14), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_15), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_16), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_17), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_18), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_19), 50);
		loadingAnimation.addFrame(getContext().getResources().getDrawable(
				R.drawable.flash1_20), 50);
		loadingAnimation.setOneShot(false);

		inflater = LayoutInflater.from(getContext());

		// The header is added here, before onFinishInflate, so it becomes child 0 ahead of any
		// views declared in XML.
		initHeader();
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerCenterImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image_center);
		advertisementImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image_advertisement);
		headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.pull_to_refresh_header);
		// The header is measured by hand because it has not been laid out yet, and its height is
		// needed for the negative margin below.
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		// A margin equal to minus the height slides the header entirely above the visible area
		// while keeping it in the layout.
		params.topMargin = -(headerHeight);
		addView(headerView, params);
	}

	/**
	 * Appends a plain placeholder as the last child; the footer image, text and progress views are
	 * created but not attached to any layout.
	 */
	private void initFooter() {
		footerView = new View(getContext());
		footerImage = new ImageView(getContext());
		footerText = new TextView(getContext());
		footerProgress = new ProgressBar(getContext());
		footerOffset = 0;

		addView(footerView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer must be added before the check, because checkChildViews treats the last child
		// as the footer and skips it.
		initFooter();
		checkChildViews();
	}

	private void checkChildViews() {
		int childCount = getChildCount();
		// At least three children are needed: header, content and footer; for example, a layout
		// with only a ListView has header, ListView and footer and passes.
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// Scans every child except the last; if several match, the last AdapterView or ScrollView
		// found wins.
		for (int i = 0; i < childCount - 1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * A positive layout height is measured as EXACTLY that value; MATCH_PARENT or WRAP_CONTENT
	 * heights are measured UNSPECIFIED so the header reports its natural content height.
	 */
	private void measureHeader(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// With a parent spec of 0 the width mode is UNSPECIFIED; only the height matters to the
		// caller.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 询问父view是否拦截事件，第一次下拉时候会判断是否到达顶部，到时候拦截，否则不拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Only ACTION_MOVE can intercept; ACTION_DOWN just records the start point so the first
		// move has a delta to compare.
		final int action = e.getAction();
		final int y = (int) e.getRawY();
		final int x = (int) e.getRawX();
		boolean result = false;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			int deltaX = x - lastTouchX;
			// A mostly horizontal move is left to the children, so sideways swipes inside the
			// content still work; for example, dx 30 and dy 10 is not intercepted.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				result = false;
			} else {
				result = canPull(deltaY);
			}
			result = interceptEnabled ? result : false;
			break;
		}
		return result;
	}

	/**
	 * Handles the moves this layout intercepted: ACTION_MOVE drags the header or footer according
	 * to pullDirection, and ACTION_UP or ACTION_CANCEL settles it.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		final int currentY = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (pullDirection == 1) {
				// A margin of 0 or more means the header was pulled fully into view, which is the
				// same test updateHeaderDrag uses for RELEASE_TO_REFRESH.
				if (topMargin >= 0) {
					// 开始刷新
					refreshStart();
				} else {// 還沒有執行刷新，重置
					// Short pull: hide the header again, clear the frame latch and restore the
					// title bars that updateHeaderDrag hid.
					setHeaderTopMargin(-headerHeight);
					frameReached = false;
					if (titleBarLinear != null) {
						titleBarLinear.setVisibility(View.VISIBLE);
					}
					if (titleBarFrame != null) {
						titleBarFrame.setVisibility(View.VISIBLE);
					}
				}
			} else if (pullDirection == 0) {
				// An upward pull only shifts the header margin, so release just resets it to
				// hidden.
				setHeaderTopMargin(-headerHeight);
				if (titleBarLinear != null) {
					titleBarLinear.setVisibility(View.VISIBLE);
				}
				if (titleBarFrame != null) {
					titleBarFrame.setVisibility(View.VISIBLE);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is taken against the previous move, not against ACTION_DOWN, because
			// lastTouchY advances at the end of each move.
			int deltaY = currentY - lastTouchY;
			if (pullDirection == 1) {// handle pull to refresh
				float d = CommonUtils.getDensity(getContext());
				// The frame cycles with raw Y over a period of three header heights in pixels. For
				// example, headerHeight 60 and density 2 give a period of 360; currentY 100 gives
				// 100/360 × 9 = 2.5, so frame 2; currentY 340 gives 8.5, so frame 8.
				float screeFrame = currentY
						% (headerHeight * d * 3);
				if (screeFrame < 0)
					screeFrame = -screeFrame;
				screeFrame = screeFrame / (headerHeight * d * 3);
				int frameIndex = (int) (screeFrame * 9);
				// Index 8 is the highest this formula can reach, so the latch fires at the top of
				// each period and records where it happened.
				if (frameIndex == 8) {
					frameReached = true;
					frameStartY = currentY;
				}
				int headerImgId = (frameReached && currentY > frameStartY) ? 9
						: frameIndex;
				headerCenterImage.setImageResource(frameIds[headerImgId]);
				headerCenterImage.setVisibility(View.VISIBLE);
				// The frame is chosen before the margin changes, so the image tracks the finger
				// even while computeHeaderMargin holds the header still.
				updateHeaderDrag(deltaY);
			} else if (pullDirection == 0) {
				updateFooterDrag(deltaY);
			}
			lastTouchY = currentY;
			break;
		}
		return false;
	}

	/**
	 * Besides answering whether to intercept, this sets pullDirection (1 for down, 0 for up),
	 * which onTouchEvent and computeHeaderMargin rely on; a zero delta returns false and leaves
	 * the direction as it was.
	 */
	private boolean canPull(int deltaY) {
		boolean result = false;
		// A running refresh on either side blocks all pulls until completeRefresh resets
		// headerState.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		if (adapterView != null) {// deal with adapterview
			if (deltaY > 0) {// deal with pull from top to bottom
				if (!enablePullRefresh)
					return false;
				// An empty AdapterView has no child to measure, so it can never be pulled.
				View child = adapterView.getChildAt(0);
				if (child == null) {
					// if adapterview has no child,if response to
					// pull,there will be error
					return false;
				}
				// 判斷listview是否到了最頂部
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = 1;
					result = true;
				}
				// A looser top check: the first child may sit up to 11 px from the top padding.
				// For example, padding 10 and top 20 differ by 10 and still count as the top.
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 11) { // 到达顶部
					pullDirection = 1;
					result = true;
				}
			} else if (deltaY < 0) {// deal with pull from bottom to top
				if (!enableLoadMore)
					return false;
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					// if adapterview has no child,if response to
					// pull,there will be error
					return false;
				}
				// 最后一个子view的Bottom不超过父View的高度,
				// 并且最后一个可见的item是Adapter的最后一项时,判断为到了最底部
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					// At the bottom when the last child fits inside this layout's height and the
					// adapter's last item is visible.
					pullDirection = 0;
					result = true;
				}
			}
		}

		// A ScrollView counts as at the top when it is not scrolled, and at the bottom when
		// content height ≤ layout height + scrollY; for example, content 1500, height 1000,
		// scrollY 500 is at the bottom.
		if (scrollView != null) {// deal with scrollview
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && enablePullRefresh && scrollView.getScrollY() == 0) {
				pullDirection = 1;
				result = true;
			} else if (deltaY < 0 && enableLoadMore
					&& (child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY())) {
				pullDirection = 0;
				result = true;
			}
		}
		return result;
	}

	/**
	 * pull to down refresh,over the distance,change the header view's state.
	 * 
	 * @param deltaY
	 */
	private void updateHeaderDrag(int deltaY) {
		// Updates the margin first and derives the state from the result; title bars are hidden
		// for the whole drag and restored on release or completeRefresh.
		int newTopMargin = computeHeaderMargin(deltaY);
		if (titleBarLinear != null) {
			titleBarLinear.setVisibility(View.GONE);
		}
		if (titleBarFrame != null) {
			titleBarFrame.setVisibility(View.GONE);
		}
		// Margins at or below -headerHeight change nothing, so a header pushed back to fully
		// hidden keeps its previous state.
		if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {

			headerState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -headerHeight) {

			headerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * pull up,over the distance,change the footer view's state.
	 * 
	 * @param deltaY
	 */
	private void updateFooterDrag(int deltaY) {
		// An upward pull drives the same header margin, so the footer state follows how far that
		// margin has gone below zero.
		int newTopMargin = computeHeaderMargin(deltaY);
		// Passing headerHeight + footerOffset switches to release; below it the arrow animation
		// restarts on each move and the pull label is shown.
		if (Math.abs(newTopMargin) >= headerHeight + footerOffset
				&& footerState != RELEASE_TO_REFRESH) {
			footerText
					.setText(R.string.pull_to_refresh_footer_release_label);
			footerImage.clearAnimation();
			footerImage.startAnimation(flipUpAnimation);
			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < headerHeight + footerOffset) {
			footerImage.clearAnimation();
			footerImage.startAnimation(flipUpAnimation);
			footerText
					.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * compute new margin.
	 * 
	 * @param deltaY
	 * @return:new margin
	 */
	private int computeHeaderMargin(int deltaY) {
		// Edits the header's live LayoutParams in place and returns the margin that results.
		LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		int topMargin;
		// These two branches freeze the margin when a move goes against the current pull: a
		// downward move during an upward pull while the margin is within the header height, or an
		// upward move during a downward pull once the header is already fully hidden.
		if (deltaY > 0 && pullDirection == 0
				&& Math.abs(layoutParams.topMargin) <= headerHeight) {
			topMargin = layoutParams.topMargin;
		} else if (deltaY < 0 && pullDirection == 1
				&& Math.abs(layoutParams.topMargin) >= headerHeight) {
			topMargin = layoutParams.topMargin;
		} else {// update the header margin.
			// Scaled delta, truncated to int. For example, margin -100, deltaY 50 and ratio 0.3
			// give -100 + 15 = -85.
			int padding = (int) (layoutParams.topMargin + deltaY * dragRatio);
			layoutParams.topMargin = padding;
			headerView.setLayoutParams(layoutParams);
			invalidate();
			topMargin = layoutParams.topMargin;
		}
		return topMargin;
	}

	/**
	 * 开始刷新
	 */
	public void refreshStart() {
		// Public, so a refresh can also be started from code; it pins the header fully open with
		// the looping loading animation.
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headerCenterImage.setImageDrawable(loadingAnimation);
		if ((loadingAnimation != null) && !loadingAnimation.isRunning()) {
			loadingAnimation.start();
		}
		// The analytics event is sent only when a listener is set and the first floor item exists,
		// using that item's title.
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
			if (FloorState.floorItems != null
					&& FloorState.floorItems.size() > 0
					&& FloorState.floorItems.get(0) != null) {
				String tabName = WebtrendsUtil.resolveTabName(pageName);
				String linkEvent = tabName + "_app刷新";
				String linkURL = FloorState.floorItems.get(0).getTitle()
						+ "_刷新";
				// 统计刷新
				WebtrendsUtil.trackConditionalEvent(true, "/ContentView ",
						tabName, "", linkURL, "", "", linkEvent, "");
			}
		}
	}

	/**
	 * setLayoutParams requests a new layout so the margin change takes effect; invalidate then
	 * redraws.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * The host must call this when its refresh ends; otherwise headerState stays REFRESHING and
	 * canPull keeps refusing all pulls.
	 */
	public void completeRefresh() {
		// 重置
		setHeaderTopMargin(-headerHeight);
		if (titleBarLinear != null) {
			titleBarLinear.setVisibility(View.VISIBLE);
		}
		if (titleBarFrame != null) {
			titleBarFrame.setVisibility(View.VISIBLE);
		}
		headerCenterImage.setImageResource(frameIds[0]);
		frameReached = false;
		// Back to PULL_TO_REFRESH, so canPull allows the next gesture.
		headerState = PULL_TO_REFRESH;
		setLastUpdated("最近更新:" + new Date().toLocaleString());
	}

	public void setLastUpdated(CharSequence lastUpdated) {
	}

	private int getHeaderTopMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		return params.topMargin;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerListener) {
		this.headerListener = headerListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerListener) {
		this.footerListener = footerListener;
	}

	public void setEnablePullTorefresh(boolean isEnable) {
		this.enablePullRefresh = isEnable;
	}

	public void setEnablePullLoadMoreDataStatus(boolean isEnable) {
		this.enableLoadMore = isEnable;
	}

	public void setTitleBar(LinearLayout titleBar) {
		this.titleBarLinear = titleBar;
	}

	public void setTitleBar(FrameLayout titleBar) {
		this.titleBarFrame = titleBar;
	}

	/**
	 * Only on page SF001 with at least one floor item does the first item's icon replace the
	 * normal header content; otherwise the normal header is shown.
	 */
	public void updateAdvertisement() {
		if (FloorState.floorItems != null && FloorState.floorItems.size() > 0
				&& "SF001".equals(this.pageName)) {
			advertisementImage.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			new ImageLoaderHelper(getContext(), this).displayImage(
					advertisementImage, FloorState.floorItems.get(0).getIcon());
			advertisementImage
					.setOnClickListener(new PullToRefreshClickListener(this));
		} else {
			advertisementImage.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the measured header height and re-hides the header at the new size; call it while
	 * no pull is in progress.
	 */
	public void setImagerHeaderHeight(int height) {
		this.headerHeight = height;
		// Tall headers follow the finger one to one; the ratio is not lowered again if a smaller
		// height is set later.
		if (headerHeight > 200) {
			dragRatio = 1.0f;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -(headerHeight);
		headerView.setLayoutParams(params);
	}

	/**
	 * 主动刷新监听器
	 */
	public interface OnHeaderRefreshListener {
		/**
		 * Called from refreshStart on the UI thread; it must eventually lead to completeRefresh.
		 */
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 加载更多数据调用的监听器
	 */
	public interface OnFooterRefreshListener {
	}
}
