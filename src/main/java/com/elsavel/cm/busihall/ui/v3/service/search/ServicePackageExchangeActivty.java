/*
 * Screen for changing a user's service package, with a list of offers split by two tabs into the
 * "4G套餐" group and the "其它套餐" group. Each onResume posts a summary request. A successful summary
 * supplies an offerId, which is sent in a request for changeable offers, and that result fills the
 * list for whichever tab's image is visible. The type given to requestPackage is one of the
 * message codes that onMessage switches on, and both list builders read the latest reply from the
 * shared response field. Users are sent to the short-message login page unless
 * FloorState.selectedIndex is 2 or 3.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.PackageExchangeAdapter;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐更换主页；
 */
public class ServicePackageExchangeActivty extends BaseActivity implements View.OnClickListener {

    // log tag
    public static final String TAG = ServicePackageExchangeActivty.class.getName();
    /**
     * Both keys hold the same value as TAG, the class name.
     */
    public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;
    // 本地navigationbar
    private TitleBar titleBar;
    // 变更中，可变更套餐tab图标及相关变量
    private RelativeLayout pic1Layout;
    private RelativeLayout pic2Layout;
    private ImageView pic1Image;
    private ImageView pic2Image;
    // 套餐list
    private ListView exchangeList;
    private PackageExchangeAdapter adapter;
    // request
    private RequestHelper requestHelper;

    HandlerManager.CallbackHandler handler;
    private ElsaVelApplication app;
    private String loginNumber;
    // 接口返回的数据
    JSONObject response;
    JSONObject infoJson;
    MessageDialog dialog;

    PackageExchangeAdapter.PackageExchangeViewHolder adapterCallback;

    private TextView hintText;

    // 套餐变更校验接口返回数据
    private final int MSG_SUMMARY = 1000;
    // 可变更套餐查询接口返回的数据;
    private final int MSG_CHANGE = 1001;
    /**
     * Handled in onMessage like MSG_CHANGE, except that only a null group is treated as empty.
     */
    private final int MSG_OFFERS = 1002;

    Map<String, String> paramMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_package_exchange_activty);
        requestHelper = RequestHelper.getInstance();
        handler = HandlerManager.getInstance().getHandler(this);
        app = (ElsaVelApplication) this.getApplication();
        // Read once here and sent as mobileNo in every request body built by this screen.
        loginNumber = (String) app.getAppData().get("currentLoginNumber");

        // 初始化页面
        onInitPage();
        // The first tab starts selected, and onMessage tests pic1Image visibility to decide which
        // group to show.
        pic1Image.setVisibility(View.VISIBLE);
        pic2Image.setVisibility(View.GONE);
        // 其他状态下跳转到短信登录页
        if (FloorState.selectedIndex != 2 && FloorState.selectedIndex != 3) {
            Intent login = new Intent();
            login.setClass(this, LoginActivityWithShortMessage.class);
            startActivity(login);
            finish();
        }
    }

    /**
     * 初始化页面；
     */
    public void onInitPage() {
        hintText = (TextView) this.findViewById(R.id.service_package_exchange_text);
        // 初始化titlebar;
        titleBar = (TitleBar) this.findViewById(R.id.service_package_exchange_titlebar);
        titleBar.setArrowBackButtonListener(new ServicePackageExchangeClickListener(this));
        titleBar.setTitle("更换套餐");
        titleBar.hideRightButton();
        // 初始化图片tab切换
        pic1Layout = (RelativeLayout) this.findViewById(R.id.service_package_exchange_pic1_ll);
        pic2Layout = (RelativeLayout) this.findViewById(R.id.service_package_exchange_pic2_ll);
        pic1Layout.setOnClickListener(this);
        pic2Layout.setOnClickListener(this);
        pic1Image = (ImageView) this.findViewById(R.id.service_package_exchange_pic1_iv);
        pic2Image = (ImageView) this.findViewById(R.id.service_package_exchange_pic2_iv);
        // 套餐列表
        exchangeList = (ListView) this.findViewById(R.id.service_package_exchange_list);
        exchangeList.setOnItemClickListener(new PackageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_package_exchange_pic1_ll:// 变更中点击事件
                // Without a network the tab does not switch; only the dialog appears.
                if (!CommonUtils.isNetworkConnected(this)) {
                    // 网络连接失败
                    this.showContextDialogDeprecated(this, "温馨提示", "网络连接异常", new String[]{"确定"}, new ExchangeCloseListener(this));
                } else {
                    // 显示套餐
                    pic1Image.setVisibility(View.VISIBLE);
                    // 设置图片
                    pic2Image.setVisibility(View.GONE);
                    // The group is rebuilt from response on each call. A null result (no offers at
                    // all) and an empty result (offers, but none in the 4G group) both show the
                    // hint text.
                    if (onRefresh() != null && onRefresh().length() > 0) {
                        exchangeList.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                        // A new adapter is made on each switch, so the rows always reflect the
                        // current response.
                        adapter = new PackageExchangeAdapter(this, onRefresh());
                        exchangeList.setAdapter(adapter);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                        exchangeList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.service_package_exchange_pic2_ll:
                if (!CommonUtils.isNetworkConnected(this)) {
                    // 网络连接失败
                    this.showContextDialogDeprecated(this, "温馨提示", "网络连接异常", new String[]{"确定"}, new ExchangeBackListener(this));
                } else {
                    pic1Image.setVisibility(View.GONE);
                    // 设置图片
                    pic2Image.setVisibility(View.VISIBLE);
                    // Same rule as the first tab, applied to the other group.
                    if (getOtherOfferList() != null && getOtherOfferList().length() > 0) {
                        exchangeList.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                        adapter = new PackageExchangeAdapter(this, getOtherOfferList());
                        exchangeList.setAdapter(adapter);
                    } else {
                        exchangeList.setVisibility(View.GONE);
                        hintText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求套餐接口；
     */
    public void requestPackage(String url, final int type, String offerID) {
        // The helper is a shared singleton, so each request first sets it again: synchronous mode,
        // this activity, and a new failure listener.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new ExchangeLoadFailCallback(this));
        // The body is built before post is called, and building it also shows the loading dialog.
        requestHelper.post(url, buildRequestBody(type, offerID), new ExchangeResultHandler(this, type));

    }

    /**
     * 构建请求体；
     */
    private String buildRequestBody(int type, String offerID) {
        // 显示请求等待的dialog
        showRandomLoading();
        // Shape sent: {"body":{"mobileNo":loginNumber,"serviceId":offerID}}. With org.json,
        // putting a null value removes the key, so the summary request from onResume sends only
        // {"body":{"mobileNo":...}}.
        JSONObject body = new JSONObject();
        JSONObject root = new JSONObject();

        try {

            body.put("mobileNo", loginNumber);
            body.put("serviceId", offerID);
            root.put("body", body);

        } catch (JSONException e) {
            // If a put fails, the partly built root is still returned and posted.
            e.printStackTrace();
        }

        return root.toString();
    }

    @Override
    public void onMessage(Message msg) {
        // The base class sees every message before the cases below.
        super.onMessage(msg);
        // 处理各接口返回的消息
        switch (msg.what) {
            case 1:// 数据为空
                MessageUtil.showToast(this, this.getResources().getString(R.string.exception_data_is_null), 1);
                break;
            case MSG_CHANGE:// 换套餐
                // On success, the visible tab image decides which group fills the list. On
                // failure, the server's status msg is shown as a toast.
                if (response.optBoolean("success")) {
                    if (pic1Image.getVisibility() == View.VISIBLE) {
                        if (onRefresh() != null && onRefresh().length() > 0) {
                            exchangeList.setVisibility(View.VISIBLE);
                            hintText.setVisibility(View.GONE);
                            adapter = new PackageExchangeAdapter(this, onRefresh());
                            exchangeList.setAdapter(adapter);
                        } else {
                            exchangeList.setVisibility(View.GONE);
                            hintText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getOtherOfferList() != null && getOtherOfferList().length() > 0) {
                            exchangeList.setVisibility(View.VISIBLE);
                            hintText.setVisibility(View.GONE);
                            adapter = new PackageExchangeAdapter(this, getOtherOfferList());
                            exchangeList.setAdapter(adapter);
                        } else {
                            exchangeList.setVisibility(View.GONE);
                            hintText.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
                }
                break;
            case MSG_OFFERS:
                // Unlike MSG_CHANGE, only null counts as empty here. For example, a reply whose
                // offers are all "4G套餐", viewed on the second tab, gives an empty array and shows
                // an empty list instead of the hint.
                if (response.optBoolean("success")) {
                    if (pic1Image.getVisibility() == View.VISIBLE) {
                        if (onRefresh() != null) {
                            exchangeList.setVisibility(View.VISIBLE);
                            hintText.setVisibility(View.GONE);
                            adapter = new PackageExchangeAdapter(this, onRefresh());
                            exchangeList.setAdapter(adapter);
                        } else {
                            exchangeList.setVisibility(View.GONE);
                            hintText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getOtherOfferList() != null) {
                            exchangeList.setVisibility(View.VISIBLE);
                            hintText.setVisibility(View.GONE);
                            adapter = new PackageExchangeAdapter(this, getOtherOfferList());
                            exchangeList.setAdapter(adapter);
                        } else {
                            exchangeList.setVisibility(View.GONE);
                            hintText.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
                }
                break;
            case MSG_SUMMARY:// 查询套餐变更信息
                // A successful summary leads straight to the next request. Its data.offerId
                // becomes serviceId, and the request type is MSG_CHANGE.
                if (response.optBoolean("success")) {
                    String offerId = response.optJSONObject("data").optString("offerId");
                    this.requestPackage(this.getResources().getString(R.string.changeable), MSG_CHANGE, offerId);
                } else {
                    MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
                }
                break;


            case 20010:
                MessageUtil.showToast(this, this.getResources().getString(R.string.exception_json_parse), 1);
                break;
            // msg.obj is cast to String, which is what the session check in the recharge
            // ResponseHandler puts there. The two listeners match the "取消" and "确定" buttons in
            // order.
            case 8208:
                dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消",
                        "确定"}, new View.OnClickListener[]{new ExchangeDialogCloseListener(this), new ExchangeDialogLoginListener(this)});
                dialog.show();
                break;

        }
    }


    /**
     * 获取4G套餐列表；
     */
    public JSONArray onRefresh() {
        // Works only on the stored response and sends nothing. It flattens the items of every
        // offers entry whose category is "4G套餐". For example,
        // [{category:"4G套餐",items:[a,b]},{category:"其它套餐",items:[c]}] gives [a,b]. It returns null
        // when response, data or offers is missing or offers is empty, and an empty array when no
        // entry matches.
        JSONArray offers = null;
        if (response != null) {
            if (response.optJSONObject("data") != null) {
                if (response.optJSONObject("data").optJSONArray("offers") != null) {
                    offers = response.optJSONObject("data").optJSONArray("offers");
                }
            }
        }
        JSONArray items = new JSONArray();
        if (offers != null && offers.length() > 0) {
            for (int i = 0; i < offers.length(); i++) {
                if ("4G套餐".equals(offers.optJSONObject(i).optString("category"))) {
                    // A matching entry must carry an items array, since its length is read without
                    // a null check.
                    for (int j = 0; j < offers.optJSONObject(i).optJSONArray("items").length(); j++) {
                        items.put(offers.optJSONObject(i).optJSONArray("items").optJSONObject(j));
                    }
                }

            }
            return items;
        } else {
            return null;
        }

    }

    /**
     * 获取其它套餐列表
     */
    public JSONArray getOtherOfferList() {
        // Same walk as onRefresh but for category "其它套餐". The example in onRefresh gives [c].
        JSONArray offers = null;
        if (response != null && response.optJSONObject("data") != null
                && response.optJSONObject("data").optJSONArray("offers") != null) {
            offers = response.optJSONObject("data").optJSONArray("offers");
        }
        JSONArray items = new JSONArray();
        // Several entries of the same category are joined in the order they appear.
        if (offers != null && offers.length() > 0) {
            for (int i = 0; i < offers.length(); i++) {
                if ("其它套餐".equals(offers.optJSONObject(i).optString("category"))) {
                    for (int j = 0; j < offers.optJSONObject(i).optJSONArray("items").length(); j++) {
                        items.put(offers.optJSONObject(i).optJSONArray("items").optJSONObject(j));
                    }
                }
            }
            return items;
        } else {
            return null;
        }

    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back, so the summary and the lists are fetched again. A
        // null offerID leaves serviceId out of the body.
        super.onResume();
        // 查询套餐变更信息
        this.requestPackage(this.getResources().getString(R.string.summary), MSG_SUMMARY, null);
    }

}
