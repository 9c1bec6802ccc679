package com.elsavel.cm.busihall.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elsavel.cm.busihall.riinterface.HandlerInterface;

/**
 * Hands out RIHandlers: each runs on the main thread and passes its messages to the obtainMsg of
 * the HandlerInterface it was made for, so worker threads can post results to a screen.
 */
public class RIHandlerManager {
	private static RIHandlerManager handlerManager;

	private RIHandlerManager() {
	}

	public static synchronized RIHandlerManager getHandlerManager() {
		if (handlerManager == null) {
			handlerManager = new RIHandlerManager();
		}
		return handlerManager;
	}

	public RIHandler getHandler(HandlerInterface handlerInterface) {
		return new RIHandler(handlerInterface);
	}

	public static class RIHandler extends Handler {
		private final HandlerInterface handlerInterface;

		RIHandler(HandlerInterface handlerInterface) {
			super(Looper.getMainLooper());
			this.handlerInterface = handlerInterface;
		}

		@Override
		public void handleMessage(Message msg) {
			handlerInterface.obtainMsg(msg);
		}
	}
}
