/*
 * Provides a ListView that, on each finger-down, picks a selector drawable from the pressed row's
 * place in the list before normal touch handling runs.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.sh.cm.busihall.R;

public class SetupCornerListView extends ListView {

	public SetupCornerListView(Context context) {
		super(context);
	}

	public SetupCornerListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SetupCornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Position -1 means no row is under the point, and the current selector stays as it
			// is.
			int position = this.pointToPosition((int) ev.getX(), (int) ev.getY());
			if(position != -1){
				// Only the last row, including a single row, gets list_sele_down; every other row
				// gets list_sele_middle. For example, with 4 rows, row 0 gives middle and row 3
				// gives down.
				if(position == 0){
					if(position == this.getAdapter().getCount()-1){
						//第一个按下,只有一行
						this.setSelector(R.drawable.list_sele_down);
					} else{
						//第一个按下,多余一行
						this.setSelector(R.drawable.list_sele_middle);
					}
						
				} else{
					if(position == this.getAdapter().getCount()-1){
						//非第一个，最后一个
						this.setSelector(R.drawable.list_sele_down);
					} else{
						//非第一个非最后一个
						this.setSelector(R.drawable.list_sele_middle);
					}
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
