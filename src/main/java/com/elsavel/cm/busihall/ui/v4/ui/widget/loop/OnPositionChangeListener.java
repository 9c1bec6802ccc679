package com.elsavel.cm.busihall.ui.v4.ui.widget.loop;

/**
 * 滚轮选中项改变时回调
 */
public interface OnPositionChangeListener {
	void onPositionChanged(int index);
}
