/*
 * Shows an analysis of call records for the date range carried by the ChargeDetailBean in the
 * Intent. setupViews sends one POST through the RequestHelper singleton. The reply is stored in
 * response and signalled as message 0, or a failure as message 1, and onMessage hides the loading
 * indicator for either. On status code 0, parseAnalysis fills the ranking chart, the time-slot
 * chart, the ratio view and four summary labels, and keeps the per-day rows in callDetailList.
 * Those rows become list items only when the user expands the list through lookingView.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.ChargeDetailBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChargeEachDayDetailAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.Rate2View;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TimeDistributeView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TopView;
import com.elsavel.cm.busihall.util.DateUtils2;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeXDFXActivity extends BaseActivity {
    private TopView topView;
    private Rate2View rateView;
    private TimeDistributeView timeDistributeView;
    TextView lookingView;
    ListView listView;
    LinearLayout titleLayout;

    // 详单数据
    private TextView longTimeView;// 当月总通话时长
    private TextView dayTimeView;// 日均通话时长
    private TextView countView;// 当月总通话次数
    private TextView dayCountView;// 日均通话次数
    private TextView timeView;

    // 顶部TITLE
    private TextView backView;// 返回
    private TextView titleView;// 标题

    // 统一返回
    HandlerManager.CallbackHandler handler;
    JSONObject response;

    /**
     * Summary texts copied from the reply as they are, with no formatting.
     */
    private String callNumText, talkTimeNumText, averageCallNumText, averageTalkTimeText;
    /**
     * Fractions derived from the percent strings, e.g. "40%" gives 0.4.
     */
    private float calledRate, callingRate;
    Drawable topDrawable, bottomDrawable;

    // 详单的详情
    private ChargeDetailBean detailBean;
    /**
     * True while the day list is collapsed; each tap on lookingView flips it.
     */
    boolean enabled = true;

    /**
     * One map per ranking entry, with "count" and "date" keys.
     */
    List<Map<String, String>> callTopList = new ArrayList<Map<String, String>>();
    /**
     * One map per day, with "count", "date" and "longTime" keys; read only when the list is
     * expanded.
     */
    List<Map<String, String>> callDetailList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_xd_activity);
        initViews();
        setupViews();
    }

    private void onInitPage() {
        showRandomLoading();
        RequestHelper requestHelper = RequestHelper.getInstance();
        // The handler must be fetched before the post, since both callbacks send to it.
        handler = handlerManager.getHandler(this);
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new RequestHelper.FailureCallback() {

			@Override
			public void onFailure() {
				handler.sendEmptyMessage(1);
			}
        });
        // The body comes from onRefresh, which only builds the request JSON and triggers nothing
        // by itself.
        requestHelper.post(getString(R.string.analysis), onRefresh(), new RequestHelper.DataHandler() {
			@Override
			public void onResponse(JSONObject response) {
				ChargeXDFXActivity.this.response = response;
				handler.sendEmptyMessage(0);
			}
        });
    }

    /**
     * startDate is taken from detailBean's amount and endDate from its remark, the same pair
     * setupViews shows as the range.
     */
    private String onRefresh() {
    	JSONObject params = new JSONObject();
    	JSONObject body = new JSONObject();
    	try {
    		body.put("mobileNo", app.getSession().get("currentLoginNumber"));
    		body.put("startDate", detailBean.getAmount());
    		body.put("endDate", detailBean.getRemark());
    		params.put("body", body);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return params.toString();
    }
    
    /**
     * Any exception, such as a missing object or a non-numeric percent or count, is caught and
     * logged, and parsing stops there. Views updated before that point keep the new values and
     * later ones keep the old. Without dailyCallDetail, for example, the ranking is redrawn and
     * callDetailList emptied, but the time slots, labels and rates stay unchanged.
     */
    public void parseAnalysis(JSONObject response) {
        try {
            JSONObject objData = response.optJSONObject("data");
            // -----------------------------柱状
            JSONObject analyticsObjLevel = objData.optJSONObject("dailyCallTop");
            // count and date are parallel arrays; when date is shorter, optString gives "" for the
            // missing dates, and a null date array throws.
            JSONArray callAnalyticsArray = analyticsObjLevel.optJSONArray("count");
            JSONArray countTimeArray = analyticsObjLevel.optJSONArray("date");
            callTopList.clear();
            for (int j = 0; callAnalyticsArray != null && j < callAnalyticsArray.length(); j++) {
                Map<String, String> map = new HashMap<String, String>();
                String callAnalytics = callAnalyticsArray.optString(j);
                map.put("count", callAnalytics);
                String date = countTimeArray.optString(j);
                map.put("date", date);
                callTopList.add(map);
            }

            setTopList(callTopList);

            // ---------------------------每日通话详单 折线
            JSONArray eachCallDetailArray = objData.optJSONArray("dailyCallDetail");
            callDetailList.clear();
            for (int i = 0; i < eachCallDetailArray.length(); i++) {
            	Map<String, String> map = new HashMap<String, String>();
            	String callTimeBuckup = eachCallDetailArray.optJSONObject(i).optString("count");
            	map.put("count", callTimeBuckup);
            	String dateDetail = eachCallDetailArray.optJSONObject(i).optString("date");
            	map.put("date", dateDetail);
            	String daytimeDetail = eachCallDetailArray.optJSONObject(i).optString("longTime");
            	map.put("longTime", daytimeDetail);
            	callDetailList.add(map);
            }
            // ---------------------------时间分布情况圆
            JSONArray timerArray = objData.optJSONArray("timeSlot");

            setTimeSlots(timerArray);
            talkTimeNumText = objData.optString("talkTimeNum");
            callNumText = objData.optString("callNum");
            averageCallNumText = objData.optString("AverageCallNum");
            averageTalkTimeText = objData.optString("AverageTalkTimeNum");
            // -------------------------相应设置
            longTimeView.setText(talkTimeNumText); // 当月总通话时长
            dayTimeView.setText(averageTalkTimeText);// 日均时长
            countView.setText(callNumText); // 当月总通话次数
            dayCountView.setText(averageCallNumText); // 日均次数
            // -------------------------电话百分比
            // 被叫
            String calledRateText = objData.optString("calledPercent");// 被叫百分比
            String callingRateText = objData.optString("callingPercent");// 主叫百分比
            if (!TextUtils.isEmpty(calledRateText) && calledRateText.contains("%")) {
                // Text before the first "%" is parsed and divided by 100, e.g. "35.5%" gives
                // 0.355; a value without "%" gives 0.
                calledRate = (new Float(calledRateText.substring(0, calledRateText.indexOf("%")))) / 100;
            } else {
                calledRate = 0.0f;
            }
            // 主叫
            if (!TextUtils.isEmpty(callingRateText) && callingRateText.contains("%")) {
                callingRate = (new Float(callingRateText.substring(0, callingRateText.indexOf("%")))) / 100;
            } else {
                callingRate = 0.0f;
            }
            // The calling values are passed first. setRates forwards its arguments to setRatios in
            // the same order, so the ratio view gets calling before called whatever the parameter
            // names say.
            setRates(callingRate, calledRate, callingRateText, calledRateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        detailBean = (ChargeDetailBean) getIntent().getSerializableExtra("chargeDetailBean");

        topView = (TopView) findViewById(R.id.topView);
        // Bounds are set here because setCompoundDrawables draws with each drawable's existing
        // bounds; they use the minimum size.
        bottomDrawable = getResources().getDrawable(R.drawable.charge_tonghua_bottom);
        topDrawable = getResources().getDrawable(R.drawable.charge_tonghua_top);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        rateView = (Rate2View) findViewById(R.id.rate2View);
        timeDistributeView = (TimeDistributeView) findViewById(R.id.timeDistributeView);
        lookingView = (TextView) findViewById(R.id.tv_looking);
        listView = (ListView) findViewById(R.id.myListView);
        titleLayout = (LinearLayout) findViewById(R.id.line_charge_title);
        longTimeView = (TextView) findViewById(R.id.tv_xdfx_longtime);// 当月通话时长
        dayTimeView = (TextView) findViewById(R.id.tv_xdfx_daytime);// 日均通话时长
        countView = (TextView) findViewById(R.id.tv_xdfx_count);// 当月通话次数
        dayCountView = (TextView) findViewById(R.id.tv_xdfx_daycount);// 日均通话次数
        timeView = (TextView) findViewById(R.id.tv_time);// 时间

        backView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
        titleView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        titleView.setText("通话详单分析");
        if (detailBean != null) {
            // The range text uses the same two values sent as startDate and endDate.
            timeView.setText(DateUtils2.toDottedDate(detailBean.getAmount()) + "-"
                    + DateUtils2.toDottedDate(detailBean.getRemark()));
        }
        lookingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enabled) {
                    listView.setVisibility(View.VISIBLE);
                    lookingView.setCompoundDrawables(null, null, topDrawable, null);
                    enabled = false;
                    titleLayout.setVisibility(View.VISIBLE);

                	// Rows are rebuilt on every expand, with "date" renamed to "calldate" for the
                	// adapter.
                	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
                	Map<String, Object> dataMap = null;
                	for (int i = 0; i < callDetailList.size(); i++) {
                		Map<String, String> dataValues = callDetailList.get(i);
                		dataMap = new HashMap<String, Object>();
						dataMap.put("calldate", dataValues.get("date"));
						dataMap.put("count", dataValues.get("count"));
						dataMap.put("longTime", dataValues.get("longTime"));
						dataList.add(dataMap);
					}
                    listView.setAdapter(new ChargeEachDayDetailAdapter(ChargeXDFXActivity.this, dataList));
                } else {
                    listView.setVisibility(View.GONE);
                    lookingView.setCompoundDrawables(null, null, bottomDrawable, null);
                    enabled = true;
                    titleLayout.setVisibility(View.GONE);
					// Collapsing swaps in an empty adapter rather than keeping the rows.
					List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
                    listView.setAdapter(new ChargeEachDayDetailAdapter(ChargeXDFXActivity.this, dataList));
                }

            }
        });

        // 返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is sent last, after both click listeners are in place.
        onInitPage();
    }

    private void setRates(float calledRate, float callingRate, String calledText, String callingText) {
        rateView.setRatios(calledRate, callingRate, calledText, callingText);
    }

    private void setTopList(List<Map<String, String>> topList) { // 通话次数排行
        List<TopView.Entry> entries = new ArrayList<TopView.Entry>();
        // count lives outside the loop, so an entry with an empty count reuses the previous number
        // (0 for the first). For example "12次", "", "7" give 12, 12, 7. A non-numeric count throws
        // NumberFormatException, which the caller parseAnalysis catches.
        int count = 0;
        for (Map<String, String> item : topList) {
            String date = item.get("date");
            String times = item.get("count");
            if (!TextUtils.isEmpty(times)) {
                if (times.contains("次")) {
                    count = Integer.parseInt(times.substring(0, times.indexOf("次")));
                } else {
                    count = Integer.parseInt(times);
                }
            }
            entries.add(new TopView.Entry(date, count));
        }
        topView.setList(entries);
    }

    private void setTimeSlots(JSONArray timeSlots) {
        List<TimeDistributeView.Bar> bars = new ArrayList<TimeDistributeView.Bar>();
        for (int i = 0; i < timeSlots.length(); i++) {
            // optInt yields 0 for a non-numeric slot; a null array throws, and parseAnalysis
            // catches it.
            int percent = timeSlots.optInt(i);
            bars.add(new TimeDistributeView.Bar(percent));
        }
        timeDistributeView.setBeans(bars);
    }

    @Override
    public void onMessage(Message msg) {
        // Every message hides the loading indicator, so a failure (1) does only that.
        dismissLoading();
        switch (msg.what) {
            case 0:
                // Code 0 parses the data; any other code shows the server's msg as a toast.
                if (response.optJSONObject("status").optInt("code") == 0) {
                    parseAnalysis(response);
                } else {
                    MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 0);
                }
                break;
            default:
                break;
        }
    }
}
