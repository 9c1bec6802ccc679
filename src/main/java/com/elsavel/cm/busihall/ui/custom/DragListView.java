package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 可拖动排序的列表：flag 为 1 时长按一行后拖到另一行松开，该行移到松开处。
 * 列表适配器须为 ArrayAdapter；itemId 为 1 的分组标题行不能拖动。
 */
public class DragListView extends ListView implements AdapterView.OnItemLongClickListener {

	private int flag;
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (flag == 1 && id != 1) {
			dragPosition = position;
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP) {
				int target = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (target != INVALID_POSITION && target != dragPosition && getAdapter() instanceof ArrayAdapter) {
					ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
					Object item = adapter.getItem(dragPosition);
					adapter.remove(item);
					adapter.insert(item, target);
				}
				dragPosition = INVALID_POSITION;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				dragPosition = INVALID_POSITION;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
