/*
 * Fades the LifeFragment's title bar in as the view scrolls, and restores the normal float window
 * once scrolling settles. It reads visibleFlag, which LifeTouchListener clears on move and sets on
 * release, along with the static FloatWindow2Service mode.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;

class LifeScrollListener implements ObservableScrollView.OnScrollViewListener {

	final LifeFragment lifeFragment;

	LifeScrollListener(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	@Override
	public void onScrollChanged2(ObservableScrollView scrollView, int l, int y, int oldLeft, int oldY) {

		// From 51 to 200 the title turns solid blue at alpha y/200, so y=100 gives 0.5. At 50 or
		// below it is transparent and the image shows. Beyond 200 the last state is kept.
		if (y >= 0 && y <= 200) {
			if (y > 50) {
				lifeFragment.titleBackgroundLayout.setBackgroundColor(0xFF0085D0);
				lifeFragment.titleBackgroundImage.setVisibility(View.INVISIBLE);
				lifeFragment.titleBackgroundLayout.setAlpha(y / 200f);
			} else {
				lifeFragment.titleBackgroundImage.setVisibility(View.VISIBLE);
				lifeFragment.titleBackgroundLayout.setBackgroundColor(0x00000000);
				lifeFragment.titleBackgroundLayout.setAlpha(0f);
			}
		}

		// Scrolling has settled
		if (Math.abs(oldY - y) <= 1) {

			if (lifeFragment.visibleFlag && FloatWindow2Service.mode == 1) {

				FloatWindow2Service.currentItem = lifeFragment.currentItem;
				FloatWindow2Service.showNormal(lifeFragment.getContext());
			} else if (FloatWindow2Service.mode == 1) {

				// visibleFlag is still clear, so LifeScrollStartTask checks again after 1000 ms.
				LifeFragment.handler.postDelayed(new LifeScrollStartTask(this), 1000);
			}
		}
	}
}
