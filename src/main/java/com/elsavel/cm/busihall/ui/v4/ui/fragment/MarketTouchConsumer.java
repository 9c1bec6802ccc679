/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and its own onTouchEvent never runs.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class MarketTouchConsumer implements View.OnTouchListener {

	final MarketFragment marketFragment;

	MarketTouchConsumer(MarketFragment marketFragment) {
		this.marketFragment = marketFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
