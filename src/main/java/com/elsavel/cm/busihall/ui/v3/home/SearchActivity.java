/*
 * Runs the search screen, which takes typed or spoken keywords, stores typed ones as history, and
 * shows a grid of hot searches fetched from the server. onCreate wires the views, asks for the hot
 * list, fills the autocomplete from the single comma-joined string in tb_search, and registers a
 * receiver that redraws the recent-search list from tb_search_history whenever an "update_history"
 * broadcast is sent. The server answer comes back through onMessage under the codes given to
 * requestHotSearch; 1111 rebuilds the static hotItems list and sizes the grid. A typed search, a
 * spoken search or a tap on a history row opens SearchResultActivity through FloorNavigator with
 * the words under "key". A tap on a hot item goes to one of several screens, depending on its
 * fields.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.v3.adapter.SearchHotAdapter;
import com.elsavel.cm.busihall.ui.v3.adapter.SearchHistoryAdapter;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements OnClickListener {
    /**
     * Fully qualified name of this class, the same string form that
     * FloorNavigator.startActivityByClassName takes for its targets in this class.
     */
    public final static String className = SearchActivity.class.getName();
    private ElsaVelApplication app;
    private GridView hotGrid;
    private ListView historyList;

    private Button searchButton;
    private SearchHotAdapter hotAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * 热门搜索
     */
    public static List<Map<String, String>> hotItems = new ArrayList<Map<String, String>>();
    /**
     * 用户查询记录，默认显示四条，查看更多显示最多八条记录
     */
    List<Map<String, Object>> historyRecords = new ArrayList<Map<String, Object>>();

    private Button seeMoreButton;
    private Button deleteAllButton;
    private RequestHelper requestHelper;
    /**
     * Used for both tables: tb_search, whose first row holds every typed keyword in one
     * comma-joined string, and tb_search_history, whose rows feed the list below the grid.
     */
    private DatabaseHelper dbHelper;

    /**
     * Registered in onCreate and unregistered in onDestroy; it reloads the history list on every
     * "update_history" broadcast.
     */
    private SearchHistoryReceiver historyReceiver;
    /**
     * Rows of tb_search from the last loadSearchHistory call. Only row 0 is read, and the row
     * count decides whether saveSearchKeyword updates or inserts.
     */
    private List<Map<String, Object>> searchHistoryRows = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        app = (ElsaVelApplication) getApplication();
        requestHelper = RequestHelper.getInstance();
        // The handler is fetched before the hot-search request goes out; the 8193 dialog later
        // posts 7891 through it.
        handler = handlerManager.getHandler(this);
        dbHelper = new DatabaseHelper(this);
        // Must come before loadSearchHistory, which sets an adapter on searchKeyInput, and before
        // the listeners below, which use historyList and hotGrid.
        initViews();
        /**
         * 初始化热门搜索
         */
        requestHotSearch(getResources().getString(R.string.searchHot), 1111, 2222);
        // 获取识别对象
        recognizer = SpeechRecognizer.createRecognizer(SearchActivity.this, initListener);
        toast = Toast.makeText(SearchActivity.this, "", Toast.LENGTH_SHORT);

        // 读取历史搜索记录
        loadSearchHistory();
        // 设置历史记录点击事件
        historyList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                // The title of the history entry is passed on as the words the result screen searches.
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("key", map.get("title"));
                FloorNavigator.startActivityByClassName(SearchActivity.this, map2,
                        SearchResultActivity.TAG);
            }
        });

        // 初始化热门搜索gridView
        hotAdapter = new SearchHotAdapter(this, hotItems);
        // The adapter is built on the static hotItems list, so until a new 1111 answer refills it,
        // the grid holds whatever an earlier instance of this screen loaded.
        hotGrid.setAdapter(hotAdapter);

        hotGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hotItems directly, so position 0 is the header map, which
                // holds only aliasName. For it, ioslink and modleType are both null, every branch
                // below is skipped and the tap does nothing.
                Map<String, String> map = hotItems.get(position);
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("code", map.get("code"));

                // An ioslink of "8001" is checked before modleType. Only these items carry id and
                // activityMark (see case 1111), and they are forwarded with code and webUrl to
                // LotteryTabfragment.
                if ("8001".equals(map.get("ioslink"))) {
                    Map<String, String> map3 = new HashMap<String, String>();
                    map3.put("id", map.get("id"));
                    map3.put("code", map.get("code"));
                    map3.put("activityMark", map.get("activityMark"));
                    map3.put("webUrl", map.get("webUrl"));
                    FloorNavigator.startActivityByClassName(SearchActivity.this, map3,
                            com.draromex.activity.LotteryTabfragment.class.getName());
                    return;
                }

                // For type "1" only the code goes to the result screen, under "code" rather than
                // the "key" that typed searches use.
                if ("1".equals(map.get("modleType"))) {
                    FloorNavigator.startActivityByClassName(SearchActivity.this, map2,
                            SearchResultActivity.TAG);
                    return;
                }
                // For type "2" the map is replaced, so the web screen receives webUrl alone.
                if ("2".equals(map.get("modleType"))) {
                    map2 = new HashMap<String, String>();
                    map2.put("webUrl", map.get("webUrl"));
                    FloorNavigator.startActivityByClassName(SearchActivity.this, map2,
                            HTMLActivity.class.getName());
                    return;
                } else {

                    // Server items get ioslink through optString, which yields "" rather than null
                    // for a missing key, so this holds for every item except the header. Two
                    // screens open in turn: the business handling screen with no parameters, then
                    // the grade screen with the ioslink as its code and flag "true".
                    if (map.get("ioslink") != null) {
                        map2 = new HashMap<String, String>();
                        map2.put("code", map.get("ioslink"));
                        map2.put("flag", "true");
                        FloorNavigator.startActivityByClassName(SearchActivity.this, null,
                                com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling.BusinessHandlingActivity.ACTIVITY_KEY);
                        FloorNavigator.startActivityByClassName(SearchActivity.this, map2,
                                com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity.ACTIVITY_KEY);
                    }
                }
            }
        });

        // 注册历史搜索广播接收器
        historyReceiver = new SearchHistoryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_history");
        // The receiver is registered before the first broadcast, so that broadcast fills the
        // history list; onCreate does not query tb_search_history directly.
        registerReceiver(historyReceiver, filter);
        // 发送初始广播
        notifyHistoryUpdated();

    }

    /**
     * Each broadcast reloads only the four newest rows (highest _id first). The list drops back to
     * four even after "see more" showed eight, and historyRecords is replaced, which changes the
     * size that the see-more check reads.
     */
    class SearchHistoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            historyRecords = dbHelper.queryMaps("SELECT * FROM tb_search_history ORDER BY _id DESC LIMIT 0,4",
                    null);
            historyAdapter = new SearchHistoryAdapter(
                    SearchActivity.this, historyRecords);
            historyList.setAdapter(historyAdapter);
            CommonUtils.measureListHeight(historyList);
        }
    }

    // 加载历史查询记录
    private void loadSearchHistory() {
        // Every row of tb_search is read, but only the first one's searchHistory string is used.
        // Keywords are stored newest first, each followed by a comma. For "b,a," the split gives
        // ["b","a"], because String.split drops trailing empty strings.
        searchHistoryRows = dbHelper.queryMaps("SELECT * FROM tb_search", null);
        ArrayAdapter<String> adapter;
        String allHistory = "";
        if (searchHistoryRows.size() > 0) {
            allHistory = (String) searchHistoryRows.get(0).get("searchHistory");

        }
        String[] split = allHistory.split(",");

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, split);
        // Above 50 entries only the first 20, the newest, are offered, with a different row
        // layout. For example, 60 entries give entries 0 to 19, while 50 entries keep all 50 in
        // simple_list_item_1.
        if (split.length > 50) {
            String[] split2 = new String[20];
            System.arraycopy(split, 0, split2, 0, 20);
            adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice,
                    split2);
        }
        // The autocomplete input suggests these strings as the user types.
        searchKeyInput.setAdapter(adapter);
    }

    /**
     * Sent with sendBroadcast, so this screen's receiver hears it, as does any other receiver
     * registered for "update_history".
     */
    private void notifyHistoryUpdated() {
        Intent intent = new Intent("update_history");
        sendBroadcast(intent);
    }

    /**
     * Looks up every view and points the four buttons at this activity's onClick. The input takes
     * focus and the soft keyboard is forced open as the screen appears.
     */
    private void initViews() {
        searchKeyInput = (AutoCompleteTextView) findViewById(R.id.et_search_key);

        searchKeyInput.requestFocus();
        searchKeyInput.setFocusable(true);
        // 强制显示输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput asks for the keyboard at once, and the window flag above keeps it
        // visible when the window gets focus.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        speechButton = (ImageButton) findViewById(R.id.imb_search_speech);
        searchButton = (Button) findViewById(R.id.rs_tv_search_btn);
        hotGrid = (GridView) findViewById(R.id.search_hot);
        historyList = (ListView) findViewById(R.id.search_history);

        seeMoreButton = (Button) findViewById(R.id.search_seemore);
        deleteAllButton = (Button) findViewById(R.id.search_deleteall);

        seeMoreButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);

        speechButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Read by loadSearchHistory, onClick, postToUi and onRefresh; set only in initViews.
     */
    AutoCompleteTextView searchKeyInput;

    /**
     * Writes only to tb_search, and relies on searchHistoryRows matching the table as of the last
     * load. The leading "," lets the first entry match too. With history "cat,dog," and keyword
     * "dog", the text ",cat,dog," contains ",dog,", so nothing is written. With keyword "do" the
     * history becomes "do,cat,dog,". The update has no WHERE clause, so it rewrites every row.
     */
    private void saveSearchKeyword(String keyword) {
        if (searchHistoryRows.size() > 0) {
            String history = (String) searchHistoryRows.get(0).get("searchHistory");
            if (!("," + history).contains("," + keyword + ",")) {
                StringBuffer buffer = new StringBuffer(history);
                buffer.insert(0, keyword + ",");
                dbHelper.executeSql("update tb_search set searchHistory = ?", new Object[] {
                        buffer.toString()
                });
            }
        } else if (searchHistoryRows.size() == 0) {
            dbHelper.executeSql("INSERT INTO tb_search(searchHistory) VALUES(?)",
                    new String[] {
                            keyword + ","
                    });
        }
        // Reloading refreshes the autocomplete and searchHistoryRows, so the next call sees the
        // keyword just stored.
        loadSearchHistory();
    }

    @Override
    public void onClick(View v) {
        // Every button set up in initViews lands here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.imb_search_speech:
                onRefresh();
                break;

            case R.id.rs_tv_search_btn:
                // The text is trimmed first, so input made only of spaces counts as empty and only
                // shows the toast.
                String key = searchKeyInput.getText().toString().trim();
                if (key != null && !key.equals("")) {
                    // The keyword is stored before the result screen opens, and the input is
                    // cleared afterwards so the screen is blank when the user comes back.
                    saveSearchKeyword(key);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("key", key);
                    map.put("flag", "txt");
                    FloorNavigator.startActivityByClassName(SearchActivity.this, map,
                            SearchResultActivity.TAG);
                    searchKeyInput.setText("");
                } else {
                    MessageUtil.showToast(SearchActivity.this, "请输入关键字！", 2);

                }

                break;
            case R.id.search_seemore:
                // The size comes from the last load. When the receiver has loaded four rows, up to
                // eight newest are fetched: with six rows in the table the list grows to six, and
                // with exactly four it shows the same four again.
                if (historyRecords.size() < 4) {
                    MessageUtil.showToast(SearchActivity.this, "查询记录尚未超过4条哦！",
                            2);
                } else {
                    historyRecords = dbHelper.queryMaps("SELECT * FROM tb_search_history ORDER BY _id DESC LIMIT 0,8",
                            null);
                    historyAdapter = new SearchHistoryAdapter(
                            SearchActivity.this, historyRecords);
                    historyList.setAdapter(historyAdapter);
                    CommonUtils.measureListHeight(historyList);
                }

                break;
            case R.id.search_deleteall:
                // After all rows are deleted, the broadcast makes the receiver reload an empty
                // list, which also leaves historyRecords at size 0.
                dbHelper.executeSql("DELETE FROM tb_search_history", new Object[] {});
                notifyHistoryUpdated();
                break;

            default:
                break;
        }
    }

    // 语音识别基本步骤
    // 1.语音设置
    // 2.语音听写监听
    // 3.启动语音识别
    // 4.语音识别结束后
    SpeechRecognizer recognizer;
    Toast toast;
    /**
     * Tapping it calls onRefresh, which starts one listening session.
     */
    private ImageButton speechButton;

    /**
     * Called from onRefresh before each listening session, so the recognizer has these settings
     * every time. Language and accent are both zh_cn, both silence limits are 5000, punctuation is
     * off and an audio save path is set.
     */
    @SuppressLint("SdCardPath")
    public void onInitPage() {
        // 设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域 zh_cn 普通话
        recognizer.setParameter(SpeechConstant.ACCENT, "zh_cn");
        // 设置开始点
        recognizer.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置结束点
        recognizer.setParameter(SpeechConstant.VAD_EOS, "5000");

        // 设置标点符号 0为禁用标点
        recognizer.setParameter("params", "asr_ptt=0");
        recognizer.setParameter("asr_ptt", "0");

        // 设置录音保存路径
        recognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");

    }

    /**
     * 销毁语音识别对象并注销广播接收器
     */
    @Override
    protected void onDestroy() {
        // The recognizer is cancelled before it is destroyed, so any running session stops first.
        // The receiver is unregistered only if onCreate got far enough to create it.
        super.onDestroy();
        recognizer.cancel();
        recognizer.destroy();
        if (historyReceiver != null) {
            unregisterReceiver(historyReceiver);
        }
    }

    /**
     * A final field with a constant initializer is a compile-time constant in Java, which is what
     * lets onMessage use it as a case label (1004).
     */
    private final int requestCode = 1004;

    /**
     * onResult of the speech listener calls this, and the work is moved onto the UI thread before
     * it touches views. The keyboard is hidden, the spoken text is put in the input, and the
     * result screen opens with the same "key" and "flag" that typed searches use. Unlike a typed
     * search, saveSearchKeyword is not called, so spoken words never reach the autocomplete
     * history.
     */
    final void postToUi(final String language) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", language);
                map.put("flag", "txt");
                // 关闭输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchKeyInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                searchKeyInput.setText(language);
                FloorNavigator.startActivityByClassName(SearchActivity.this, map,
                        SearchResultActivity.TAG);
            }
        });
    }

    /**
     * 热门搜索返回数据
     */
    JSONObject hotSearchResponse;

    /**
     * 热门搜索请求
     * 
     * @param url
     */
    public void requestHotSearch(String url, final int successHandler, final int errorHandler) {
        // The helper is set up again on each call, before its listener is set and the post is
        // made.
        requestHelper.init(this);
        requestHelper.setListener(new SearchRetryCallback(this));
        // The two codes are handed to JsonResponseCallback. onCreate passes 1111 and 2222, which
        // onMessage handles as the hot list and its failure.
        requestHelper.post(url, buildHotSearchBody(), new JsonResponseCallback(this, successHandler, errorHandler));

    }

    /**
     * 拼接热门搜索请求报文
     */
    private String buildHotSearchBody() {
        // Building the body also starts the loading indicator. The body is {"body":{}}.
        showRandomLoading();
        JSONObject requestBody = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("body", requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    public void onMessage(Message message) {
        // The base class sees every message first; this switch then handles the codes this screen
        // uses.
        super.onMessage(message);
        switch (message.what) {
            case 1001: {
                // The map is final so the OK listener can fill it with offerId when it is clicked.
                final Map<String, String> map = new HashMap<String, String>();
                if (response.optBoolean("success")) {
                    String tipMessage = response.optJSONObject("data").optString("message");
                    // A result of "2" asks the user first. The break at the end of this branch
                    // keeps the dialog path from also running the direct launch below.
                    if (response.optJSONObject("data").optString("result").equals("2")) {
                        final String offerId = response.optJSONObject("data").optString("offerId");
                        showOkCancelDialog(this, tipMessage, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                map.put("offerId", offerId);
                                FloorNavigator.startActivityByClassName(SearchActivity.this, map,
                                        LotteryTabfragment.class.getName());
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dismissLoading();
                            }
                        });
                        break;
                    }
                    // Any other successful result opens LotteryTabfragment at once, passing the
                    // login number as phoneNum.
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, LotteryTabfragment.class);
                    intent.putExtra("phoneNum", getLoginNumber());
                    startActivity(intent);
                    dismissLoading();
                    break;
                }
                // An unsuccessful response shows the server's status message.
                MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
                break;
            }
            case 1111:
                // hotItems is rebuilt from scratch: a header map, then page1 items, then page2
                // items, in server order.
                if (hotSearchResponse.optBoolean("success")) {
                    hotItems.clear();
                    Map<String, String> itemMap = new HashMap<String, String>();
                    itemMap.put("aliasName", "热门搜索");
                    hotItems.add(itemMap);
                    JSONArray jsonArrayPage1 = hotSearchResponse.optJSONObject("data").optJSONArray(
                            "page1");
                    JSONArray jsonArrayPage2 = hotSearchResponse.optJSONObject("data").optJSONArray(
                            "page2");
                    for (int i = 0; i < jsonArrayPage1.length(); i++) {
                        itemMap = new HashMap<String, String>();
                        itemMap.put("aliasName", jsonArrayPage1.optJSONObject(i).optString("aliasName"));
                        // The JSON key iosLink is stored as "ioslink", the key the grid click
                        // handler reads. optString yields "" for missing fields, so every server
                        // item has non-null values.
                        itemMap.put("ioslink", jsonArrayPage1.optJSONObject(i).optString("iosLink"));
                        itemMap.put("code", jsonArrayPage1.optJSONObject(i).optString("code"));
                        itemMap.put("name", jsonArrayPage1.optJSONObject(i).optString("name"));
                        itemMap.put("modleType",
                                jsonArrayPage1.optJSONObject(i).optString("modleType"));
                        itemMap.put("webUrl", jsonArrayPage1.optJSONObject(i).optString("webUrl"));
                        // isFunction is kept as the text "true" or "false", because the map holds
                        // only strings.
                        itemMap.put("isFunction",
                                Boolean.toString(jsonArrayPage1.optJSONObject(i).optBoolean(
                                        "isFunction")));

                        // Only "8001" items keep id and activityMark. A missing id becomes "0",
                        // since optInt defaults to 0.
                        if ("8001".equals(jsonArrayPage1.optJSONObject(i).optString("iosLink"))) {
                            itemMap.put("id",
                                    String.valueOf(jsonArrayPage1.optJSONObject(i).optInt("id")));
                            itemMap.put("activityMark",
                                    jsonArrayPage1.optJSONObject(i).optString("activityMark"));
                        }

                        hotItems.add(itemMap);

                    }
                    // page2 is read field for field like page1 and appended after it.
                    for (int i = 0; i < jsonArrayPage2.length(); i++) {
                        itemMap = new HashMap<String, String>();
                        itemMap.put("aliasName", jsonArrayPage2.optJSONObject(i).optString("aliasName"));
                        itemMap.put("ioslink", jsonArrayPage2.optJSONObject(i).optString("iosLink"));
                        itemMap.put("code", jsonArrayPage2.optJSONObject(i).optString("code"));
                        itemMap.put("name", jsonArrayPage2.optJSONObject(i).optString("name"));
                        itemMap.put("modleType",
                                jsonArrayPage2.optJSONObject(i).optString("modleType"));
                        itemMap.put("webUrl", jsonArrayPage2.optJSONObject(i).optString("webUrl"));
                        itemMap.put("isFunction",
                                Boolean.toString(jsonArrayPage2.optJSONObject(i).optBoolean(
                                        "isFunction")));

                        if ("8001".equals(jsonArrayPage2.optJSONObject(i).optString("iosLink"))) {
                            itemMap.put("id",
                                    String.valueOf(jsonArrayPage2.optJSONObject(i).optInt("id")));
                            itemMap.put("activityMark",
                                    jsonArrayPage2.optJSONObject(i).optString("activityMark"));
                        }

                        hotItems.add(itemMap);
                    }
                    // The grid width is derived from the item count. Header plus 13 items gives 14
                    // entries, so rowsize is 7 and the width is 7*70 = 490dp. At density 2.0 that
                    // is 980px. An odd count rounds up: 15 entries give rowsize 8, and the
                    // column count follows rowsize.
                    int rowsize = (hotItems.size() + 1) / 2;
                    // 计算gridview宽度
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    // rowsize times 70dp, turned into pixels with the screen density.
                    int gridwidth = (int) (rowsize * 70 * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridwidth,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    hotGrid.setLayoutParams(params);
                    // Columns start at 40dp, but the stretch mode widens them to fill gridwidth,
                    // about 70dp each before any spacing the layout adds.
                    hotGrid.setColumnWidth((int) (40 * density)); // 设置列表项宽
                    hotGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH); // 设置拉伸模式
                    // Half as many columns as entries, rounded up, so the grid never holds more
                    // than two rows: 14 entries give 7 columns in 2 rows.
                    hotGrid.setNumColumns(rowsize);
                } else {
                    MessageUtil.showToast(this, "获取数据失败！", 2);
                }
                break;
            case 2222:
                MessageUtil.showToast(this, "热门搜索加载失败！", 2);
                break;
            case 8193:
                // The message text arrives in message.obj. Cancel only closes the dialog; confirm
                // closes it and posts 7891, which has no case here and falls to default after
                // super.onMessage has seen it.
                tipDialog = new MessageDialog(this, "温馨提示",
                        (String) message.obj, new String[] {
                                "取消", "确定"
                        }, new OnClickListener[] {
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        tipDialog.dismiss();
                                    }
                                }, new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        tipDialog.dismiss();
                                        handler.sendEmptyMessage(7891);
                                    }
                                }
                        });
                tipDialog.show();
                break;
            case requestCode:
                Map<String, String> map = new HashMap<String, String>();
                // For "0" the whole response goes on as a string under "data"; for any other value
                // the other screen opens with no parameters. Each branch also logs its own label.
                String hasSubNum = response.optJSONObject("data").optString("hasSubNum");
                // 没有副号码
                if (hasSubNum.equals("0")) {

                    map.put("data", response.toString());
                    FloorNavigator.startActivityByClassName(SearchActivity.this, map,
                            MyActivity20160706.className);
                    WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(副号码)");
                } else {

                    FloorNavigator.startActivityByClassName(SearchActivity.this, null,
                            ServiceMyActivity20160701.className);
                    WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(主号码)");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The code returned by startListening for the last session; onRefresh treats 0 as started.
     */
    int listenResult = 0;

    /**
     * The input is cleared and the settings are applied before listening starts. If listening
     * starts, a dialog appears: the first button only closes it, and listening goes on until the
     * listener delivers its last result, while the second button cancels the recognizer.
     */
    public void onRefresh() {
        searchKeyInput.setText(null);
        onInitPage();
        listenResult = recognizer.startListening(recognizerListener);
        if (listenResult != 0) {
            Toast.makeText(SearchActivity.this, "听写失败,错误码：" + listenResult, 2).show();
        } else {
        	LayoutInflater inflater = LayoutInflater.from(this);
           View view= inflater.inflate(R.layout.dialog_searxh,null);
            new AlertDialog.Builder(this)
                    .setView(view)
                    .setPositiveButton("完毕", new DialogInterface.OnClickListener() {
        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            recognizer.cancel();
                            dialog.dismiss();
                        }
                    }).create().show();
        }

    }

    /**
     * Only failure codes are reported; a successful init is silent.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(SearchActivity.this, "初始化失败,错误码：" + code, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * One instance serves every session, and its text accumulator carries over between calls until
     * it is reset.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // 累计的听写文本
        private String responseResult = "";

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        /**
         * 听写结果
         */
        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // 取每个词的首选结果
            try {
                // Each result holds a "ws" array of words, and each word holds "cw" candidates;
                // only the first candidate's "w" is appended. For ws
                // [{cw:[{w:"a"}]},{cw:[{w:"b"},{w:"c"}]}] this appends "ab".
                JSONArray words = new JSONObject(result.getResultString()).optJSONArray("ws");
                for (int i = 0; words != null && i < words.length(); i++) {
                    JSONArray candidates = words.optJSONObject(i).optJSONArray("cw");
                    if (candidates != null && candidates.length() > 0) {
                        responseResult += candidates.optJSONObject(0).optString("w");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Partial results keep piling up until the last one. Then the full text is searched,
            // and the text is cleared for the next session.
            if (isLast) {
                postToUi(responseResult);
                responseResult = "";
            }
        }

        @Override
        public void onError(SpeechError error) {
            // The text is reset so a failed session leaves nothing behind for the next one.
            responseResult = "";
            Toast.makeText(SearchActivity.this, error.getPlainDescription(true), Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }
    };

    /**
     * Created in showDialog; the listeners in showUnregisteredTip also dismiss it.
     */
    ConfirmDialog dialog;
    MessageDialog tipDialog;

    /**
     * The first button closes the dialog and finishes this screen, while the second only closes
     * the dialog.
     */
    final void showDialog(String param) {
        dialog = new ConfirmDialog(this, "", param, 0,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Assigned in onCreate from handlerManager; the 8193 confirm button posts through it.
     */
    CallbackHandler handler;
    /**
     * Read by cases 1001 and 1004 of onMessage, which use whatever this field holds when the
     * message arrives.
     */
    JSONObject response;

    /**
     * The first button opens the registration screen. Both buttons then dismiss the ConfirmDialog
     * held in dialog, if there is one, and ignore any exception from doing so.
     */
    public void showUnregisteredTip() {
        showCustomButtons("您还未实名制登记", new String[] {
                "去登记", "取消"
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloorNavigator.startActivityByClassName(SearchActivity.this, null,
                        com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity.className);
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    // 服务请求 公共方法
    public void requestServiceData(String url, final int successHandler) {
        // Follows the same sequence as requestHotSearch, but SearchResponseHandler receives only
        // the success code, with no error code.
        requestHelper.init(this);
        requestHelper.setListener(new SearchRetryCallback(this));
        requestHelper.post(url, buildServiceBody(successHandler), new SearchResponseHandler(this, successHandler));
    }

    private String buildServiceBody(int defaultFlag) {
        // Also starts the loading indicator. The body is
        // {"body":{"mobileNo":n,"serviceNum":n,"numType":"1"}}, where n is the session's
        // currentLoginNumber, used for both fields.
        showRandomLoading();
        JSONObject requestBody = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            requestBody.put("mobileNo", app.getSession().get("currentLoginNumber"));
            requestBody.put("serviceNum", app.getSession().get("currentLoginNumber"));
            requestBody.put("numType", "1");

            body.put("body", requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
