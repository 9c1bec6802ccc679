/*
 * Starts a drag in DragGrid on long press. It records the pressed cell and the grid geometry in
 * the grid's fields, snapshots the cell into a bitmap, starts the floating drag at the raw touch
 * point and hides the original cell. The MotionEvent given to the constructor supplies all
 * coordinates.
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

class DragLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    private final MotionEvent event;// 事件

    DragLongClickListener(DragGrid dragGrid, MotionEvent motionEvent) {
        this.grid = dragGrid;
        this.event = motionEvent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean handled = true;
        this.grid.parentview = adapterView;// 父布局
        this.grid.itemview = view;// 子布局
        this.grid.longClickPosition = position;
        int x = (int) this.event.getX();// x轴
        int y = (int) this.event.getY();// y轴
        this.grid.originPosition = position;// 起始位置
        this.grid.selectedPosition = position;// 长按位置
        // Subtracting the first visible position turns the adapter position into a child index:
        // position 7 with first visible 4 gives child 3.
        ViewGroup viewGroup = (ViewGroup) this.grid.getChildAt(this.grid.selectedPosition - this.grid.getFirstVisiblePosition());
        TextView textView = (TextView) viewGroup.findViewById(R.id.gridview_logined_home_item_text);// 文字
        ImageView viewImage = (ImageView) viewGroup.findViewById(R.id.gridview_logined_home_item_icon);// 图标
        textView.setSelected(true);
        textView.setEnabled(false);
        this.grid.itemHeight = viewGroup.getHeight();// 高度
        this.grid.itemWidth = viewGroup.getWidth();// 宽度
        this.grid.lastIndex = this.grid.getCount();// 总数
        // Example: 10 items in 4 columns give rows 2 and lastRowCount 2, so spacing is 3. 8 items
        // give 2, 0 and 2.
        int rows = this.grid.lastIndex / this.grid.columnCount;
        this.grid.lastRowCount = this.grid.lastIndex % this.grid.columnCount;
        if (this.grid.lastRowCount != 0) {
            this.grid.spacing = rows + 1;
        } else {
            this.grid.spacing = rows;
        }
        if (this.grid.selectedPosition != -1) {
            this.grid.touchOffsetX = this.grid.lastX - viewGroup.getLeft();
            this.grid.touchOffsetY = this.grid.lastY - viewGroup.getTop();
            // Screen x minus view-local x is the screen offset of the view that received the
            // event, and the y pair works the same way.
            this.grid.draggedPosition = (int) (this.event.getRawX() - ((float) x));
            this.grid.dropPosition = (int) (this.event.getRawY() - ((float) y));
            this.grid.hostView = viewGroup;
            // Clearing and then re-enabling the cache makes getDrawingCache render the cell's
            // current look for the drag image.
            viewGroup.destroyDrawingCache();
            viewGroup.setDrawingCacheEnabled(true);
            Bitmap createBitmap = Bitmap.createBitmap(viewGroup.getDrawingCache());
            this.grid.vibrator.vibrate(50);
            this.grid.startDrag(createBitmap, (int) this.event.getRawX(), (int) this.event.getRawY());// 开始拖动
            this.grid.exitDragMode();
            viewGroup.setVisibility(View.INVISIBLE);
            this.grid.dragLocked = false;
            // Keeps parent views from intercepting the following move events while the drag is
            // under way.
            this.grid.requestDisallowInterceptTouchEvent(true);
        } else {
            handled = false;
        }
        return handled;
    }
}
