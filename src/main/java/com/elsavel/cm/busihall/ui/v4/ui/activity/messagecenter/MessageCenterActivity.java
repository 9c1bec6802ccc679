/*
 * Fetches the message list for the logged-in number from the server and shows it in a ListView.
 * Tapping an item hands it to FloorNavigator. onCreate binds the views and listeners, then
 * onRefresh sets up the handler and application, shows a loading dialog while building the body,
 * and sends a request tagged 8193. The reply comes back through onMessage, which hides the loading
 * dialog. For 8193 it parses data.list into FloorItemBean items and stores them in messages, the
 * same list MessageItemClickListener indexes by position.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter.adapter.NewsAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心页面类，负责拉取并展示消息列表。
 */
public class MessageCenterActivity extends BaseActivity {

    /**
     * Holds the fully qualified name, for example
     * com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter.MessageCenterActivity.
     */
    public static String className = MessageCenterActivity.class.getName();

    /** 标题栏组件。 */
    private TitleBar titleBar;

    /** 消息列表控件。 */
    private ListView listView;

    /** 消息实体集合。 */
    List<FloorItemBean> messages;

    /** 全局应用上下文（共享数据存取）。 */
    private ElsaVelApplication application;

    /** 请求回调处理句柄。 */
    private HandlerManager.CallbackHandler handler;

    /** 请求管理器。 */
    protected HandlerManager handlerManager;

    /** 请求辅助工具。 */
    private RequestHelper requestHelper;

    /** 消息列表响应根节点。 */
    private JSONObject responseJson;

    /**
     * Activity 创建入口。
     *
     * <p>流程说明：
     * 1. 装载布局文件；
     * 2. 初始化依赖与控件；
     * 3. 触发消息列表拉取与渲染。</p>
     *
     * @param savedInstanceState 系统恢复状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        // Views and listeners are bound before the request is sent, so a reply always finds
        // listView ready to fill.
        onInitPage();

        onRefresh();
    }

    /**
     * 初始化页面：绑定视图组件与点击监听。
     */
    private void onInitPage() {
        titleBar = (TitleBar) findViewById(R.id.activity_message_center_tb);
        listView = (ListView) findViewById(R.id.activity_message_center_lv);

        titleBar.setTitle("消息中心");
        titleBar.setOnBackClickListener(new MessageCenterCloseClickListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * 刷新消息列表数据，发起请求并渲染 List。
     */
    private void onRefresh() {
        // This must run before the request. buildRequestBody reads application and the request
        // needs handler, and both are null until here.
        initDependencies();
        //发出请求
        String url = getString(R.string.getMessage);
        // Arguments are evaluated left to right, so buildRequestBody shows the loading dialog just
        // before the request goes out. The value 8193 returns as msg.what in onMessage.
        CommonRequester.getInstance().sendCategoryRequest(this, handler, url, buildRequestBody(),
                8193);
    }

    /**
     * 构建消息列表请求体。
     *
     * @return JSON 格式请求体字符串。
     */
    private String buildRequestBody() {
        showRandomLoadingWithContext(this, null);//显示进度对话框
        JSONObject reqBody = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // If the stored number is null, org.json's put drops the key, so the body is sent
            // without mobileNo.
            reqBody.put("mobileNo", application.getSharedData().get("currentLoginNumber"));
            body.put("body", reqBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gives {"body":{"mobileNo":...}}. If a put throws, whatever was added so far is still
        // returned.
        return body.toString();
    }

    /**
     * 初始化依赖组件与请求回调句柄。
     */
    private void initDependencies() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        application = (ElsaVelApplication) getApplication();
    }

    /**
     * Handler 消息分发方法。
     *
     * <p>流程说明：
     * 1. 关闭进度条；
     * 2. 根据请求标识更新列表。</p>
     *
     * @param msg 消息载荷。
     */
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Runs for every message, including unknown what values, so any reply closes the dialog
        // shown by buildRequestBody.
        dismissLoading();
        switch (msg.what) {
            case 8193:
                // A null obj, or a missing data or list, leaves the view as it was. A null parse
                // result sets messages to null without touching the view.
                responseJson = (JSONObject) msg.obj;
                if (responseJson != null) {
                    JSONObject dataObject = responseJson.optJSONObject("data");
                    if (dataObject != null) {
                        final JSONArray floorArrays = dataObject.optJSONArray("list");
                        if (floorArrays != null) {
                            messages = HomeFloorRenderer.parseFloorItems(floorArrays);
                            if (messages != null) {
                                listView.setVisibility(View.VISIBLE);

                                // A new adapter is built from messages on each good reply, the
                                // same list the item click listener reads by position.
                                NewsAdapter adapter = new NewsAdapter(this, messages);
                                listView.setAdapter(adapter);

                                // Runs after the adapter is attached, on the list that was just
                                // filled.
                                CommonUtils.measureListHeight(listView);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
