/*
 * Scratch listener for MoreScratchActivity that requests "/sactivity/operate" with an
 * AwardResponseHandler built from this listener, but only when onScratched reports true.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.more.scratch.ScratchView;

class ScratchFinishListener implements ScratchView.ScratchListener {
	final MoreScratchActivity activity;

	ScratchFinishListener(MoreScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScratched(boolean flag) {
		if (flag)
			activity.requestConfig("/sactivity/operate",
					new AwardResponseHandler(this));
	}
}
