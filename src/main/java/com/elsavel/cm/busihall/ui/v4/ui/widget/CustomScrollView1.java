/*
 * Intercepts a touch only when both the ScrollView's own check and a gesture detector agree, and
 * the detector agrees only on scroll events whose vertical distance is larger than the horizontal
 * one. Any running fling is stopped through reflection on the inherited mScroller field, on each
 * down and whenever the scroll offset reaches the top or the bottom. The bottom test uses the
 * range cached by computeVerticalScrollRange and the height cached by onLayout. Focus moving to a
 * WebView child does not reach super, so the view does not scroll to that child.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.OverScroller;
import android.widget.ScrollView;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 可解决WebView滑动与嵌套的ScrollView的滑动冲突的CustomScrollView
 * <p>
 * 设置一个手势监听器，只在垂直方向的手势时拦截触摸事件。
 * 按下时以及滑到顶部或底部时，停止自己Scroller的惯性滑动。
 * 子元素中获取焦点的是WebView时，不让ScrollView主动滚动到该子元素。
 */
public class CustomScrollView1 extends ScrollView {
	protected Field scrollerField;
	// 滚动范围与布局高度
	private int verticalScrollRange = 0, layoutHeight = 0;
	private GestureDetector gestureDetector;

	public CustomScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 实例化手势处理器
		gestureDetector = new GestureDetector(context,
				new ScrollDirectionListener());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			stopScroller();
		}
		boolean ret1 = super.onInterceptTouchEvent(ev);
		// 分别调用父类的onInterceptTouchEvent和手势处理器的onTouchEvent方法
		boolean ret2 = gestureDetector.onTouchEvent(ev);
		// Both calls run on every event so the detector sees the whole sequence; a down is never
		// intercepted here, because the listener keeps the default onDown, which returns false.
		return ret1 && ret2;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 检测到页面滑到顶部或底部时停止Scroller
		boolean viewBottom = (verticalScrollRange - layoutHeight) == t;
		if (t == 0 || viewBottom) {
			try {
				// The field is looked up once and shared with stopScroller; if findField finds
				// nothing, get throws and the exception is caught and logged below.
				if (scrollerField == null) {
					// 检索mScroller成员变量
					scrollerField = findField(this, "mScroller");
				}
				// 获取mScroller成员变量值
				Object scrollerObj = scrollerField.get(this);
				// OverScroller and Scroller are separate classes, so each is checked and cast on
				// its own.
				if (scrollerObj instanceof OverScroller) {
					// 停止惯性滑动
					((OverScroller) scrollerObj).abortAnimation();
				} else {
					if (scrollerObj == null || !(scrollerObj instanceof Scroller)) {
						return;
					}
					Scroller scroller = (Scroller) scrollerObj;
					// 停止惯性滑动
					scroller.abortAnimation();
				}
			} catch (Exception e) {
				Log.e("CustomScrollView", e.getMessage());
			}
		}
		// 调用父类的onScrollChanged方法
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private void stopScroller() {
		try {
			// 获取mScroller成员变量，
			if (scrollerField == null) {
				// 检索mScroller成员变量
				scrollerField = findField(this, "mScroller");
			}
			Object scrollerObj = scrollerField.get(this);
			if (scrollerObj != null) {
				// 利用反射调用Scroller的abortAnimation方法
				Class scrollerClass = scrollerObj.getClass();
				// Calling abortAnimation by name works for whichever scroller class the field
				// holds, as long as it has a public abortAnimation method.
				Method abortM = scrollerClass.getMethod("abortAnimation");
				abortM.invoke(scrollerObj);
			}
		} catch (Exception e) {
			Log.e("CustomScrollView", e.getMessage());
		}
	}

	@Override
	protected int computeVerticalScrollRange() {
		verticalScrollRange = super.computeVerticalScrollRange();
		return verticalScrollRange;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Only updated when the bounds changed, so the cached height stays as it was between
			// identical layouts.
			layoutHeight = b - t;
		}
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		// 若子元素获取到焦点的资源是WebView时，不让ScrollView滚动到顶部或底部
		if (focused == null || !(focused instanceof WebView)) {
			super.requestChildFocus(child, focused);
		}
	}

	class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// For example, distances (2, 10) return true and (10, 2) return false; equal distances
			// return false.
			return (Math.abs(distanceY) > Math.abs(distanceX));
		}
	}

	// 检索类及其父类定义的指定名称的成员变量
	public static Field findField(Object instance, String name) {
		// Walks from the runtime class up through its superclasses, stopping before Object; the
		// first declared field with that name wins, it is made accessible, and null is returned if
		// none is found.
		Class clazz = instance.getClass();
		while (clazz != Object.class) {
			try {
				Field f = clazz.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (Exception e) {
			}
			clazz = clazz.getSuperclass();
		}
		return null;
	}
}
