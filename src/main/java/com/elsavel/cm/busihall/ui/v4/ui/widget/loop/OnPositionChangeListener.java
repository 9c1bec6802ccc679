package com.elsavel.cm.busihall.ui.v4.ui.widget.loop;

public interface OnPositionChangeListener  {
}
