package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the survey / hot-activity buttons of the "my activities" page (/ui/getCustomerSurvey, category 201515)
 * and posts them to the handler as message what, with obj the List of FloorItemBean (empty when none came).
 */
public class SurveyLoader {
	private static final String CATEGORY_CODE = "201515";
	private static SurveyLoader instance;

	public static synchronized SurveyLoader getInstance() {
		if (instance == null) {
			instance = new SurveyLoader();
		}
		return instance;
	}

	public void loadSurvey(Context context, final int what, final Handler handler) {
		JSONObject request = new JSONObject();
		try {
			request.put("body", new JSONObject().put("categoryCode", CATEGORY_CODE));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(context);
		helper.setSync(true);
		helper.setListener(new ErrorCallback() {
			@Override
			public void onError() {
				post(handler, what, new ArrayList<FloorItemBean>());
			}
		});
		helper.post(context.getString(R.string.getCustomerSurvey), request.toString(), new ResultCallback() {
			@Override
			public void onResult(Result2 result) {
				post(handler, what, result.code == 0 ? parseItems(result.data.toString()) : new ArrayList<FloorItemBean>());
			}
		});
	}

	private static List<FloorItemBean> parseItems(String response) {
		List<FloorItemBean> items = new ArrayList<FloorItemBean>();
		try {
			JSONObject data = new JSONObject(response).optJSONObject("data");
			JSONArray btInfo = data == null ? null : data.optJSONArray("btInfo");
			for (int i = 0; btInfo != null && i < btInfo.length(); i++) {
				JSONObject json = btInfo.getJSONObject(i);
				FloorItemBean item = new FloorItemBean();
				item.setTitle(json.optString("title"));
				item.setCategory(json.optString("category"));
				item.setController(json.optString("controller"));
				item.setId(json.optInt("id"));
				item.setNeedLogin(json.optString("needLogin"));
				item.setWebUrl(json.optString("webUrl"));
				item.setActivityMark(json.optString("activityMark"));
				item.setName(json.optString("btName"));
				item.setIcon(json.optString("icon"));
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	private static void post(Handler handler, int what, List<FloorItemBean> items) {
		Message message = handler.obtainMessage(what);
		message.obj = items;
		handler.sendMessage(message);
	}
}
