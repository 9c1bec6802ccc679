/*
 * Loads the SF005 surface into the static cachedMineFloors and tells the mine fragment through its
 * static mainHandler. Unlike the market presenter, it renders nothing at construction and only
 * sends the request. MineResponseCallback stores each unexpired response in cacheJson and under
 * mine_cache before posting 8193. On 8193 with status code 0, renderFloors parses the data. A
 * non-zero status, a parse error or a failure instead shows a toast and re-renders from the text
 * under mine_cache.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorsBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFloorPresenter
        implements MessageCallback {
    public static FloorsBean cachedMineFloors;
    public static final String className = MineFloorPresenter.class.getName();
    HandlerManager.CallbackHandler handler;
    protected HandlerManager handlerManager;
    private ElsaVelApplication app;
    JSONObject cacheJson;
    SharedPreferences cachePrefs;
    Context context;
    private RequestHelper requestHelper;
    /**
     * Sent as surfaceCode in the 8193 request body; nothing else reads it.
     */
    private String surfaceCode = "SF005";

    public MineFloorPresenter(Context context) {
        this.context = context;
        // Set before the request because MineResponseCallback writes mine_cache through this
        // field.
        cachePrefs = context.getSharedPreferences("elsavel_cache", Context.MODE_PRIVATE);
        initDependencies();
        requestFloors(context.getResources().getString(R.string.getSurface), 8193);
    }

    private String buildRequestBody(int code) {
        JSONObject head = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            if (code == 8193) {
                head.put("surfaceCode", surfaceCode);
            }
            jsonObject.put("body", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void initDependencies() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        app = (ElsaVelApplication) context.getApplicationContext();
    }

    /**
     * Always replaces cachedMineFloors; null data leaves a bean with no name or floors and sends
     * no notification. Unlike the other presenters it copies neither isRedIcon, isMarket nor
     * marketParam.
     */
    private void renderFloors(JSONObject data) {
        cachedMineFloors = new FloorsBean();
        JSONArray floors = null;
        if (data != null) {
            cachedMineFloors.setName(data.optString("surfaceCode"));
            floors = data.optJSONArray("floors");
        }
        if (floors != null) {
            List<FloorBean> list = new ArrayList<>();
            for (int i = 0; i < floors.length(); i++) {
                FloorBean floor = new FloorBean();
                try {
                    // If entry i is not an object, the exception is logged and the empty floor is
                    // still listed.
                    JSONObject json = floors.getJSONObject(i);
                    floor.setIndex(json.optInt("id"));
                    floor.setType(json.optString("modelCode"));
                    floor.setCode(json.optString("title"));
                    floor.setStyle(json.optString("type"));
                    floor.setUrl(json.optString("webUrl"));
                    floor.setFloors(cachedMineFloors);
                    floor.setPosition(i);
                    List<FloorItemBean> items = new ArrayList<>();
                    JSONArray itemArray = floors.getJSONObject(i).optJSONArray("items");
                    if (itemArray != null) {
                        for (int j = 0; j < itemArray.length(); j++) {
                            FloorItemBean item = HomeFloorRenderer.parseFloorItemJsonWithTag(itemArray.optJSONObject(j), data.optString("surfaceCode"));
                            item.setItemsId(json.optString("id"));
                            item.setFloorBean(floor);
                            items.add(item);
                        }
                        floor.setItems(items);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // M_2_10 floors go only to mainHandler as 139266 and are left out of the list, so
                // they are dropped when mainHandler is null.
                if ("M_2_10".equals(floor.getType())) {
                    if (MineFragment20160204.mainHandler != null) {
                        Message msg = MineFragment20160204.mainHandler.obtainMessage();
                        msg.obj = floor;
                        msg.what = 139266;
                        MineFragment20160204.mainHandler.sendMessage(msg);
                    }
                } else
                    list.add(floor);
                // M_2_9 floors are both listed and sent alone as 131073.
                if ("M_2_9".equals(floor.getType()) && MineFragment20160204.mainHandler != null) {
                    Message msg = MineFragment20160204.mainHandler.obtainMessage();
                    msg.obj = floor;
                    msg.what = 131073;
                    MineFragment20160204.mainHandler.sendMessage(msg);
                }
            }
            cachedMineFloors.setFloors(list);
            // Code 1000 is sent only after setFloors, so the full list is in place first.
            if (MineFragment20160204.mainHandler != null)
                MineFragment20160204.mainHandler.sendEmptyMessage(1000);
        }
    }

    public void requestFloors(String url, int code) {
        requestHelper.setSync(true);
        requestHelper.init(context);
        requestHelper.setListener(new MineErrorCallback(this));
        requestHelper.post(url, buildRequestBody(code), new MineResponseCallback(this, code));
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                // Only MineResponseCallback posts 8193, and it sets cacheJson first.
                JSONObject data = cacheJson.optJSONObject("data");
                if (cacheJson.optJSONObject("status") != null) {
                    if (cacheJson.optJSONObject("status").optInt("code") == 0) {
                        if (data != null)
                            renderFloors(data);
                    } else {
                        // MineResponseCallback writes mine_cache for every unexpired response
                        // before posting. If no text is stored, the parse throws and the toast
                        // below is skipped too.
                        String txt = cachePrefs.getString("mine_cache", "");
                        try {
                            renderFloors(new JSONObject(txt).optJSONObject("data"));
                            MessageUtil.showToast(context, cacheJson.optJSONObject("status").optString("msg", "数据获取失败"), 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 20010:
                MessageUtil.showToast(context, context.getResources().getString(R.string.exception_json_parse), 1);
                // With nothing under mine_cache the parse throws and nothing is rendered, but the
                // toast has already been shown.
                try {
                    String txt = cachePrefs.getString("mine_cache", "");
                    renderFloors(new JSONObject(txt).optJSONObject("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Reached from MineErrorCallback or a non-zero result code; the toast is shown
                // before the stored text is tried.
                try {
                    MessageUtil.showToast(context, context.getString(R.string.exception_data_is_null), 2);
                    String txt = cachePrefs.getString("mine_cache", "");
                    renderFloors(new JSONObject(txt).optJSONObject("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }
}
