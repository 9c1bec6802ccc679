/*
 * Shows the user's recharge or bill payment history in a list. onCreate reads the floor item and
 * type from the intent, then posts the history request and, when a floor item exists, a
 * share-and-more request. Replies come back as handler messages: 1000 fills the list or shows the
 * empty view, 1 and 20010 show error toasts, 8208 opens a two-button dialog with the status
 * message, and 16386 binds title bar items. The response handler writes the parsed reply into
 * response before posting, and onMessage reads it from there.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRechargeHistoryActivity extends BaseActivity {

    public static final String className = ServiceRechargeHistoryActivity.class.getName();
    public static final String ACTIVITY_KEY = className;
    /**
     * Obtained from HandlerManager for this activity; the history, error and share requests all
     * post their codes to it.
     */
    com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler handler;
    private String type;
    private RequestHelper requestHelper;
    private ListView listView;
    private JSONArray items;
    private RelativeLayout emptyLayout;
    /**
     * Holds the last parsed reply. The 1000 case reads it from here rather than from the message.
     */
    JSONObject response;
    private RechargeHistoryAdapter adapter;
    /**
     * This is the message code for the history response. onCreate passes it to requestData, so
     * the case in onMessage matches.
     */
    private final int requestCode = 1000;
    /**
     * Reused across replies; onMessage clears it before refilling, so a second reply replaces the
     * list rather than appending to it.
     */
    private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private TitleBar titleBar;
    private FloorItemBean floorItem;
    /**
     * -1 makes the next successful reply build a new adapter, and 1 passes the records to the
     * existing adapter instead. Any other value leaves the list as it is.
     */
    private int refreshState = -1;
    /**
     * This belongs to each instance. buildRequestBody derives type from it, and onResume tracks
     * it.
     */
    private String title = "充值历史";
    com.elsavel.cm.busihall.ui.custom.MessageDialog confirmDialog;
    private ElsaVelApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_recharge_history);
        floorItem = (FloorItemBean) getIntent().getSerializableExtra("floorItemBean");
        type = getIntent().getStringExtra("type");
        requestHelper = RequestHelper.getInstance();
        handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
        application = (ElsaVelApplication) getApplication();
        listView = (ListView) findViewById(R.id.service_recharge_histoey_list);
        titleBar = (TitleBar) findViewById(R.id.service_recharge_histoey_titlebar2);
        titleBar.setOnBackClickListener(new RechargeHistoryBackListener(this));
        // The default title is kept when there is no floor item or its title is empty.
        if(floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())){
            title = floorItem.getTitle();
            titleBar.setTitle(title);
        }
        emptyLayout = ((RelativeLayout) findViewById(R.id.service_recharge_history_rl));
        // Must run after the title assignment above, or a floor item's title would not affect this
        // request's type. The screen filter is empty.
        requestData("/charge/history2", requestCode, "");
        onInitPage();
    }

    public void requestData(String url, int requestCode, String screen) {
        // The helper comes from getInstance, so its mode, context and error listener are set again
        // on every call before the post.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new RechargeHistoryCallback(this));
        String body = buildRequestBody(screen);
        RechargeHistoryResponseHandler responseHandler = new RechargeHistoryResponseHandler(this, requestCode);
        requestHelper.post(url, body, responseHandler);
    }

    private String buildRequestBody(String screen) {
        // The loading view is shown here and hidden by the response handler when the reply
        // arrives.
        showRandomLoading();
        JSONObject body = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            body.put("mobileNo", application.getSession().get("currentLoginNumber"));
            body.put("screen", screen);
            // Title picks the type: 充值历史 gives 1 and 话费历史 gives 0, so a floor item titled 话费历史
            // sends type 0 whatever the intent held. Any other title keeps the intent's type; if
            // that is null, JSONObject.put drops the key.
            if("充值历史".equals(title)){
                type="1";
            }else if("话费历史".equals(title)){
                type="0";
            }
            body.put("type", type);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case requestCode:
                // When success is false, the empty view and the server's status message are shown
                // and the list is left untouched.
                if (response.optBoolean("success")) {
                    emptyLayout.setVisibility(View.GONE);
                    items = response.optJSONObject("data").optJSONArray("items");
                    records.clear();
                    // Each array entry becomes a map of payDate, payType, payService and money; a
                    // missing field becomes an empty string through optString.
                    for (int i = 0; i < items.length(); i++) {
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("payDate", items.optJSONObject(i).optString("payDate"));
                        data.put("payType", items.optJSONObject(i).optString("payType"));
                        data.put("payService", items.optJSONObject(i).optString("payService"));
                        data.put("money", items.optJSONObject(i).optString("money"));
                        records.add(data);
                    }
                    if (refreshState == -1) {
                        adapter = new RechargeHistoryAdapter(ServiceRechargeHistoryActivity.this, records);
                        listView.setAdapter(adapter);
                    } else if (refreshState == 1) {
                        adapter.updateRecords(records, refreshState);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                	emptyLayout.setVisibility(View.VISIBLE);
                    MessageUtil.showToast(ServiceRechargeHistoryActivity.this, response.optJSONObject("status").optString("msg"), 2);
                }
                break;
            case 1:
                MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
                break;
            case 20010:
                MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
                break;
            case 8208:
                // The first button, 取消, dismisses the dialog and leaves the page; the second, 确定,
                // goes to RechargeHistoryLoginListener.
                confirmDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
                        new View.OnClickListener[] { new RechargeHistoryDialogCancelListener(
                                this),
                                new RechargeHistoryLoginListener(
                                        this) });
                confirmDialog.show();
                break;
            case 16386: {
                    // The share-and-more reply arrives as the message object. The title bar's
                    // right items are bound only when a floor item exists, because their codes and
                    // ids come from it.
                    JSONObject data = (JSONObject) msg.obj;
                    if(floorItem != null){
                        titleBar.bindRightItems(data, floorItem.getSurfaceCode(), floorItem.getItemsId(), floorItem.getId()+"", floorItem.getCategory(),"","");
                    }
                }
                break;
            default:
                break;
        }
    }
    
    private void onInitPage(){
        if(floorItem != null){
            // Only pages opened from a floor item ask for share-and-more data; the reply returns
            // as 16386 on handler.
            String messageBody = CommonRequester.getInstance().buildSimpleRequestBody(floorItem.getController(), "1", floorItem.getId()+ "", floorItem.getCategory());
            CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), messageBody, 16386, this, handler);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        WebtrendsUtil.trackPageTitle(title);
    }

}
