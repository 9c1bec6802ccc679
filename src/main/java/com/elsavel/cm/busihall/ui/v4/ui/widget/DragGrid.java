/*
 * Lets the user reorder a four-column grid by dragging, with a translucent floating image
 * following the finger. Each touch-down records the coordinates and installs a
 * `DragLongClickListener` built from that event. `startDrag` adds a 1.2× bitmap image as a
 * separate window. While that image exists and `selectedPosition` is not -1, `onTouchEvent` moves
 * it, animates the items between the original slot and the hovered slot, and on lift removes it
 * and refreshes the `ChannelAdapter`. When the finger is released more than half an item below the
 * grid, `listener` receives `parentview`, `itemview` and `originPosition`. `onMeasure` makes the
 * grid as tall as all its rows.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.listener.ItemClickListener;
import com.elsavel.cm.busihall.util.ScreenUtils;

public class DragGrid extends GridView {
	/**
	 * Static, so it is shared by every grid. Each touch event sets it to true, and it goes false
	 * only after a notification.
	 */
	private static boolean canNotify = true;
	/**
	 * 拖拽时显示的镜像
	 */
	private View dragImage = null;
	/**
	 * 根view
	 */
	ViewGroup hostView = null;
	/**
	 * 窗口管理器
	 */
	private WindowManager windowManager = null;
	/**
	 * 窗口布局参数对象
	 */
	private WindowManager.LayoutParams layoutParams = null;
	/**
	 * 当前拖拽的item的position
	 */
	public int selectedPosition;
	/**
	 * 用户点击的x,y坐标点
	 */
	public int downX, downY, lastX, lastY;
	
	/**
	 * Subtracted from the screen coordinates when placing the floating image, so it keeps the
	 * finger's offset inside the item.
	 */
	int touchOffsetX, touchOffsetY;
	/**
	 * 停留针对的item的position
	 */
	int hoverPosition;

	/**
	 * Used for the same-row tests; the wrap-around tests and row counting use a literal 4.
	 */
	int columnCount = 4;

	/**
	 * 如果为true，则停止重新排列
	 */
	boolean dragLocked = false;
	/**
	 * Example: a 100×80 bitmap gives a 120×96 floating image.
	 */
	private double scale = 1.2;

	public DragGrid(Context context) {
		super(context);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private ItemClickListener listener;

	public void setIDrawGridItemListener(ItemClickListener li) {
		listener = li;
	}


	public void init(Context context) {
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// The 15 dp defaults are turned into pixels once per instance, before `reorderItems` uses
		// them in its slot-step ratios.
		horizontalGap = ScreenUtils.dpToPx(context, horizontalGap);
		verticalGap = ScreenUtils.dpToPx(context, verticalGap);
	}
	
	/**
	 * 记录按下的坐标并设置长按拖拽监听
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			lastX = (int) ev.getX();
			lastY = (int) ev.getY();
			// A new long-click listener carrying this down event replaces the previous one on
			// every touch-down.
			this.setOnItemClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		canNotify = true;
		// Without a floating image or a selected position the grid handles touches as a plain
		// `GridView`.
		if (dragImage != null && selectedPosition != -1) {
			super.onTouchEvent(ev);
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) ev.getX();
					lastX = (int) ev.getX();
					downY = (int) ev.getY();
					lastY = (int) ev.getY();
					startY = (int) ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					canNotify = true;
					moveDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
					lastTouchY = (int) ev.getY();
					if (!dragLocked) {
						reorderItems(x, y);
					}
					if (pointToPosition(x, y) != -1) {
					}
					break;
				case MotionEvent.ACTION_UP:
					stopDrag();
					enterDragMode(x, y);
					requestDisallowInterceptTouchEvent(false);
					// Negative when the last move ended below the grid. Example: height 600 and
					// lastTouchY 680 give -80; with 120 px items the limit is -60, so the listener
					// fires.
					int offset = getHeight() - lastTouchY;
					// Rounds the child count up to whole rows of 4, e.g. 10 children give 3 rows.
					int remainder = getChildCount() % 4;
					int lastRowCount = 0;
					if (remainder == 0) {
						lastRowCount = getChildCount() / 4;
					} else {
						lastRowCount = getChildCount() / 4 + 1;
					}
					int lastRowHeigh = 0;
					for (int i = 0; i < lastRowCount; i++) {
						lastRowHeigh += getChildAt(i).getHeight();
					}
					// The first child's height stands in for the item height in the half-item
					// test.
					int heigh = getChildAt(0).getHeight();
					// 拖到网格下方超过半个item高度时通知监听器
					if (listener != null && offset < 0 && offset <= -(heigh / 2) && canNotify) {
						listener.onItemClick(parentview, itemview, originPosition);
						canNotify = false;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					stopDrag();
					requestDisallowInterceptTouchEvent(false);
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 移动适当的时候拖拽创建的镜像
	 */
	private void moveDragView(int x, int y, int rawX, int rawY) {
		if (dragImage == null) {
			return;
		}
		// The floating image is drawn at 60 % opacity while it moves.
		layoutParams.alpha = 0.6f;
		layoutParams.x = rawX - touchOffsetX;
		layoutParams.y = rawY - this.touchOffsetY;
		windowManager.updateViewLayout(dragImage, layoutParams);
	}

	/*拖拽结束后记录落点并刷新适配器*/
	private void enterDragMode(int x, int y) {
		hoverPosition = pointToPosition(x, y);
		ChannelAdapter dragAdapter = (ChannelAdapter) this.getAdapter();
		// Set to true here and back to false in `exitDragMode`. `notifyDataSetChanged` then makes
		// the grid rebind its items.
		dragAdapter.setIgnoreSelection(true);
		dragAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置拖拽事件
	 */
	public void setOnItemClickListener(MotionEvent ev) {
		this.setOnItemLongClickListener(new DragLongClickListener(this, ev));
	}
	

	/**
	 * 创建拖拽镜像
	 */
	public void startDrag(Bitmap bm, int x, int y) {
		// Removing any earlier image first keeps at most one floating window at a time.
		stopDrag();
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = x - this.touchOffsetX;
		layoutParams.y = y - this.touchOffsetY;
		layoutParams.width = (int) (scale * bm.getWidth());
		layoutParams.height = (int) (scale * bm.getHeight());
		// The image window takes no focus or touches, so the gesture keeps reaching the grid.
		// Laying it out in screen space matches the raw coordinates used to place it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;

		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bm);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);// "window"
		windowManager.addView(imageView, layoutParams);
		dragImage = imageView;
	}

	/**
	 * 停止拖拽
	 */
	public void stopDrag() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec of `Integer.MAX_VALUE >> 2` lets `GridView` measure every row, so a
		// scroll parent gets the full height. The shift keeps the value clear of the two mode bits
		// of a measure spec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/*退出拖拽模式*/
	final void exitDragMode() {
		ChannelAdapter adapter = (ChannelAdapter) getAdapter();
		adapter.setIgnoreSelection(false);
	}
	

	AdapterView<?> parentview;
	View itemview;
	int originPosition;
	int dropPosition;
	int draggedPosition;
	int longClickPosition, lastRowCount;

	/**
	 * 创建item平移的动画
	 */
	public Animation createShiftAnimation(float toXDelta, float toYDelta) {
		// Deltas are in multiples of the item's own size. `setFillAfter` keeps the item at the end
		// position after the 300 ms run.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				toXDelta, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, toYDelta);
		anim.setFillAfter(true);
		anim.setDuration(300);
		return anim;
	}

	private int animatingPosition;

	/**
	 * 制作网格重新排列的动画
	 */
	public void reorderItems(int x, int y) {
		int itemIndex = pointToPosition(x, y);
		// Nothing is done while the finger is off every item or still over the dragged slot.
		if (itemIndex == -1 || itemIndex == selectedPosition) {
			return;
		}
		hoverPosition = itemIndex;

		if (selectedPosition != originPosition) {
			// The selection is reset to the original slot, so `diff` always counts slots from
			// where the drag began.
			selectedPosition = originPosition;
		}
		int diff = 0;
		if (selectedPosition != originPosition && selectedPosition == hoverPosition) {
			diff = 0;
		} else {
			diff = hoverPosition - selectedPosition;
		}

		if (diff != 0) {
			int maxDragCount = Math.abs(diff);
			if (itemIndex != selectedPosition) {
				// hide the view so that the empty space will be carried around,
				// which looks better.
				ViewGroup viewGroup = (ViewGroup) getChildAt(selectedPosition);
				// The dragged slot is hidden so the gap appears to travel as the neighbours shift.
				viewGroup.setVisibility(View.INVISIBLE);

				// loop through to animate all dragged view one by one
				float rate = (float) horizontalGap / itemWidth + 1.0f;
				float verticalRate = (float) verticalGap / itemHeight + 1.0f;
				for (int i = 0; i < maxDragCount; i++) {
					// starting from the selected position, plus then minus to
					// get the next position to animate,
					// based on the diff>0 (hover after) or diff<0 (hover before)
					ViewGroup viewToDrag;
					float xDistance;
					float yDistance;
					// dragging direction is to right side or to bottom
					if (diff > 0) {
						animatingPosition = (selectedPosition + i + 1);

						// Example with origin 2 and hover 6: items 3, 5 and 6 move one slot left.
						// Item 4 sits in column 0, so it moves 3 slots right and one row up to the
						// last column of row 0.
						if (selectedPosition / columnCount == animatingPosition
								/ columnCount) {
							// same row (to left)
							yDistance = 0.0f;
							xDistance = -rate;
						} else if (animatingPosition % 4 == 0) {
							// line return (backward)
							xDistance = 3.0f * rate;
							yDistance = -verticalRate;
						} else {
							yDistance = 0.0f;
							xDistance = -rate;
						}
					}
					// dragging direction is to left side or to top
					else {
						// When dragging backwards, an item in column 3 (`(pos + 1) % 4 == 0`)
						// wraps down to column 0 of the next row; every other item moves one slot
						// right.
						animatingPosition = selectedPosition - i - 1;
						if (selectedPosition / columnCount == animatingPosition
								/ columnCount) {
							// same row (to right)
							yDistance = 0.0f;
							xDistance = rate;
						} else if ((animatingPosition + 1) % 4 == 0) {
							yDistance = verticalRate;
							xDistance = -3.0f * rate;
						} else {
							yDistance = 0.0f;
							xDistance = rate;
						}

					}
					viewToDrag = (ViewGroup) getChildAt(animatingPosition);
					Animation anim = createShiftAnimation(xDistance, yDistance);
					viewToDrag.startAnimation(anim);
					if (animatingPosition == hoverPosition) {
						// Keeps the text form of the animation applied to the hovered item.
						lastAnimationInfo = anim.toString();
					}
					// The listener is attached after `startAnimation` has been called on the item.
					anim.setAnimationListener(new DragAnimationListener(this));
				}

			}

		}
	}

	int itemWidth;
	int itemHeight;

	int spacing;

	/*设置item水平边距*/
	private int horizontalGap = 15;// dip
	private int verticalGap = 15;// dip
	private int lastTouchY;
	Vibrator vibrator;
	int currentIndex, itemCount, lastIndex;
	String lastAnimationInfo;
	private int startY;
}
