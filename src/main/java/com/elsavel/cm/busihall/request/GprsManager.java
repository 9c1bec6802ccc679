/*
 * Runs three usage queries in a fixed order, each sent only after the one before succeeds: daily,
 * monthly, then the business-records path. Each successful response goes to the listener with its
 * path, and an error or empty data stops the chain with a message that may be null.
 */
package com.elsavel.cm.busihall.request;

import com.elsavel.cm.busihall.ElsaVelApplication;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class GprsManager {

	private RequestSender requester;
	private GprsListener listener;

	public GprsManager(ElsaVelApplication app, GprsListener listener) {
		// No error callback is given to the sender; failures arrive only through onError below.
		this.requester = new RequestSender(app, null);
		this.listener = listener;
	}

	public void startQuery() {
		requester.send(new GprsCallback("/user/dlyGprs"));
	}

	public interface GprsListener {
		public void showMessage(String msg);

		public void showResult(String data, String path);
	}

	private class GprsCallback extends BaseJsonCallback {

		public GprsCallback(String path) {
			super(path);
		}

		@Override
		public void onSuccess(JSONObject data) {
			Lock lock = new ReentrantLock();
			lock.lock();
			try {
				// A success without data reports a null message and sends no further request.
				if (null == data) {
					listener.showMessage(null);
					return;
				}
				listener.showResult(data.toString(), path);

				// The current path picks the next query; after the third path nothing more is
				// sent.
				if (path.equals("/user/dlyGprs")) {
					requester.send(new GprsCallback("/user/mntGprs"));
				} else if (path.equals("/user/mntGprs")) {
					requester.send(new GprsCallback("/user/recBizs"));
				}

			} finally {
				lock.unlock();
			}

		}

		@Override
		public void onError(int code, JSONObject json) {
			String msg = null;
			if (null != json) {
				// optString gives an empty string when "msg" is absent; without a status object
				// the message stays null.
				msg = json.optString("msg");
			}
			listener.showMessage(msg);
		}

	}

}
