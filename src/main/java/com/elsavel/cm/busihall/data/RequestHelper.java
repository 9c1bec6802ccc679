/*
 * A shared singleton that turns a caller's JSON body into an encrypted request and sends it
 * through HttpManager2. init supplies the context and creates the HTTP manager that the post
 * methods use. Each post checks connectivity, adds a device block to the body, encrypts the whole
 * text with CryptoHelper and passes it, together with the sync flag, the UTF-8 charset and the
 * caller's ResultCallback, to requestAsync. When there is no network, a NO_NETWORK message goes to
 * this object's own handler, and onMessage forwards it to the ErrorCallback listener. The adapter
 * methods and nested classes at the end map the LoadCallback-style API onto these calls.
 */
package com.elsavel.cm.busihall.data;

import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.codec.CryptoHelper;
import com.elsavel.cm.busihall.http.HttpManager2;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DeviceIdUtils;
import com.elsavel.cm.busihall.util.PathWhitelist;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper implements MessageCallback {
	/**
	 * Host used by post; postEncrypted takes its host from the caller instead.
	 */
	private static String baseUrl = "https://service.example:1443/api";
	/**
	 * Resolved lazily from the context in buildRequestBody or getToken, and kept in a static field
	 * from then on.
	 */
	private static ElsaVelApplication application;
	private Context context;
	private static RequestHelper instance;
	private HttpManager2 dataHelper;
	private ErrorCallback listener;
	/**
	 * Passed through to requestAsync; because the helper is shared, whichever caller set it last
	 * decides it for every later request.
	 */
	private boolean sync = true;
	private String charset = "UTF-8";
	private HandlerManager.CallbackHandler handler;
	
	private RequestHelper(){
		// The handler is keyed by this instance in HandlerManager. As a Handler built with no
		// arguments, it binds to the looper of the thread that first calls getInstance, and on a
		// thread without a looper that constructor throws.
		handler = HandlerManager.getInstance().getHandler(this);
	}
	
	public void setListener(ErrorCallback listener) {
		this.listener = listener;
	}
	public void setSync(boolean sync) {
		this.sync = sync;
	}
	public void init(Context context){
		this.context = context;
		dataHelper = new HttpManager2(context);
	}
	
    /**
     * createInstance re-checks under the class lock, so two threads racing on the first
     * getInstance cannot both construct a helper.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
        	instance = new RequestHelper();
        }
    }
	
    public static RequestHelper getInstance() {
        if (instance == null) {
        	createInstance();
        }
        return instance;
    }
    
    /**
     * Unlike post, this returns quietly, with neither a callback nor a NO_NETWORK message, when
     * init has not set a context.
     */
    public void postEncrypted(String host, String path, String data, ResultCallback callback){
    	if (context==null) {
    		return;
		}
    	if(!CommonUtils.isNetworkConnected(context)){
    		handler.sendEmptyMessage(ResultListener.NO_NETWORK);
    		return;
    	}
    	data = buildRequestBody(data,Boolean.TRUE);
    	send(host, path, data, callback, PathWhitelist.isKnownPath(path));
    }
    
    public void post(String path, String data, ResultCallback callback){
    	if(!CommonUtils.isNetworkConnected(context)){
    		handler.sendEmptyMessage(ResultListener.NO_NETWORK);
    		return;
    	}
    	data = buildRequestBody(data,Boolean.TRUE);
    	send(baseUrl, path, data, callback, PathWhitelist.isKnownPath(path));
    }
    /**
     * Parses the caller's body, starting a new object when it is null or empty, and adds a device
     * object. E.g. {"body":{...}} becomes
     * {"body":{...},"device":{"os":"android","model":...,"token":...,"cid":...,"c_id":...,"channelId":...}}.
     * A null body, as SendScoreRequest produces without data, still yields a request that carries
     * only the device block.
     */
    private String buildRequestBody(String data,boolean b) {
    	JSONObject jsonObject = null;
        try {
			if (TextUtils.isEmpty(data)) {
				jsonObject = new JSONObject();
			}else{
				jsonObject = new JSONObject(data);
			}
			// The application is taken from the context on first use so that getToken can reach
			// its cache.
			if (application == null) {
                application = (ElsaVelApplication) context.getApplicationContext();
            }
			JSONObject device = new JSONObject()
					.put("os", "android")
					.put("model", CommonUtils.getDeviceModel())
					.put("osVersion", CommonUtils.getSdkVersion())
					.put("density", CommonUtils.getDensity(context))
					.put("token", getToken())
					.put("appVersion", CommonUtils.getAppVersion(context));
			DeviceIdUtils deviceUtil = new DeviceIdUtils(context);
			// cid and c_id carry the same getDeviceId2 value under two key names.
			device.put("cid", deviceUtil.getDeviceId2());
			device.put("c_id",deviceUtil.getDeviceId2());
			device.put("channelId", context.getString(R.string.channel_id));
			jsonObject.put("device", device);
		} catch (JSONException e) {
			handler.sendEmptyMessage(ResultListener.NO_NETWORK);
		}
        return jsonObject.toString();
	}
	/**
	 * Reads the token of the cached homeData item, so the device token is blank until that item is
	 * cached. The method is static, so it falls back to the singleton's context when the
	 * application is not yet set.
	 */
	private static String getToken() {
        if (application == null) {
            application = (ElsaVelApplication) getInstance().context.getApplicationContext();
        }
        MenuItem2 item = (MenuItem2) application.getCache().get("homeData");
        return item == null ? "" : item.detail.token;
    }
    
    private void send(String host, String path, String data, ResultCallback callback, boolean single){
		AppConfig.userToken = data;
		AppConfig.userPhone = host+path;
		try {
			// The whole JSON text, device block included, is encrypted before sending. An
			// exception from encryption or from requestAsync is caught and printed here rather
			// than passed to the listener.
			data = CryptoHelper.encrypt(data);
			dataHelper.requestAsync(host+path, data, sync, charset, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static class NetWordConnectionReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
			NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
			// 网络状态变化暂不处理
			if ((wifi == null || mobile == null || wifi == NetworkInfo.State.CONNECTED || mobile != NetworkInfo.State.CONNECTED)
	&& (wifi == null || mobile == null || wifi == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTED) && wifi != null) {
			}
		}
	}

	/**
	 * Only NO_NETWORK is handled. It reaches the listener on the handler's thread, and is dropped
	 * when no listener is set.
	 */
	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		// 网络缺失
		case ResultListener.NO_NETWORK:
			if (listener != null) {
				listener.onError();
			}
			break;
		}
	}

	/** The older request API's names: getInstance, setSync, init, setListener, and post / postEncrypted with a LoadCallback. */
	public static RequestHelper getHelperInstance() {
		return getInstance();
	}

	/**
	 * Sets the same sync flag as setSync.
	 */
	public void setPost(boolean post) {
		setSync(post);
	}

	public void setContext(Context context) {
		init(context);
	}

	/**
	 * Wraps the NetConnectionExcptionCallBack in an ErrorCallback and replaces any listener set
	 * before, so only the most recent one hears NO_NETWORK.
	 */
	public void setHandleNet(final NetConnectionExcptionCallBack handleNet) {
		setListener(new ErrorCallback() {
			@Override
			public void onError() {
				handleNet.handleNetException();
			}
		});
	}

	public void clientSendRequest(String path, String data, LoadCallback callback) {
		post(path, data, toResultCallback(callback));
	}

	public void clientSendRequest(String host, String path, String data, LoadCallback callback) {
		postEncrypted(host, path, data, toResultCallback(callback));
	}

	/**
	 * Copies code and data from the Result2 into a new Result, attaches the original LoadCallback,
	 * and calls it directly on whatever thread delivers the reply.
	 */
	private static ResultCallback toResultCallback(final LoadCallback callback) {
		return new ResultCallback() {
			@Override
			public void onResult(Result2 reply) {
				Result result = new Result();
				result.resultCode = reply.code;
				result.data = reply.data;
				result.loadCallback = callback;
				callback.callback(result);
			}
		};
	}

	/** Error listener form with onFailure; set through setListener. */
	public abstract static class FailureCallback implements ErrorCallback {
		public abstract void onFailure();

		@Override
		public void onError() {
			onFailure();
		}
	}

	/** Result form that gets the reply as JSON; a failed or unreadable reply goes to the listener. */
	public abstract static class DataHandler implements ResultCallback {
		public abstract void onResponse(JSONObject response);

		@Override
		public void onResult(Result2 result) {
			try {
				// Code 0 counts as success, and data is turned to text and parsed. So code 0 with
				// data "[1]" throws JSONException and ends at the listener, just as a non-zero
				// code does.
				if (result.code == 0) {
					onResponse(new JSONObject(result.data.toString()));
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The shared helper's listener is used, so a failure here goes to whichever listener
			// was set last, whoever created this handler.
			if (getInstance().listener != null) {
				getInstance().listener.onError();
			}
		}
	}
}
