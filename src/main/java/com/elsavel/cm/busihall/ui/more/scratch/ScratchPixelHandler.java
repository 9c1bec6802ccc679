/*
 * Measures how much of the scratch cover has been erased and clears it once enough is gone. Only a
 * message whose number matches the view's current scratchCount is processed: the bitmap's pixels
 * are copied into the shared colors buffer under the bitmap's lock, then fully transparent pixels
 * are counted. Above 30% the listener is taken and cleared, and the UI thread wipes the canvas,
 * redraws and reports.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.os.Handler;
import android.os.Message;

class ScratchPixelHandler extends Handler {
	final ScratchView.ScratchLooperThread owner;

	ScratchPixelHandler(ScratchView.ScratchLooperThread scratchLooperThread) {
		this.owner = scratchLooperThread;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// msg.obj must be a non-null Integer; a message carrying an older count is skipped.
		if (((Integer) msg.obj).intValue() == owner.view.scratchCount) {
			synchronized (owner.view.bitmap) {
				// The buffer is allocated once, at the bitmap's width times height, and reused on
				// later checks.
				if (owner.view.colors == null) {
					owner.view.colors = new int[owner.view.bitmap.getWidth()
							* owner.view.bitmap.getHeight()];
				}
				owner.view.bitmap.getPixels(owner.view.colors, 0,owner.view.width, 0, 0, owner.view.width,owner.view.height);
			}
			int length = owner.view.colors.length ;
			int transPixelCount = 0;
			for (int i = 0; i < length; i++) {
				// Only a pixel whose whole ARGB value is zero counts as transparent.
				if (owner.view.colors[i] == 0) {
					transPixelCount++;
				}
			}
			// 透明像素超过30%时清除整个涂层并回调
			if ((((double) transPixelCount) / ((double) (length))) * 100.0D > 30D
					&& owner.view.listener != null) {
				final ScratchView.ScratchListener listener = owner.view.listener;
				// Clearing the listener first means the callback fires at most once until a new
				// listener is set.
				owner.view.listener = null;
				// The cover is cleared, redrawn and reported on the UI thread, which owns the canvas.
				owner.view.post(new Runnable() {
					@Override
					public void run() {
						owner.view.canvas.drawPaint(owner.view.strokePaint);
						owner.view.invalidate();
						listener.onScratched(owner.view.active);
						// The listener receives the value active had before this reset.
						owner.view.active = false;
					}
				});
			}
		}
	}
}
