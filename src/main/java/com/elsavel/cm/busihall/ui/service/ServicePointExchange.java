/*
 * Shows the points-exchange list with pull-to-refresh, plus a header with the user's current
 * points. The constructor inflates the layout and takes a handler, but no view is bound until
 * message 101 reaches obtainMsg; that handler runs initView, setListener and the first list
 * request. Network callbacks never touch views: they post result codes to the static rHandler, and
 * obtainMsg updates the UI and ends any pull-to-refresh. A parsed list is also stored in the
 * session under EXCHANGE_LIST. SELECT_POSITION and currentScore are static, so they are shared by
 * all instances.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.adapter.ServicePointExchangeAdapter;
import com.elsavel.cm.busihall.ui.bean.service.ScoreList;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：ServicePointExchange <br>
 * 描述：积分兑换列表视图页面加载
 */
public class ServicePointExchange extends BaseServiceView implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/** 当前所选的积分兑换列表的位置 */
	public static int SELECT_POSITION;

	/** 积分列表数据 */
	public static final String EXCHANGE_LIST = "exchangeList";

	/**
	 * Last points text shown in the header. A success message sets it to the received value, or
	 * "0" if that is null; a failure message sets it to "0".
	 */
	public static String currentScore;

	/** 积分列表 */
	private PullToRefreshListView pullToRefreshListView;

	private TextView currentPointTitle  ;
	private Button historyBtn, chaBtn, loginBtn;

	private ListView listView;
	private ScoreList scoreList;
	private RelativeLayout fail_rl;
	private ImageView fail_iv;

	private RequestHelper requestHelper;

	/**
	 * Static and reassigned by each constructor, so the callbacks of every instance post to the
	 * handler of the newest instance.
	 */
	public static RIHandlerManager.RIHandler rHandler ;
	/**
	 * Result codes for obtainMsg. The list failure (1), the parse failure (10006), 10008 and 101
	 * are used as bare literals.
	 */
	private final int REQUESTFINISH = 1001;
	private final int QUERY_SCORE_SUCCESS = 2;
	private final int QUERY_SCORE_FAIL = 4;
 
	private final int START_QUERY_SCORE = 3;

	private Context context;

	private View currentView ;
	public ServicePointExchange(Context context) {
		super(context);
		this.context = context;
		// One shared helper is used for both requests, so each request sets the context, POST mode
		// and network-failure callback again before it sends.
		requestHelper = RequestHelper.getHelperInstance() ;
		currentView = LayoutInflater.from(context).inflate(R.layout.service_point_exchange_layout, null);
		rHandler = getHandler( );
	}

	@Override
	public View getServiceView() {
		return currentView;
	}

	/**
	 * 功能：初始化组件
	 */ 
	private void initView() {
		pullToRefreshListView = (PullToRefreshListView)currentView.findViewById(R.id.service_point_exchange_list);
		listView = pullToRefreshListView.getRefreshableView();
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The "last updated" label shows the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// sendRequest runs first because it calls show(), and sendRequestQueryScore only
				// sends while customProgressBar is showing. The score is only reloaded for a
				// logged-in user.
				sendRequest();
				if(getLoginState()){
					sendRequestQueryScore();
				}
			}
		});
		currentPointTitle = (TextView)currentView.findViewById(R.id.current_layout_score_value);
		historyBtn = (Button)currentView.findViewById(R.id.point_history_click_btn);
		chaBtn = (Button)currentView.findViewById(R.id.point_cha_click_btn);
		loginBtn = (Button)currentView.findViewById(R.id.point_unlogin_click_btn);
		
		fail_rl = (RelativeLayout) currentView.findViewById(R.id.fail_rl);
		fail_iv = (ImageView) currentView.findViewById(R.id.fail_iv);
		fail_iv.setOnClickListener(this);

		chaBtn.setOnClickListener(this);
		
		// When the user cancels loading, the pull-to-refresh animation is stopped as well.
		customProgressBar.setLoadingCancel(new CustomProgressBar.LoadingCancelCallBack() {

			@Override
			public void loadCancel() {
				pullToRefreshListView.onRefreshComplete();
			}
		});

		// scoreView needs the buttons and title bound above.
		scoreView();
	}

	/** 
	 * 功能: 获取积分兑换列表数据
	 * 参数: 无
	 * 返回值: 无
	 */
	private void sendRequest() {
		show();
		requestHelper.setContext(context);
		requestHelper.setPost(true);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {

			@Override
			public void handleNetException() {
				dismiss();
				fail_rl.setVisibility(View.VISIBLE);
			}
		});

		// The failure panel is hidden for the new attempt; handleNetException shows it again if
		// the network fails.
		fail_rl.setVisibility(View.GONE);
		// The list request is sent with an empty body.
		requestHelper.clientSendRequest(context.getResources().getString(R.string.scoreList), new String(), new LoadCallback() {

			@Override
			public void callback(Result result) {
				// A response is ignored once the progress bar is no longer showing, so no message
				// is posted and the list stays as it was.
				if(customProgressBar.isShowing()){
					if (result.resultCode == 0) {
						try {
							JSONObject rootJson = new JSONObject(result.data.toString());
							// When chechRight returns true, nothing is posted for this response.
							if (!chechRight(context, rootJson)) {
								JSONObject statusJson = rootJson.optJSONObject("status");
								JSONObject dataJson = rootJson.optJSONObject("data");
								scoreList = new ScoreList();
								Message msg = rHandler.obtainMessage();
								// Status code 0 turns the "items" array into scoreList and caches
								// it in the session before posting it. Any other code posts
								// message 1 with an empty ScoreList.
								if (statusJson.optInt("code") == 0) {
									JSONArray itemArray = dataJson.optJSONArray("items");
									ScoreList.Item item = scoreList.new Item();
									scoreList.scoreList = item.getItems(itemArray);
									getApplication().getSession().put(EXCHANGE_LIST, scoreList);
									msg.obj = scoreList;
									msg.what = REQUESTFINISH;
									rHandler.sendMessage(msg);
								}else{
									msg.obj = scoreList ;
									msg.what = 1;
									rHandler.sendMessage(msg);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON is reported as 10006 ("参数解析异常").
							rHandler.sendEmptyMessage(10006);
						}
					} else {
						// A non-zero transport result is reported as message 1 ("获取数据失败").
						rHandler.sendEmptyMessage(1);
					}
				}
			}

			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}
	
	public void scoreView() {
		if (getLoginState()){
			currentPointTitle.setText("您当前可用积分为:");
			historyBtn.setVisibility(View.VISIBLE);
			chaBtn.setVisibility(View.VISIBLE);
			loginBtn.setVisibility(View.GONE);
			
			historyBtn.setOnClickListener(this);
			// The score query is queued rather than called. In the 101 path, sendRequest has
			// called show() by the time this message is handled, so the progress-bar check in
			// sendRequestQueryScore passes.
			rHandler.sendEmptyMessage(START_QUERY_SCORE);

		} else {
			currentPointTitle.setText("登录后可查看当前积分");
			loginBtn.setOnClickListener(this);
			loginBtn.setVisibility(View.VISIBLE);
			chaBtn.setVisibility(View.GONE);
			historyBtn.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 功能: 获取当前积分
	 * 参数: 无
	 * 返回值: 无
	 */
	 
	private void sendRequestQueryScore() {
		// If the progress bar is not showing, no score request is sent and the header stays as it
		// is.
		if(customProgressBar.isShowing()){
			requestHelper.setContext(context);
			requestHelper.setPost(true);
			requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
	
				@Override
				public void handleNetException() {
					// A network failure is reported as QUERY_SCORE_FAIL, with the
					// exception_data_is_null string as the toast text.
					String errorMsg = context.getString(R.string.exception_data_is_null);;
					Message msg = rHandler.obtainMessage();
					msg.what = QUERY_SCORE_FAIL;
					msg.obj=errorMsg;
					rHandler.sendMessage(msg);
				}
			});
		
		 	requestHelper.clientSendRequest(context.getResources().getString(R.string.queryScore), getParams(), new LoadCallback() {
	
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					try {
						JSONObject jsonObject = new JSONObject(result.data .toString());
						if (!chechRight(context, jsonObject)) {
							JSONObject statusJson = jsonObject .optJSONObject("status");
							JSONObject dataJson = jsonObject.optJSONObject("data");
							if (statusJson.optInt("code") == 0) {
	
									// optString returns "" when "score" is missing, so the header
									// then shows an empty value rather than "0".
									String score = dataJson.optString("score");
									Message msg = rHandler.obtainMessage();
									msg.what = QUERY_SCORE_SUCCESS;
									msg.obj=score;
									rHandler.sendMessage(msg);
			 
							} else {
								// The server's "msg" text is passed on as the toast text.
								String errorMsg = statusJson.optString("msg");
								Message msg = rHandler.obtainMessage();
								msg.what = QUERY_SCORE_FAIL;
								msg.obj=errorMsg;
								rHandler.sendMessage(msg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						rHandler.sendEmptyMessage(10006);
					}
				} else {
					String errorMsg = "获取积分失败";
					Message msg = rHandler.obtainMessage();
					msg.what = QUERY_SCORE_FAIL;
					msg.obj=errorMsg;
					rHandler.sendMessage(msg);
				}
			} 
	
			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}
	}

	/**
	 * 功能: 封装请求参数
	 * 参数: 无
	 * 返回值: String 所封装好的请求参数
	 */
	private String getParams() {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			// JSONObject.put with a null value leaves the key out, so with no login number in the
			// session the result is {"body":{}}.
			dataJson.put("mobileNo", getApplication().getSession().get("currentLoginNumber")); 

			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			// A JSON error is only printed; whatever was built so far is returned.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 *  功能: 监听器设置
	 */ 
	private void setListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked position minus one gives the selected row index, so position 1 maps to row
		// 0; a click at position 0 would store -1.
		SELECT_POSITION = position - 1;
		getActivityGroup().startActivityById(ServicePointExchangeAffirm.THIS_KEY, null);
	}

	@Override
	public void obtainMsg(Message msg) {
	
		switch (msg.what) {
		case REQUESTFINISH:
			// The header buttons are shown again for a logged-in user once the list has arrived.
			fail_rl.setVisibility(View.GONE);
			ScoreList scoreList = (ScoreList)msg.obj;
			ServicePointExchangeAdapter adapter = new ServicePointExchangeAdapter( context,scoreList);
			listView.setAdapter(adapter);
			
			if (getLoginState()){
				historyBtn.setVisibility(View.VISIBLE);
				chaBtn.setVisibility(View.VISIBLE);
			}
			
			dismiss();
			System.gc();
			break;
		// Message 1 covers both a failed request and a non-zero status code.
		case 1:
 			fail_rl.setVisibility(View.VISIBLE);
			RiToast.showToast(context, "获取数据失败", 2);
			dismiss();
			break;
		case 10006:
 			fail_rl.setVisibility(View.VISIBLE);
			RiToast.showToast(context, "参数解析异常", 2);
			dismiss();
			break;
			
		case START_QUERY_SCORE:
			sendRequestQueryScore();
			break;
			
		// The header is rebuilt from the fixed prefix plus the score, for example "您当前可用积分为:120".
		case QUERY_SCORE_SUCCESS:
			currentScore =(String)msg.obj;
			currentScore = currentScore==null?"0":currentScore;
			currentPointTitle.setText("您当前可用积分为:" + currentScore);
			break;
			
		case QUERY_SCORE_FAIL:
			// On any score failure the header shows "0", and a toast shows the server or local
			// message, or "获取积分失败" if there is none.
			currentScore ="0";
			currentPointTitle.setText("您当前可用积分为:" + currentScore);
			String errorMsg = (String) msg.obj;
			if (errorMsg == null) {
				errorMsg = "获取积分失败";
			}
			RiToast.showToast(context, errorMsg, 2);
			break;
			
		// 10008 redraws the header from the stored currentScore and shows both buttons, without
		// sending a request.
		case 10008:
 			currentPointTitle.setText("您当前可用积分为:" + currentScore);
			
			historyBtn.setVisibility(View.VISIBLE);
			chaBtn.setVisibility(View.VISIBLE);
			break;
			
		// The order matters: initView binds listView and fail_rl, which setListener and
		// sendRequest then use.
		case 101:
			initView();
			setListener();
			sendRequest();
			break;
		}
		
		// This runs after every message, so any pending pull-to-refresh ends. The null check
		// covers messages that arrive before initView has run.
		if(pullToRefreshListView!=null) pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the failure image retries the list request.
		case R.id.fail_iv:
 			sendRequest();
			break;
		
		case R.id.point_cha_click_btn:
			getActivityGroup().startActivityById(ServicePointExchangeQuiry.THIS_KEY, null);
			break;

		case R.id.point_history_click_btn:
			if (getLoginState()){
				// Any existing points-history activity is destroyed first, so it starts fresh each
				// time.
				ElsaVelUtil.destroy(ServicePointHistory.THIS_KEY, getActivityGroup().getLocalActivityManager());
				getActivityGroup().hidenMenu();
				getActivityGroup().startActivityById(ServicePointHistory.THIS_KEY, null);
			} else {
				gotoLoginActivity();
			}
			break;
			
		case R.id.point_unlogin_click_btn:
			gotoLoginActivity();
			break;
		}
	}


	@Override
	public void prohibitEvent() {
		prohibitEvent(historyBtn);
	}
}
