/*
 * Drives the point-exchange list page. Message 101 on the static handler builds the views, binds
 * item taps and starts the list request; the request's callbacks post results back as handler
 * messages, which onMessage applies to the UI. The score is fetched the same way through
 * queryScore and kept in the static currentScore. Helper classes share state through package
 * fields and statics: dialog, failLayout, refreshList, loadingDialog and context. Each message,
 * handled or not, ends with onRefreshComplete once refreshList exists.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.adapter.ServicePointExchangeAdapter;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换列表
 */
public class PointExchangeFragment extends ServiceBasePage implements
		OnClickListener, OnItemClickListener {

	/**
	 * Last score shown: set by message 2, reset to "0" by message 4, and redrawn by message 10008.
	 */
	public static String currentScore;
	/**
	 * Index into the list data of the last tapped row, one less than its ListView position; see
	 * onItemClick.
	 */
	public static int selectedPosition;
	private ListView listView;
	/**
	 * Static and shared with the callback classes, which post to it by class name rather than
	 * through an instance.
	 */
	public static CallbackHandler handler;
	PullToRefreshListView refreshList;
	Context context;
	/**
	 * Replaced by PointListResponseCallback on each list reply it handles, including a failed one.
	 */
	FloorInfo exchangeList;
	/**
	 * The expiry dialog from message 8193; DialogCancelListener and DialogLoginListener read it in
	 * order to dismiss it.
	 */
	MessageDialog dialog;
	private RequestHelper requestHelper;
	private Button exchangeButton, historyButton, unloginButton;
	private ImageView failImage;
	private TextView scoreText;
	/**
	 * Shown on list failure and hidden when a load starts or succeeds; its fail_iv image retries
	 * the load.
	 */
	RelativeLayout failLayout;
	private View rootView;

	@Override
	public View createView() {
		return rootView;
	}

	protected PointExchangeFragment() {
		super(null);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.service_point_exchange_list);
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(new RefreshListener(this));
		scoreText = (TextView) rootView
				.findViewById(R.id.current_layout_score_value);
		historyButton = (Button) rootView
				.findViewById(R.id.point_history_click_btn);
		exchangeButton = (Button) rootView
				.findViewById(R.id.point_cha_click_btn);
		unloginButton = (Button) rootView
				.findViewById(R.id.point_unlogin_click_btn);
		failLayout = (RelativeLayout) rootView.findViewById(R.id.fail_rl);
		failImage = (ImageView) rootView.findViewById(R.id.fail_iv);
		// Only the failure image and the exchange button get listeners here; historyButton and
		// unloginButton get theirs in refreshScoreDisplay, depending on which one is shown.
		failImage.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		// Closing the loading dialog also ends the pull-to-refresh animation, even when no reply
		// arrived.
		loadingDialog.setDismissListener(new RefreshCompleteCallback(this));
		// Runs after the buttons are found, since it toggles them and may post message 3 to query
		// the score.
		refreshScoreDisplay();
	}

	/**
	 * 加载积分兑换列表
	 */
	final void loadExchangeList() {
		// The list callback and queryScore act only while loadingDialog is showing, so the dialog
		// goes up before the request.
		showLoading();
		requestHelper.init(context);
		requestHelper.setSync(true);
		requestHelper.setListener(new LoadFailCallback(this));
		// Hides an earlier failure view before retrying; LoadFailCallback or message 1 or 10006
		// shows it again on failure.
		failLayout.setVisibility(View.GONE);
		// The list request sends an empty string as its body.
		requestHelper.post(context.getResources().getString(
				R.string.scoreList), new String(),
				new PointListResponseCallback(this));
	}

	/**
	 * Chooses the score header by isNetworkAvailable. When it is true, the method shows the
	 * history and exchange buttons and posts 3 so that onMessage calls queryScore. When it is
	 * false, only the unlogin button is shown, and it leads to gotoLogin.
	 */
	public void refreshScoreDisplay() {

		if (isNetworkAvailable()) {
			scoreText.setText("您当前可用积分为:");
			historyButton.setVisibility(View.VISIBLE);
			exchangeButton.setVisibility(View.VISIBLE);
			unloginButton.setVisibility(View.GONE);
			historyButton.setOnClickListener(this);
			handler.sendEmptyMessage(3);
		} else {
			scoreText.setText("登录后可查看当前积分");
			unloginButton.setOnClickListener(this);
			unloginButton.setVisibility(View.VISIBLE);
			exchangeButton.setVisibility(View.GONE);
			historyButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the score request only while loadingDialog is showing; otherwise the call does
	 * nothing. Replies go to ScoreResponseCallback and request errors go to NullDataCallback, and
	 * both end as handler messages 2, 4, 8193 or 10006.
	 */
	final void queryScore() {

		if (loadingDialog.isShowing()) {
			requestHelper.init(context);
			requestHelper.setSync(true);
			requestHelper.setListener(new NullDataCallback(this));
			requestHelper.post(context.getResources().getString(
					R.string.queryScore), buildScoreRequest(),
					new ScoreResponseCallback(this));
		}
	}

	/**
	 * Builds {"body":{"mobileNo":...}} with the app's currentLoginNumber entry; if that entry is
	 * null, org.json leaves mobileNo out and the body is an empty object.
	 */
	private String buildScoreRequest() {

		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo",
					getRichenApp().getDataMap().get("currentLoginNumber"));
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 绑定每个item的监听事件
	 */
	private void bindItemClick() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The pull-to-refresh list places its header row at position 0, so tapping the first item
		// gives position 1 and selectedPosition 0.
		selectedPosition = position - 1;
		FloorNavigator.startActivityByClassName(context, null,
				ServicePointExchangeAffirm.className);
	}

	/**
	 * 消息处理
	 */
	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		// Message 101 starts the page in this order because loadExchangeList uses failLayout and
		// the list that initViews looks up.
		case 101:
			initViews();
			bindItemClick();
			loadExchangeList();
			break;
		// Redraws the stored score without querying again.
		case 10008:
			scoreText.setText("您当前可用积分为:" + currentScore);
			historyButton.setVisibility(View.VISIBLE);
			exchangeButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			// A null score falls back to "0"; a missing score arrives from ScoreResponseCallback
			// as "", which shows an empty value.
			currentScore = msg.obj == null ? "0" : (String) msg.obj;
			scoreText.setText("您当前可用积分为:" + currentScore);
			break;
		case 3:
			queryScore();
			break;
		case 4:
			// On score failure, the score resets to "0" and the text in obj, or a default text
			// when obj is null, is shown as a toast.
			currentScore = "0";
			scoreText.setText("您当前可用积分为:" + currentScore);
			String str = (String) msg.obj;
			if (str == null)
				str = "获取积分失败";
			MessageUtil.showToast(context, str, 2);
			break;
		case 8193:
			// On session expiry, obj holds the server text; the dialog's cancel button finishes
			// the activity, while confirm opens login.
			dialog = new MessageDialog(context,
					"温馨提示",(String) msg.obj, new String[] {
							"取消", "确定" }, new OnClickListener[] {
							new DialogCancelListener(this),
							new DialogLoginListener(this) });
			dialog.show();
			break;
		case 10006:
			// Both list and score replies post 10006 on a parse error; either way the fail view
			// appears and loading ends.
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(context, "参数解析异常", 2);
			hideLoading();
			break;
		case 1:
			// Posted for a list transport error or a non-zero list status.
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(context, "获取数据失败", 2);
			hideLoading();
			break;
		case 1001:
			failLayout.setVisibility(View.GONE);
			// On list success, obj is the parsed FloorInfo, wrapped in a new adapter each time;
			// the buttons reappear only when isNetworkAvailable holds.
			FloorInfo echanlgList = (FloorInfo) msg.obj;
			ServicePointExchangeAdapter exchangeAdapter = new ServicePointExchangeAdapter(
					context, echanlgList);
			listView.setAdapter(exchangeAdapter);
			if (isNetworkAvailable()) {
				historyButton.setVisibility(View.VISIBLE);
				exchangeButton.setVisibility(View.VISIBLE);
			}
			hideLoading();
			System.gc();
			break;
		default:
			break;
		}
		// Runs after every message, so a refresh gesture ends even for codes that the switch does
		// not handle.
		if (refreshList != null)
			refreshList.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {

		// Ids not listed fall through with no action.
		switch (v.getId()) {
		case R.id.fail_iv:
			loadExchangeList();
			break;
		case R.id.point_unlogin_click_btn:
			gotoLogin();
			break;
		case R.id.point_history_click_btn:
			// History uses the same check as refreshScoreDisplay and otherwise goes to login; any
			// existing ServicePointHistory is first removed from the local activity manager so
			// that a new one starts.
			if (isNetworkAvailable()) {
				CommonUtils.removeLocalActivity(
						ServicePointHistory.TAG,
						getMainFrame()
								.getLocalActivityManager());
				FloorNavigator.startActivityByClassName(
						context, null, ServicePointHistory.TAG);
			} else {
				gotoLogin();
			}
			break;
		case R.id.point_cha_click_btn:
			FloorNavigator.startActivityByClassName(context,
					null, ServicePointExchangeQuiry.CLASS_NAME);
			break;
		}
	}
}
