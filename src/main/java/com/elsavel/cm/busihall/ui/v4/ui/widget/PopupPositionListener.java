/*
 * Copies each position change from the wheel into the popup's selectedIndex, which the ensure
 * button reads later.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import com.elsavel.cm.busihall.ui.v4.ui.widget.loop.OnPositionChangeListener;

class PopupPositionListener implements OnPositionChangeListener
{
	final OptionPickerPopup popup;

	PopupPositionListener(OptionPickerPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public void onPositionChanged(int index)
	{
		popup.selectedIndex = index;
	}
}
