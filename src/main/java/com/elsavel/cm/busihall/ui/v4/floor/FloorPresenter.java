/*
 * Loads the floor layout of one surface, named by where, and parses it into the static FloorsBean
 * that all instances share. Construction reads the JSON stored for that surface in the
 * elsavel_cache preferences, posts 8849 to the handler if allowed, and then sends a request.
 * FloorResponseCallback puts each unexpired response into cacheJson and posts 8849 again. On 8849,
 * onMessage builds FloorBean and FloorItemBean objects and hands M_2_10 and M_2_9 floors to
 * fragment handlers when where is SF002. It then stores a changed response and tells the listener.
 * Failures arrive as codes 1 and 20010 and only show toasts.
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
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment20170211Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.business.BusinessHanding20170214Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.phones.Phones20170209Fragment;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorPresenter
        implements MessageCallback {
    /**
     * Static, so every instance and getFloors see one value; each successful 8849 pass replaces
     * it, and the surface parsed last is the one kept.
     */
    public static FloorsBean cachedFloors;
    public static final String className = FloorPresenter.class.getName();
    /**
     * Obtained from HandlerManager with this presenter as its MessageCallback; package-private so
     * the response and error callbacks can post codes to it.
     */
    HandlerManager.CallbackHandler handler;
    protected HandlerManager handlerManager;
    private ElsaVelApplication app;
    /**
     * Parsed response that onMessage reads on 8849; set from the stored text in loadCache or by
     * FloorResponseCallback for request 8849.
     */
    JSONObject cacheJson;
    private SharedPreferences cachePrefs;
    /**
     * Raw text last read from or written to the preferences under where; it stays null when where
     * is empty, so every response then counts as changed.
     */
    private String cachedJsonText;
    /**
     * Lets the first pass notify the listener even when the response equals the stored text.
     */
    private boolean hasRefreshed = false;
    Context context;
    private HandlerManager.CallbackHandler listener;
    private int listenerMessage;
    private RequestHelper requestHelper;
    private String where;

    /**
     * Behaves like the five-argument form with refresh true: the stored response is posted for
     * rendering before the request is sent.
     */
    public FloorPresenter(Context context, String where, HandlerManager.CallbackHandler listener, int listenerMessage) {
        this.context = context;
        this.where = where;
        this.listener = listener;
        this.listenerMessage = listenerMessage;
        // Must run first: loadCache posts through handler and requestFloors uses requestHelper,
        // both set here.
        initDependencies();
        loadCache(true);
        requestFloors(context.getResources().getString(R.string.getSurface), 8849);
    }

    /**
     * With refresh false the stored text is still read into cachedJsonText but not posted, so an
     * identical later response is not written back, though the listener is still told once through
     * hasRefreshed.
     */
    public FloorPresenter(Context context, String surfaceCode, HandlerManager.CallbackHandler listener, int listenerMessage, boolean refresh) {
        this.context = context;
        where = surfaceCode;
        this.listener = listener;
        this.listenerMessage = listenerMessage;
        initDependencies();
        loadCache(refresh);
        requestFloors(context.getResources().getString(R.string.getSurface), 8849);
    }

    /**
     * For code 8849 the result is an object whose body holds surfaceCode set to where; any other
     * code sends an empty body. A JSONException is only logged.
     */
    private String buildRequestBody(int code) {
        JSONObject body = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            if (code == 8849) {
                body.put("surfaceCode", where);
            }
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void initDependencies() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        // Passing this is what lets codes posted to handler come back to onMessage.
        handler = handlerManager.getHandler(this);
        if (context != null) {
            app = (ElsaVelApplication) context.getApplicationContext();
        }
    }

    /**
     * Non-empty text is parsed into cacheJson and 8849 is posted ahead of the network request;
     * text that does not parse is logged and nothing is posted.
     */
    private void loadCache(boolean shouldLoadCache) {
        cachePrefs = context.getSharedPreferences("elsavel_cache", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(where)) {
            cachedJsonText = cachePrefs.getString(where, "");
        }
        if (shouldLoadCache &&
                !TextUtils.isEmpty(cachedJsonText)) {
            try {
                cacheJson = new JSONObject(cachedJsonText);
                handler.sendEmptyMessage(8849);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyListener() {
        // No-op when the constructor was given no listener.
        if (listener != null) {
            listener.sendEmptyMessage(listenerMessage);
        }
    }

    /**
     * Returns the static field, not a per-instance result.
     */
    public FloorsBean getFloors() {
        return cachedFloors;
    }

    /**
     * Configures the RequestHelper from getInstance with sync mode, this context and a
     * FloorErrorCallback, then posts; the FloorResponseCallback carries code and posts it back
     * once the response is stored.
     */
    public void requestFloors(String url, int code) {
        requestHelper.setSync(true);
        requestHelper.init(context);
        requestHelper.setListener(new FloorErrorCallback(this));
        requestHelper.post(url, buildRequestBody(code), new FloorResponseCallback(this, code));
    }

    @Override
    public void onMessage(Message msg) {
        // 8849 parses cacheJson, while 20010 and 1 only show toasts.
        switch (msg.what) {
            case 8849:
                // cacheJson is null when nothing was stored and no response has arrived; 8849 then
                // does nothing.
                if (cacheJson != null) {
                    JSONObject data = cacheJson.optJSONObject("data");
                    if (cacheJson.optJSONObject("status") != null) {
                        // A non-zero code shows status.msg, or the fixed fallback text when msg is
                        // missing; when status itself is absent the message is ignored.
                        if (cacheJson.optJSONObject("status").optInt("code") == 0) {
                            if (data != null) {
                                // The shared bean is replaced before parsing; if floors is
                                // missing, the new bean keeps only its name and the listener is
                                // not told.
                                cachedFloors = new FloorsBean();
                                cachedFloors.setName(data.optString("surfaceCode"));

                                JSONArray floors = data.optJSONArray("floors");
                                if (floors != null) {
                                    List<FloorBean> list = new ArrayList<>();
                                    // JSON keys map onto differently named fields, e.g. title goes
                                    // to code and type to style; position is the array index i,
                                    // not the id.
                                    for (int i = 0; i < floors.length(); i++) {
                                        FloorBean floor = new FloorBean();
                                        // If entry i is not an object, getJSONObject throws, the
                                        // exception is logged, and the empty floor falls through
                                        // to the type checks and is added to the list.
                                        try {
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
                                                    // Items are tagged with the surface code, and every
                                                    // item of a floor gets that floor's id as its
                                                    // itemsId.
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
                                        // M_2_10 floors are kept out of the list. When where is
                                        // SF002 the same floor goes to each of three fragment
                                        // handlers that exists: the market one as 139266, the
                                        // other two as 139282. With any other where it is dropped.
                                        if ("M_2_10".equals(floor.getType())) {
                                            Message msg1;
                                            if (!TextUtils.isEmpty(where) && MarketFragment20170211Fragment.handler != null && where.equals("SF002")) {
                                                msg1 = MarketFragment20170211Fragment.handler.obtainMessage();
                                                msg1.obj = floor;
                                                msg1.what = 139266;
                                                MarketFragment20170211Fragment.handler.sendMessage(msg1);
                                            }

                                            if (!TextUtils.isEmpty(where) && BusinessHanding20170214Fragment.handler != null && where.equals("SF002")) {
                                                msg1 = BusinessHanding20170214Fragment.handler.obtainMessage();
                                                msg1.obj = floor;
                                                msg1.what = 139282;
                                                BusinessHanding20170214Fragment.handler.sendMessage(msg1);
                                            }

                                            if (!TextUtils.isEmpty(where) && Phones20170209Fragment.handler != null && where.equals("SF002")) {
                                                msg1 = Phones20170209Fragment.handler.obtainMessage();
                                                msg1.obj = floor;
                                                msg1.what = 139282;
                                                Phones20170209Fragment.handler.sendMessage(msg1);
                                            }
                                        } else {
                                            list.add(floor);
                                        }
                                        // M_2_9 floors stay in the list and are also sent to the
                                        // market fragment handler as 9473 when where is SF002.
                                        if ("M_2_9".equals(floor.getType()) && !TextUtils.isEmpty(where) && MarketFragment20170211Fragment.handler != null && where.equals("SF002")) {
                                            Message msg1 = MarketFragment20170211Fragment.handler.obtainMessage();
                                            msg1.obj = floor;
                                            msg1.what = 9473;
                                            MarketFragment20170211Fragment.handler.sendMessage(msg1);
                                        }
                                    }
                                    cachedFloors.setFloors(list);
                                    // Compared with the text last stored, which is updated on
                                    // every write. Only a response that differs from it is written.
                                    boolean changed = !cacheJson.toString().equals(cachedJsonText);
                                    // where is the preference key, so an empty where never writes
                                    // and cachedJsonText stays null.
                                    if (!TextUtils.isEmpty(where) && changed) {
                                        cachePrefs.edit().putString(where, cacheJson.toString()).commit();
                                        cachedJsonText = cacheJson.toString();
                                    }
                                    // Trace: stored text shown at construction re-serialises to
                                    // itself in the usual case, so changed is false while
                                    // hasRefreshed is false, and the listener is told once. An
                                    // identical network response after that tells nobody, while a
                                    // different one is written and notifies again.
                                    if (changed) {
                                        hasRefreshed = true;
                                        notifyListener();
                                    } else if (!hasRefreshed) {
                                        hasRefreshed = true;
                                        notifyListener();
                                    }
                                }
                            }
                        } else

                            MessageUtil.showToast(context, cacheJson.optJSONObject("status").optString("msg", "数据获取失败"), 2);
                    }
                }
                break;
            // Posted by FloorResponseCallback when the response data is not a JSON object.
            case 20010:
                MessageUtil.showToast(context, context.getResources().getString(R.string.exception_json_parse), 1);
                break;
            // Posted by FloorErrorCallback and by a result with a non-zero code.
            case 1:
                MessageUtil.showToast(context, context.getString(R.string.exception_data_is_null), 2);
                break;
        }

    }
}
