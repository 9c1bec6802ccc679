package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorsBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.LifeFragment;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生活栏目(SF004)楼层加载器：先显示本地缓存的楼层，再用服务端数据替换，结果放在 lifeFloors 并通知 LifeFragment。
 */
public class LifeDataLoader implements MessageCallback, ErrorCallback {

	public static FloorsBean lifeFloors;

	Context context;
	SharedPreferences cache;
	JSONObject cacheJson;
	HandlerManager.CallbackHandler handler;

	public LifeDataLoader(Context context) {
		this.context = context;
		handler = HandlerManager.getInstance().getHandler(this);
		cache = context.getSharedPreferences("elsavel_cache", Context.MODE_PRIVATE);
		String data = cache.getString("life_cache", "");
		if (!TextUtils.isEmpty(data)) {
			try {
				cacheJson = new JSONObject(data);
				handler.sendEmptyMessage(8193);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(context);
		requestHelper.setListener(this);
		requestHelper.post(context.getString(R.string.getSurface), "{\"body\":{\"surfaceCode\":\"SF004\"}}",
				new LifeResponseCallback(this, 8193));
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == 8193) {
			JSONObject status = cacheJson.optJSONObject("status");
			JSONObject data = cacheJson.optJSONObject("data");
			if (status == null || status.optInt("code") != 0 || data == null || data.optJSONArray("floors") == null) {
				notifyFragment(1, null);
				return;
			}
			FloorsBean floors = new FloorsBean();
			floors.setName(data.optString("surfaceCode"));
			JSONArray floorsJA = data.optJSONArray("floors");
			List<FloorBean> list = new ArrayList<FloorBean>();
			for (int i = 0; i < floorsJA.length(); i++) {
				JSONObject json = floorsJA.optJSONObject(i);
				if (json == null) {
					continue;
				}
				FloorBean floor = SplashHomeLoader.parseFloor(json, floors, i, data.optString("surfaceCode"));
				// 悬浮窗楼层(M_2_10)只单独交给页面；标题栏按钮楼层(M_2_9)另外再交一次
				if ("M_2_10".equals(floor.getType())) {
					notifyFragment(151554, floor);
					continue;
				}
				list.add(floor);
				if ("M_2_9".equals(floor.getType())) {
					notifyFragment(131073, floor);
				}
			}
			floors.setFloors(list);
			lifeFloors = floors;
			notifyFragment(8193, null);
		} else {
			notifyFragment(msg.what, null);
		}
	}

	@Override
	public void onError() {
		handler.sendEmptyMessage(1);
	}

	private void notifyFragment(int what, Object obj) {
		if (LifeFragment.handler != null) {
			LifeFragment.handler.sendMessage(LifeFragment.handler.obtainMessage(what, obj));
		}
	}
}
