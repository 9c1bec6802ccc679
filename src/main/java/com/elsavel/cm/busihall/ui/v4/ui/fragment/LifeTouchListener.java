/*
 * Tracks whether a finger is on the LifeFragment's view. A move clears visibleFlag and, unless
 * FloatWindow2Service.mode is already 1, switches the float window to its alternate form with the
 * fragment's currentItem. A release sets visibleFlag so LifeScrollListener can restore the normal
 * window.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class LifeTouchListener implements View.OnTouchListener {

	final LifeFragment lifeFragment;

	LifeTouchListener(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:

				lifeFragment.visibleFlag = false;

				if (FloatWindow2Service.mode != 1) {

					FloatWindow2Service.currentItem = lifeFragment.currentItem;
					FloatWindow2Service.showAlternate(lifeFragment.getContext());
				}
				break;
			case MotionEvent.ACTION_UP:

				lifeFragment.visibleFlag = true;
				break;
			default:
				break;
		}

		// Returning false passes the event on to the view's own touch handling.
		return false;
	}
}
