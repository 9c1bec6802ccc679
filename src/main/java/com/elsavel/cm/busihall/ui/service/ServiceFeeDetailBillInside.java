/*
 * Shows a paged, sideways-scrolling table of call details for the logged-in number, using the date
 * range and bill type chosen on earlier screens and kept in static fields of ServiceFeeDetailBill
 * and ServiceFeeDetailTrendPWD. onCreate binds the views, fills the header labels and posts the
 * request for the first page. DetailResultCallback checks the session first; parseResponse then
 * fills rows and posts a message code to the handler. onMessage runs on that handler and builds
 * the table, appends rows, or shows a toast or dialog. Scrolling reports a list position, which
 * becomes a page number and is posted back as another request.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.CustomHScrollVListview;
import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的服务 - 详单查询 - 详单查询表格
 */
public class ServiceFeeDetailBillInside extends BaseActivity implements MessageCallback,
        CustomHScrollVListview.ScrollCallback {

    public static final String CLASS_NAME = ServiceFeeDetailBillInside.class.getName();
    MessageDialog dialog;
    /**
     * Message codes that sit beside 0 (table ready), 1 (server error text) and 8193 (session
     * expired) in onMessage, so they must not reuse those values.
     */
    private final int MSG_NO_DATA = 1001;
    private final int MSG_PARSE_ERROR = 1002;
    private final int MSG_NEXT_PAGE = 1003;
    private TextView startDateView;
    private TextView endDateView;
    private TextView typeView;
    /**
     * Column titles, rebuilt from "fields" on every non-empty reply but handed to the list only
     * for page 1.
     */
    private String[] header;
    private CustomHScrollVListview listView;
    private HandlerManager.CallbackHandler handler;
    private int totalCount;
    /**
     * Holds only the rows of the latest reply: parseResponse clears it before each parse, and
     * showTable passes it to the list on page 1 or appends it on later pages.
     */
    private List<String[]> rows = new ArrayList();
    private TitleBar titleBar;
    /**
     * One-based page number; it decides whether showTable builds or appends and whether the loader
     * is shown.
     */
    private int currentPage;
    private int pageSize;
    private RelativeLayout billContainer;

    /**
     * Fetched from HandlerManager for this activity, like handler; page requests driven by
     * scrolling and transport failures are posted through it.
     */
    HandlerManager.CallbackHandler bridgeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new CustomHScrollVListview(this);

        bridgeHandler= HandlerManager.getInstance().getHandler(this);

        setContentView(R.layout.service_fee_detail_bill_inside_layout);
        // onRefresh only looks up views, so it must run after setContentView and before onInitPage
        // and the title-bar listener, which use those views.
        onRefresh();

        // Paging starts at page 1 with 20 rows; both values go into every request body, and
        // pageSize drives the page math in onPositionChanged.
        pageSize = 20;
        currentPage = 1;
        onInitPage();
        titleBar.setArrowBackButtonListener(new DetailBillInsideReturnListener(this));

        requestDetail();
    }

    private void onInitPage() {
        handler = HandlerManager.getInstance().getHandler(this);
        startDateView.setText(ServiceFeeDetailBill.startDate);
        endDateView.setText(ServiceFeeDetailBill.endDate);

        // Guards the type label against a selected index past the end of the list: with 3 types,
        // index 2 passes (3 - 1 >= 2) and index 3 is skipped.
        if (ServiceFeeDetailTrendPWD.bills.size() - 1 >= ServiceFeeDetailBill.selectedIndex) {

            typeView.setText(ServiceFeeDetailTrendPWD.bills.get(ServiceFeeDetailBill.selectedIndex).value);
        }

    }

    /**
     * 请求成功后，首页初始化表格，其余页追加数据
     */
    private void showTable() {
        // Page 1 builds the table from the total count and headers, caps its height at the
        // container's layout height and adds its view once; later pages only append rows.
        if (currentPage == 1) {
            listView.setData(totalCount, header, this, rows);
            listView.setListViewMaxHeight(billContainer.getLayoutParams().height);
            billContainer.addView(listView.getDisplayView());
        } else {
            listView.addRows(rows);
        }
    }

    private void onRefresh() {
        billContainer = (RelativeLayout) findViewById(R.id.super_bill);
        startDateView = (TextView) findViewById(R.id.service_fee_detail_bill_inside_date_start);
        endDateView = (TextView) findViewById(R.id.service_fee_detail_bill_inside_date_end);
        typeView = (TextView) findViewById(R.id.service_fee_detail_bill_inside_type);
        titleBar = (TitleBar) findViewById(R.id.service_fee_detail_inside_titlebar);
    }

    private void requestDetail() {
        // Only the first page shows the blocking loader; later pages load while the user keeps
        // scrolling.
        if (currentPage == 1) {
            showLoading(null);
        }

        // The shared helper is set up again on every call (init, sync mode, retry listener) before
        // posting to the endpoint named in string resources.
        RequestHelper requestHelper = RequestHelper.getInstance();
        requestHelper.init(this);
        requestHelper.setSync(true);
        requestHelper.setListener(new DetailBillInsideRetryCallback(this));
        requestHelper.post(getResources().getString(R.string.getDetail), buildRequestBody(), new DetailResultCallback());
    }


    private String buildRequestBody() {
        JSONObject request = new JSONObject();
        JSONObject body = new JSONObject();
        // The key of the selected entry is what the server receives, while the screen label shows
        // its value.
        ServiceKeyValue keyValue = ServiceFeeDetailTrendPWD.bills.get(ServiceFeeDetailBill.selectedIndex);
        try {
            body.put("mobileNo", ((com.elsavel.cm.busihall.ElsaVelApplication) getApplication()).getSessionData().get("currentLoginNumber"));
            body.put("startDate", ServiceFeeDetailBill.startDate);
            body.put("endDate", ServiceFeeDetailBill.endDate);
            body.put("type", keyValue.key);

            // currentPage is whatever onPositionChanged last computed, so the server returns only
            // that slice of pageSize rows.
            body.put("page", currentPage);
            body.put("pageSize", pageSize);

            request.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns {"body":{...}}; if a put throws, the fields set before it are still sent.
        return request.toString();

    }

    /**
     * 用于解析json数据
     */
    private void parseResponse(String response) {
        // Cleared first so that an error or empty reply leaves none of the previous page's rows
        // behind.
        rows.clear();

        try {
            JSONObject info = new JSONObject(response);
            JSONObject status = info.optJSONObject("status");
            // Status code 0 means success; any other code forwards status.msg as message 1, which
            // opens a dialog.
            if (status.optInt("code") == 0) {

                JSONObject data = info.optJSONObject("data");
                if (data != null) {
                    // A zero or missing totalCount posts MSG_NO_DATA instead of a table.
                    if (data.optInt("totalCount") != 0) {
                        JSONArray fields = data.optJSONArray("fields");
                        header = new String[fields.length()];
                        for (int i = 0; i < fields.length(); i++) {
                            header[i] = fields.optString(i).toString();
                        }

                        JSONArray items = data.optJSONArray("items");

                        // Each item is itself an array of cell strings, in the same order as
                        // fields.
                        for (int i = 0; i < items.length(); i++) {
                            JSONArray row = items.optJSONArray(i);
                            String[] contents = new String[row.length()];
                            for (int j = 0; j < row.length(); j++) {
                                contents[j] = row.optString(j);
                            }
                            rows.add(contents);
                        }
                        // totalCount is stored only after all rows are built; message 0 then makes
                        // onMessage call showTable on the handler.
                        totalCount = data.optInt("totalCount");
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(MSG_NO_DATA);
                    }
                }
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = status.optString("msg");
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any malformed reply ends here and produces the parse-error toast instead of a table.
            handler.sendEmptyMessage(MSG_PARSE_ERROR);
        }

    }

    @Override
    public void onMessage(Message msg) {

        switch (msg.what) {
            // Every branch except MSG_NEXT_PAGE dismisses the loader; the dismiss is harmless for
            // later pages, which never showed one.
            case 0:
                showTable();
                dismissLoading();
                break;
            case 1:
                // Confirming the server's message runs the reload listener.
                showDialogDeprecated("温馨提示", (String) msg.obj, new String[]{"确定"}, new DetailBillInsideReloadListener(this));
                dismissLoading();
                break;
            case MSG_NO_DATA:
                MessageUtil.showToast(this, "暂无可查账单", 2);
                dismissLoading();
                break;
            case MSG_NEXT_PAGE:
                // Handling the page request here, rather than in the scroll callback, starts it
                // from the handler's message loop.
                requestDetail();
                break;

            // Posted by the session check in DetailResultCallback; the dialog offers cancel or a
            // redirect to login.
            case 8193:

                dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
                        new View.OnClickListener[] { new DetailBillInsideDialogCloseListener(this), new DetailBillInsideLoginRedirectListener(this) });

                dialog.show();
                dismissLoading();

                break;

            case MSG_PARSE_ERROR:
                MessageUtil.showToast(this, "参数解析异常", 2);
                dismissLoading();
                break;

        }
    }


    @Override
    public void onPositionChanged(CustomHScrollVListview v, int listPosition) {
        // Rounds the position up to a page number: with pageSize 20, position 40 gives page 2 and
        // position 41 gives page 3.
        currentPage = listPosition % pageSize == 0 ? listPosition / pageSize : (listPosition / pageSize + 1);
        Message message=new Message();
        message.what=MSG_NEXT_PAGE;
        bridgeHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from HandlerManager before the base teardown, pairing the
        // getHandler calls made in onCreate and onInitPage.
        HandlerManager.getInstance().removeHandler(this);
        super.onDestroy();
    }

    private class DetailResultCallback implements com.elsavel.cm.busihall.callback.ResultCallback {

        @Override
        public void onResult(Result2 result) {
            // Result code 0 means the reply arrived; any other code posts a fixed retry text as
            // message 1 through bridgeHandler.
            if (result.code == 0) {

                // The session check runs first, and the body is parsed only when the session is
                // still valid, so one reply posts one message.
                boolean expired = false;

                try {
                    if (checkResponse(ServiceFeeDetailBillInside.this, new JSONObject(result.data.toString()))) {

                        Message msg = handler.obtainMessage();

                        // The data is parsed again to take status.msg as the dialog text.
                        msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");

                        msg.what = 8193;

                        handler.sendMessage(msg);
                        expired = true;
                    }
                } catch (JSONException e) {

                    // If this block throws, expired stays false and the reply still goes to
                    // parseResponse.
                    e.printStackTrace();

                }

                if (!expired) {
                    parseResponse(result.data.toString());
                }

            } else {

                Message message = new Message();
                message.what = 1;
                message.obj = "加载失败,请稍候重试";
                bridgeHandler.sendMessage(message);

            }
        }

        /**
         * Builds a new SessionExpiryChecker on every call, using the activity as context.
         */
        public boolean checkResponse(Context context, JSONObject json) {

            SessionExpiryChecker checker = new SessionExpiryChecker(context);

            return checker.isSessionExpired(json);

        }

    }
}
