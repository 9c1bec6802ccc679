/*
 * Shows a paged list of detailed charge records for the logged-in number, for the period carried
 * by the ChargeDetailBean extra. Pages are fetched through RequestHelper and shown in an
 * XListView. onCreate sets page 1 and a page size of 20 and binds the views; showDetailHeader then
 * fills the date labels and sends the first loadDetail. Outcomes arrive in onMessage, which reads
 * the shared response object, appends to rows and switches the header controls by the returned
 * detailType. onLoadMore and the contact pick in onActivityResult call loadDetail again, so rows,
 * page, startDate and endDate are the state that requests and replies share.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.ChargeDetailBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChargeDetailListAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.CalendarDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.CustomMessageDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.ui.v4.ui.widget.XListView;
import com.elsavel.cm.busihall.util.DateUtils2;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the title bar and as the XListView listener for load-more
 * and scroll position. Request outcomes and prompts are handled as messages in onMessage.
 */
public class ChargeDetailActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

    // 搜索
    EditText searchEdit;
    // 列表滚动超过20条时显示的图标
    ImageView xunfuImage;
    // 副号码切换
    private TextView switchFuText;
    // 标题
    private TextView titleText;
    // 返回
    private TextView backText;
    // 更多
    private TextView moreText;
    // 查询时间段
    private TextView timeText;
    // 主号码
    TextView numberText;
    // 详单列表
    XListView listView;
    // 跳转传递的Bean
    ChargeDetailBean detailBean;
    /**
     * Comes from RequestHelper.getInstance(). loadDetail re-initialises it with this activity and
     * replaces its listener before every post.
     */
    private RequestHelper requestHelper;
    // 详单类型
    public static String detailType;
    // 日期
    LinearLayout dateLayout;
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;

    // 登录号码
    String loginNumber;
    // 全月
    private LinearLayout allLayout;
    TextView dateNumText;
    /**
     * initViews gives both drawables bounds from their minimum size, because a drawable without
     * bounds draws nothing when set as a compound drawable.
     */
    Drawable dateDrawable;
    Drawable dateDrawableTop;

    // 全月 开始日期
    TextView date1Text;
    // 全月 结束日期
    TextView date2Text;

    // 号码
    LinearLayout numberLayout;
    // 详单号码说明
    TextView chargeNumText;

    // 副号码的开始时间
    TextView startTimeText;
    // 副号码的结束时间
    TextView endTimeText;
    /**
     * Static, like detailType above. Both keep the value from the latest successful reply beyond
     * this instance and can be read without one.
     */
    public static int numIndex;
    // 详单适配
    ChargeDetailListAdapter adapter;
    // 开始时间
    String startDate;
    // 结束时间
    String endDate;
    // 日期选择view
    CalendarDialog datePickerDialog;
    // 返回的详单解析
    JSONObject response;
    /**
     * Obtained from handlerManager for this activity. onMessage sends emptyDataWhat through it
     * when a successful reply has a zero totalCount.
     */
    HandlerManager.CallbackHandler messageHandler;
    // 副号码 layout
    private LinearLayout fuLayout;
    // 改变时间layout
    private LinearLayout timeLayout;
    // 排序 layout
    private LinearLayout sortLayout;
    // 正序排序
    private RadioButton zhenSortButton;
    // 倒序排序
    private RadioButton daoSortButton;
    // 标题栏右侧提示图标
    private ImageView rightImage;
    /**
     * 查询结果为空 what
     */
    private final int emptyDataWhat = 1001;
    // 副号码的 list
    ArrayList<String> secondaryNumbers = new ArrayList<String>();
    // 副号码的 弹窗
    private ArrayList<String> popupItems = new ArrayList<String>();

    // 列表表头字段
    private String[] fieldNames;
    // 查询的数据
    List<String[]> rows = new ArrayList<String[]>();
    /**
     * Receives the contents of rows after each non-empty successful reply.
     */
    private List<String[]> allRows = new ArrayList<String[]>();
    // 数据的排序字段，true 为降序 false 为升序
    private boolean sortDesc;
    // 当前返回数据被查询副号码
    private String queryMobileNo;
    // 是否展示分析快捷进入按钮的开关
    private String billAnalysisSwitch;
    // 倒序的数据
    List<String[]> sortedRows = new ArrayList<String[]>();
    // 选择排序 radio
    private RadioGroup sortGroup;
    // 是否第一次查询 ok提示只显示一次
    private boolean firstLoad = true;
    // 查询第几页的数据
    int page;
    // 一页显示多少数据
    private int pageSize;
    // 总页数
    private int totalPages;
    // 总条数
    private int totalCount;
    // 数据为空的布局
    private LinearLayout failLayout;
    private TextView messageText;
    MessageDialog tipDialog;
    boolean isReady = true;
    private String pendingNumber = "";
    boolean numberChanged = false;
    boolean isSearching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // page and pageSize must be set before showDetailHeader runs, because it sends the first
        // request and buildRequestBody puts both into the body.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_details_activity);
        page = 1;
        pageSize = 20;
        initViews();
        showDetailHeader();
        bindListeners();
    }

    private void initViews() {
        // The chargeDetailBean extra is required. Its amount and remark values become startDate
        // and endDate below, and its name and drType drive the header.
        detailBean = (ChargeDetailBean) getIntent().getSerializableExtra("chargeDetailBean");
        if (logoutReceiver == null) {
            logoutReceiver = new LogoutReceiver();
        }
        dateDrawable = getResources().getDrawable(R.drawable.charge_select_date);
        dateDrawableTop = getResources().getDrawable(R.drawable.charge_select_date_top);
        dateDrawable.setBounds(0, 0, dateDrawable.getMinimumWidth(), dateDrawable.getMinimumHeight());
        dateDrawableTop.setBounds(0, 0, dateDrawableTop.getMinimumWidth(), dateDrawableTop.getMinimumHeight());
        IntentFilter filter = new IntentFilter("com.elsavel.cm.logout_click");
        // Pairs with the unregisterReceiver call in onDestroy. The receiver shows a dialog
        // whenever this action is broadcast while the activity lives.
        registerReceiver(logoutReceiver, filter);
        initHelpers();
        rightImage = (ImageView) findViewById(R.id.title_bar_layout_style3_ll_right_iv);
        switchFuText = (TextView) findViewById(R.id.tv__fu_qiehuan);
        xunfuImage = (ImageView) findViewById(R.id.iv_xunfu);
        startTimeText = (TextView) findViewById(R.id.tv_startTime);
        endTimeText = (TextView) findViewById(R.id.tv_endTime);
        timeLayout = (LinearLayout) findViewById(R.id.line_charge_time);
        // Sent as mobileNo in every request body and shown as the main number on type "2" replies.
        loginNumber = (String) app.getSessionData().get("currentLoginNumber");
        // The dashed forms go into the request body. The dotted and month-day forms built in
        // showDetailHeader are only for display.
        startDate = DateUtils2.toDashedDate(detailBean.getAmount());
        endDate = DateUtils2.toDashedDate(detailBean.getRemark());
        searchEdit = (EditText) findViewById(R.id.ed_clear);
        // 副号码
        fuLayout = (LinearLayout) findViewById(R.id.line_charge_fu);
        timeText = (TextView) findViewById(R.id.tv_time);
        numberText = (TextView) findViewById(R.id.tv_number);
        listView = (XListView) findViewById(R.id.lv_charge);
        sortGroup = (RadioGroup) findViewById(R.id.rb_sort);
        // 副号码
        chargeNumText = (TextView) findViewById(R.id.tv_chargeNum);
        titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
        backText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
        moreText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_right_tv_more);
        sortLayout = (LinearLayout) findViewById(R.id.line_sort);
        zhenSortButton = (RadioButton) findViewById(R.id.tv_zhensort);
        daoSortButton = (RadioButton) findViewById(R.id.tv_daosort);
        // 全月
        allLayout = (LinearLayout) findViewById(R.id.line_tonghuaxd_all);
        dateNumText = (TextView) findViewById(R.id.tv_charge_date_num);
        // 号码
        numberLayout = (LinearLayout) findViewById(R.id.line_number);
        // 日期
        dateLayout = (LinearLayout) findViewById(R.id.line_date);
        date1Text = (TextView) findViewById(R.id.tv_date1);
        date2Text = (TextView) findViewById(R.id.tv_date2);
        personImage = (ImageView) findViewById(R.id.iv_person);
        failLayout = (LinearLayout) findViewById(R.id.line_charge_search_fail);
        messageText = (TextView) findViewById(R.id.text);
        failLayout.setVisibility(View.GONE);
    }

    /**
     * 副号码布局 只有新GPRS显示
     */
    private void updateFuVisibility() {
        // Called from the failure, error and empty branches of onMessage, which skip the
        // detailType switch. There the secondary-number row depends only on the bean's drType.
        if ("NEW_GPRS_NEW".equals(detailBean.getDrType())) {
            fuLayout.setVisibility(View.VISIBLE);
        } else {
            fuLayout.setVisibility(View.GONE);
        }
    }

    private void initHelpers() {
        // Both objects must exist before showDetailHeader's first loadDetail uses them.
        requestHelper = RequestHelper.getInstance();
        messageHandler = handlerManager.getHandler(this);
    }

    private void showDetailHeader() {
        titleText.setText(detailBean.getName());
        // 副号码的 日期
        timeText.setText(DateUtils2.toDottedDate(detailBean.getAmount()) + "-"
                + DateUtils2.toDottedDate(detailBean.getRemark()));
        // The first query sends no terminalNo, so it covers only the login number and the bean's
        // full period.
        loadDetail("", startDate, endDate);
        // date1
        date1Text.setText(DateUtils2.formatMonthDay(detailBean.getAmount()));
        date2Text.setText(DateUtils2.formatMonthDay(detailBean.getRemark()));
        // 副号码 起始时间
        startTimeText.setText(DateUtils2.formatMonthDay(detailBean.getAmount()));
        endTimeText.setText(DateUtils2.formatMonthDay(detailBean.getRemark()));
        // 新GPRS不显示查询时间段
        if ("NEW_GPRS_NEW".equals(detailBean.getDrType())) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    private LogoutReceiver logoutReceiver;
    CustomMessageDialog confirmDialog;

    void loadDetail(String mobileNo, String startDate, String endDate) {
        // With nothing loaded yet, load-more stays off until the reply's totalCount decides. The
        // loading indicator shown next is dismissed at the top of onMessage.
        if (rows.size() == 0) {
            listView.setPullLoadEnable(false);
        }
        // 显示loading图
        showRandomLoading();
        failLayout.setVisibility(View.GONE);
        // The helper is a shared instance, so it is set up for this activity and given a fresh
        // listener on every call rather than once.
        requestHelper.init(this);
        requestHelper.setSync(true);
        requestHelper.setListener(new ChargeDetailRefreshListener(this));
        requestHelper.post(getString(R.string.getDetail),
                buildRequestBody(mobileNo, startDate, endDate),
                new ChargeDetailResponseHandler(this));
    }

    private String buildRequestBody(String mobileNo, String startDate, String endDate) {
        // Wraps the fields in an outer object, e.g.
        // {"body":{"mobileNo":...,"startDate":...,"type":...,"page":1,"pageSize":20}}. A
        // JSONException is only logged, so the string may lack the fields after the one that
        // failed.
        JSONObject postJsonObj = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mobileNo)) {
                body.put("terminalNo", mobileNo);
            }
            // 已复成详单选择倒序时传排序类型
            if ("2".equals(detailType) && daoSortButton.isChecked()) {
                body.put("sortType", "1");
            }
            body.put("mobileNo", loginNumber);
            body.put("startDate", startDate);
            body.put("endDate", endDate);
            body.put("type", detailBean.getDrType());
            body.put("page", page);
            body.put("pageSize", pageSize);
            postJsonObj.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postJsonObj.toString();
    }

    private void bindListeners() {
        backText.setOnClickListener(this);
        // Pull-to-refresh is off, which is why onRefresh is empty. Load-more starts on, and
        // loadDetail and onMessage switch it as rows arrive.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        moreText.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new ChargeDetailSearchEditorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_layout_style3_ll_left_tv_back:
                finish();
                break;
            // Opens ChargeXDFXActivity with the same bean. onMessage makes this entry visible on
            // full-month replies when billAnalysisSwitch is "1".
            case R.id.title_bar_layout_style3_ll_right_tv_more:
                // 详单分析 话费
                Intent intent = new Intent(this, ChargeXDFXActivity.class);
                intent.putExtra("chargeDetailBean", this.detailBean);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onMessage(Message msg) {
        // The cases are: 0 parses response, 1 covers a failed request, emptyDataWhat a reply
        // without records, and 8193 a prompt whose text is msg.obj. Loading is dismissed before
        // any of them.
        dismissLoading();
        switch (msg.what) {
            case 0:
                // 每次 在此更新 都隐藏 排序布局
                sortLayout.setVisibility(View.GONE);
                // 每次 在此更新 都显示 改变时间布局
                timeLayout.setVisibility(View.VISIBLE);
                finishRefresh();
                JSONObject status = response.optJSONObject("status");
                // Success needs a status object with code 0. Any other reply goes to the failure
                // branch, which keeps the rows already loaded.
                if (status != null && 0 == status.optInt("code")) {
                    JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        // A successful reply without data returns here, leaving the list as it
                        // was; loading and the refresh state have already been stopped above.
                        return;
                    }
                    // 详单类型
                    detailType = data.optString("detailType");
                    numIndex = data.optInt("numIndex");
                    // 是否展示分析快捷进入按钮的开关
                    billAnalysisSwitch = data.optString("billAnalysisOn_Off");
                    // 数据排序的字段，true为降序 false 为升序
                    sortDesc = data.optBoolean("isSortTypeDesc");
                    // 当前返回数据被查询副号码
                    queryMobileNo = data.optString("curQeryMobileNo");
                    // 副号码
                    JSONArray secondaryListJson = data.optJSONArray("secondaryNo");
                    // Cleared so the list holds only the latest reply's numbers. A missing
                    // secondaryNo array leaves it empty.
                    secondaryNumbers.clear();
                    for (int i = 0; secondaryListJson != null && i < secondaryListJson.length(); i++) {
                        String no = secondaryListJson.optString(i);
                        secondaryNumbers.add(no);
                    }

                    // A zero or missing totalCount posts emptyDataWhat instead of touching the
                    // list. The per-type layout switch below still runs.
                    if (data.optInt("totalCount") != 0) {
                        failLayout.setVisibility(View.GONE);
                        // 表头字段
                        JSONArray headJsonArray = data.optJSONArray("fields");
                        // Column headers are read again on every reply, but only the first reply's
                        // array reaches the adapter, which is created once.
                        fieldNames = new String[headJsonArray.length()];
                        for (int i = 0; i < headJsonArray.length(); i++) {
                            fieldNames[i] = headJsonArray.optString(i).toString();
                        }
                        // 数据集合封装
                        JSONArray itemsJson = data.optJSONArray("items");
                        // 已复成并且选中倒序
                        if ("2".equals(detailType) && daoSortButton.isChecked()) {
                            // Each page is reversed before it is appended: items [a, b, c] are
                            // added as c, b, a.
                            sortedRows.clear();
                            for (int i = itemsJson.length() - 1; i >= 0; i--) {
                                JSONArray jsonArray = itemsJson.optJSONArray(i);
                                String[] items = new String[jsonArray.length()];
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    items[j] = jsonArray.optString(j);
                                }
                                sortedRows.add(items);
                            }
                            // Rows are appended, never replaced. Load-more pages pile up, so any
                            // fresh query must clear rows and reset page first, as
                            // onActivityResult does.
                            rows.addAll(sortedRows);
                        } else {
                            for (int i = 0; itemsJson != null && i < itemsJson.length(); i++) {
                                JSONArray jsonArray = itemsJson.optJSONArray(i);
                                String[] items = new String[jsonArray.length()];
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    items[j] = jsonArray.optString(j);
                                }
                                rows.add(items);
                            }
                        }

                        totalCount = data.optInt("totalCount");
                        // The threshold of 20 matches pageSize from onCreate. A totalCount of 20
                        // fits one page and turns load-more off; 21 keeps it on.
                        if (totalCount <= 20) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        allRows.addAll(rows);
                        // Created with the first reply's fields and the rows list. Later replies
                        // only call notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new ChargeDetailListAdapter(this, fieldNames, rows);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        messageHandler.sendEmptyMessage(emptyDataWhat);
                    }

                    if ("1".equals(detailType)) { // 全月
                        Editable modifyText = searchEdit.getText();
                        // Places the cursor after any existing text, so typing continues from the
                        // end.
                        Selection.setSelection(modifyText, modifyText.length());
                        // 开启获取焦点
                        searchEdit.setSelected(true);
                        searchEdit.setFocusable(true);
                        //全月的副号码隐藏
                        fuLayout.setVisibility(View.GONE);
                        // 分析快捷进入按钮的开关 重新判断是否显示 详单分析
                        if ("1".equals(billAnalysisSwitch)) {
                            moreText.setText("详单分析");
                            moreText.setVisibility(View.VISIBLE);
                        } else {
                            moreText.setVisibility(View.GONE);
                        }
                        allLayout.setVisibility(View.VISIBLE);
                        // Listeners are created anew on each full-month reply and replace the
                        // earlier ones. They cover the month toggle, both dates and the contact
                        // picker.
                        dateNumText.setOnClickListener(new ChargeDetailToggleDrawableClickListener(this));
                        date1Text.setOnClickListener(new ChargeDetailStartDateClickListener(this));
                        date2Text.setOnClickListener(new ChargeDetailEndDateClickListener(this));
                        personImage.setOnClickListener(new ChargeDetailPersonClickListener(this));
                    } else if ("2".equals(detailType)) { // 已复成
                        sortLayout.setVisibility(View.VISIBLE);
                        // The reverse option is offered only when the reply's isSortTypeDesc is
                        // true.
                        if (sortDesc) {
                            daoSortButton.setVisibility(View.VISIBLE);
                        } else {
                            daoSortButton.setVisibility(View.GONE);
                        }
                        timeLayout.setVisibility(View.GONE);
                        // firstLoad limits the confirm tip to the first type "2" reply in this
                        // activity instance, including after load-more or sort changes.
                        if (firstLoad) {
                            showOkTip();
                            firstLoad = false;
                        }
                        rightImage.setOnClickListener(new ChargeDetailRefreshClickListener(this));
                        rightImage.setImageResource(R.drawable.charge_tishi);
                        rightImage.setVisibility(View.VISIBLE);
                        allLayout.setVisibility(View.GONE);
                        fuLayout.setVisibility(View.VISIBLE);
                        if (secondaryNumbers.size() > 0) {
                            switchFuText.setVisibility(View.VISIBLE);
                            // 副号码切换
                        }
                        // 显示主号码
                        numberText.setText(loginNumber);
                        for (String fNum : secondaryNumbers) {
                            // needPrimaryLabel makes this a one-time change. The label switches
                            // the first time the login number appears among the secondary numbers
                            // and is never reset.
                            if (needPrimaryLabel && fNum.equals(loginNumber)) {
                                chargeNumText.setText("详单主号码");
                                needPrimaryLabel = false;
                            }
                        }
                        // These listeners are created anew on each type "2" reply. Every reply
                        // replaces the switch, time-label and sort-change handlers.
                        switchFuText.setOnClickListener(new ChargeDetailSubmitClickListener(this));
                        startTimeText.setOnClickListener(new StartTimeClickListener(this));
                        endTimeText.setOnClickListener(new EndTimeClickListener(this));
                        sortGroup.setOnCheckedChangeListener(new SortCheckedListener(this));
                    } else if ("3".equals(detailType)) {
                        allLayout.setVisibility(View.GONE);
                        fuLayout.setVisibility(View.GONE);
                        //不显示 更多布局
                        moreText.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                    } else { // 未成(类型0 ）
                        // 未成 （隐藏 全月  副号码布局）
                        allLayout.setVisibility(View.GONE);
                        fuLayout.setVisibility(View.GONE);
                        //不显示 更多布局
                        moreText.setVisibility(View.GONE);
                        // 不显示 标题栏右侧图标
                        rightImage.setVisibility(View.GONE);

                    }
                } else {
                    // The fail layout appears only when nothing is loaded, so a failed later page
                    // leaves the earlier rows on screen.
                    if (rows != null && rows.size() == 0) {
                        failLayout.setVisibility(View.VISIBLE);
                    }
                    if (status != null) {
                        JSONObject jsonStatus = response.optJSONObject("status");
                        // The server's status message is shown as the failure text, even if the
                        // fail layout stays hidden.
                        messageText.setText(jsonStatus.optString("msg"));
                    }
                    updateFuVisibility();
                }
                break;
            case 1:
                // Same rule as the failure branch: the generic failure text and layout appear only
                // with an empty list.
                if (rows != null && rows.size() == 0) {
                    failLayout.setVisibility(View.VISIBLE);
                }
                if (rows != null && rows.size() == 0) {
                    messageText.setText("获取数据失败~");
                }
                updateFuVisibility();
                //关闭loading
                dismissLoading();
                break;
            case emptyDataWhat:
                // 没有数据 无记录
                if (rows != null && rows.size() == 0) {
                    failLayout.setVisibility(View.VISIBLE);
                }
                updateFuVisibility();
                // An empty status message falls back to the default no-records text.
                if (!TextUtils.isEmpty(response.optJSONObject("status").optString("msg"))) {
                    messageText.setText(response.optJSONObject("status").optString("msg"));
                } else {
                    messageText.setText("暂时没有可查详单哦~");
                }
                //关闭loading
                dismissLoading();
                break;
            case 8193:
                // The first button gets the dismiss listener and the second the login listener,
                // matching the cancel and confirm labels.
                tipDialog = new MessageDialog(ChargeDetailActivity.this, "温馨提示", (String) msg.obj,
                        new String[]{"取消", "确定"},
                        new View.OnClickListener[]{new ChargeDetailDismissListener(this), new ChargeDetailLoginListener(this)});
                tipDialog.show();
                break;

        }
    }

    /**
     * 显示日期选择对话框
     */
    public void showDatePicker(final int viewId) {
        // 确保Dialog只有一个实例存在
        if (datePickerDialog != null) {
            // Keeps a single calendar dialog: any earlier one is dismissed before a new one is
            // built.
            datePickerDialog.dismiss();
        }
        // viewDay is the day currently shown on the tapped label, parsed by
        // DateUtils2.parseDayOfMonth. A viewId matching none of the four labels leaves it at 0.
        int viewDay = 0;
        switch (viewId) {
            case R.id.tv_startTime:
                viewDay = DateUtils2.parseDayOfMonth(startTimeText.getText()
                        .toString());
                break;
            case R.id.tv_endTime:
                viewDay = DateUtils2.parseDayOfMonth(endTimeText.getText()
                        .toString());
                break;
            case R.id.tv_date1:
                viewDay = DateUtils2.parseDayOfMonth(date1Text.getText()
                        .toString());
                break;
            case R.id.tv_date2:
                viewDay = DateUtils2.parseDayOfMonth(date2Text.getText()
                        .toString());
                break;
        }
        // The calendar is built from the year and month of the bean's amount value. The viewId is
        // passed to the date-set listener so it knows which label was tapped.
        datePickerDialog = new CalendarDialog(this,
                DateUtils2.formatYearMonth(detailBean.getAmount()),
                DateUtils2.parseYear(detailBean.getAmount()), DateUtils2
                .parseMonth(detailBean.getAmount()), viewDay,
                new ChargeDetailDateSetListener(this, viewId));
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        if (datePickerDialog.isShowing())
            return;

        // A failure to show the dialog is only logged.
        try {
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示主号码  true 显示 false 关闭
     */
    private boolean needPrimaryLabel = true;
    private ImageView personImage;

    protected void onShow() {
        // Drops a popup below dateNumText with a number choice and a date choice; each listener
        // receives the popup so it can close it. The last constructor argument makes the popup
        // focusable.
        LayoutInflater lay = LayoutInflater.from(this);
        View v = lay.inflate(R.layout.popup_charge, null);
        TextView chargeNum = (TextView) v.findViewById(R.id.tv_charge_num);
        TextView chargeDate = (TextView) v.findViewById(R.id.tv_charge_date);
        PopupWindow popWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        chargeNum.setOnClickListener(new ChargeDetailNumberListener(this, popWindow));
        chargeDate.setOnClickListener(new ChargeDetailDateListener(this, popWindow));
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        // A background is set together with outside-touchable, so touches outside can close the
        // popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popWindow.showAsDropDown(dateNumText);
    }

    /**
     * ok提示
     */
    final void showOkTip() {
        // Shows a non-cancelable confirm dialog titled by R.string.ts through showConfirmDialog,
        // which replaces any dialog already open.
        showConfirmDialog(getString(R.string.ts), "确认",
                new ChargeDetailDismissClickListener(this));
    }

    /**
     * 显示副号码图标旁边的弹窗
     *
     * @param numList
     */
    protected void showNumberPopup(ArrayList<String> numList) {
        // The numbers are copied into popupItems for the picker. The selection listener receives
        // the caller's numList to look up the chosen entry.
        popupItems.clear();
        for (int i = 0; i < numList.size(); i++) {
            popupItems.add(numList.get(i));
        }
        OptionPickerPopup picker = new OptionPickerPopup(this, popupItems, 0, 22);
        picker.setOnItemSelectedListener(new ChargeDetailNumberSelectListener(this, numList));
        picker.toggle(switchFuText);
    }

    /**
     * Left empty because bindListeners disables pull-to-refresh.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // 判断是否到最后一页，不是获取下一页数据
        if ("2".equals(detailType) && daoSortButton.isChecked()) {
            listView.setPullLoadEnable(false);
        } else {
            // Ceiling division: totalCount 45 with pageSize 20 leaves 5, giving 3 pages, while 40
            // divides evenly into 2.
            if (totalCount % pageSize == 0) {
                totalPages = totalCount / pageSize;
            } else {
                totalPages = totalCount / pageSize + 1;
            }
            // With 3 pages, page goes 1 to 2, loads and keeps load-more on; next time 3 loads and
            // load-more turns off. With totalCount 0 there are 0 pages, so page 2 fetches nothing
            // and paging stops.
            page += 1;
            if (page <= totalPages) {
                loadDetail("", startDate, endDate);
            }
            if (page >= totalPages) {
                listView.setPullLoadEnable(false);
            }
            finishRefresh();
        }
    }

    @Override
    public void onScrollPosition(int position) {
        // The icon appears once the position passes 20, which is the page size used in onCreate.
        if (position > 20) {
            xunfuImage.setVisibility(View.VISIBLE);
        } else {
            xunfuImage.setVisibility(View.GONE);
        }
        // The click listener is set again on every scroll callback, replacing the previous one.
        xunfuImage.setOnClickListener(new ChargeDetailClearSearchClickListener(this));
    }

    /**
     * Ends both the refresh and load-more indicators and labels the refresh time. Called on every
     * reply and after each load-more.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact pick. Only RESULT_OK with returned data goes on.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        ContentResolver cr = getContentResolver();
                        // The _ID of the first row of the returned contact is used as the
                        // CONTACT_ID filter for the phone-number query.
                        Cursor pCur = managedQuery(uri, null, null, null, null);
                        pCur.moveToFirst();
                        String keys = pCur.getString(pCur.getColumnIndex(Phone._ID));

                        Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
                                new String[]{keys}, null);

                        String mobileNO = null;
                        try {
                            // With several numbers, the loop keeps the last one.
                            while (phones.moveToNext()) {
                                //电话号码
                                String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                                mobileNO = phoneNumber;
                            }
                        } finally {
                            if (phones != null) {
                                phones.close();
                            }
                        }

                        if (!TextUtils.isEmpty(mobileNO)) {
                            // 替换掉空格
                            mobileNO = mobileNO.replace(" ", "");
                            searchEdit.setText(mobileNO);
                        }

                        if (!TextUtils.isEmpty(mobileNO)) {
                            // A new query starts over: back to page 1, rows cleared, the adapter
                            // notified, and the bean's full period restored before the request.
                            page = 1;
                            rows.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            startDate = DateUtils2.toDashedDate(detailBean.getAmount());
                            endDate = DateUtils2.toDashedDate(detailBean.getRemark());
                            loadDetail(mobileNO, startDate, endDate);
                        }

                    } catch (Exception e) {
                        // Any exception here, including a missing contacts permission or a null
                        // cursor, ends with this toast.
                        MessageUtil.showToast(this, "可能没有读取通讯录权限", 0);
                    }
                }
                break;
        }

    }

    public void showConfirmDialog(String title, String msg, View.OnClickListener listener) {
        // Only one confirm dialog is kept: the earlier one is dismissed and replaced. The new one
        // is non-cancelable and is not shown once the activity is finishing.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        confirmDialog = new CustomMessageDialog(this, title, msg, listener);
        confirmDialog.setCancelable(false);
        try {
            if (isFinishing() || confirmDialog.isShowing()) {
                return;
            }
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initViews.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
    }

    //接收退出请求
    class LogoutReceiver extends BroadcastReceiver {
        /**
         * Holds the outer activity instance.
         */
        final ChargeDetailActivity activity = ChargeDetailActivity.this;

        private LogoutReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent yields an empty message, so the dialog still opens.
            String msg = intent != null ? intent.getStringExtra("msg") : "";
            showDialogDeprecated("温馨提示", msg,
                    new String[]{"确认"}, new ChargeDetailLoginClickListener(this));

        }
    }
}
