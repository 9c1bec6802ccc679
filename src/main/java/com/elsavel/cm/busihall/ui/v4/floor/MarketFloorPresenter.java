/*
 * Loads the fixed SF002 surface into a static FloorsBean for the market fragment. The constructor
 * posts the text stored under market_cache, then sends a request whose MarketResponseCallback
 * stores and persists each unexpired response and posts 8193. On 8193, onMessage parses cacheJson
 * into FloorBean and FloorItemBean objects, sends M_2_9 floors to the market fragment's static
 * handler as 131073 and finally posts 8193 to that handler. Codes 20010 and 1 only show toasts.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorsBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketFloorPresenter
        implements MessageCallback {
    /**
     * A separate field from FloorPresenter.cachedFloors, shared by all instances here and replaced
     * on each successful 8193 pass.
     */
    public static FloorsBean cachedFloors;
    public static final String className = MarketFloorPresenter.class.getName();
    HandlerManager.CallbackHandler handler;
    protected HandlerManager handlerManager;
    private ElsaVelApplication app;
    /**
     * onMessage reads it with no null check; each place that posts 8193 sets it first.
     */
    JSONObject cacheJson;
    /**
     * Package-private so MarketResponseCallback can write market_cache; it must be set before the
     * request goes out.
     */
    SharedPreferences cachePrefs;
    Context context;
    private RequestHelper requestHelper;

    public MarketFloorPresenter(Context context) {
        this.context = context;
        // Comes first because the cache branch posts through handler.
        initDependencies();
        // The stored response is parsed and posted before the
        // request goes out, so cached floors render first. Corrupt text is skipped silently.
        cachePrefs = context.getSharedPreferences("elsavel_cache", Context.MODE_PRIVATE);
        String data = cachePrefs.getString("market_cache", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                cacheJson = new JSONObject(data);
                handler.sendEmptyMessage(8193);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestFloors(context.getResources().getString(R.string.getSurface), 8193);
    }

    /**
     * For code 8193 the body always asks for surface SF002; any other code sends an empty body
     * object.
     */
    private String buildRequestBody(int code) {
        JSONObject head = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            if (code == 8193) {
                head.put("surfaceCode", "SF002");
            }
            body.put("body", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    private void initDependencies() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        // context must be non-null here, since it is dereferenced without a check.
        app = (ElsaVelApplication) context.getApplicationContext();
    }

    /**
     * Configures the RequestHelper with sync mode, context and a MarketErrorCallback, then posts;
     * MarketResponseCallback posts requestCode back after storing the response.
     */
    public void requestFloors(String url, int requestCode) {
        requestHelper.setSync(true);
        requestHelper.init(context);
        requestHelper.setListener(new MarketErrorCallback(this));
        requestHelper.post(url, buildRequestBody(requestCode), new MarketResponseCallback(this, requestCode));

    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                JSONObject data = cacheJson.optJSONObject("data");
                if (cacheJson.optJSONObject("status") != null) {
                    // A non-zero code shows status.msg or the fallback text. Missing data leaves
                    // the old cachedFloors in place. Missing floors leaves a new bean holding only
                    // its name, and the fragment is not told.
                    if (cacheJson.optJSONObject("status").optInt("code") == 0) {
                        if (data != null) {
                            cachedFloors = new FloorsBean();
                            cachedFloors.setName(data.optString("surfaceCode"));

                            JSONArray floors = data.optJSONArray("floors");
                            if (floors != null) {
                                List<FloorBean> list = new ArrayList<>();
                                for (int i = 0; i < floors.length(); i++) {
                                    FloorBean floor = new FloorBean();
                                    try {
                                        // If entry i is not an object, the exception is logged and
                                        // an empty floor is still added.
                                        JSONObject json = floors.getJSONObject(i);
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
                                        floor.setFloors(cachedFloors);
                                        floor.setPosition(i);
                                        List<FloorItemBean> items = new ArrayList<>();
                                        JSONArray jsonArray = floors.getJSONObject(i).optJSONArray("items");
                                        if (jsonArray != null) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                FloorItemBean item = HomeFloorRenderer.parseFloorItemJsonWithTag(jsonArray.optJSONObject(j), data.optString("surfaceCode"));
                                                item.setItemsId(json.optString("id"));
                                                item.setFloorBean(floor);
                                                items.add(item);
                                            }
                                            floor.setItems(items);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Unlike FloorPresenter, every floor is listed, M_2_10
                                    // included, and there is no change check or listener.
                                    list.add(floor);
                                    // The M_2_9 floor stays in the list and is also sent alone as
                                    // 131073.
                                    if ("M_2_9".equals(floor.getType()) && MarketFragment.handler != null) {
                                        Message msg1 = MarketFragment.handler.obtainMessage();
                                        msg1.obj = floor;
                                        msg1.what = 131073;
                                        MarketFragment.handler.sendMessage(msg1);
                                    }
                                }
                                cachedFloors.setFloors(list);
                                // Sent only after setFloors, so the full list is in place before
                                // the fragment is notified.
                                if (MarketFragment.handler != null)
                                    MarketFragment.handler.sendEmptyMessage(8193);
                            }
                        }
                    } else

                        MessageUtil.showToast(context, cacheJson.optJSONObject("status").optString("msg", "数据获取失败"), 2);
                }
                break;
            case 20010:
                // Posted by MarketResponseCallback when the response data is not a JSON object.
                MessageUtil.showToast(context, context.getResources().getString(R.string.exception_json_parse), 1);
                break;
            case 1:
                // Reached from MarketErrorCallback or a result with a non-zero code.
                MessageUtil.showToast(context, context.getString(R.string.exception_data_is_null), 2);
        }

    }
}
