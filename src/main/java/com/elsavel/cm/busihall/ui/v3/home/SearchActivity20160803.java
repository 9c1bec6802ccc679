/*
 * Runs the search screen: an autocomplete text box, a grid of hot keywords from the server, a
 * short list of recent searches, and a voice input button. Typed keys are kept as one comma-joined
 * string in table tb_search, which feeds the autocomplete adapter. The recent-search list is read
 * from tb_search_history_new each time an "update_history" broadcast reaches the inner receiver.
 * Server replies and other events arrive as message codes in onMessage, which builds the hot grid,
 * shows dialogs, or opens the lottery and my-activity screens. Voice input sets the
 * SpeechRecognizer parameters before each start and hands results to recognizerListener.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.v3.adapter.SearchHistoryBeanAdapter;
import com.elsavel.cm.busihall.ui.v3.adapter.SearchHotGridAdapter;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 *
 */
public class SearchActivity20160803 extends BaseActivity implements View.OnClickListener {

    /**
     * Fully qualified name of this class, kept as a public constant so other code can refer to the
     * screen by name.
     */
    public static final String className = SearchActivity20160803.class.getName();
    private Button searchButton;
    private ImageButton speechButton;

    private GridView hotGrid;
    private ListView historyList;
    private Button seeMoreButton;
    private Button deleteAllButton;
    /**
     * Rows now shown in the recent-search list: the newest 4 after each broadcast, or the newest 8
     * after the see-more button.
     */
    List<FloorItemBean> historyItems;
    /**
     * Hot-keyword reply read by case 1111 of onMessage; it must carry status.code 0 and a data
     * object whose values are arrays of item objects.
     */
    JSONObject hotWordsJson;
    private RequestHelper requestHelper;
    HandlerManager.CallbackHandler handler;
    AutoCompleteTextView searchInput;
    private SearchHistoryBeanAdapter historyAdapter;
    private SearchHistoryReceiver historyReceiver;
    private DatabaseHelper dbHelper;
    private ElsaVelApplication application;
    Toast toast;
    MessageDialog confirmDialog;

    /**
     * Static, so its contents are shared by every instance of this activity and outlive it; case
     * 1111 clears it before refilling so repeated replies do not pile up.
     */
    public static List<FloorItemBean> searchResults = new ArrayList<FloorItemBean>();
    // 存放大分类对象的リスト_类别集合
    private List<String> categoryKeys = new ArrayList<String>();

    /**
     * The order here matters: initViews must run before loadHistory, which sets the adapter on
     * searchInput, and before the two item-click listeners are attached to historyList and
     * hotGrid; initListener is a field initializer, so it already exists when the recognizer is
     * created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        application = (ElsaVelApplication) getApplication();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);

        // 初始化一个数据库工具类的对象
        dbHelper = new DatabaseHelper(this);
        initViews();

        // 读取热门关键词
        loadHotKeywords(getResources().getString(R.string.search_hotKeyword), 1111, 2222);

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        // 获取识别对象
        recognizer = SpeechRecognizer.createRecognizer(this, initListener);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        loadHistory();

        // 历史记录单条item的点击事件
        historyList.setOnItemClickListener(new FloorItemClickListener(this));

        // 热门搜索单条item的点击事件
        hotGrid.setOnItemClickListener(new SearchResultItemClickListener2(this));

        // 注册一个广播接收器用于实现搜索记录的实时更新
        historyReceiver = new SearchHistoryReceiver();
        // The receiver is registered before the broadcast below is sent, so that same broadcast
        // fills the recent-search list on first open; until it arrives the list has no adapter.
        IntentFilter historyIntentFilter = new IntentFilter();
        historyIntentFilter.addAction("update_history");
        registerReceiver(historyReceiver, historyIntentFilter);
        sendHistoryUpdateBroadcast();
    }

    /**
     * tb_search rows as of the last loadHistory call; saveHistory reads row 0 from here, not from
     * the database, so it only sees what the last load saw.
     */
    private List<Map<String, Object>> histories = new ArrayList<Map<String, Object>>();

    /**
     * 加载菜单 【利用系统自带的样式】 实现自动补全功能
     */
    private void loadHistory() {
        // 读取历史搜索记录
        histories = dbHelper.queryMaps("SELECT * FROM tb_search",null);
        // Stays empty when tb_search has no row, so the split below yields a single empty entry.
        String history_sql = "";
        if(histories == null){
            histories = new ArrayList<Map<String, Object>>();
        }

        if (histories.size()>0) {
            history_sql = (String) histories.get(0).get("searchHistory");
        }
        // String.split drops trailing empty strings, so a stored "milk,phone," becomes ["milk",
        // "phone"] despite the trailing comma that saveHistory always writes.
        String[] history = history_sql.split(",");
        // 列表样式
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, history);
        // 下拉列表的样式
        if (history.length > 50) {
            // Past 50 entries only the first 20 are offered, with the single-choice row layout
            // instead of the plain list layout.
            String[] histor = new String[20];
            System.arraycopy(history, 0, histor, 0, 20);
            adapter = new ArrayAdapter(this,android.R.layout.select_dialog_singlechoice,histor);
        }
        // Gives the autocomplete box its suggestions; every saveHistory call rebuilds this adapter
        // through loadHistory.
        searchInput.setAdapter(adapter);
    }

    /**
     * 发送广播，更新搜索记录
     */
    private void sendHistoryUpdateBroadcast() {
        // The action must match the filter registered in onCreate, or SearchHistoryReceiver never
        // runs.
        Intent intent = new Intent("update_history");
        sendBroadcast(intent);
    }

    private void initViews() {
        searchInput = (AutoCompleteTextView) findViewById(R.id.et_search_key);
        // Focuses the search box and asks for the soft keyboard as soon as the screen opens.
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        speechButton = (ImageButton) findViewById(R.id.imb_search_speech);
        searchButton = (Button) findViewById(R.id.rs_tv_search_btn);
        hotGrid = (GridView) findViewById(R.id.search_hot);
        historyList = (ListView) findViewById(R.id.search_history);
        seeMoreButton = (Button) findViewById(R.id.search_seemore);
        deleteAllButton = (Button) findViewById(R.id.search_deleteall);

        // All four buttons share this activity's onClick, which tells them apart by view id.
        seeMoreButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        speechButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * 保存搜索记录
     */
    private void saveHistory(String searchKey) {
        // 如果存在,则将修改后的搜索记录插入到数据库，更新搜索记录
        if (histories.size()>0) {
            // 搜索记录非空，且不包含输入的字段就插入到集合最前面
            String history = (String) histories.get(0).get("searchHistory");
            // Wrapping both sides in commas matches whole entries only: with history "milk,phone,"
            // the check tests ",milk,phone," for ",phone," and skips the write; key "pho" is not
            // matched, so it becomes "pho,milk,phone,".
            if (!("," + history).contains("," + searchKey + ",")) {
                StringBuffer strb = new StringBuffer(history);
                strb.insert(0, searchKey + ",");
                // The update has no WHERE clause, so it rewrites searchHistory in every tb_search
                // row; new keys go to the front.
                dbHelper.executeSqlLogged("update tb_search set searchHistory = ?",new String[]{strb.toString()});
            }
        } else if (histories.size() == 0) {
            // The first search creates the row; the trailing comma keeps the "key," format that
            // the comma check and split rely on.
            dbHelper.executeSql("INSERT INTO tb_search(searchHistory) VALUES(?)",new String[]{searchKey + ","});
        }
        // Reloading refreshes both histories and the autocomplete list, so the next save compares
        // against the string just written.
        loadHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_search_speech:
                // 语音图标的点击事件
                onRefresh();
                break;
            case R.id.rs_tv_search_btn:
                // 获取输入的关键字，并将其加入到数据库集合中
                String searchKey = searchInput.getText().toString().trim();
                if (searchKey != null && !searchKey.equals("")) {
                    saveHistory(searchKey);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("key", searchKey);
                    params.put("flag", "txt");
                    // 搜索结果
                    FloorNavigator.startActivityByClassName(this, params, SearchResultActivity20160727.CLASS_NAME);
                    // 清空搜索框输入的信息
                    searchInput.setText("");
                } else {
                    MessageUtil.showToast(this, "请输入关键字！",
                            2);
                }
                break;
            case R.id.search_seemore:
                // With 3 rows shown this only shows a toast; with 4, the receiver's limit, it
                // reloads up to the 8 newest rows of tb_search_history_new.
                if (historyItems.size() < HISTORY_VISIABLE) {
                    MessageUtil.showToast(this, "查询记录尚未超过" + HISTORY_VISIABLE + "条哦！",
                            2);
                } else {
                    historyItems = dbHelper.queryFloorItems("SELECT * FROM tb_search_history_new ORDER BY _id DESC LIMIT 0,8",null);
                    historyAdapter.setItems(historyItems);
                    // The list height is recomputed after its items change.
                    CommonUtils.measureListHeight(historyList);
                }
                break;
            case R.id.search_deleteall:
                // 清空数据库表
                dbHelper.executeSqlLogged("DELETE FROM tb_search_history_new",new Object[0]);
                sendHistoryUpdateBroadcast();
                break;
        }
    }

    /**
     * Row count the receiver loads, and the count that must be reached before see-more loads more.
     */
    final static int HISTORY_VISIABLE = 4;

    /**
     * 在UI线程中处理文本
     */
    final void showMessageOnUiThread(String text) {
        // Posts SearchTextRunnable to the main thread, so this method can be called from any
        // thread.
        runOnUiThread(new SearchTextRunnable(SearchActivity20160803.this,
                text));
    }

    // 语音识别对象
    SpeechRecognizer recognizer;
    /**
     * Being final with a constant initializer makes this a constant variable, which is what allows
     * onMessage to use it as a case label for message 1004.
     */
    private final int requestCode = 1004;
    private JSONObject resultJson;

    // 函数调用返回值
    int recognizeCode = 0;

    /**
     * 识别インスタンスの初期化
     */
    private InitListener initListener = new SpeechInitListener(this);

    /**
     * 音声認識時的監視事項
     */
    private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

    @SuppressLint("SdCardPath")
    public void onInitPage() {
        // onRefresh calls this before every startListening, so these settings apply to each voice
        // session. The start and end silence endpoints are both set to 5000, and punctuation is
        // turned off twice, once through "params" and once directly.
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音，范围{0~10000}
        recognizer.setParameter("vad_eos", "5000");
        // 设置标点
        recognizer.setParameter("params", "asr_ptt=0");
        // 设置听写结果是否带标点
        recognizer.setParameter("asr_ptt", "0");
        // Recorded audio is written to this fixed external-storage path; the SuppressLint
        // annotation silences lint's warning about hard-coded sdcard paths.
        recognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops any session still running before destroy releases the recognizer; the
        // receiver is unregistered only if onCreate got far enough to create it.
        recognizer.cancel();
        recognizer.destroy();
        // 销毁广播接收器
        if (historyReceiver != null) {
            unregisterReceiver(historyReceiver);
        }
    }

    /**
     * 热门词汇查询
     */
    public void loadHotKeywords(String url, int failWhat, int errorWhat) {
        // The helper is switched to synchronous mode and given this activity as context and
        // listener before posting. failWhat and errorWhat go to ResponseCallback2; onCreate passes
        // 1111 and 2222, which onMessage handles as building the hot grid and showing a
        // load-failure toast.
        requestHelper.setSync(true);// true同步 false 异步
        requestHelper.init(this);
        requestHelper.setListener(new ResultMessageCallback(this));
        // Building the body also shows the loading indicator, as a side effect of
        // buildRequestBody.
        String requestBody = buildRequestBody();
        requestHelper.post(url, requestBody, new ResponseCallback2(this, failWhat, errorWhat));
    }

    private String buildRequestBody() {
        showRandomLoading();
        JSONObject status = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // The request body is always {"body":{}}; no search parameters are sent for hot
            // keywords.
            body.put("body", status);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return body.toString();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // The reply text goes into a two-button dialog: 取消 closes it through
            // DialogCloseClickListener, and 确定 runs LoginRedirectListener.
            case 8193: // 提示对话框
                String text = (String) message.obj;
                confirmDialog = new MessageDialog(this, "温馨提示", text, new String[]{"取消", "确定"},
                        new View.OnClickListener[]{new DialogCloseClickListener(this),
                                new LoginRedirectListener(this)});
                confirmDialog.show();
                return;
            case 1111: // 热搜界面
                searchResults.clear();
                categoryKeys.clear();
                try {
                    // A missing reply or any nonzero status.code stops here with a toast, leaving
                    // the grid as it was but with searchResults already cleared.
                    if (hotWordsJson == null || hotWordsJson.optJSONObject("status").optInt("code") != 0) {
                        MessageUtil.showToast(this, "获取数据失败", 0);
                        return;
                    }
                    JSONObject json1 = hotWordsJson.optJSONObject("data");
                    // 第一层json遍历，增加类别集合
                    Iterator<String> iterator = json1.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        categoryKeys.add(key);
                    }
                    for (int i = 0; (categoryKeys != null && i < categoryKeys.size()); i++) {
                        JSONArray array = json1.optJSONArray(categoryKeys.get(i));
                        for (int j = 0; j < array.length(); j++) {
                            FloorItemBean bean = new FloorItemBean();
                            bean.setName(array.getJSONObject(j).optString("aliasName"));
                            bean.setActivityMark(array.getJSONObject(j).optString("activityMark"));
                            bean.setFieldIndex(array.getJSONObject(j).optInt("fieldIndex"));
                            bean.setIcon(array.getJSONObject(j).optString("icon"));
                            bean.setId(array.getJSONObject(j).optInt("id"));
                            bean.setController(array.getJSONObject(j).optString("controller"));
                            bean.setYjbl(array.getJSONObject(j).optString("yjbl"));
                            bean.setNeedLogin(array.getJSONObject(j).optString("needLogin"));
                            bean.setTitle(array.getJSONObject(j).optString("title"));
                            bean.setParams(array.getJSONObject(j).optJSONObject("params"));
                            bean.setCategory(array.getJSONObject(j).optString("category"));
                            bean.setWebUrl(array.getJSONObject(j).optString("webUrl"));
                            bean.setYjblCategory(array.getJSONObject(j).optString("yjblCategory"));
                            bean.setYjblController(array.getJSONObject(j).optString("yjblController"));
                            bean.setYjblParams(array.getJSONObject(j).optString("yjblParams"));
                            bean.setContent(array.getJSONObject(j).optString("content"));
                            bean.setContent1(array.getJSONObject(j).optString("content1"));
                            bean.setContent2(array.getJSONObject(j).optString("content2"));
                            // share is optional; without it the bean's share fields keep their
                            // defaults.
                            JSONObject shareJson = array.getJSONObject(j).optJSONObject("share");
                            // 存在share字段，则需要将其设置
                            if (shareJson != null) {
                                bean.setCanShare(shareJson.optString("canShare"));
                                bean.setShareContent(shareJson.optString("content"));
                                bean.setSharePic(shareJson.optString("pic"));
                                bean.setShareItem(shareJson.optString("shareItems"));
                                bean.setShareTitle(shareJson.optString("title"));
                                bean.setShareWebUrl(shareJson.optString("webUrl"));
                            }
                            searchResults.add(bean);
                        }
                    }
                    // Half the item count, rounded up, gives the grid width and column count.
                    int size = (searchResults.size() + 1) / 2;

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;

                    // Worked example: 5 items give size (5+1)/2 = 3, so on a density-2 screen the
                    // grid is 70*3*2 = 420 px wide with 3 columns of at least 80 px each.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            (int) (70 * size * density),        // 70*density
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // 宽在这里控制
                    hotGrid.setLayoutParams(linearParams);
                    hotGrid.setColumnWidth((int) (40 * density));
                    hotGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    // size columns of at least 40dp each, stretched to fill the width.
                    hotGrid.setNumColumns(size);

                    SearchHotGridAdapter adapter = new SearchHotGridAdapter(this, searchResults);
                    hotGrid.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2222:
                MessageUtil.showToast(this, "热门搜索加载失败！",
                        2);
                break;
            case 1001:
                Map<String, String> paramMap = new HashMap<String, String>();
                // result "2" asks for confirmation first: the dialog's confirm button runs
                // LotteryClickListener with offerId and a still-empty paramMap. Any other result
                // opens the lottery screen at once with the login number.
                if (resultJson != null && resultJson.optBoolean("success")) {
                    String data = resultJson.optJSONObject("data").optString("message");
                    String result = resultJson.optJSONObject("data").optString("result");
                    if (result.equals("2")) {
                        String offerId = resultJson.optJSONObject("data").optString("offerId");
                        showOkCancelDialog(this, data, new LotteryClickListener(this, paramMap,offerId), new HideClickListener(this));
                    } else {
                        // 去进行抽奖
                        Intent intent = new Intent();
                        intent.setClass(this, LotteryTabfragment.class);
                        intent.putExtra("phoneNum", getLoginNumber());
                        startActivity(intent);
                        // The loading indicator is dismissed only on this direct-to-lottery
                        // branch.
                        dismissLoading();
                    }
                } else if (resultJson != null) {
                    // An unsuccessful reply shows its status.msg; a null reply does nothing.
                    MessageUtil.showToast(this, resultJson.optJSONObject("status").optString("msg"), 1);
                }
                break;
            case requestCode:
                Map<String, String> params2 = new HashMap<String, String>();
                // hasSubNum "0" passes the whole reply as the "data" parameter to
                // MyActivity20160706. Any other value, or a null reply, opens
                // ServiceMyActivity20160701 with no parameters. Each branch logs its own label
                // through WebtrendsUtil.
                if (resultJson != null && resultJson.optJSONObject("data").optString("hasSubNum").equals("0")) {
                    // 附号码
                    params2.put("data", resultJson.toString());
                    FloorNavigator.startActivityByClassName(this, params2, MyActivity20160706.className);
                    WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(副号码)");
                } else {
                    // 主号码
                    FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity20160701.className);
                    WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(主号码)");
                }
                break;
        }
    }

    public void onRefresh() {
        // Clears the box so recognized text does not mix with earlier input.
        searchInput.setText(null);
        onInitPage();
        // startListening returns 0 on success; any other code is shown in the toast and no dialog
        // opens.
        recognizeCode = recognizer.startListening(recognizerListener);
        if (recognizeCode != 0) {
            Toast.makeText(this, "听写失败,错误码：" + recognizeCode, 2).show();
        } else {
            // The dialog stays open while listening; 完毕 and 取消 are handled by
            // SpeechStartDialogListener, which also gets the dialog view, and
            // SpeechCancelDialogListener.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_searxh, null);
            new AlertDialog.Builder(this).setView(dialogView)
                    .setPositiveButton("完毕", new SpeechStartDialogListener(this, dialogView))
                    .setNegativeButton("取消", new SpeechCancelDialogListener(this))
                    .create().show();
        }
    }

    /**
     * 历史搜索记录广播接收器
     *
     */
    class SearchHistoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each update_history broadcast reloads the HISTORY_VISIABLE (4) newest rows and
            // builds a fresh adapter. This replaces any longer list loaded by see-more and resets
            // historyItems to at most 4 rows.
            historyItems = dbHelper.queryFloorItems("SELECT * FROM tb_search_history_new ORDER BY _id DESC LIMIT 0,4",null);
            historyAdapter = new SearchHistoryBeanAdapter(SearchActivity20160803.this, historyItems);
            historyList.setAdapter(historyAdapter);
            // The list height is recomputed whenever the adapter is replaced.
            CommonUtils.measureListHeight(historyList);
        }
    }
}
