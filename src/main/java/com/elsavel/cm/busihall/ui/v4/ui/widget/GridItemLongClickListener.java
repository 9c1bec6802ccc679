/*
 * Starts a drag in OtherGridView on long press. It records the pressed position and view on the
 * grid and measures the item and the grid's row layout. It then snapshots the item into a bitmap,
 * hands it to the grid's startDrag at the raw coordinates of the stored down event, and hides the
 * original item. The down event must be the one that began this press, since its coordinates place
 * the snapshot and the offsets.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final OtherGridView gridView;
	private final MotionEvent downEvent;

	GridItemLongClickListener(OtherGridView otherGridView,
			MotionEvent downEvent) {
		this.gridView = otherGridView;
		this.downEvent = downEvent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean ret = false;
		gridView.longClickPosition = position;
		gridView.dragView = view;
		gridView.adapterView = parent;
		int x = (int) downEvent.getX();
		int y = (int) downEvent.getY();
		gridView.clickPosition = position;
		gridView.dragPosition = position;

		/* 获取拖动item view的句柄 */
		ViewGroup ch1 = (ViewGroup) gridView.getChildAt(gridView.dragPosition
				- gridView.getFirstVisiblePosition());
		TextView textview = (TextView) ch1
				.findViewById(R.id.gridview_logined_home_item_text);
		ImageView iv = (ImageView) ch1
				.findViewById(R.id.gridview_logined_home_item_icon);
		gridView.itemHeight = ch1.getHeight();
		gridView.itemWidth = ch1.getWidth();
		gridView.itemTotalCount = gridView.getCount();
		// Row count rounds up: 10 items in 4 columns give 2 full rows with remainder 2, so 3 rows.
		// A columnCount of zero would throw ArithmeticException here.
		int childCount = gridView.itemTotalCount / gridView.columnCount;
		gridView.remainder = gridView.itemTotalCount % gridView.columnCount;
		if (gridView.remainder != 0) {
			gridView.rowCount = childCount + 1;
		} else {
			gridView.rowCount = childCount;
		}

		if (gridView.dragPosition != -1) {
			ret = true;
			/* 手指在被拖动item内的相对位置 */
			gridView.touchOffsetX = gridView.lastX - ch1.getLeft();
			gridView.touchOffsetY = gridView.lastY - ch1.getTop();

			gridView.offsetX = (int) (downEvent.getRawX() - x);
			gridView.offsetY = (int) (downEvent.getRawY() - y);

			/* 获取拖动的item view */
			gridView.dragContainer = ch1;
			// The old cache is dropped first so the snapshot shows the item as it is drawn now.
			gridView.dragContainer.destroyDrawingCache();
			/* 创建缓存 */
			gridView.dragContainer.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(gridView.dragContainer.getDrawingCache());// 根据缓存创建一个副本

			/* 震动一下 */
			gridView.vibrator.vibrate(50);

			/* 监听事件启动了拖动，界面跟着移动 */
			gridView.startDrag(bm, (int) downEvent.getRawX(),
					(int) downEvent.getRawY());

			gridView.unlockAdapter();
			gridView.dragContainer.setVisibility(View.INVISIBLE);
			gridView.reorderDisabled = false;
			gridView.requestDisallowInterceptTouchEvent(true);// 直接处理事件而不是拦截
		}

		return ret;
	}
}
