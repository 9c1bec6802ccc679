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
		// Only the request matching the current scratchCount is checked, so stale requests are
		// skipped.
		if (((Integer) msg.obj).intValue() == owner.this$0.scratchCount) {
			// Locked on the bitmap while its pixels are copied; colors is allocated once and
			// reused.
			synchronized (owner.this$0.bitmap) {
				if (owner.this$0.colors == null) {
					owner.this$0.colors = new int[owner.this$0.bitmap.getWidth()
							* owner.this$0.bitmap.getHeight()];
				}
				owner.this$0.bitmap.getPixels(owner.this$0.colors, 0,owner.this$0.width, 0, 0, owner.this$0.width,owner.this$0.height);
			}
			int length = owner.this$0.colors.length ;
			int transPixelCount = 0;
			for (int i = 0; i < length; i++) {
				// A value of 0 is a fully transparent pixel.
				if (owner.this$0.colors[i] == 0) {
					transPixelCount++;
				}
			}
			// 透明像素超过30%时清除整个涂层并回调
			if ((((double) transPixelCount) / ((double) (length))) * 100.0D > 30D
					&& owner.this$0.listener != null) {
				owner.this$0.canvas.drawPaint(owner.this$0.strokePaint);
				owner.this$0.listener.onScratched(owner.this$0.active);
				owner.this$0.active = false;
				// The listener is cleared so onScratched fires only once.
				owner.this$0.listener = null;
			}
		}
	}
}
