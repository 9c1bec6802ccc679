/*
 * Channel grid with long-press reordering. A floating copy of the pressed cell, held in its own
 * window, follows the finger while the cells in between slide with translate animations to show
 * the new order. onInterceptTouchEvent records each down point and installs a long-click listener
 * built from that event. onTouchEvent takes the drag path only while a floating view exists and
 * dragPosition is valid. On release the float is removed and the ChannelAdapter2 adapter is locked
 * and refreshed, and an upward drag of 180 px or more reports clickPosition to drawListener. The
 * grid measures itself at full height.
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

import com.elsavel.cm.busihall.ui.v4.ui.listener.ItemClickListener;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter2;
import com.elsavel.cm.busihall.util.ScreenUtils;

public class OtherGridView extends GridView {

	public OtherGridView(Context context) {
		super(context);
		init(context);
	}

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OtherGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	Vibrator vibrator;
	int dragTarget;
	View dragView;
	private ItemClickListener drawListener;
	public void setIDrawGridItemListener(ItemClickListener drawListener) {
		this.drawListener = drawListener;
	}
	/**
	 * Static, so all instances share it. It is reset to true at the start of every onTouchEvent
	 * and set to false once the swipe-up callback has fired.
	 */
	private static boolean canDrop = true;
	
	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Field initializers run before this constructor body, so gapX goes from 15 dp to pixels.
		// gapY stays at 15 raw pixels.
		this.gapX = ScreenUtils.dpToPx(context, gapX);
	}
	
	public int downX, downY;
	public int lastX, lastY;
	int offsetX;
	int offsetY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the down event is recorded here. The superclass result is returned unchanged, so
		// interception follows GridView.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			lastX = (int) ev.getX();
			lastY = (int) ev.getY();
			// Resetting both values to the down Y makes the swipe distance currentY − startY start
			// at 0 for every gesture.
			startY = downY;
			currentY = downY;
			// A new listener is built on every down event, carrying that event and this grid.
			setupLongClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	private void setupLongClickListener(final MotionEvent ev) {
		setOnItemLongClickListener(new GridItemLongClickListener(this, ev));
	}
	
	final void unlockAdapter() {
		// Assumes the adapter is a ChannelAdapter2, and throws ClassCastException otherwise. It
		// clears the lock that onDragDrop sets.
		ChannelAdapter2 adapter = (ChannelAdapter2) getAdapter();
		adapter.setLocked(false);
	}
	
	public int dragPosition;
	private View dragImageView = null; // 可拖动的View
	ViewGroup dragContainer = null;
	private WindowManager windowManager = null; // windows窗口控制类
	private WindowManager.LayoutParams dragLayoutParams = null; // 用于显示拖动的ImageView的LayoutParams

	int touchOffsetX; // 手指按下时距该项的左边沿的距离
	int touchOffsetY; // 手指按下时距该项的顶部沿的距离
	int columnCount = 4; // 列数
	boolean reorderDisabled = false; // 排序效果是否关闭，拖动的时候不让发生排序

	int dropPosition;
	int clickPosition;
	int itemWidth, itemHeight;
	int rowCount;
	int lastPosition;
	int lastTarget;
	int longClickPosition, itemTotalCount, remainder;

	protected void startDrag(Bitmap bitmap, int x, int y) {
		// Any previous float is removed first, so at most one floating window exists at a time.
		removeDragView();

		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT; // 设置拖动ItemImage显示在左上角
		// Subtracting the touch offsets keeps the finger at the same spot on the image as on the
		// original cell.
		dragLayoutParams.x = x - touchOffsetX; // 设置ItemImage的坐标
		dragLayoutParams.y = y - touchOffsetY;

		// 默认缩放为正常的1.2倍
		dragLayoutParams.width = (int) (dragScale * bitmap.getWidth());
		// A 100×80 bitmap is shown at 120×96.
		dragLayoutParams.height = (int) (dragScale * bitmap.getHeight());

		// FLAG_NOT_TOUCHABLE lets touches pass through the floating window, so the grid keeps
		// getting the move and up events.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0; // 取消默认动画
		// 构建一个新的ImageView，存放Item拖动时候显示的镜像ImageView
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); // windows窗口控制类
		// The manager is kept so that removeDragView and updateDragView act on the same window.
		windowManager.addView(iv, dragLayoutParams);
		dragImageView = iv;
	}

	private double dragScale = 1.2; // 拖动项放大倍数
	private int gapX = 15;
	private int gapY = 15;
	private int startY = 0;


	private void removeDragView() {
		// The null check makes removal idempotent. It is called from startDrag, ACTION_UP and
		// ACTION_CANCEL.
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}
	
	private int currentY = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		canDrop = true;
		if (dragImageView != null && dragPosition != AdapterView.INVALID_POSITION) {
			// GridView still gets every drag event, and its result is what this method returns.
			boolean handled = super.onTouchEvent(ev);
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
			case MotionEvent.ACTION_UP:
				removeDragView();
				onDragDrop(x, y);
				// Lets ancestors intercept touches again once the drag is over.
				requestDisallowInterceptTouchEvent(false);
				// Y grows downward, so the finger must have moved up by at least 180 px. A start
				// of 600 and a last move at 400 give −200, which fires. currentY changes only on
				// moves made while reordering is enabled.
				if (drawListener != null && (currentY - startY) <= -180 && canDrop) {
					drawListener.onItemClick(adapterView, dragView, clickPosition);
					canDrop = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The floating window is placed in screen space, so raw coordinates are used for
				// it, while local x and y drive pointToPosition.
				updateDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
				if (!reorderDisabled) {
					onDragMove(x, y);
					currentY = (int) ev.getY();
				}
				int tempPos = pointToPosition(x, y);
				if (tempPos != AdapterView.INVALID_POSITION) {
					
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				removeDragView();
				break;
			default:
				break;
			}
			return handled;
		}

		return super.onTouchEvent(ev);
	}
	
	private void onDragDrop(int x, int y) {
		// Locking and then notifying makes the adapter rebind its cells. unlockAdapter removes the
		// lock later.
		dropPosition = pointToPosition(x, y);
		ChannelAdapter2 adapter = (ChannelAdapter2) getAdapter();
		adapter.setLocked(true);
		adapter.notifyDataSetChanged();

	}

	private void onDragMove(int x, int y) {
		int tempPos = pointToPosition(x, y);
		// Nothing happens while the finger is over no cell or over the dragged cell.
		if (tempPos == INVALID_POSITION || tempPos == dragPosition) {
			return;
		}
		dropPosition = tempPos;
		if (dragPosition != clickPosition) {
			// Snapping back to clickPosition measures each offset from the cell first pressed.
			dragPosition = clickPosition;
		}

		int offset;
		if (dragPosition == clickPosition && dragPosition != dropPosition) {
			// The sign gives the direction and the size gives how many cells move. A press on 2
			// with the finger over 5 gives 3, so cells 3, 4 and 5 each move one slot back.
			offset = dropPosition - dragPosition;
		} else {
			offset = 0;
		}
		int step;
		if (offset != 0 && tempPos != dragPosition) {
			step = Math.abs(offset);
			ViewGroup item;
			((ViewGroup) getChildAt(dragPosition)).setVisibility(View.INVISIBLE);
			Animation translateAnimation;

			// Shift per slot as a fraction of the cell's own size: a cell plus one gap. A gapX of
			// 30 with itemWidth 150 gives 1.2.
			float hsfp = ((float) gapX / itemWidth + 1F);
			float vsfp = ((float) gapY / itemHeight + 1F);

			for (int i = 0; i < step; i++) {
				float toXDelta = 0;
				float toYDelta = 0;
				if (offset > 0) {
					// 向后拖动
					targetIndex = dragPosition + i + 1;
					// Dragging forward, cells in the dragged cell's row shift left one slot. A
					// cell at column 0 moves up a row to column 3. For the 2→5 example, 3 moves
					// left, 4 wraps to the end of row 0, and 5 moves left.
					if (dragPosition / columnCount == targetIndex / columnCount) {// 同一行
						toXDelta = -hsfp;
					} else if (targetIndex % 4 == 0) { // 上一行最后一个拖到下一行第一个
						toXDelta = 3 * hsfp;
						toYDelta = -vsfp;
					} else {
						// 不是同一行，不需要向上移动
						toXDelta = -hsfp;
					}
				} else {
					// 向前拖动
					targetIndex = dragPosition - i - 1;

					// Dragging backward, cells shift right one slot. A cell in the last column
					// moves down a row to column 0.
					if (dragPosition / columnCount == targetIndex / columnCount) {
						// 同一行，不需要向下移动
						toXDelta = hsfp;
					} else if ((targetIndex + 1) % 4 == 0) {
						toYDelta = +vsfp;
						toXDelta = -3 * hsfp;

					} else {

						toXDelta = hsfp;
					}
				}
				item = (ViewGroup) getChildAt(targetIndex);
				translateAnimation = createTranslateAnimation(toXDelta, toYDelta);

				item.startAnimation(translateAnimation);
				if (targetIndex == dropPosition) {
					// Keeps the string form of the animation on the drop cell in a package field,
					// which classes in this package can read.
					animationInfo = translateAnimation.toString();
				}
				// Attaching after startAnimation still catches the end, since the animation begins
				// on a later frame.
				translateAnimation.setAnimationListener(new GridAnimationEndListener(this));
			}
		}

	}
	String animationInfo;


	/**
	 * 拖动时item的动画
	 *
	 * @param toXDelta
	 * @param toYDelta
	 * @return
	 */
	public Animation createTranslateAnimation(float toXDelta, float toYDelta) {
		// The deltas are multiples of the view's own size, starting from its current place.
		// fillAfter holds the cell at its end position after the 300 ms run.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, toYDelta);
		animation.setFillAfter(true);
		animation.setDuration(300);
		return animation;
	}


	private void updateDragView(int x, int y, int rawX, int rawY) {
		if (dragImageView != null) {
			// The float turns 60% opaque once it starts moving and follows the raw finger position
			// minus the touch offsets.
			dragLayoutParams.alpha = 0.6f;
			dragLayoutParams.x = rawX - touchOffsetX;
			dragLayoutParams.y = rawY - touchOffsetY;
			windowManager.updateViewLayout(dragImageView, dragLayoutParams);
		}
	}

	private int targetIndex;
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same full-height measure as MyGridView, so every channel cell is laid out.
		int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, measureSpec);
	}
	AdapterView<?> adapterView;
}
