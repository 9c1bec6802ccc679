/*
 * Shows search results for a keyword that arrives as an intent extra, is typed, is picked from the
 * hot-word grid, or is spoken through the speech recognizer. Every path funnels into doSearch,
 * which posts a keyword request through RequestHelper. onMessage then reads the shared response
 * field and either fills the result list or shows the no-result layout with hot words. Typed
 * keywords are kept as one comma-joined row in tb_search, which feeds the autocomplete box. Tapped
 * results are stored in tb_search_history_new, and each new row sends an "update_data" broadcast
 * that UpdateReceiver handles by rebinding the list.
 */
package com.elsavel.cm.busihall.ui.v3.home;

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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import com.elsavel.cm.busihall.util.SegmentJsonParser;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.v3.adapter.SearchHotGridAdapter;
import com.elsavel.cm.busihall.ui.v3.adapter.SearchResultBeanAdapter;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity20160727 extends BaseActivity implements OnClickListener {

	public static final String CLASS_NAME = SearchResultActivity20160727.class.getName();

	private Button againButton, cancelButton;
	private LinearLayout resultLayout, noResultLayout;
	private TextView noResultTip;
	private ListView resultList;
	private GridView hotGrid;
	private SearchResultBeanAdapter resultAdapter;
	private SearchHotGridAdapter hotAdapter;
	private DatabaseHelper dbhelper;

	LinearLayout bottomLayout, txtLayout, speechLayout; // 底部布局
	/**
	 * Rebuilt on every message 0 and handed to a fresh SearchResultBeanAdapter, so it always holds
	 * the latest search only.
	 */
	List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();
	private List<Map<String, Object>> mapItems = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of tb_search from the last loadHistory; saveSearchKeyword uses its size to choose
	 * between UPDATE and INSERT, so it must be loaded before a keyword is saved.
	 */
	private List<Map<String, Object>> searchRows = new ArrayList<Map<String, Object>>();

	private RequestHelper requestHelper;
	private UpdateReceiver updateReceiver;
	CallbackHandler handler;
	MessageDialog confirmDialog;
	/**
	 * Read by onMessage for messages 0, 1004 and 1001; nothing in this class assigns it, so it
	 * must hold the reply before one of those messages is handled.
	 */
	JSONObject response;

	/** 从哪里进入的搜索标识（speech,txt） **/
	private String searchFlag;

	private ElsaVelApplication app;
	SpeechRecognizer recognizer;
	Toast toast;
	private int errorCode = 0;
	/**
	 * Last searched term, shown in the no-result tip; each search path clears and refills it after
	 * calling doSearch.
	 */
	StringBuilder keyword = new StringBuilder();
	/**
	 * Collects partial speech results until the recognizer marks one as last.
	 */
	private StringBuilder speechText = new StringBuilder();

	// 语音布局
	private AutoCompleteTextView keywordInput;
	private ImageButton speechButton;
	private Button searchButton;
	/**
	 * Message code that opens one of the two "my activity" screens, chosen by the hasSubNum field
	 * of the response.
	 */
	private final int resultCode = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		requestHelper = RequestHelper.getInstance();
		app = (ElsaVelApplication) getApplication();
		handler = handlerManager.getHandler(this);
		dbhelper = new DatabaseHelper(this);
		recognizer = SpeechRecognizer.createRecognizer(SearchResultActivity20160727.this, initListener);
		toast = Toast.makeText(SearchResultActivity20160727.this, "", Toast.LENGTH_SHORT);
		// initViews must run before loadHistory, which sets the autocomplete adapter on
		// keywordInput.
		initViews();
		loadHistory();

		// 初始化关键词，获取跳转intent携带的关键词
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The keyword from the launching intent is copied into keyword so the no-result tip
			// can name it, and a search starts right away.
			if (bundle.containsKey("key")) {
				keyword.append(bundle.getString("key"));
				bundle.remove("key");
				doSearch(getResources().getString(R.string.search_keyword), 0, 1, keyword.toString());
			}
			if (bundle.containsKey("flag")) {
				searchFlag = bundle.getString("flag");
				// Only "txt" and "speech" change the layout; any other flag leaves the bottom
				// views as the layout inflates them.
				if (searchFlag.equals("txt")) {
					// 确保文字搜索布局正确显示
					bottomLayout.setVisibility(View.GONE);
					txtLayout.setVisibility(View.VISIBLE);
					speechLayout.setVisibility(View.GONE);
				} else if (searchFlag.equals("speech")) {
					// 确保语音搜索框正确显示
					bottomLayout.setVisibility(View.VISIBLE);
					txtLayout.setVisibility(View.GONE);
					speechLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		resultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row view must carry its FloorItemBean as its tag; the list below follows
				// saveHistory's column order: title, controller, category, webUrl, activityMark,
				// id, needLogin.
				FloorItemBean bean = (FloorItemBean) view.getTag();
				saveHistory(Arrays.asList(bean.getTitle(), bean.getController(), bean.getCategory(), bean.getWebUrl(), bean.getActivityMark(),
						String.valueOf(bean.getId()), bean.getNeedLogin()));
				FloorNavigator.launchFloorItemWithLogin(SearchResultActivity20160727.this, bean);
			}
		});

		// 注册广播接收者
		updateReceiver = new UpdateReceiver();
		// 注册的Intent Filter
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_data");
		// The receiver is registered here and unregistered in onDestroy, so the two stay paired
		// over the activity's life.
		registerReceiver(updateReceiver, filter);
	}

	private void initViews() {
		resultList = (ListView) findViewById(R.id.search_result_listview);
		againButton = (Button) findViewById(R.id.search_result_again);
		cancelButton = (Button) findViewById(R.id.search_result_cancel);
		resultLayout = (LinearLayout) findViewById(R.id.layout_search_result);
		noResultLayout = (LinearLayout) findViewById(R.id.layout_search_onresult);
		hotGrid = (GridView) findViewById(R.id.result_search_hot);
		noResultTip = (TextView) findViewById(R.id.txt_noresult_tip);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_buttom); // 最底部
		txtLayout = (LinearLayout) findViewById(R.id.layout_txt); // 文字布局
		speechLayout = (LinearLayout) findViewById(R.id.layout_speech);// 语音布局
		keywordInput = (AutoCompleteTextView) findViewById(R.id.txt_search_key);
		speechButton = (ImageButton) findViewById(R.id.txt_search_speech);
		searchButton = (Button) findViewById(R.id.txt_tv_search_btn);
		searchButton.setOnClickListener(this);
		speechButton.setOnClickListener(this);
		againButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Switches the shared RequestHelper to sync mode, binds it to this activity and sets a fresh
	 * listener before posting, so each search replaces the settings of the last one.
	 */
	public void doSearch(String method, int operateMode, int busiParam, String key) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SearchResultCallback(this));
		// Every caller passes busiParam 1, whose reply is handled as message 0.
		requestHelper.post(method, buildSearchBody(key), new SearchResultResponseCallback2(this, 20010));
	}

	private String buildSearchBody(String key) {
		// Shows the progress indicator as a side effect, so every doSearch call puts the screen in
		// the loading state.
		showProgress();
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			// For key "flow" the request is {"body":{"keyword":"flow"}}; on a JSONException the
			// partly built object is still returned.
			body.put("keyword", key);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Dispatches on msg.what: 0 search reply, 1 request failure, 1004 activity screen, 8193
		// confirm dialog, 1001 lottery reply.
		switch (msg.what) {
			case 0: {

				// Cleared first so the results of an earlier search never mix with this reply.
				floorItems.clear();
				JSONObject dataJson = null;
				if (response != null && response.optBoolean("success")) {

					dataJson = response.optJSONObject("data");
					JSONArray Items = dataJson.optJSONArray("items");
					// The null check in the loop condition makes a missing "items" array count as
					// zero results, which leads to the no-result layout.
					for (int i = 0; Items != null && i < Items.length(); i++) {
						// Each item is parsed on its own, so a JSONException drops only that item
						// and the loop goes on with the next one.
						try {
							FloorItemBean floorItem = new FloorItemBean();
							floorItem.setActivityMark(Items.getJSONObject(i).optString("activityMark"));
							floorItem.setFieldIndex(Items.getJSONObject(i).optInt("fieldIndex"));
							floorItem.setIcon(Items.getJSONObject(i).optString("icon"));
							floorItem.setId(Items.getJSONObject(i).optInt("id"));
							floorItem.setController(Items.getJSONObject(i).optString("controller"));
							floorItem.setYjbl(Items.getJSONObject(i).optString("yjbl"));
							floorItem.setNeedLogin(Items.getJSONObject(i).optString("needLogin"));
							floorItem.setTitle(Items.getJSONObject(i).optString("title"));
							floorItem.setParams(Items.getJSONObject(i).optJSONObject("params"));
							floorItem.setCategory(Items.getJSONObject(i).optString("category"));
							floorItem.setWebUrl(Items.getJSONObject(i).optString("webUrl"));

							floorItem.setYjblCategory(Items.getJSONObject(i).optString("yjblCategory"));
							floorItem.setYjblController(Items.getJSONObject(i).optString("yjblController"));
							floorItem.setYjblParams(Items.getJSONObject(i).optString("yjblParams"));
							floorItem.setContent(Items.getJSONObject(i).optString("content"));
							floorItem.setContent1(Items.getJSONObject(i).optString("content1"));
							floorItem.setContent2(Items.getJSONObject(i).optString("content2"));
							JSONObject shareJson = Items.getJSONObject(i).optJSONObject("share");
							// Share fields are set only when the item carries a "share" object;
							// otherwise they keep the bean's defaults.
							if (shareJson != null) {
								floorItem.setCanShare(shareJson.optString("canShare"));
								floorItem.setShareContent(shareJson.optString("content"));
								floorItem.setSharePic(shareJson.optString("pic"));
								floorItem.setShareItem(shareJson.optString("shareItems"));
								floorItem.setShareTitle(shareJson.optString("title"));
								floorItem.setShareWebUrl(shareJson.optString("webUrl"));
							}
							floorItems.add(floorItem);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// An empty result shows the no-result tip and a hot-word grid built from
					// SearchActivity20160803.searchResults.
					if (floorItems.size() == 0) {
						resultLayout.setVisibility(View.GONE);
						noResultLayout.setVisibility(View.VISIBLE);
						noResultTip.setText("抱歉，您查询的" + keyword + "暂无结果。");
						// 设置宽
						DisplayMetrics dm = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(dm);
						float density = dm.density;
						// Half the hot words, rounded up, give the column count: 9 hot words at
						// density 2.0 give 5 columns, then 5 * 70 * 2.0 = 700 px wide.
						int columns = (SearchActivity20160803.searchResults.size() + 1) / 2;
						int gridWidth = (int) (columns * 70 * density);
						int gridItemWidth = (int) (40 * density);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.FILL_PARENT);
						hotGrid.setLayoutParams(params);
						hotGrid.setColumnWidth(gridItemWidth);
						hotGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
						// Columns of 40 dp each, stretched to fill the width computed above.
						hotGrid.setNumColumns(columns);
						hotAdapter = new SearchHotGridAdapter(this, SearchActivity20160803.searchResults);
						hotGrid.setAdapter(hotAdapter);
						// Cleared after the tip text is set; the grid click below fills it again
						// with the hot word it searches.
						keyword.delete(0, keyword.length());
						hotGrid.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Each grid item must be a LinearLayout whose first child is the
								// TextView holding the hot word.
								LinearLayout layout = (LinearLayout) view;
								TextView txt = (TextView) layout.getChildAt(0);
								doSearch(getResources().getString(R.string.search_keyword), 0, 1, txt.getText().toString());
								keyword.delete(0, keyword.length());
								keyword.append(txt.getText().toString());
							}

						});
					} else {
						dismissDialog();
						dismissLoading();
						resultLayout.setVisibility(View.VISIBLE);
						noResultLayout.setVisibility(View.GONE);
					}
					// The adapter is rebuilt in both branches, so an empty reply also empties the
					// list.
					resultAdapter = new SearchResultBeanAdapter(SearchResultActivity20160727.this, floorItems);
					resultList.setAdapter(resultAdapter);
				} else {
					MessageUtil.showToast(this, "获取数据失败！", 2);
				}
				break;
			}
			case 1: {
				MessageUtil.showToast(this, "请求失败！", 2);
				break;
			}
			case resultCode: {
				Map<String, String> map = new HashMap<String, String>();
				// A hasSubNum of "0" sends the whole response JSON as the "data" extra to
				// MyActivity20160706; any other value opens ServiceMyActivity20160701 with no
				// extras. Both choices are logged through WebtrendsUtil.
				if (response.optJSONObject("data").optString("hasSubNum").equals("0")) {
					map.put("data", response.toString());
					FloorNavigator.startActivityByClassName(this, map, MyActivity20160706.className);
					WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(副号码)");
				} else {
					FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity20160701.className);
					WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(主号码)");
				}
				break;
			}
			case 8193: {
				// msg.obj must be the String prompt. Confirming sends message 1001, which is then
				// handled against whatever response holds at that time.
				confirmDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] {
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						},
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
								handler.sendEmptyMessage(1001);
							}
						} });
				confirmDialog.show();
				break;
			}
			case 1001: {
				// Filled only when the left dialog button is pressed, just before the lottery
				// screen opens.
				HashMap<String, String> params = new HashMap<String, String>();
				if (response.optBoolean("success")) {
					String title = response.optJSONObject("data").optString("message");
					// Result "2" shows a choice: the left button opens the lottery screen with category
					// "3" and the offerId, the right button closes this screen. Any other result
					// goes to the lottery screen for the logged-in number.
					if (response.optJSONObject("data").optString("result").equals("2")) {
						String offerId = response.optJSONObject("data").optString("offerId");
						OnClickListener leftListener = new OnClickListener() {

							@Override
							public void onClick(View v) {
								params.put("category", "3");
								params.put("offerId", offerId);
								FloorNavigator.startActivityByClassName(SearchResultActivity20160727.this, params, LotteryTabfragment.class.getName());

							}
						};
						OnClickListener rightListener = new OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();

							}
						};

						showOkCancelDialog(this, title, leftListener, rightListener);
					} else {
						// Outside result "2", the lottery screen opens directly with the login
						// number as the "phoneNum" extra.
						Intent intent = new Intent();
						intent.setClass(this, LotteryTabfragment.class);
						intent.putExtra("phoneNum", getLoginNumber());
						startActivity(intent);
						dismissLoading();
					}

				} else {
					// On failure the server's status.msg is shown as a toast.
					MessageUtil.showToast(SearchResultActivity20160727.this, response.optJSONObject("status").optString("msg"), 1);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel drops any session still running before destroy releases the recognizer.
		recognizer.cancel();
		recognizer.destroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	/**
	 * Rebinds the current result adapter so the list redraws; any "update_data" broadcast triggers
	 * it, not only the ones sent by saveHistory.
	 */
	class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			resultList.setAdapter(resultAdapter);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_search_speech: { // 语音搜索
				onInitPage();
				break;
			}
			case R.id.txt_tv_search_btn: { // 点击触发搜索
				// Trimming makes input of only spaces count as empty, so it gets the prompt toast
				// instead of a search.
				String kw1 = keywordInput.getText().toString().trim();
				if (kw1 != null && !kw1.equals("")) {
					// 保存用户搜索的关键字
					saveSearchKeyword(kw1);
					doSearch(getResources().getString(R.string.search_keyword), 0, 1, kw1.toString());
					keyword.delete(0, keyword.length());
					keyword.append(kw1);
					// 清空搜索框
					keywordInput.setText("");
				} else {
					MessageUtil.showToast(this, "请输入关键字！", 2);
				}
				break;
			}
			case R.id.search_result_again: {
				onInitPage();
				break;
			}
			case R.id.search_result_cancel: {
				finishWithRedirect();
				break;
			}
		}
	}

	/**
	 * attrs must hold seven values in the INSERT's column order. A row whose title is already
	 * stored writes nothing and sends no broadcast; a broadcast goes out only when the insert
	 * succeeds.
	 */
	void saveHistory(List<String> attrs) {
		String sql = "SELECT * FROM tb_search_history_new WHERE title = ?";
		boolean isExit = dbhelper.hasRows(sql, new String[] { attrs.get(0) });
		Object[] args;
		if (!isExit) {
			sql = "INSERT INTO tb_search_history_new (title, controller, category, webUrl, activityMark, id, needLogin) VALUES (?,?,?,?,?,?,?)";
			args = new Object[] { attrs.get(0), attrs.get(1), attrs.get(2), attrs.get(3), attrs.get(4), attrs.get(5), attrs.get(6) };
			boolean result = dbhelper.executeSql(sql, args);
			if (result) {
				// 发广播
				sendUpdateBroadcast();
			}
		}

	}

	/**
	 * 保存用户搜索的关键字
	 */
	private void saveSearchKeyword(String kw1) {
		if (searchRows.size() > 0) {
			String value;
			StringBuffer temp = new StringBuffer();
			String string = (String) searchRows.get(0).get("searchHistory");
			// History is one comma-terminated string, newest first. With "a,b," stored, ",a,b,"
			// does not contain ",c,", so "c" gives "c,a,b,". Searching "b" matches ",b," and
			// leaves the string unchanged. Commas on both sides stop "b" from matching inside
			// "ab".
			if (!("," + string).contains("," + kw1 + ",")) {
				temp.append(string);
				temp.insert(0, kw1 + ",");
				value = temp.toString();
				// The UPDATE has no WHERE clause, so it rewrites searchHistory in every row of
				// tb_search.
				dbhelper.executeSqlLogged("UPDATE tb_search SET searchHistory = ?", new String[] { value });
			}
		} else if (searchRows.size() == 0) {
			// The first keyword starts the string with a trailing comma, matching the format that
			// the check above expects.
			dbhelper.executeSql("INSERT INTO tb_search(searchHistory) VALUES(?)", new String[] { kw1 + "," });
		}

		// 初始化关键词历史记录
		loadHistory();
	}

	/**
	 * 初始化关键词历史记录
	 */
	private void loadHistory() {
		String sql = "SELECT * FROM tb_search";
		searchRows = dbhelper.queryMaps(sql, null);
		int size = searchRows.size();
		// Only the first row is used; with no rows the history string is empty.
		String string = size > 0 ? (String) searchRows.get(0).get("searchHistory") : "";
		// split drops trailing empty strings, so "c,a,b," gives three suggestions.
		String[] historyKeywords = string.split(",");
		ArrayAdapter adapter = null;
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyKeywords);
		// Up to 50 keywords are all offered; from 51 on, only the newest 20 are shown, with a
		// single-choice row layout.
		if (historyKeywords.length > 50) {
			String[] newArr = new String[20];
			System.arraycopy(historyKeywords, 0, newArr, 0, 20);
			adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, newArr);
		}
		keywordInput.setAdapter(adapter);
	}

	/**
	 * 发送广播
	 */
	private void sendUpdateBroadcast() {
		// The action matches the filter registered in onCreate, so UpdateReceiver rebinds the
		// list.
		sendBroadcast(new Intent("update_data"));
	}

	/**
	 * Parameters are set before listening starts, and speechText is emptied so text left from a
	 * cancelled session cannot prefix the new one. The "完毕" button stops listening so the last
	 * result can still come back; "取消" cancels the session instead.
	 */
	public void onInitPage() {
		onRefresh();
		speechText.setLength(0);
		errorCode = recognizer.startListening(recognizerListener);
		if (errorCode != ErrorCode.SUCCESS) {
			showToast("听写失败,错误码：" + errorCode);
		} else {
			// 加载语音动画图片
			View searchView = LayoutInflater.from(this).inflate(R.layout.dialog_searxh, null);
			// 自定义弹出框
			AlertDialog dialog = new AlertDialog.Builder(this).setView(searchView).setPositiveButton("完毕", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					recognizer.stopListening();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					recognizer.cancel();
				}
			}).create();
			dialog.show();
		}
	}

	/**
	 * 参数设置
	 */
	public void onRefresh() {
		recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		recognizer.setParameter(SpeechConstant.ACCENT, "zh_cn");
		recognizer.setParameter(SpeechConstant.VAD_BOS, "5000");
		recognizer.setParameter(SpeechConstant.VAD_EOS, "5000");
		recognizer.setParameter(SpeechConstant.PARAMS, "asr_ptt=0");
		recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, "/sdcard/iflytek/wavaudio.pcm");
	}

	/**
	 * Only a failing init code is reported; success is silent.
	 */
	private InitListener initListener = new InitListener()

	{

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				showToast("初始化失败，错误码：" + code);
			}
		}
	};
	/**
	 * 听写监听器。
	 */
	private RecognizerListener recognizerListener = new RecognizerListener()

	{

		@Override
		public void onBeginOfSpeech() {
			// 录音已准备好，用户可以开始语音输入
			toast.setText("开始说话");
			toast.show();
		}

		@Override
		public void onError(SpeechError error) {
			// Shows the SDK's own plain description of the error.
			toast.setText(error.getPlainDescription(true));
			toast.show();
		}

		@Override
		public void onEndOfSpeech() {
			// 检测到语音尾端点，不再接受语音输入
			toast.setText("结束说话");
			toast.show();
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast)

		{
			// Partial results are appended and the method returns until isLast is true; then the
			// whole text is taken and the buffer is reset before searching.
			speechText.append(SegmentJsonParser.parseWords(results.getResultString()));
			if (!isLast) {
				return;
			}
			String text = speechText.toString();
			speechText.setLength(0);

			// Results that are only punctuation or whitespace, such as a lone "。", start no
			// search. Any other complete result starts one.
			if (text.replaceAll("[\\pP\\p{Space}]", "").length() > 0) {
				doSearch(getResources().getString(R.string.search_keyword), 0, 1, text);
				keyword.delete(0, keyword.length());
				keyword.append(text);
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int param1, int param2, Bundle obj) {
		}

	};

	/**
	 * Posts to the UI thread so any callback can call it, and reuses the one toast so a new
	 * message replaces the old one instead of queueing behind it.
	 */
	final void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toast.setText(msg);
				toast.show();
			}
		});
	}

}
