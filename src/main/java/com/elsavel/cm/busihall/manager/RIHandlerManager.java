package com.elsavel.cm.busihall.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elsavel.cm.busihall.riinterface.HandlerInterface;

import java.util.HashMap;

/**
 * Keeps one RIHandler per HandlerInterface; each handler runs on the main thread and hands its
 * messages to obtainMsg.
 */
public class RIHandlerManager {
	private static RIHandlerManager handlerManager;
	private final HashMap<HandlerInterface, RIHandler> handlers = new HashMap<HandlerInterface, RIHandler>();

	private RIHandlerManager() {
	}

	public static synchronized RIHandlerManager getHandlerManager() {
		if (handlerManager == null) {
			handlerManager = new RIHandlerManager();
		}
		return handlerManager;
	}

	public synchronized RIHandler getHandler(HandlerInterface handlerInterface) {
		RIHandler handler = handlers.get(handlerInterface);
		if (handler == null) {
			handler = new RIHandler(handlerInterface);
			handlers.put(handlerInterface, handler);
		}
		return handler;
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
