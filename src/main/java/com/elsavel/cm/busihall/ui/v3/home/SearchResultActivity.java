/*
 * Runs keyword searches against the remote search action and lists the returned items, or shows a
 * no-result tip with a grid of hot keywords when the list comes back empty. A search can start
 * from the "key" intent extra, the text box, a tapped hot keyword or voice input. Each path calls
 * searchRemote, and the reply reaches onMessage, which rebuilds resultItems and the list adapter.
 * Tapping a result stores it in a history table and opens a screen chosen from its fields, while
 * typed keywords are kept in a second table that feeds the input box's suggestions. An
 * "update_data" broadcast, sent after each successful results rebuild and each history insert,
 * makes the inner receiver re-attach the adapter to the list.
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
import android.util.Log;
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
import com.iflytek.cloud.SpeechRecognizer;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果列表界面
 * 
 */
public class SearchResultActivity extends BaseActivity implements OnClickListener{
	/**
	 * JSON reply that every onMessage case reads; each case expects it to already hold the reply
	 * for the message being handled.
	 */
	JSONObject response;
	public static final String TAG = SearchResultActivity.class.getName();
	com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler handler;//请求句柄 
	private RequestHelper  requestHelper;//请求对象
	private Button againButton, cancelButton;
	private ListView resultListView;
	private LinearLayout resultLayout, noResultLayout;
	private GridView hotGridView;
	private TextView noResultTip;
	/**
	 * One map per result item. The list adapter is built on this same list, so a click position
	 * indexes straight into it. It is cleared and refilled only on a successful search reply.
	 */
	List<Map<String, Object>> resultItems = new ArrayList<Map<String,Object>>();
	private com.elsavel.cm.busihall.ui.v3.adapter.SearchResultAdapter resultAdapter;
	private com.elsavel.cm.busihall.util.DatabaseHelper historyDb;
	/**
	 * Rows of tb_search; only the searchHistory column of the first row is read, holding a
	 * comma-terminated keyword list.
	 */
	private List<Map<String, Object>> searchHistory = new ArrayList<Map<String, Object>>();
	private SearchUpdateReceiver updateReceiver;
	private com.elsavel.cm.busihall.ui.v3.adapter.SearchHotAdapter hotKeywordAdapter;
	private ElsaVelApplication application;
	LinearLayout bottomLayout,textSearchLayout,speechSearchLayout;
	private Button searchButton;
	private AutoCompleteTextView searchInput;//搜索关键字输入框
	private ImageButton speechButton;//语音搜索
	/**
	 * Screen mode from the "flag" extra: "txt" shows the text search bar, "speech" shows the
	 * bottom bar and the speech bar, and any other value leaves the layouts as inflated.
	 */
	private String flag;
	/**
	 * Return code of the last startListening call, compared against ErrorCode.SUCCESS.
	 */
	private int errorCode = 0;
	/**
	 * Holds the word of the last search and is cleared after a no-result tip has used it, so it
	 * supplies the keyword shown in that tip.
	 */
	StringBuilder keyword = new StringBuilder();//搜索关键字
	/**
	 * Used as an onMessage case label, so it must stay distinct from the other labels there (0, 1,
	 * 1001, 8193).
	 */
	private final int resultCode = 1004;//查询服务的状态码
	/**
	 * Login prompt built in the 8193 case; its own button listeners dismiss it through this field.
	 */
	MessageDialog tipDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		requestHelper = RequestHelper.getInstance();
		application=(ElsaVelApplication) getApplication();
		
		handler = handlerManager.getHandler(this);
		historyDb = new com.elsavel.cm.busihall.util.DatabaseHelper(this);
		// The recognizer reports startup to initListener and is canceled and destroyed in
		// onDestroy.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		// Single Toast reused by showErrorToast, which swaps its text for each new message.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
		// initViews must run first, because loadSearchHistory sets an adapter on searchInput,
		// which is only looked up there.
		initViews();
		loadSearchHistory();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("key")){
				// The word goes into keyword before the search so a no-result reply can show it in
				// the tip.
				keyword=keyword.append(bundle.getString("key"));
				bundle.remove("key");
				searchRemote(getResources().getString(R.string.searchSearch), 0, 1,keyword.toString());
			}
			
			if (bundle.containsKey("flag")) {
				flag = bundle.getString("flag");
				if (flag.equals("txt")) {
					bottomLayout.setVisibility(View.GONE);
					textSearchLayout.setVisibility(View.VISIBLE);
					speechSearchLayout.setVisibility(View.GONE);
				}else if (flag.equals("speech")) {
					bottomLayout.setVisibility(View.VISIBLE);
					textSearchLayout.setVisibility(View.GONE);
					speechSearchLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
		resultListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Every tapped row is written to history before any branch below runs, including
				// the "coming soon" case.
				Map<String, Object> params=resultItems.get(position);
				saveSearchRecord(new String[] { String.valueOf(params.get("name")), String.valueOf(params.get("code")),
						String.valueOf(params.get("ioslink")), String.valueOf(params.get("webUrl")), String.valueOf(params.get("isFunction")),
						String.valueOf(params.get("modleType")), String.valueOf(params.get("content")) });

				String iosLink = String.valueOf(params.get("ioslink"));
				String name = String.valueOf(params.get("name"));
				String isFunction=(String) params.get("isFunction");

				// Branches are tried in order: code "-1" only shows a notice, activityMark "4"
				// opens the voucher screen, function items open a native screen, items with a
				// webUrl open the web view, iosLink "8002" opens the broadband list, and anything
				// else is broadcast as JSON.
				if (params.get("code").equals("-1")) {
					MessageUtil.showToast(SearchResultActivity.this, "即将开放，敬请期待！", Toast.LENGTH_SHORT);
					return;
				}
				//activityMark为4时跳转查号码-查凭据界面
				if (params.get("activityMark") !=null) {
					String activityMark= (String) params.get("activityMark");	
					if (activityMark.equals("4")) {
						FloorNavigator.startActivityByClassName(SearchResultActivity.this,new HashMap<String,String>(), MyActivity20160706.className);
						WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "查号码-查凭据");
						return;
					}
				}
				// isFunction always holds "true" or "false" here, since onMessage stores it with
				// Boolean.toString.
				if (isFunction.equals("true")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("mainTitle", name);
					map.put("iosLink", iosLink);
					WebtrendsUtil.logError(WebtrendsUtil.serviceHandlePath, name);
					// Link "0000" ends the whole process instead of opening a screen.
					if (iosLink.equals("0000")) {
						System.exit(0);
					}else if (iosLink.equals("8001")){
						// Only "8001" rows carry "id". Parsing and re-formatting drops leading
						// zeros, so "007" is passed as "7", and a non-numeric id throws
						// NumberFormatException.
						map.put("id", Integer.parseInt((String)params.get("id"))+"");
						FloorNavigator.startActivityByClassName(SearchResultActivity.this, map, "com.draromex.activity.ActivityInfoTabFragment");  
					}else {
						FloorNavigator.startActivityByClassName(SearchResultActivity.this, map, FloorNavigator.resolveClassName(iosLink));
					}
				}else {
				    if((params.get("webUrl") != null)&&!((String) params.get("webUrl")).equals("")){
				    	String webviewUrl=(String) params.get("webUrl");
				    	// These eight links open in the web view only when the session's isLogin
				    	// is "true"; otherwise the login screen opens instead of the page.
				    	if(iosLink.equals("1006")||iosLink.equals("6018")||iosLink.equals("6026")||iosLink.equals("6036")||iosLink.equals("86010")||iosLink.equals("86014")||iosLink.equals("86142")||iosLink.equals("91016")){				    		
				    		if (application.getSession().get("isLogin").equals("true")) {
				    			HashMap<String, String> map = new HashMap<String, String>();
								map.put("mainTitle", name);
								map.put("iosLink", iosLink);
								map.put("webUrl", webviewUrl);
								FloorNavigator.startActivityByClassName(SearchResultActivity.this,map,"com.elsavel.cm.busihall.ui.custom.FloorWebView");
				    		}else {
								Intent intent=new Intent(SearchResultActivity.this,LoginActivityWithShortMessage.class);
								intent.putExtra("biz_id", "");
								startActivity(intent);
							}
				    	}else {
				    		HashMap<String, String> map = new HashMap<String, String>();
							map.put("mainTitle", name);
							map.put("iosLink", iosLink);
							map.put("webUrl", webviewUrl);
							FloorNavigator.startActivityByClassName(SearchResultActivity.this,map,"com.elsavel.cm.busihall.ui.custom.FloorWebView");
						}

				    }else if ((String.valueOf(params.get("ioslink")).equals("8002"))) {// 单独为新宽带处理
				    	HashMap<String, String> map = new HashMap<String, String>();
				    	map.put("handleSuccess", "1");
				    	map.put("isOptNewLogicBroadBand", "1");
				    	FloorNavigator.startActivityByClassName(SearchResultActivity.this,map,"com.elsavel.cm.busihall.ui.ComboApplyListActivity");
					}else {
						// Items with no function flag, no webUrl and no special link are handed
						// off as a "url" broadcast carrying the whole row as JSON.
						requestHelper = RequestHelper.getInstance();
					    handler = handlerManager.getHandler(SearchResultActivity.this);
						String jsonStr = new JSONObject(params).toString();
						Intent intent = new Intent();
						intent.setAction("url");
						intent.putExtra("item_json", jsonStr);
						sendBroadcast(intent);
					}
				}	
			}
		});
		// Hears "update_data" from onMessage and notifyDataUpdated; the receiver is unregistered
		// in onDestroy.
		updateReceiver = new SearchUpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_data");
		registerReceiver(updateReceiver, intentFilter);		
	}
	
	private void initViews() {
		resultListView = (ListView) findViewById(R.id.search_result_listview);
		againButton = (Button) findViewById(R.id.search_result_again);
		cancelButton = (Button) findViewById(R.id.search_result_cancel);
		resultLayout = (LinearLayout) findViewById(R.id.layout_search_result);
		noResultLayout = (LinearLayout) findViewById(R.id.layout_search_onresult);
		hotGridView = (GridView) findViewById(R.id.result_search_hot);
		noResultTip = (TextView) findViewById(R.id.txt_noresult_tip);
		
		bottomLayout = (LinearLayout) findViewById(R.id.layout_buttom);
		textSearchLayout = (LinearLayout) findViewById(R.id.layout_txt);
		speechSearchLayout = (LinearLayout) findViewById(R.id.layout_speech);
		
		searchInput = (AutoCompleteTextView) findViewById(R.id.txt_search_key);
		speechButton = (ImageButton) findViewById(R.id.txt_search_speech);
		searchButton = (Button) findViewById(R.id.txt_tv_search_btn);
		
		searchButton.setOnClickListener(this);
		speechButton.setOnClickListener(this);
		
		againButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Sets the shared RequestHelper to synchronous mode with this activity's callbacks, then posts
	 * a body holding only the keyword. The response callback is given 0 here, and case 0 of
	 * onMessage is where search items are parsed.
	 */
	public void searchRemote(String action, int pageIndex, int pageSize,String name ) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SearchResultErrorCallback(this));
		requestHelper.post(action, buildSearchBody(name), new SearchResultResponseCallback(this, 0));
	}
	
	/**
	 * Also shows the progress indicator, so every search starts it. For key "话费" the result is
	 * {"body":{"name":"话费"}}.
	 */
	private String buildSearchBody(String key) {

		showProgress();
		JSONObject body = new JSONObject();// 放到body域
		JSONObject mobileInformation = new JSONObject();

		try {
			body.put("name", key);
			mobileInformation.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mobileInformation.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Message codes: 0 search reply, 1 request failure, 1001 offer check, 1004 service status,
		// 8193 login prompt whose text is in msg.obj.
		switch (msg.what) {
		case 0:
			// Fields are read with opt methods, so a missing string field becomes an empty string
			// and a missing isFunction becomes "false". The "data" object and its "items" array
			// must be present.
			if(response.optBoolean("success")){
			resultItems.clear();
				for(int i=0;i<response.optJSONObject("data").optJSONArray("items").length();i++){
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("code", response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("code").toString());
				map.put("ioslink",response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("iosLink").toString());
				map.put("name",response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("name").toString());
				map.put("modleType",response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("modleType").toString());
				map.put("content",response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("content").toString());
				map.put("isFunction", Boolean.toString(response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optBoolean("isFunction")));
	
				map.put("webUrl", response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("webUrl"));
				// Only "8001" items get id and activityMark, which matches the click handler's
				// "8001" branch.
				if (response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("iosLink").toString().equals("8001")) {
					map.put("id",response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("id").toString());
					map.put("activityMark",response.optJSONObject("data").optJSONArray("items").optJSONObject(i).optString("activityMark").toString());	
				}
				resultItems.add(map);
			}
				// The tip takes its word from keyword, which still holds the word of the search
				// that just ran.
				if(resultItems.size()==0){
					resultLayout.setVisibility(View.GONE);
					noResultLayout.setVisibility(View.VISIBLE);
					noResultTip.setText("抱歉，您查询的"+keyword+"暂无结果。");

                     // Grid width is half the hot keyword count, rounded up, times 70 dp. For
                     // example, 11 items give x = 6, and at density 2.0 the width is 6*70*2 = 840 px.
                     int size = SearchActivity.hotItems.size();
                     int x = (size + 1) / 2;
                     DisplayMetrics metric = new DisplayMetrics();
 					 SearchResultActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
 					 float density  = metric.density;
			    	 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(x*70*density), LinearLayout.LayoutParams.MATCH_PARENT); 
			    	
			    	hotGridView.setLayoutParams(params);
			    	// Columns start at 40 dp (80 px at density 2.0) and stretch across x
			    	// columns.
			    	hotGridView.setColumnWidth((int) (40*density));
			    	hotGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			    	hotGridView.setNumColumns(x);
			    	hotKeywordAdapter = new com.elsavel.cm.busihall.ui.v3.adapter.SearchHotAdapter(SearchResultActivity.this,SearchActivity.hotItems);
			    	hotGridView.setAdapter(hotKeywordAdapter);
			    	// Cleared once the tip is set; the hot-keyword click below and the other
			    	// search paths write the next word.
			    	keyword.delete(0, keyword.length());
					hotGridView.setOnItemClickListener(new OnItemClickListener() {
						// 当点击gridview 中的item
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							@SuppressWarnings("unchecked")
							Map<String, Object> m = (Map<String, Object>) parent.getItemAtPosition(position);
								String name = String.valueOf(m.get("name"));
								// Searches the tapped hot keyword and keeps it in keyword so a
								// later no-result tip can name it.
								searchRemote(getResources().getString(R.string.searchSearch), 0, 1,name);
								keyword.replace(0, keyword.length(), name);
							}
						});
				}else{
					// Closes the progress and loading indicators before the results are shown.
					dismissDialog();
					dismissLoading();
					resultLayout.setVisibility(View.VISIBLE);
					noResultLayout.setVisibility(View.GONE);
				}

			// A new adapter is built from resultItems on every successful reply, and the broadcast
			// makes the receiver attach it again.
			resultAdapter = new com.elsavel.cm.busihall.ui.v3.adapter.SearchResultAdapter(this, resultItems);
			resultListView.setAdapter(resultAdapter);
			sendBroadcast(new Intent("update_data"));
            }else {
            	// An unsuccessful reply leaves resultItems and the list as they were.
            	MessageUtil.showToast(SearchResultActivity.this, "获取数据失败！", 2);
			}
			break;
		case 1:
			MessageUtil.showToast(SearchResultActivity.this, "请求失败！", 2);
			break;
		case 1001:
			HashMap<String, String> offerParams = new HashMap<String, String>();
			if (response.optBoolean("success")) {
				final String msg1=response.optJSONObject("data").optString("message");
				// Result "2" asks the user to confirm an offer, showing the reply's message; any
				// other result opens the lottery screen for the logged-in number.
				if (response.optJSONObject("data").optString("result").equals("2")) {
					final String offerId=response.optJSONObject("data").optString("offerId");
					showOkCancelDialog(SearchResultActivity.this,msg1, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							offerParams.put("mobileNum", getLoginNumber());
							offerParams.put("offer_id", offerId);
						}
					}, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MessageUtil.showToast(SearchResultActivity.this, msg1, Toast.LENGTH_SHORT);
						}
					});
				}else {
					Intent intent=new Intent();
					intent.setClass(SearchResultActivity.this, LotteryTabfragment.class);
					intent.putExtra("phoneNum", getLoginNumber());
					startActivity(intent);
					dismissLoading();
				}
			}else {
				// On failure the toast shows status.msg from the reply.
				MessageUtil.showToast(SearchResultActivity.this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case resultCode:
			Map<String, String> serviceparams = new HashMap<String, String>();
			// hasSubNum "0" opens MyActivity20160706 with the whole reply under "data"; any other
			// value opens ServiceMyActivity20160701 with no parameters.
			if (response.optJSONObject("data").optString("hasSubNum").equals("0")) {
				serviceparams.put("data", response.toString());
				FloorNavigator.startActivityByClassName(SearchResultActivity.this,serviceparams,MyActivity20160706.className);
				WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(副号码)");
			}else {
				FloorNavigator.startActivityByClassName(SearchResultActivity.this,null,ServiceMyActivity20160701.className);
				WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(主号码)");
			}
			break;
		case 8193:
      	  // msg.obj must be the tip text. Confirm closes the dialog and opens the login screen,
      	  // and cancel only closes it.
      	  tipDialog = new MessageDialog(SearchResultActivity.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
 				new OnClickListener[] { new OnClickListener() {
 					
 					@Override
 					public void onClick(View v) {
 						tipDialog.dismiss();
 					}
 				},	new OnClickListener() {

					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
						Intent intent=new Intent(SearchResultActivity.this,LoginActivityWithShortMessage.class);
						intent.putExtra("biz_id", "");
						startActivity(intent);
					}
				}});
 		tipDialog.show();
			break;
		}
	}
	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// A failed start only shows the code in a toast; nothing else is changed.
			if (code != ErrorCode.SUCCESS) {
        		showErrorToast("初始化失败，错误码：" + code);
        	}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recognizer is canceled before it is destroyed, so a running session is ended first.
		recognizer.cancel();
		recognizer.destroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The speech button and the "search again" button both open voice input.
			case R.id.txt_search_speech:
				onInitPage();
				break;
	
			case R.id.txt_tv_search_btn:
				// After trim, input of only spaces counts as empty and just shows a prompt.
				// Otherwise the word is saved, searched and kept for the no-result tip, and the
				// box is emptied.
				String keywords = searchInput.getText().toString().trim();
				if (keywords!=null&&!keywords.equals("")) {
					saveSearchKeyword(keywords);
					searchRemote(getResources().getString(R.string.searchSearch), 0, 1,keywords.toString());
					keyword.replace(0, keyword.length(), keywords);
					searchInput.setText("");
				}else {
					MessageUtil.showToast(SearchResultActivity.this, "请输入关键字！", 2);
				}
			    break;
			case R.id.search_result_again:
				onInitPage();
				break;
			case R.id.search_result_cancel:
				finishWithRedirect();
				break;
		}
	}
	private void saveSearchRecord(String[] searchParams) {
		// Duplicates are judged by title alone, so a second item with the same name is not stored
		// even if its other fields differ.
		boolean existed = historyDb.hasRows("SELECT * FROM tb_search_history WHERE title = ?", new String[] { searchParams[0] });
		if (!existed) {
			// Column order follows the array built in the click handler: name, code, ioslink,
			// webUrl, isFunction, modleType, content.
			Object[] oo = {searchParams[0], searchParams[1], searchParams[2], searchParams[3], searchParams[4], searchParams[5], searchParams[6]};
			String sql = "INSERT INTO tb_search_history (title, code, ioslink, webUrl, isFunction, modleType, content) VALUES (?,?,?,?,?,?,?)";
			// "update_data" is sent only when the insert succeeds.
			if (historyDb.executeSql(sql, oo)) {
				notifyDataUpdated();
			}
		}
	}
	private void saveSearchKeyword(String searchKeyword) {
		// A row is inserted only when the table is empty, so tb_search holds a single
		// comma-terminated list with the newest word first.
		if (searchHistory.size() > 0) {
			String keywordStored = (String) searchHistory.get(0).get("searchHistory");
			// Matches whole entries only, so "a" does not count as present when "ba," is stored.
			if (!("," + keywordStored).contains("," + searchKeyword + ",")) {
				// Example: stored "b,a," plus new "c" becomes "c,b,a,", while new "a" is skipped
				// because ",b,a," already contains ",a,".
				StringBuffer sqlHistory= new StringBuffer(keywordStored);
				sqlHistory.insert(0, searchKeyword + ",");
				// With no WHERE clause this rewrites every row, which is the single history row
				// inserted below.
				String sql = "UPDATE tb_search SET searchHistory = ?";
				historyDb.executeSqlLogged(sql, new String[] { sqlHistory.toString() });
			}
		} else if (searchHistory.size() == 0) {
			String sql = "INSERT INTO tb_search(searchHistory) VALUES(?)";
			historyDb.executeSql(sql, new String[] { searchKeyword + "," });
		}
		// Reload so the suggestion adapter includes the new word.
		loadSearchHistory();
	}
	private void loadSearchHistory() {
		String sql = "SELECT * FROM tb_search";
		searchHistory = historyDb.queryMaps(sql, null);
		String searchKeyWord = "";
		if (searchHistory.size() > 0) {
			searchKeyWord = (String) searchHistory.get(0).get("searchHistory");
		}
		// split drops the trailing empty entry left by the last comma, so "c,b,a," gives three
		// suggestions.
		String[] keywordGroup = searchKeyWord.split(",");
		ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,keywordGroup);
		// Above 50 words only the newest 20 are offered, and with a different row layout. For
		// example, 60 stored words give 20 suggestions, while exactly 50 give all 50.
		if (keywordGroup.length > 50) {
			String[] newArray = new String[20];
			System.arraycopy(keywordGroup, 0, newArray, 0, 20);
			searchAdapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_singlechoice,newArray);
		}
		searchInput.setAdapter(searchAdapter);
	}
	
	private void notifyDataUpdated() {
		sendBroadcast(new Intent("update_data"));
	}
	
	SpeechRecognizer recognizer;
	Toast toast;
	/**
	 * Parameters are applied before startListening. Results arrive through recognizerListener, not
	 * through this dialog. Tapping the positive button stops listening and closes the dialog.
	 */
	public void onInitPage() {
		onRefresh();
		errorCode  = recognizer.startListening(recognizerListener);   //听写监听接口
		// The dialog is shown only if listening started; on failure only the error code is shown.
		if (errorCode != ErrorCode.SUCCESS) {
			showErrorToast("听写失败,错误码：" + errorCode);
		}else{
			View v=LayoutInflater.from(this).inflate(R.layout.dialog_searxh, null);
			new AlertDialog.Builder(this).setView(v).setPositiveButton("完毕", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Stopping ends recording so the last result can arrive, and onRefresh
					// re-applies the parameters for the next session.
					recognizer.stopListening();
					onRefresh();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel ends the session instead of stopping it.
					recognizer.cancel();
				}
			}).create().show();
		}
	}
	public void onRefresh() {
		// vad_bos and vad_eos are each 5000 ms silence limits, before and after speech. asr_ptt is
		// set both directly and inside "params", and the recorded audio is written to the
		// asr_audio_path file.
		recognizer.setParameter("language", "zh_cn");
		recognizer.setParameter("accent", "zh_cn");
		recognizer.setParameter("vad_bos", "5000");
		recognizer.setParameter("vad_eos", "5000");
		recognizer.setParameter("params", "asr_ptt=0");
		recognizer.setParameter("asr_ptt", "0");
		recognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
	}
	private RecognizerListener  recognizerListener = new RecognizerListener() {
		// Text of the current utterance; it is cleared at each begin of speech and built up over
		// the partial results.
		StringBuilder  sbresult = new StringBuilder();

		@Override
		public void onVolumeChanged(int volume) {
		}

		@Override
		public void onResult(RecognizerResult result, boolean isLast) {
			if (result != null) {
				String text=com.elsavel.cm.busihall.util.SegmentJsonParser.parseWords(result.getResultString());
				// Each piece is cut at its first "。", so "查话费。" adds "查话费" and a lone "。" adds
				// nothing.
				if (text.contains("。")) {
					String	jsonStr = text;
					 text = jsonStr.substring(0,jsonStr.indexOf("。"));
				}
				
				sbresult.append(text);
			}
			// Only the last result starts a search, and only with non-empty text. The text also
			// goes into keyword for the no-result tip.
			if(isLast){
				if(!sbresult.toString().equals("")){
					searchRemote(getResources().getString(R.string.searchSearch), 0, 1,sbresult.toString());
					keyword.replace(0, keyword.length(), sbresult.toString());
				}
			}
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onBeginOfSpeech() {
			sbresult.delete(0, sbresult.length());
			showErrorToast("开始录音了。。。");
		}

		@Override
		public void onError(com.iflytek.cloud.SpeechError error) {
			showErrorToast(error.getPlainDescription(true));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	final void showErrorToast(String str) {
		// Posts to the UI thread, so listener callbacks can call it too; the shared toast shows
		// the latest text.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toast.setText(str);
				toast.show();
			}
		});
	}
	class SearchUpdateReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		     // Re-attaches the current resultAdapter. Before the first successful search reply it
		     // is null, which leaves the list empty.
		     resultListView.setAdapter(resultAdapter);
		}
	}
	com.elsavel.cm.busihall.ui.custom.AgreementDialog loginDialog;
	final void showLoginDialog(String str) {
		// The first listener closes the dialog and opens the login screen; the second only closes
		// it.
		loginDialog = new com.elsavel.cm.busihall.ui.custom.AgreementDialog(this, com.elsavel.cm.busihall.ui.custom.AgreementDialog.codeA, new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
				Intent intent=new Intent(SearchResultActivity.this,LoginActivityWithShortMessage.class);
				intent.putExtra("biz_id", "");
				startActivity(intent);
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
			}
		});
		loginDialog.show();
	}
	/**
	 * showRealNameDialog 弹出实名制登记提示窗
	 * 
	 */
	public void showRealNameDialog() {	
		
		// "去登记" closes the dialog and opens the real-name screen with realNameRego set to 1; "取消"
		// only closes it.
		showDialogWithButtons("", "您还未实名制登记", new String[] { "去登记", "取消" },  
				new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                    	  dismissDialog();
                    	  Intent intent=new Intent(SearchResultActivity.this,com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity.class);
                    	  intent.putExtra("realNameRego", 1);
                    	  startActivity(intent);
      				
                      }
                 },
                 new OnClickListener(){
               	  public void onClick(View v) {
               		  dismissDialog();
    			}
		});		
	}
   /**
    * queryServiceStatus 查询处理的流水状态
    * @param flwNo
    * @param busiId
    */
	public void queryServiceStatus(String flwNo, final int busiId) {
		// Same setup as searchRemote, but flwNo is the posted action and busiId is passed to the
		// response callback instead of 0.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SearchResultErrorCallback(this));
		requestHelper.post(flwNo, buildServiceBody(busiId), new SearchResultResponseCallback(this, busiId));
	}
	/**
	 * 生成查询处理状态的请求参数
	 * @param busiId
	 */
	private String buildServiceBody(int busiId) {
		
		// Shows progress like buildSearchBody. mobileNo and serviceNum both carry the session's
		// currentLoginNumber, and numType is "1".
		showProgress();
		JSONObject body=new JSONObject();//放到body域
		JSONObject params=new JSONObject();
		try {
			body.put("mobileNo", application.getSession().get("currentLoginNumber"));
			body.put("serviceNum", application.getSession().get("currentLoginNumber"));
			body.put("numType", "1");
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}
	
}
