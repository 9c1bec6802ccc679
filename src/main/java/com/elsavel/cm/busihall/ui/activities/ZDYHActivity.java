/*
 * Shows one month's flow bill for the logged-in number. onCreate looks up the views, creates the
 * chart lists and posts a request for the first month from CommonUtils.getRecentMonths through the
 * shared RequestHelper. onMessage switches on message codes and reads the JSON kept in the
 * response field. Code 1 fills the fee groups, the usage detail groups and a history bar chart;
 * code 2 hides the content; code 8193 opens a dialog to leave or log in. Each show method rebuilds
 * one list from one element of a JSON array, using parallel name and value lists.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.DetailedListAdapter;
import com.elsavel.cm.busihall.ui.adapter.activity.DetailedUsageAdapter;
import com.elsavel.cm.busihall.ui.adapter.activity.NameExpenseAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量账单页面
 */
public class ZDYHActivity extends BaseActivity {

    /**
     * Fully qualified class name, static so it can be read without an instance.
     */
    public static String className = ZDYHActivity.class.getName();

    private RelativeLayout failLayout, chartAreaRelative;
    private LinearLayout  zdyhLayout, chartArea, chartAreaLayout,
            insideDetailLayout, beyondDetailLayout;
    private TextView sumTitle, sumView, insideTitle, beyondTitle, detailedTitle, insideDetailed, insideCapacity,
            insideUse, insidePercent, beyondDetailed, beyondCount, beyondCost, zztTitle;
    /**
     * Package-private, unlike most views here, so other classes in this package can reach the
     * month and title views.
     */
    TextView monthView, titleView;
    private ListView insideList, beyondList, insideDetailedList, beyondDetailedList;
    /**
     * Parallel lists: the same index in each list of a group describes one row, and each show
     * method clears its own group before refilling it.
     */
    private List<String> insideNames = new ArrayList<String>();
    private List<String> insideFees = new ArrayList<String>();
    private List<String> beyondNames = new ArrayList<String>();
    private List<String> beyondFees = new ArrayList<String>();
    private List<String> insideDetailNames = new ArrayList<String>();
    private List<String> insideDetailCounts = new ArrayList<String>();
    private List<String> insideDetailUses = new ArrayList<String>();
    private List<String> insideDetailPercents = new ArrayList<String>();
    private List<String> beyondDetailNames = new ArrayList<String>();
    private List<String> beyondDetailCounts = new ArrayList<String>();
    private List<String> beyondDetailFees = new ArrayList<String>();
    private BarChartView chartView;
    /**
     * Set in onCreate from the inherited handlerManager; package-private, so classes in the same
     * package can reach it.
     */
    HandlerManager.CallbackHandler handler;
    private ImageView backButton;
    /**
     * Taken from RequestHelper.getInstance in onCreate and set up again on every loadFlowBill
     * call.
     */
    private RequestHelper requestHelper;
    // 走势图月份列表
    private List<String> billMonths;
    // 走势图数据
    private List<Integer> feeInValues, totalFeeValues;
    /**
     * Hold the flow_fee_in and flow_fee_out strings of each history month, index-aligned with
     * billMonths, feeInValues and totalFeeValues. All five lists are created in onInitPage, so it
     * must run before the first message 1.
     */
    private List<String> feeInStrings, feeOutStrings;
    // 最大值
    private int maxFee = 50;
    /**
     * Holds the dialog built for the latest message 8193; each new 8193 message replaces it.
     */
    MessageDialog dialog;
    /**
     * Must be set before messages 1 and 2 arrive, because onMessage calls optBoolean and
     * optJSONObject on it without a null check.
     */
    JSONObject response;
    /**
     * Month of the current request, without hyphens.
     */
    String currentMonth;
    // 可查询的月份列表
    String[] months;

    private ElsaVelApplication application;
    /**
     * Read from the session map in onCreate and sent as mobileNo in every request body.
     */
    private String loginNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zdyh);

        // getRecentMonths must return at least one entry, because the title and the default
        // request both read months[0].
        months = CommonUtils.getRecentMonths();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        application = (ElsaVelApplication) getApplication();
        // The session value is cast to String, so a value of any other type throws
        // ClassCastException here.
        loginNumber = (String) application.getSessionData().get("currentLoginNumber");
        // onInitPage must run before loadFlowBill because it uses months for the title and creates
        // the chart lists that message 1 fills. The default month is then months[0] with its
        // hyphens removed.
        onInitPage();
        // 默认月份为列表首项
        currentMonth = months[0].replaceAll("-", "");
        // 请求默认月份的流量账单数据
        loadFlowBill(currentMonth);
    }

    /**
     * 请求网络获取流量账单详情
     *
     * @param monthString 查询月份
     */
    public void loadFlowBill(final String monthString) {
        // The shared helper is set up again on each call before post: synchronous mode, this
        // activity as its context, and a new ZdyhErrorCallback as its error listener.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new ZdyhErrorCallback(this));
        // 发送请求
        requestHelper.post(getResources().getString(R.string.getFlowBill), buildRequestBody(monthString),
                new ZdyhResponseHandler(this));
    }

    /**
     * Switches on msg.what. Codes other than 1, 2 and 8193 get only the base class handling.
     */
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1:
                // When success is false, nothing is rendered and only status.msg is shown as a
                // toast.
                if (response.optBoolean("success")) {
                    zdyhLayout.setVisibility(View.VISIBLE);
                    // A fee group array of length 1 fills only the first section and length 2
                    // fills both. Any other length, 0 included, leaves both sections showing what
                    // they showed before.
                    JSONObject flowObject = response.optJSONObject("data").optJSONObject("flowBill_fee");
                    sumTitle.setText(flowObject.optString("itemName"));
                    sumView.setText(flowObject.optString("totalFee"));
                    if (flowObject.optJSONArray("items") != null) {
                        if (flowObject.optJSONArray("items").length() == 1) {
                            showInsideFees(flowObject.optJSONArray("items"));
                        } else if (flowObject.optJSONArray("items").length() == 2) {
                            showInsideFees(flowObject.optJSONArray("items"));
                            showBeyondFees(flowObject.optJSONArray("items"));
                        }
                    }
                    // The usage detail block follows the same length rule: 1 fills the first
                    // detail group and 2 fills both.
                    JSONObject flowBillDetailObject = response.optJSONObject("data").optJSONObject("flowBillDetail");
                    detailedTitle.setText(flowBillDetailObject.optString("itemName"));
                    if (flowBillDetailObject.optJSONArray("items") != null) {
                        if (flowBillDetailObject.optJSONArray("items").length() == 1) {
                            showInsideDetail(flowBillDetailObject
                                    .optJSONArray("items"));
                        } else if (flowBillDetailObject.optJSONArray("items").length() == 2) {
                            showInsideDetail(flowBillDetailObject
                                    .optJSONArray("items"));
                            showBeyondDetail(flowBillDetailObject
                                    .optJSONArray("items"));
                        }
                    }

                    JSONObject twoobj = response.optJSONObject("data").optJSONObject("flowBill_history");
                    JSONArray itemsArray = twoobj.optJSONArray("items");
                    // A non-empty flowBill_history array shows all three chart containers; a null
                    // or empty one hides them.
                    if (itemsArray != null && itemsArray.length() != 0) {
                        // 流量走势图
                        chartAreaRelative.setVisibility(View.VISIBLE);
                        chartAreaLayout.setVisibility(View.VISIBLE);
                        chartArea.setVisibility(View.VISIBLE);
                        zztTitle.setText(response.optJSONObject("data").optJSONObject("flowBill_history")
                                .optString("itemName"));
                        // 清除月份和数值列表
                        billMonths.clear();
                        feeInValues.clear();
                        totalFeeValues.clear();
                        feeInStrings.clear();
                        feeOutStrings.clear();
                        // The lists and maxFee are reset so the new month's chart carries no bars
                        // or scale from the previous one.
                        maxFee = 50;
                        for (int i = 0; i < itemsArray.length(); i++) {
                            feeInValues.add(itemsArray.optJSONObject(i).optInt("flow_fee_in"));
                            // 总流量费用
                            totalFeeValues.add(itemsArray.optJSONObject(i).optInt("flow_fee_total"));
                            // 月份
                            billMonths.add(itemsArray.optJSONObject(i).optString("bill_month"));
                            // 用于展示的费用文本
                            feeInStrings.add(itemsArray.optJSONObject(i).optString("flow_fee_in"));
                            feeOutStrings.add(itemsArray.optJSONObject(i).optString("flow_fee_out"));
                            // maxFee ends as the largest flow_fee_total but never below 50. Totals
                            // of 30, 80 and 65 give 80, while totals of 20 and 40 keep 50.
                            if (maxFee < itemsArray.optJSONObject(i).optInt("flow_fee_total")) {
                                maxFee = itemsArray.optJSONObject(i).optInt("flow_fee_total");
                            }
                        }
                        // 将获取到的数据传递给走势图控件
                        chartView = new BarChartView(this, feeInValues, totalFeeValues, maxFee,
                                billMonths, feeInStrings, feeOutStrings);
                        // 增加走势图控件
                        chartArea.removeAllViews();
                        // removeAllViews runs first, so chartArea holds only the chart just built.
                        chartArea.addView(chartView);
                    } else {
                        // 流量走势图
                        chartAreaRelative.setVisibility(View.GONE);
                        chartAreaLayout.setVisibility(View.GONE);
                        chartArea.setVisibility(View.GONE);
                    }
                    // The failure layout appears only when the fee, detail and history arrays are
                    // all null or empty; any one with entries hides it.
                    if ((flowObject.optJSONArray("items") == null
                            || flowObject.optJSONArray("items").length() == 0)
                            && (flowBillDetailObject.optJSONArray("items") == null
                            || flowBillDetailObject.optJSONArray("items").length() == 0)
                            && (itemsArray == null || itemsArray.length() == 0)) {

                        failLayout.setVisibility(View.VISIBLE);
                    } else {
                        failLayout.setVisibility(View.GONE);
                    }

                } else {
                    MessageUtil.showToast(ZDYHActivity.this,
                            response.optJSONObject("status").optString("msg"), 1);

                }
                break;
            // Hides all bill content and shows status.msg as a toast, so response must hold a
            // status object for this code too.
            case 2:
                zdyhLayout.setVisibility(View.GONE);
                if (response.optJSONObject("status").optString("msg") != null) {
                    MessageUtil.showToast(ZDYHActivity.this,
                            response.optJSONObject("status").optString("msg"), 1);

                }
                break;
            case 8193:
                // msg.obj must be a String because it becomes the dialog text. The listener array
                // follows the label order, so 取消 runs ZdyhExitDialogClickListener and 确定 runs
                // ZdyhLoginDialogClickListener.
                dialog = new MessageDialog(ZDYHActivity.this, "温馨提示", (String) msg.obj,
                        new String[]{"取消", "确定"}, new View.OnClickListener[]{
                        new ZdyhExitDialogClickListener(this), new ZdyhLoginDialogClickListener(this)});
                dialog.show();
                break;
        }

    }

    /**
     * 显示第一组流量费用列表
     *
     * @param itemsjson 费用分组
     */
    public void showInsideFees(JSONArray itemsjson) {
        // Fills the first fee section from element 0 of the group array. Its item_name becomes the
        // section title and its items become name and fee rows.
        insideTitle.setText(itemsjson.optJSONObject(0).optString("item_name"));
        JSONArray insideItems = itemsjson.optJSONObject(0).optJSONArray("items");
        insideNames.clear();
        insideFees.clear();
        // Removing the adapter first means an empty items array leaves the list with no rows
        // instead of the previous month's rows.
        insideList.setAdapter(null);
        for (int i = 0; i < insideItems.length(); i++) {
            // 项目名
            insideNames.add(insideItems.optJSONObject(i).optString("item_name"));
            // 费用
            insideFees.add(insideItems.optJSONObject(i).optString("item_fee"));
            // A new adapter is built and the list is measured on each pass, so after the last pass
            // the list shows every row collected. With three items the adapter is built three
            // times.
            NameExpenseAdapter insideAdapter = new NameExpenseAdapter(this, insideNames, insideFees);
            insideList.setAdapter(insideAdapter);
            CommonUtils.measureListHeight(insideList);
        }
    }

    /**
     * 显示第二组流量费用列表
     *
     * @param itemsjson 费用分组
     */
    public void showBeyondFees(JSONArray itemsjson) {
        // Same steps as showInsideFees, but for element 1, so it is called only when the group
        // array has two entries.
        beyondTitle.setText(itemsjson.optJSONObject(1).optString("item_name"));
        JSONArray beyondItems = itemsjson.optJSONObject(1).optJSONArray("items");
        beyondNames.clear();
        beyondFees.clear();
        beyondList.setAdapter(null);
        for (int i = 0; i < beyondItems.length(); i++) {
            beyondNames.add(beyondItems.optJSONObject(i).optString("item_name"));
            beyondFees.add(beyondItems.optJSONObject(i).optString("item_fee"));
            NameExpenseAdapter beyondAdapter = new NameExpenseAdapter(this, beyondNames, beyondFees);
            beyondList.setAdapter(beyondAdapter);
            CommonUtils.measureListHeight(beyondList);
        }
    }

    /**
     * 显示第一组流量用量明细
     *
     * @param itemsjson 明细分组
     */
    public void showInsideDetail(JSONArray itemsjson) {
        // Summary texts come from element 0's itemName object; its items array supplies the detail
        // rows.
        JSONObject itemName_json = itemsjson.optJSONObject(0).optJSONObject("itemName");
        insideDetailed.setText(itemName_json.optString("item_name"));
        insideCapacity.setText(itemName_json.optString("item_use"));
        insideUse.setText(itemName_json.optString("item_count"));
        insidePercent.setText(itemName_json.optString("item_percent"));
        JSONArray insideDetailItems = itemsjson.optJSONObject(0).optJSONArray("items");
        // Only a non-empty items array clears and refills the four parallel lists, where index i
        // in each list describes the same row.
        if (insideDetailItems.length() != 0) {
            insideDetailLayout.setVisibility(View.VISIBLE);
            insideDetailNames.clear();
            insideDetailCounts.clear();
            insideDetailUses.clear();
            insideDetailPercents.clear();
            for (int i = 0; i < insideDetailItems.length(); i++) {
                // 名称
                insideDetailNames.add(insideDetailItems.optJSONObject(i).optString("item_name"));
                // 数量
                insideDetailCounts.add(insideDetailItems.optJSONObject(i).optString("item_count"));
                // 使用情况
                insideDetailUses.add(insideDetailItems.optJSONObject(i).optString("item_use"));
                // 所占百分比
                insideDetailPercents.add(insideDetailItems.optJSONObject(i).optString("item_percent"));
            }
            // The adapter takes the four lists in name, count, use and percent order.
            DetailedUsageAdapter insideDetailAdapter = new DetailedUsageAdapter(this,
                    insideDetailNames, insideDetailCounts, insideDetailUses,
                    insideDetailPercents);
            insideDetailedList.setAdapter(insideDetailAdapter);
            CommonUtils.measureListHeight(insideDetailedList);
        } else {
            // An empty detail array hides the section, and the lists keep their earlier contents.
            insideDetailLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示第二组流量用量明细
     *
     * @param itemsjson 明细分组
     */
    public void showBeyondDetail(JSONArray itemsjson) {
        // Second usage detail group, taken from element 1. It shows three columns per row, with a
        // fee in place of a percentage.
        JSONObject itemName_json = itemsjson.optJSONObject(1).optJSONObject("itemName");
        beyondDetailed.setText(itemName_json.optString("item_name"));
        beyondCount.setText(itemName_json.optString("item_count"));
        beyondCost.setText(itemName_json.optString("item_fee"));
        JSONArray beyondDetailItems = itemsjson.optJSONObject(1).optJSONArray("items");
        if (beyondDetailItems.length() != 0) {
            beyondDetailLayout.setVisibility(View.VISIBLE);
            beyondDetailNames.clear();
            beyondDetailCounts.clear();
            beyondDetailFees.clear();

            for (int i = 0; i < beyondDetailItems.length(); i++) {
                beyondDetailNames.add(beyondDetailItems.optJSONObject(i).optString("item_name"));
                beyondDetailCounts.add(beyondDetailItems.optJSONObject(i).optString("item_count"));
                beyondDetailFees.add(beyondDetailItems.optJSONObject(i).optString("item_fee"));
            }
            // DetailedListAdapter takes the name, count and fee lists, which the loop keeps at
            // equal length.
            DetailedListAdapter beyondDetailAdapter = new DetailedListAdapter(this, beyondDetailNames,
                    beyondDetailCounts, beyondDetailFees);
            beyondDetailedList.setAdapter(beyondDetailAdapter);
            CommonUtils.measureListHeight(beyondDetailedList);
        } else {
            beyondDetailLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化页面
     */
    public void onInitPage() {
        // Looks up every view used later and attaches the month picker and back listeners. It
        // needs months to be set already and must run before any message reaches onMessage.
        failLayout = (RelativeLayout) findViewById(R.id.fail_rl);

        monthView = (TextView) findViewById(R.id.liu_liang_month);
        titleView = (TextView) findViewById(R.id.liu_liang_title);
        // The title shows the default month as getRecentMonths returns it, with hyphens kept.
        titleView.setText(months[0] + "流量账单");

        // 月份选择
        monthView.setOnClickListener(new ZdyhFlowPickerClickListener(this));

        chartArea = (LinearLayout) findViewById(R.id.chartArea);
        // 用于控制显示隐藏
        chartAreaLayout = (LinearLayout) findViewById(R.id.chartArea_ll);
        chartAreaRelative = (RelativeLayout) findViewById(R.id.chartArea_rl);

        // The chart lists are created here rather than at declaration; onMessage clears and
        // refills them on each successful reply.
        feeInValues = new ArrayList<Integer>();
        feeInStrings = new ArrayList<String>();
        feeOutStrings = new ArrayList<String>();
        totalFeeValues = new ArrayList<Integer>();
        billMonths = new ArrayList<String>();
        zztTitle = (TextView) findViewById(R.id.liu_liang_zzt_title);
        insideDetailLayout = (LinearLayout) findViewById(R.id.zdyh_title_ll_3);
        beyondDetailLayout = (LinearLayout) findViewById(R.id.zdyh_title_ll_4);
        zdyhLayout = (LinearLayout) findViewById(R.id.zdyh_ll);
        // 流量费用列表（项目名，费用）
        insideList = (ListView) findViewById(R.id.liu_liang_inside_list);
        beyondList = (ListView) findViewById(R.id.liu_liang_beyond_list);
        sumTitle = (TextView) findViewById(R.id.liu_liang_sum_title);
        sumView = (TextView) findViewById(R.id.liu_liang_sum);
        insideTitle = (TextView) findViewById(R.id.liu_liang_inside);
        beyondTitle = (TextView) findViewById(R.id.liu_liang_beyond);
        insideDetailedList = (ListView) findViewById(R.id.liu_liang_inside_detailed_list);
        beyondDetailedList = (ListView) findViewById(R.id.liu_liang_beyond_detailed_list);
        detailedTitle = (TextView) findViewById(R.id.liu_liang_detailed_title);
        insideDetailed = (TextView) findViewById(R.id.liu_liang_inside_detailed);
        insideCapacity = (TextView) findViewById(R.id.liu_liang_inside_total_capacity);
        insideUse = (TextView) findViewById(R.id.liu_liang_inside_total_use);
        insidePercent = (TextView) findViewById(R.id.liu_liang_inside_total_percent);
        beyondDetailed = (TextView) findViewById(R.id.liu_liang_beyond_detailed);
        beyondCount = (TextView) findViewById(R.id.liu_liang_beyond_total_capacity);
        beyondCost = (TextView) findViewById(R.id.liu_liang_beyond_cost);
        // 返回
        backButton = (ImageView) findViewById(R.id.liu_liang_back);
        backButton.setOnClickListener(new ZdyhBackClickListener(this));
    }

    // 构建请求信息
    private String buildRequestBody(String month) {

        // Showing the loading indicator is a side effect. Since this runs while post's arguments
        // are evaluated, the indicator appears before the request is sent.
        showRandomLoading();

        // Builds a body of the form {"body":{"month":...,"mobileNo":...}}, with month in the
        // hyphen-free form passed in.
        JSONObject headerJson = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            headerJson.put("month", month);
            // With org.json, putting a null value removes the key, so a missing login number
            // leaves mobileNo out of the body.
            headerJson.put("mobileNo", loginNumber);
            json.put("body", headerJson);
        } catch (JSONException e) {
            // On a JSONException the stack trace is only printed, and whatever was built so far is
            // still returned.
            e.printStackTrace();
        }
        return json.toString();
    }


}
