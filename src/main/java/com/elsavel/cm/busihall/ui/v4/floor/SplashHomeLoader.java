package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorsBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页(SF001)楼层加载器：可先显示本地缓存，再请求服务端楼层；结果放在 floors，
 * 标题栏楼层(M_2_9)以 131073、悬浮窗楼层(M_2_10)以 131074、整体完成以 8193 通知 HomeFragment。
 */
public class SplashHomeLoader implements MessageCallback, ErrorCallback, ResultCallback {

	public static FloorsBean floors;

	private Context context;
	private SharedPreferences cache;
	private JSONObject cacheJson;
	private HandlerManager.CallbackHandler handler;
	private int requestCode;

	public SplashHomeLoader(Context context) {
		this(context, true);
	}

	/**
	 * @param showCache 为 true 时先用上次保存的楼层渲染
	 */
	public SplashHomeLoader(Context context, boolean showCache) {
		this.context = context;
		handler = HandlerManager.getInstance().getHandler(this);
		cache = context.getSharedPreferences("elsavel_cache", Context.MODE_PRIVATE);
		String data = cache.getString("home_cache", "");
		if (showCache && !TextUtils.isEmpty(data)) {
			try {
				cacheJson = new JSONObject(data);
				handler.sendEmptyMessage(8193);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		requestSurface(context.getString(R.string.getSurface), 8193);
	}

	/**
	 * 请求首页楼层，应答成功后以 requestCode 处理
	 */
	public void requestSurface(String url, int requestCode) {
		this.requestCode = requestCode;
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(context);
		requestHelper.setListener(this);
		requestHelper.post(url, "{\"body\":{\"surfaceCode\":\"SF001\"}}", this);
	}

	/**
	 * 首页楼层第一次渲染后发送首页的插码(页面统计)
	 */
	public void requestInsertCode() {
		WebtrendsUtil.trackPageTitle(WebtrendsUtil.resolveTabName("SF001"));
	}

	/**
	 * 服务端应答：保存后按 8193 处理；无法解析为 20010，请求失败为 1，会话过期时不通知
	 */
	@Override
	public void onResult(Result2 result) {
		if (result.code != 0) {
			handler.sendEmptyMessage(1);
			return;
		}
		try {
			JSONObject json = new JSONObject(result.data.toString());
			if (!new SessionExpiryChecker(context).isSessionExpired(json)) {
				cacheJson = json;
				cache.edit().putString("home_cache", json.toString()).commit();
				handler.sendEmptyMessage(requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(20010);
		}
	}

	@Override
	public void onError() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what != 8193) {
			notifyFragment(msg.what, null);
			return;
		}
		JSONObject status = cacheJson.optJSONObject("status");
		JSONObject data = cacheJson.optJSONObject("data");
		if (status == null || status.optInt("code") != 0 || data == null || data.optJSONArray("floors") == null) {
			notifyFragment(1, null);
			return;
		}
		FloorsBean result = new FloorsBean();
		String surfaceCode = data.optString("surfaceCode");
		result.setName(surfaceCode);
		JSONArray floorsJA = data.optJSONArray("floors");
		List<FloorBean> list = new ArrayList<FloorBean>();
		for (int i = 0; i < floorsJA.length(); i++) {
			JSONObject json = floorsJA.optJSONObject(i);
			if (json == null) {
				continue;
			}
			FloorBean floor = parseFloor(json, result, i, surfaceCode);
			if ("M_2_10".equals(floor.getType())) {
				notifyFragment(131074, floor);
				continue;
			}
			list.add(floor);
			if ("M_2_9".equals(floor.getType())) {
				notifyFragment(131073, floor);
			}
		}
		result.setFloors(list);
		floors = result;
		notifyFragment(8193, null);
	}

	/**
	 * 按楼层 JSON 建一个楼层及其入口项，各入口项带上栏目编码和所在楼层
	 */
	static FloorBean parseFloor(JSONObject json, FloorsBean owner, int position, String surfaceCode) {
		FloorBean floor = new FloorBean();
		floor.setIndex(json.optInt("id"));
		floor.setType(json.optString("modelCode"));
		floor.setCode(json.optString("title"));
		floor.setStyle(json.optString("type"));
		floor.setUrl(json.optString("webUrl"));
		floor.setHasMore(json.optBoolean("isRedIcon"));
		floor.setVisible(json.optBoolean("isMarket"));
		if (json.optJSONObject("marketParam") != null) {
			floor.setExtra(json.optJSONObject("marketParam").toString());
		}
		floor.setFloors(owner);
		floor.setPosition(position);
		JSONArray itemsJA = json.optJSONArray("items");
		if (itemsJA != null) {
			List<FloorItemBean> items = new ArrayList<FloorItemBean>();
			for (int j = 0; j < itemsJA.length(); j++) {
				FloorItemBean item = HomeFloorRenderer.parseFloorItemJsonWithTag(itemsJA.optJSONObject(j), surfaceCode);
				if (item != null) {
					item.setItemsId(json.optString("id"));
					item.setFloorBean(floor);
					items.add(item);
				}
			}
			floor.setItems(items);
		}
		return floor;
	}

	private void notifyFragment(int what, Object obj) {
		if (HomeFragment.handler != null) {
			HomeFragment.handler.sendMessage(HomeFragment.handler.obtainMessage(what, obj));
		}
	}
}
