/*
 * Shows the logged-in number's common contact addresses in a swipe-menu list and keeps the
 * app-wide default address in global data in step with it. onCreate finds the views first. Only
 * when the network is connected does it wire the adapter, listeners, swipe menu and broadcast
 * receiver, then call loadAddresses. Every request posts a JSON body built from the current login
 * number, plus an item's address id when an index is given. onMessage acts on message codes; its
 * 131075 branch rebuilds contactItems together with the adapter's static check-state list, stores
 * the chosen address under AppConfig.addressKey and sends a refresh broadcast.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.ContactItem;
import com.elsavel.cm.busihall.ui.v3.adapter.DailyAddressAdapter;
import com.elsavel.cm.busihall.ui.v3.list.SwipeMenuListView;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.MaskUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用联系地址列表界面。
 *
 * 职责：
 *   1. 显示地址列表，支持滑动菜单
 *   2. 标记默认地址
 *   3. 空状态显示、新增入口
 */
public class DailyAddressActivity extends BaseActivity {

    public static final String TAG = DailyAddressActivity.class.getName();

    private ElsaVelApplication application;
    private RequestHelper requestHelper;
    private BroadcastReceiver receiver;
    /**
     * Obtained from HandlerManager for this activity in onCreate.
     */
    CallbackHandler callbackHandler;
    /**
     * onMessage reads "status" and "data" from this object, so it must hold the latest reply
     * before those branches run.
     */
    JSONObject response;
    MessageDialog messageDialog;
    int position = 0;
    private boolean needRefresh = true;
    /**
     * Reset on each list rebuild and set when any entry has "default" equal to "1". It decides
     * whether the first entry becomes the stored address.
     */
    private boolean hasDefault = false;

    private TitleBar titleBar;
    private SwipeMenuListView listView;
    private Button addButton;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned; notifyDataSetChanged then redraws it.
     */
    private List<ContactItem> contactItems = new ArrayList<ContactItem>();
    private DailyAddressAdapter adapter;
    private JSONArray addressArray = new JSONArray();
    /**
     * Reused as a scratch reference while items are built.
     */
    private ContactItem contactItem;
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_address);

        application = (ElsaVelApplication) getApplication();
        requestHelper = RequestHelper.getInstance();
        callbackHandler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

        // Runs before the network check, so the views and back-button listener exist on both
        // paths.
        onInitPage();
        if (!CommonUtils.isNetworkConnected(this)) {
            // Offline path: no adapter, menu or receiver is set up, so receiver stays null for
            // onDestroy.
            showWarningWithListener("数据获取失败", new DailyAddressAddClickListener(this));
        } else {
            initAdapter();
            bindListeners();
            initMenu();
            registerAddressReceiver();
            // Index -1 keeps addressId out of the body. 131075 is the same code whose onMessage
            // branch rebuilds the list.
            loadAddresses(getResources().getString(R.string.message),
                    131075, -1);
        }
    }

    /**
     * Listens for AppConfig.addAddressKey. It is unregistered in onDestroy, so each registration
     * must be paired there.
     */
    private void registerAddressReceiver() {
        receiver = new DailyAddressAccountReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfig.addAddressKey);
        registerReceiver(receiver, filter);
    }

    /**
     * 初始化页面控件。
     */
    public void onInitPage() {
        titleBar = (TitleBar) findViewById(R.id.daily_address_titlebar);
        titleBar.setArrowBackButtonListener(new DailyAddressRefreshListClickListener(this));
        listView = (SwipeMenuListView) findViewById(R.id.daily_address_list);
        addButton = (Button) findViewById(R.id.daily_address_add_btn);
        emptyLayout = (LinearLayout) findViewById(R.id.daily_address_no_daily_address);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new DailyAddressItemClickListener(this));
        addButton.setOnClickListener(new DailyAddressOpenAddListener(this));
    }

    private void initAdapter() {
        adapter = new DailyAddressAdapter(this, contactItems);
        listView.setAdapter(adapter);
    }

    private void initMenu() {
        DailyAddressSwipeMenuCreator menuCreator = new DailyAddressSwipeMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new DailyAddressSwipeItemListener(this));
        listView.setOnSwipeListener(new DailyAddressSwipeStateListener(this));
    }

    /**
     * Converts dp using the screen density, then truncates. For example, 3 dp at density 1.5 gives
     * 4.5, which becomes 4 px.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Uses AppConfig.addressKey, the same key under which the chosen address text is stored in
     * global data.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConfig.addressKey);
        sendBroadcast(intent);
    }

    /**
     * 发起地址请求，响应按 opType 分发处理。
     */
    public void loadAddresses(String msg, int opType, int index) {
        // RequestHelper is a shared singleton, so it is set to sync, given this context and a
        // fresh listener before every post; otherwise it would keep settings from an earlier
        // caller.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new DailyAddressDismissCallback(this));
        requestHelper.post(msg, buildAddressBody(index),
                new DailyAddressResponseHandler(this, opType));
    }

    /**
     * Side effects come first: it shows the loading view and clears needRefresh. The result looks
     * like {"body":{"mobileNo":...,"addressId":...}}. With three items, index 2 adds
     * contactItems.get(2).hint. Index 3 or -1 adds no id. A JSONException is only printed, and
     * whatever was built is still returned.
     */
    private String buildAddressBody(int index) {
        showRandomLoadingWithContext(this, null);
        needRefresh = false;
        JSONObject body = new JSONObject();
        JSONObject outer = new JSONObject();
        try {
            body.put("mobileNo", application.getGlobalData().get("currentLoginNumber"));
            if (index != -1 && contactItems.size() != 0 && index < contactItems.size()) {
                body.put("addressId", contactItems.get(index).hint);
            }
            outer.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outer.toString();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dismissLoading();
                // Code 1 means the fetch failed; the warning's listener offers a reload.
                showWarningWithListener("数据获取失败", new DailyAddressReloadClickListener(this));
                break;
            case 8193:
                // msg.obj supplies the dialog text. Cancel dismisses the dialog, and confirm goes
                // to the login listener.
                messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
                        new String[]{"取消", "确定"},
                        new View.OnClickListener[]{
                                new DailyAddressDialogDismissClickListener(this),
                                new DailyAddressLoginClickListener(this)
                        });
                messageDialog.show();
                break;
            case 20010:
                dismissLoading();
                MessageUtil.showToast(this,
                        getResources().getString(R.string.exception_json_parse),
                        1);
                break;
            case 131073: {
                dismissLoading();
                // After this reply, the server message is shown and the list is reloaded. If
                // "status" is absent, neither happens.
                JSONObject status = response.optJSONObject("status");
                if (status != null) {
                    MessageUtil.showToast(this, status.optString("msg"), 1);
                    loadAddresses(getResources().getString(R.string.message),
                            131075, -1);
                }
                break;
            }
            case 131074: {
                dismissLoading();
                JSONObject status = response.optJSONObject("status");
                if (status != null) {
                    MessageUtil.showToast(this, status.optString("msg"), 1);
                    loadAddresses(getResources().getString(R.string.message),
                            131075, -1);
                }
                break;
            }
            case 131075: {
                dismissLoading();
                // Status code "0" means success; any other code shows the failure warning instead.
                if ("0".equals(response.optJSONObject("status").optString("code"))) {
                    addressArray = response.optJSONObject("data")
                            .optJSONArray("contactAddress");
                    contactItems.clear();
                    // The check states are cleared together with the items because the adapter
                    // expects one Boolean per item, in the same order.
                    DailyAddressAdapter.getCheckStates().clear();
                    if (addressArray.length() != 0) {
                        hasDefault = false;
                        for (int i = 0; i < addressArray.length(); i++) {
                            contactItem = new ContactItem();
                            contactItem.label = addressArray.optJSONObject(i).optString("address");
                            contactItem.value = MaskUtils.maskTail(contactItem.label);
                            contactItem.selected = "1".equals(
                                    addressArray.optJSONObject(i).optString("default"));
                            if ("1".equals(addressArray.optJSONObject(i).optString("default"))) {
                                hasDefault = true;
                                // Every default entry overwrites the stored address, so if several
                                // are marked "1", the last one wins.
                                application.getGlobalData().put(AppConfig.addressKey, contactItem.label);
                                DailyAddressAdapter.getCheckStates().add(true);
                            } else {
                                DailyAddressAdapter.getCheckStates().add(false);
                            }
                            contactItem.hint = addressArray.optJSONObject(i).optString("addressId");
                            contactItems.add(contactItem);
                        }
                        // 没有默认地址时取第一条
                        if (!hasDefault) {
                            application.getGlobalData().put(AppConfig.addressKey,
                                    contactItems.get(0).label);
                        }
                    } else {
                        // Empty server list: a placeholder text is stored instead of an address.
                        application.getGlobalData().put(AppConfig.addressKey, "您暂未添加常用联系地址");
                    }
                    adapter.notifyDataSetChanged();
                    // Toggles the empty view and, for an empty list, writes the placeholder again.
                    updateEmptyState();
                } else {
                    showWarningWithListener("数据获取失败", new DailyAddressRefreshClickListener(this));
                }
                // Sent on both success and failure, so listeners refresh either way.
                sendRefreshBroadcast();
                break;
            }
            default:
                break;
        }
    }

    private void updateEmptyState() {
        if (contactItems.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            application.getGlobalData().put(AppConfig.addressKey, "您暂未添加常用联系地址");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true while the resume runs.
        needRefresh = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Registered only when the page opened online.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
