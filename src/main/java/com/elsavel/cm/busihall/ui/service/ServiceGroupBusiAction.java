/*
 * Carries out an action on a group-service offer. It shows the offer as a one-row list and, in
 * response to adapter messages, offers period choices, asks for confirmation and sends the
 * operation. onCreate binds the views, reads the offer fields and the list position from the
 * intent extras, builds the single row and attaches the adapter, which gets this activity's
 * handler. Message 256 opens a period menu built from ServiceBusinessDetail.buttonGroups at that
 * position. Choosing an entry closes the menu and shows a confirm dialog. onMessage handles 10009
 * by opening the success page and finishing, and 20001 with a failure toast.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceActionAdapter;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillPage;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.businessed.HeartTalkActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 群组服务该模块办理业务页
 */
public class ServiceGroupBusiAction extends BaseActivity {
    public static final String CLASS_NAME = ServiceGroupBusiAction.class.getName();
    public static final String THIS_KEY = CLASS_NAME;

    private ListView listView;

    private ServiceActionAdapter adapter;

    private List<BillPage> items;
    private int position;

    private String offerId;
    private String offerName;
    private String offerPrice;
    private String optionalNum;
    HandlerManager.CallbackHandler handler;
    MessageDialog confirmDialog;

    private SubmitDialog listDialog;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_busi_action_layout);

        // handlerManager comes from BaseActivity; the handler it returns is the one the adapter
        // posts its messages to.
        handler = handlerManager.getHandler(this);

        initViews();
        // readExtras must run before onRefresh, which copies offerName and offerPrice into the
        // row; in the other order both would be null.
        readExtras();
        onRefresh();
        setupList();
    }


    private void onRefresh(){
        items = new ArrayList<BillPage>();
        // The row reuses BillPage fields as display slots: endDate holds the name, status and
        // startDate both hold the price, and accountNo is fixed at "2".
        BillPage bill = new BillPage();
        bill.endDate = offerName;

        bill.status = offerPrice;
        bill.startDate = offerPrice;
        bill.accountNo = "2";

        items.add(bill);

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.service_business_action_layout_listview);
        titleBar=(TitleBar)findViewById(R.id.service_busi_action_titlebar);
        titleBar.setArrowBackButtonListener(new GroupBusiCancelListener(this));
    }

    private void setupList() {
        listView = (ListView) findViewById(R.id.service_business_action_layout_listview);

        // The adapter gets type 1 and the position from the extras, which the period menu later
        // uses to index buttonGroups.
        adapter = new ServiceActionAdapter(ServiceGroupBusiAction.this, items, 1, position);

        listView.setDivider(null);

        adapter.setHandler(handler);

        listView.setAdapter(adapter);

        // Row heights can only be measured after setAdapter, so this call must follow it.
        CommonUtils.measureListHeight(listView);

    }

    private void readExtras() {

        Bundle data = getIntent().getExtras();
        if (data.containsKey("offerId")) {
            offerId = data.getString("offerId");
        }
        if (data.containsKey("offerName")) {
            offerName = data.getString("offerName");
        }
        if (data.containsKey("offerPrice")) {
            offerPrice = data.getString("offerPrice");
        }

        if (data.containsKey("position")) {
            // position arrives as a string; a non-numeric value throws NumberFormatException here.
            position = Integer.valueOf(data.getString("position"));
        }

        // optionalNum, offerPrice, position and offerName are removed from the bundle once read;
        // offerId is the only key read here that is left in.
        if (data.containsKey("optionalNum")) {
            optionalNum = data.getString("optionalNum");
            data.remove("optionalNum");
        }

        data.remove("offerPrice");
        data.remove("position");
        data.remove("offerName");
    }

    /**
     * 选择月份
     *
     * @param action 操作
     */
    private void showPeriodOptions(final String action) {

        // An absent or empty group list for this position shows no menu at all.
        List<Map<String, String>> groups = ServiceBusinessDetail.buttonGroups.get(position);

        if (groups == null || groups.size() == 0) {
            return;
        }

        // One extra slot holds the trailing cancel entry.
        String[] options = new String[groups.size() + 1];
        View.OnClickListener[] listeners = new View.OnClickListener[groups.size() + 1];

        for (int i = 0; i < groups.size(); i++) {
            // Labels combine period and operType: "0","0" gives 本月生效 and "1","1" gives 下月取消; any
            // value other than "0" takes the second word.
            options[i] = "" + (groups.get(i).get("period").equals("0") ? "本月" : "下月")
                    + (groups.get(i).get("operType").equals("0") ? "生效" : "取消");

            // Each listener keeps its own index and the action, so a tap confirms exactly that
            // group entry.
            listeners[i] = new OptionClickListener(i, action);
        }

        options[groups.size()] = "取消";
        // The last, cancel, entry uses GroupBusiConfirmListener rather than an
        // OptionClickListener.
        listeners[groups.size()] = new GroupBusiConfirmListener(ServiceGroupBusiAction.this);
        showOptionsDialog(options, listeners);
    }

    private class OptionClickListener implements View.OnClickListener {
        private int index;
        private String action;

        public OptionClickListener(int index, String action) {
            this.index = index;
            this.action = action;
        }

        @Override
        public void onClick(View v) {

            // Closes the period menu before the confirm dialog opens.
            onInitPage();

            confirmOperation(index, action);
        }

    }

    void submitOperation(String action, String... values) {

        showRandomLoading();
        RequestHelper requestHelper = RequestHelper.getInstance();
        requestHelper.init(this);
        requestHelper.setSync(true);
        requestHelper.setListener(new GroupBusiTimeoutListener(this));
        // values must hold at least three entries, in the order operType, offerId, period; fewer
        // throws ArrayIndexOutOfBoundsException.
        requestHelper.post(getResources().getString(R.string.groupapply), buildOperationBody(action, values[0], values[1], values[2]),
                new GroupBusiResponseHandler(this));
    }

    /**
     * The offerId parameter hides the field of the same name, so the body carries the value passed
     * by the caller.
     */
    private String buildOperationBody(String action, String operType, String offerId, String period) {
        JSONObject obj = new JSONObject();
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("mobileNo", ((com.elsavel.cm.busihall.ElsaVelApplication) getApplication()).getSessionData().get("currentLoginNumber"));
        body.put("type", action);
        body.put("period", period);
        body.put("operType", operType);
        // Extra keys are added only for actions that are not purely digits; for example QXGETX
        // adds limitValue from the second offerList entry.
        if (!CommonUtils.isDigitsOnly(action)) {
            if (action.equals("QXSXED")) {
                body.put("newCreditLevel", "");
            } else if (action.equals("QXGETX")) {
                body.put("warnType", "undefined");
                body.put("limitValue", ServiceBusinessDetail.offerList.get(1).get("limitValue"));
            } else if (action.equals("QXDG5YQNCLB")) {
                body.put("groupId", ServiceBusinessDetail.curSchoolId);
            } else if (action.equals("KTLLTX")) {
                List<String> list = new ArrayList<String>();
                list.add("2");
                body.put("flowWarnStatus", list);
            } else if (action.equals("QXLLTX")) {
                // The stored status string is parsed as a JSON array into a list; if it fails to
                // parse, flowWarnStatus is left out.
                if (!TextUtils.isEmpty(ServiceBusinessDetail.detailInfo.get("flowWarnStatus"))) {
                    String statusString = ServiceBusinessDetail.detailInfo.get("flowWarnStatus");
                    try {
                        JSONArray js = new JSONArray(statusString);
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < js.length(); i++) {
                            list.add(js.optString(i));
                        }
                        body.put("flowWarnStatus", list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(action.equals("CHZXBJCB") || action.equals("CHZXBJCBBG")){
                body.put("order_num", optionalNum);
            }
        }
        // The digits-only action "9" also gets an empty transferNumber list.
        if (action.equals("9")) {
            body.put("transferNumber", new ArrayList<String>());
        }
        // Every body carries an empty nextMember list and the offerId.
        body.put("nextMember", new ArrayList<String>());
        body.put("offerId", offerId);
        obj.put("body", body);
        return obj.toJSONString();
    }


    public void showOptionsDialog(String[] options, View.OnClickListener... listeners) {
        listDialog = new SubmitDialog(this, options, listeners);
        listDialog.show();
    }

    public void onInitPage() {
        // Dismisses only a menu that is currently showing, so calling it when no menu exists does
        // nothing.
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }

    @Override
    public void onMessage(Message msg) {

        switch (msg.what) {
            case 1:
                MessageUtil.showToast(this, msg.obj == null ? getResources().getString(R.string.exception_data_is_null)
                        : msg.obj.toString(), 2);
                dismissLoading();
                break;
            case 256:
                // The action comes from msg.obj when present, otherwise from arg1 turned into
                // text.
                showPeriodOptions(msg.obj == null ? String.valueOf(msg.arg1) : msg.obj.toString());
                break;
            case 10009:
                finishWithResult(msg.obj.toString());
                dismissLoading();
                break;
            case 20001:
                MessageUtil.showToast(this, msg.obj == null ? "办理失败" : msg.obj.toString(), 2);
                dismissLoading();
                break;
            case 257:
                // Opens HeartTalkActivity with arg1 as the code and a fixed position of "0".
                Map<String, String> value = new HashMap<String, String>();
                value.put("code", String.valueOf(msg.arg1));
                value.put("position", "0");
                FloorNavigator.startActivityByClassName(this, value, HeartTalkActivity.className);
                break;
            case 8193:
                confirmDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
                        new View.OnClickListener[] { new GroupBusiDialogCloseListener(this),
                        new GroupBusiReLoginListener( this) });
                confirmDialog.show();
                break;
        }
        // The base handler also sees every message, including those handled above.
        super.onMessage(msg);
    }

    private void finishWithResult(String result) {
        // Closes the menu and opens the success page from the parsed reply; if the reply is not
        // valid JSON, the screen still finishes.
        onInitPage();
        try {
            FloorNavigator.launchSuccessPage(this, new org.json.JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        finish();

    }

    /**
     * 确认办理业务
     */
    private void confirmOperation(final int index, final String action) {
        // The group list is read again at confirm time and passed to GroupBusiOperListener with
        // the action and the chosen index.
        List<Map<String, String>> group = ServiceBusinessDetail.buttonGroups.get(position);
        showDialogDeprecated("温馨提示", "您确定办理业务", new String[]{"确定", "取消"},
                new GroupBusiOperListener(this, action, group, index), new GroupBusiResetListener(this));
    }
}
