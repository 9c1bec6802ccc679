/*
 * Fetches the floor layout for one surface code and turns it into a FloorsBean for the screen that
 * asked. load posts a JSON body through RequestHelper. The error callback and response handler
 * then store the parsed reply in response and post message 1 or 1638 to this loader's handler,
 * which delivers them to onMessage. On 1638 the reply is parsed into the static floors and 1638 is
 * forwarded to the caller's listener. On 1 a toast is shown. Because floors is static, every
 * loader shares it, and each successful parse replaces it.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import android.app.Activity;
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
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼层请求加载器
 */
public class FloorLoader implements MessageCallback {

    private ElsaVelApplication app;

    protected HandlerManager handlerManager;

    private RequestHelper requestHelper;

    Activity activity;

    /**
     * Obtained with this loader as the callback, so messages posted by LoadErrorCallback and
     * LoadResponseHandler arrive in onMessage.
     */
    HandlerManager.CallbackHandler handler;

    private String surfaceCode;

    private HandlerManager.CallbackHandler listener;

    /**
     * Written by LoadResponseHandler before it posts a message, then read in onMessage. A failed
     * parse leaves the previous value in place.
     */
    JSONObject response;

    // 当前的楼层
    public static FloorsBean floors;

    /**
     * 构造方法
     * 
     * @param surfaceCode
     *            楼层编码
     * @param listener
     *            楼层所在栏目的  listener
     */
    public FloorLoader(Activity activity, String surfaceCode, HandlerManager.CallbackHandler listener) {
        this.activity = activity;
        this.surfaceCode = surfaceCode;
        this.listener = listener;
        // Must run after activity is assigned, because initHelpers reads the application context
        // from it.
        initHelpers();
    }

    /**
     * 初始化相关工具
     */
    private void initHelpers() {
        // app
        app = (ElsaVelApplication) activity.getApplicationContext();

        // manager
        handlerManager = HandlerManager.getInstance();

        // helper
        requestHelper = RequestHelper.getInstance();

        // handler
        handler = handlerManager.getHandler(this);
    }

    /**
     * 执行加载
     * 
     * @param url
     *            请求地址
     */
    public void load(String url) {
        // The helper is configured first, then given the error callback, and only then sent the
        // request.
        requestHelper.setSync(true);

        // 初始化request
        requestHelper.init(activity);

        // 传入错误回调
        requestHelper.setListener(new LoadErrorCallback(this));

        // The posted body has the shape {"body":{"surfaceCode":...}}.
        requestHelper.post(url, buildRequestBody(), new LoadResponseHandler(this));
    }

    /**
     * 构建请求参数
     */
    private String buildRequestBody() {
        // Body
        JSONObject body = new JSONObject();

        // params
        JSONObject params = new JSONObject();

        // If a put fails, the exception is only printed and the partly built params are still
        // sent.
        try {
            // 楼层编码
            body.put("surfaceCode", surfaceCode);

            // request params
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * 消息处理
     */
    @Override
    public void onMessage(Message msg) {
        // 1 means failure and 1638 means a reply is ready; other codes are ignored.
        switch (msg.what) {

        // 错误请求处理
            case 1:
                // Shows the server's status message when one is available, otherwise the generic
                // failure text.
                if (response != null) {
                    JSONObject status = response.optJSONObject("status");
                    showError(status);
                } else {
                    MessageUtil.showToast(activity, "获取数据失败", 2);
                }
                break;
            // 楼层请求
            case 1638:
                if (response != null) {
                    JSONObject data = response.optJSONObject("data");
                    JSONObject status = response.optJSONObject("status");
                    // A status code of 0 is required. A missing status object fails this test, and
                    // showError then falls back to the generic text.
                    if (status != null && status.optInt("code") == 0) {

                        // With no data object, nothing is shown and the listener is not notified.
                        if (data != null) {
                            // floors is replaced before parsing, so a partial parse still
                            // overwrites the earlier result.
                            floors = new FloorsBean();
                            floors.setName(data.optString("surfaceCode"));

                            // 楼层列表
                            JSONArray floorsJA = data.optJSONArray("floors");
                            // With no floors array, floors keeps only its name and the listener is
                            // not notified.
                            if (floorsJA != null) {
                                List<FloorBean> floorList = new ArrayList<FloorBean>();
                                for (int i = 0; i < floorsJA.length(); i++) {
                                    FloorBean floor = new FloorBean();
                                    try {
                                        // 具体楼层
                                        JSONObject fjo = floorsJA.getJSONObject(i);
                                        // JSON keys map onto setters as they stand: id to index,
                                        // modelCode to type, title to code, type to style, webUrl
                                        // to url, isRedIcon to hasMore and isMarket to visible.
                                        floor.setIndex(fjo.optInt("id"));
                                        floor.setType(fjo.optString("modelCode"));
                                        floor.setCode(fjo.optString("title"));
                                        floor.setStyle(fjo.optString("type"));
                                        floor.setUrl(fjo.optString("webUrl"));
                                        floor.setHasMore(fjo.optBoolean("isRedIcon"));
                                        floor.setVisible(fjo.optBoolean("isMarket"));
                                        // marketParam is kept as its JSON string only when it is
                                        // present as an object.
                                        if (fjo.optJSONObject("marketParam") != null) {
                                            floor.setExtra(fjo.optJSONObject("marketParam").toString());
                                        }

                                        // Each floor keeps a reference to its parent FloorsBean.
                                        floor.setFloors(floors);

                                        // 楼层位置
                                        floor.setPosition(i);

                                        // 处理单个楼层里面的内容
                                        List<FloorItemBean> itemList = new ArrayList<FloorItemBean>();
                                        // setItems runs only when an items array exists. Each item
                                        // records its floor id as a string and a reference to its
                                        // floor.
                                        JSONArray itemsJA = floorsJA.getJSONObject(i).optJSONArray("items");
                                        if (itemsJA != null) {
                                            for (int j = 0; j < itemsJA.length(); j++) {
                                               
                                                // Items are parsed with the surface code as their
                                                // tag.
                                                FloorItemBean item = HomeFloorRenderer.parseFloorItemJsonWithTag(itemsJA.optJSONObject(j), data.optString("surfaceCode"));
                                                item.setItemsId(fjo.optString("id"));
                                                item.setFloorBean(floor);
                                                itemList.add(item);
                                            }
                                            floor.setItems(itemList);
                                        }

                                    } catch (JSONException e) {
                                        // If entry i is not an object, the exception is printed
                                        // and the floor is still added at 518 with whatever fields
                                        // were set before it.
                                        e.printStackTrace();
                                    }
                                    floorList.add(floor);
                                }
                                // The listener is told only after the full list is attached, so it
                                // can read floors right away.
                                floors.setFloors(floorList);
                                
                                if (listener != null) {
                                    listener.sendEmptyMessage(1638);
                                }
                            }
                        }
                    } else {
                        showError(status);
                    }
                } else {
                    MessageUtil.showToast(activity, "获取数据失败", 2);
                }
                break;

        }
    }

    /**
     * Uses the status "msg" when it is non-empty, otherwise "获取数据失败".
     */
    private void showError(JSONObject status) {
        String errMsg = "获取数据失败";
        if (status != null && !TextUtils.isEmpty(status.optString("msg"))) {
            errMsg = status.optString("msg");
        }
        MessageUtil.showToast(activity, errMsg, 1);
    }

}
