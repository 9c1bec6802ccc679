/*
 * Screen view for the service-handling tab. When logged out it shows a prompt with a login button
 * and a link to ServiceAllBusiness. When logged in it loads the user's services into a
 * pull-to-refresh list and lets the user cancel one. Request callbacks never touch widgets; they
 * post numbered codes to riHandler, and obtainMsg does the UI work, so message 101 must set
 * riHandler before any request runs, and getServiceView must run before that because it sets
 * splashBean and phone. Loading goes initListData, then parseJson, which posts 335, 336 and 333.
 * Cancelling goes getButton, then a tip request answered by 111, then a cancel request answered by
 * 222, with offerId, period and orgJsonObject carrying state between the steps.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiListAdapter;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.ui.custom.CustomSubmitDialog;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity;
import com.elsavel.cm.busihall.util.JsonParseUtils;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务办理页面
 * 
 * @category com.elsavel.cm.busihall.ui.service
 * @category 业务办理
 * 
 */
public class ServiceBusiness extends BaseServiceView implements
		View.OnClickListener {

	/**
	 * Class name used as an id, the same way this view passes ServiceAllBusiness.THIS_KEY and
	 * others to startActivityById.
	 */
	public static final String THIS_KEY = ServiceBusiness.class.getName();

	/** 去业务办理button，登录状态有效 */
	private Button gotoBuz;
	/** 历史业务button */
	private Button bookHistory;
	/** 我的活动 button，登录状态有效 */
	private Button myActivityBtn;
	/** 请求失败图标 */
	private ImageView fail_iv;
	/**
	 * Failure layout: shown by message 334, hidden when initListData starts and when 333 fills the
	 * list; its fail_iv child posts 101 to rebind and reload.
	 */
	private RelativeLayout fail_rl;

	// =============================================================================================
	/**
	 * 去登陆button
	 */
	private Button btn;
	/** 去业务办理button */
	private Button link;

	// =============================================================================================
	private BaseActivity context;
	private ElsaVelApplication application;
	/**
	 * Set once in the constructor from the host activity; getRequestParms() reads the login number
	 * from its session, while other paths use the application field set in getServiceView and
	 * message 101.
	 */
	private ElsaVelApplication riApp = null;
	private View currentView;
	/**
	 * Index 0 is the logged-in layout and index 1 the logged-out one; both are inflated once and
	 * reused on every call, so listeners and lookups are redone on the same view objects.
	 */
	private View[] views;// 不同状态下的view的集合
	private ListView listView;
	// 最后一次操作的业务名称
	private TextView operName;
	// 最后一次操作
	private TextView actionName;
	// 办理业务数量
	private TextView busiCount;

	// 活动次数的url
	private String activitiesUrl = "/activity/getMyActivities";
	// 取消业务url
	private String cancelUrl = "/servicedeal/cancelBusi";
	/**
	 * Service-list endpoint used by initListData; tipUrl returns the pre-cancel tip read by
	 * message 111, and cancelUrl performs the cancel reported by message 222.
	 */
	private String url = "/servicedeal/newStatus";
	private String tipUrl = "/servicedeal/getTip";
	/**
	 * Assigned only in message 101; every request callback and parseJson post to it, so it must be
	 * set before any request is sent.
	 */
	private RIHandlerManager.RIHandler riHandler;
	private SplashBean splashBean;

	public ServiceBusiness(BaseActivity context) {
		super(context);
		this.context = context;

		views = new View[] { LayoutInflater.from(context).inflate(
				R.layout.service_busi_logined_layout, null),
				LayoutInflater.from(context).inflate(
						R.layout.service_busi_unlogin, null) };
		riApp = (ElsaVelApplication) context.getApplication();
	}

	/**
	 * Picks the prebuilt layout from the login state; when logged in it only stores the number in
	 * phone and leaves widget binding and loading to message 101.
	 */
	public View getServiceView() {
		application = this.getApplication();
		splashBean = (SplashBean) application.getSession().get("splash_data");

		if (getLoginState()) {

			currentView = views[0];
			// phone becomes mobileNo in the tip and cancel request bodies built by
			// getRequestParms(offerId, period).
			phone = (String) application.getSession()
					.get("currentLoginNumber");

		} else {
			currentView = views[1];
			ImageView unloginImage = (ImageView) currentView
					.findViewById(R.id.service_busi_unlogin_icon);
			unloginImage.setBackgroundResource(R.drawable.unlogin_icon_2);

			btn = (Button) currentView
					.findViewById(R.id.service_busi_index_unlogin_login_btn);
			link = (Button) currentView
					.findViewById(R.id.service_busi_index_link_login_btn);

			link.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					getActivityGroup().startActivityById(
							ServiceAllBusiness.THIS_KEY, null);
				}
			});

			btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					gotoLoginActivity();
				}
			});
		}
		return currentView;
	}

	/**
	 * 发送请求，看我的活动有几个，并跳转
	 */
	private void sendRequest() {
		RequestHelper rh = RequestHelper.getHelperInstance();
		rh.setContext(context);
		rh.setPost(true);

		// The posted 334 has no obj, so message 334 shows the failure layout and its toast call
		// throws on the null obj, which the empty catch swallows.
		rh.setHandleNet(new NetConnectionExcptionCallBack() {

			@Override
			public void handleNetException() {
				Message message = Message.obtain();
				message.what = 334;
				riHandler.sendMessage(message);
			}
		});
		// The body comes from getRequestParms(), which also shows the progress bar; the callback
		// dismisses it before anything else.
		rh.clientSendRequest(activitiesUrl, getRequestParms(),
				new LoadCallback() {

					public boolean chechRight(Context context, JSONObject jsonObject) {
						RightUtil rightUtil = new RightUtil(context);
						return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
					}

					public void callback(Result result) {
						dismiss();
						if (result.resultCode == 0) {
							// 控制权限
							
							try {
								// The reply is kept in the jsonObject field so message 121 can
								// read data.hasSubNum; if chechRight sends the user to login, the
								// method returns before posting 121.
								jsonObject = new JSONObject(result.data
										.toString());
								if(chechRight(context, jsonObject)){
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							riHandler.sendEmptyMessage(121);
						} else {
							// Non-zero result codes post 0, which obtainMsg has no case for, so
							// handling it only completes the refresh.
							riHandler.sendEmptyMessage(0);
						}
					}
				});
	}

	/**
	 * Builds {"body":{"serviceNum":<login number>,"numType":"1"}}; because of show() here,
	 * building the body also starts the progress bar.
	 */
	private String getRequestParms() {
		show();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		try {
			jsonObject.put("serviceNum", riApp.getSession().get(
					"currentLoginNumber"));
			jsonObject.put("numType", "1");
			jObject.put("body", jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Retry: message 101 rebinds the widgets and calls initListData again.
		case R.id.fail_iv:
			riHandler.sendEmptyMessage(101);
			break;
		case R.id.service_btn_buz_book_history:
			// Unlike the other targets, the history screen is first passed to ElsaVelUtil.destroy
			// with the group's LocalActivityManager and only then started.
			ElsaVelUtil.destroy(ServiceBusinessHistory.THIS_KEY,
					getActivityGroup().getLocalActivityManager());
			getActivityGroup().startActivityById(
					ServiceBusinessHistory.THIS_KEY, null);
			break;
		case R.id.service_busi_logined_btn:
			// Asks for the user's activities first; message 121 picks the destination from the
			// reply.
			sendRequest();
			break;
		case R.id.service_btn_goto_buz:
			getActivityGroup().startActivityById(ServiceAllBusiness.THIS_KEY,
					null);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns "" on success; a message when the format check fails or status.code is not 0; null
	 * when fastjson throws (after posting 1) or status is missing. initListData turns "" into 333,
	 * a message into a 334 toast and null into 334 with 参数异常.
	 */
	private String parseJson(Object info) {
		list = new ArrayList<String>();
		if (!JsonParseUtils.isAbleToParse((String) info)) {
			return "数据格式错误";
		}
		com.alibaba.fastjson.JSONObject object;
		try {
			object = JSON.parseObject(info.toString());
		} catch (Exception e) {
			riHandler.sendEmptyMessage(1);
			return null;
		}
		if (!object.containsKey("status"))
			return null;
		com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) object.get("status");
		// The code is compared as text, so a numeric 0 and the string "0" both count as success.
		if (!status.get("code").toString().equals("0")) {
			// 数据获取失败
			return status.get("msg").toString();
		}
		// tag holds the three section titles; value repeats each title as a header entry followed
		// by that section's rows, in the order incoming, cancelled, unchanged.
		tag = new ArrayList<String>();
		value = new ArrayList<String>();

		com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) object.get("data");
		JSONArray cancel = (JSONArray) data.get("cancel");

		tag.add("下月生效业务");
		tag.add("下月失效业务");
		tag.add("在用业务");

		// lastOperBusi is assigned before 335 is posted, so the field is filled when the handler
		// processes that message.
		lastOperBusi = (com.alibaba.fastjson.JSONObject) data.get("lastOperBusi");

		riHandler.sendEmptyMessage(335);

		JSONArray incoming = (JSONArray) data.get("incoming");

		value.add("下月生效业务");

		// An empty section still gets one placeholder row; null concatenates as the text "null",
		// giving 无@无@null@无@无@null@无@无.
		if (incoming.size() == 0) {
			value.add("无" + "@" + "无" + "@" + null + "@" + "无" + "@" + "无"
					+ "@" + null + "@" + "无" + "@" + "无");
		} else {
			// Each row joins eight fields with @ in the order listed below, and price fills both
			// field 2 and field 4: name A, price 5, offerId X, flags true and false gives
			// A@5@X@5@true@false@<button>@<id>.
			for (int i = 0; i < incoming.size(); i++) {
				com.alibaba.fastjson.JSONObject temp = (com.alibaba.fastjson.JSONObject) incoming.get(i);
				// 1.业务名称 2.资费 3.业务offerId 4.业务真实价格 5.当前按钮 6.下月按钮 7.按钮 8.业务ID
				value.add(temp.getString("name") + "@" + temp.getString("price")
						+ "@" + temp.getString("offerId") + "@"
						+ temp.getString("price") + "@"
						+ temp.getBoolean("currBottonStatus") + "@"
						+ temp.getBoolean("nextBottonStatus") + "@"
						+ temp.getString("button") + "@" + temp.getString("id"));
			}
		}

		value.add("下月失效业务");
		if (cancel.size() == 0)
			value.add("无" + "@" + "无" + "@" + null + "@" + "无" + "@" + "无"
					+ "@" + null + "@" + "无" + "@" + "无");
		else {
			// Rows in this section carry the literal 1 in field 2 instead of a price or type.
			for (int i = 0; i < cancel.size(); i++) {
				com.alibaba.fastjson.JSONObject temp = (com.alibaba.fastjson.JSONObject) cancel.get(i);

				// 1.业务名称 2.固定为1 3.业务offerId 4.业务真实价格 5.当前按钮 6.下月按钮 7.按钮 8.业务ID
				value.add(temp.getString("name") + "@" + "1" + "@"
						+ temp.getString("offerId") + "@"
						+ temp.getString("price") + "@"
						+ temp.getBoolean("currBottonStatus") + "@"
						+ temp.getBoolean("nextBottonStatus") + "@"
						+ temp.getString("button") + "@" + temp.getString("id"));
			}
		}

		value.add("在用业务");
		JSONArray unchanged = (JSONArray) data.get("unchanged");

		if (unchanged.size() == 0) {
			value.add("无" + "@" + "无" + "@" + null + "@" + "无" + "@" + "无"
					+ "@" + null + "@" + "无" + "@" + "无");
		} else {
			// In-use rows take field 2 from isBasePkgs and field 7 from buttonType instead of
			// button.
			for (int i = 0; i < unchanged.size(); i++) {
				com.alibaba.fastjson.JSONObject temp = (com.alibaba.fastjson.JSONObject) unchanged.get(i);

				// 1 业务名称 2.业务类型 3.业务offerId 4.业务真实价格 5.当前按钮 6.下月按钮 7.按钮类型 8.业务ID

				value.add(temp.getString("name") + "@"
						+ temp.getString("isBasePkgs") + "@"
						+ temp.getString("offerId") + "@"
						+ temp.getString("price") + "@"
						+ temp.getBoolean("currBottonStatus") + "@"
						+ temp.getBoolean("nextBottonStatus") + "@"
						+ temp.getString("buttonType") + "@"
						+ temp.getString("id"));
			}
		}
		// list is created fresh at the start of each parse, so after this it equals value; message
		// 333 hands list and tag to a new adapter.
		list.addAll(value);
		Message msg = riHandler.obtainMessage();
		msg.what = 336;
		// arg1 is only the in-use count, so busiCount leaves out incoming and cancelled entries
		// and shows 0 when unchanged is empty, even though a placeholder row is listed.
		msg.arg1 = unchanged.size();
		riHandler.sendMessage(msg);
		return "";
	}

	private List<String> list;
	private List<String> tag;
	private List<String> value;
	private PullToRefreshListView pullToRefreshListView;
	private String cellNo;

	/**
	 * Builds {"body":{"mobileNo":cellNo}} with fastjson; cellNo is set only in message 101.
	 */
	private String setParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobileNo", cellNo);
		Object object = JSON.toJSON(map);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("body", object);
		Object object2 = JSON.toJSON(map2);
		return object2.toString();
	}

	/**
	 * Called from 101, from pull-to-refresh and after a successful cancel (222); the failure
	 * layout stays hidden until an error message arrives.
	 */
	private void initListData() {
		show();
		RequestHelper rh = RequestHelper.getHelperInstance();
		rh.setContext(context);
		rh.setPost(true);
		fail_rl.setVisibility(View.GONE);
		rh.setHandleNet(new NetConnectionExcptionCallBack() {

			@Override
			public void handleNetException() {
				Message message = Message.obtain();
				message.what = 334;
				riHandler.sendMessage(message);
			}
		});
		rh.clientSendRequest(url, setParams(), new LoadCallback() {

			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}

			public void callback(Result result) {
				// If the progress bar was closed before the reply arrived, the reply is dropped
				// and no message is posted, so the list keeps its previous contents.
				if (customProgressBar.isShowing()) {
					if (result.resultCode == 0) {
						// 控制权限
						try {
							if(chechRight(context, new JSONObject(result.data
									.toString()))){
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Object o = result.data;
						
						try {
							// orgJsonObject is shared with sendRequest(url, …); it holds this list
							// reply until a tip or cancel reply replaces it.
							orgJsonObject = new JSONObject(result.data.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

						String sign = parseJson(o.toString());
						if (sign != null) {
							if (sign.equals("")) {
								Message message = Message.obtain();
								message.what = 333;

								riHandler.sendMessage(message);
							} else {
								Message message = Message.obtain();
								message.obj = sign;
								message.what = 334;
								riHandler.sendMessage(message);
							}
						} else {
							Message message = Message.obtain();
							message.what = 334;
							message.obj = "参数异常";
							riHandler.sendMessage(message);
						}
					} else {
						Message message = Message.obtain();
						message.what = 334;
						message.obj = "网络不给力";
						riHandler.sendMessage(message);
					}
				}
			}
		});

	}

	/**
	 * Does the UI side of every request, since each callback only posts a code here. Whatever the
	 * code, the pull-to-refresh spinner is stopped at the end once the list exists.
	 */
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		// 失败之后重新请求
		case 101:
			// 101 rebinds all logged-in widgets and listeners on views[0] and reloads; when logged
			// out, only riHandler and application are refreshed.
			riHandler = RIHandlerManager.getHandlerManager()
					.getHandler(this);

			application = getApplication();
			if (getLoginState()) {
				currentView = views[0];

				fail_rl = (RelativeLayout) currentView
						.findViewById(R.id.fail_rl);

				fail_iv = (ImageView) currentView.findViewById(R.id.fail_iv);
				fail_iv.setOnClickListener(ServiceBusiness.this);

				cellNo = (String) application.getSession().get(
						"currentLoginNumber");
				bookHistory = (Button) currentView
						.findViewById(R.id.service_btn_buz_book_history);
				myActivityBtn = (Button) currentView
						.findViewById(R.id.service_busi_logined_btn);
				gotoBuz = (Button) currentView
						.findViewById(R.id.service_btn_goto_buz);
				operName = (TextView) currentView
						.findViewById(R.id.service_busi_last_oper_businame);
				actionName = (TextView) currentView
						.findViewById(R.id.service_busi_last_oper_action);
				busiCount = (TextView) currentView
						.findViewById(R.id.service_busi_last_busicount);
				bookHistory.setOnClickListener(ServiceBusiness.this);
				myActivityBtn.setOnClickListener(ServiceBusiness.this);
				gotoBuz.setOnClickListener(ServiceBusiness.this);
				// Closing the progress bar only ends the refresh animation; the late reply is then
				// ignored by initListData's isShowing check.
				customProgressBar
						.setLoadingCancel(new CustomProgressBar.LoadingCancelCallBack() {

							public void loadCancel() {
								pullToRefreshListView.onRefreshComplete();
							}
						});
				pullToRefreshListView = (PullToRefreshListView) currentView
						.findViewById(R.id.service_busi_logined_list);
				listView = pullToRefreshListView.getRefreshableView();
				initListData();
				pullToRefreshListView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

							public void onRefresh(
									PullToRefreshBase<ListView> refreshView) {
								// Stamps the pull header with the current date and time in
								// abbreviated form before reloading.
								String label = DateUtils.formatDateTime(
										context, System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
								// Update the LastUpdatedLabel
								refreshView.getLoadingLayoutProxy()
										.setLastUpdatedLabel(label);
								initListData();
							}
						});
				// The my-activities button, looked up only when logged in, follows the splash switch
				// read in getServiceView.
				if (splashBean.selectMyActivitiesON_OFF) {
					myActivityBtn.setVisibility(View.VISIBLE);
				} else {
					myActivityBtn.setVisibility(View.GONE);
				}
			}
			break;

		// When present, obj is the toast text, such as 网络不给力 for a non-zero result code or the
		// status message returned by parseJson.
		case 334:
			dismiss();

			fail_rl.setVisibility(View.VISIBLE);
			try {
				RiToast.showToast(context, msg.obj.toString(), 2);
			} catch (Exception e) {
			}

			break;
		// A new adapter is built on every successful load instead of updating the previous one,
		// and it is given riHandler.
		case 333:
			fail_rl.setVisibility(View.GONE);
			ServiceBusiListAdapter adapter = new ServiceBusiListAdapter(
					context, list, tag);
			listView.setAdapter(adapter);
			adapter.setrHandler(riHandler);
			listView.setDividerHeight(0);
			dismiss();
			System.gc();
			break;

		case 335:
			// dealDate and operName are joined with no separator.
			operName.setText(lastOperBusi.getString("dealService"));
			actionName.setText(lastOperBusi.getString("dealDate")
					+ lastOperBusi.getString("operName"));
			break;

		case 336:
			busiCount.setText(String.valueOf(msg.arg1));
			break;
		// 111 is the tip reply. tipType 1 asks to confirm or cancel, 2 offers only confirm, and
		// any other value cancels at once; each path sends the cancel with the offerId and period
		// stored by getButton and expects 222. Nothing happens when success is false.
		case 111:

			if (orgJsonObject.optBoolean("success")) {

				if (orgJsonObject.optJSONObject("data").optString("tipType")
						.equals("1")) {
					customDialog("温馨提示", orgJsonObject.optJSONObject("data")
							.optString("tip"), new String[] { "确认", "取消" },
							new View.OnClickListener() {

								public void onClick(View v) {
									dismissCustomDialog();
									sendRequest(cancelUrl, offerId, period, 222);
								}
							}, new View.OnClickListener() {

								public void onClick(View v) {
									dismissCustomDialog();
								}
							});
				} else if (orgJsonObject.optJSONObject("data")
						.optString("tipType").equals("2")) {
					customDialog("温馨提示", orgJsonObject.optJSONObject("data")
							.optString("tip"), new String[] { "确认", },
							new View.OnClickListener() {

								public void onClick(View v) {
									dismissCustomDialog();
									sendRequest(cancelUrl, offerId, period, 222);
								}
							});

				} else {
					sendRequest(cancelUrl, offerId, period, 222);
				}

			}

			break;
		// obj must be a JSON string holding the two button flags and offerId; it is turned into
		// the cancel-choice dialog.
		case 10008: {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.obj.toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			getButton(jsonObject.optBoolean("currBottonStatus"),
					jsonObject.optBoolean("nextBottonStatus"), jsonObject);
			break;
		}
		case 222:
			// On success shows data.tips and reloads the list; otherwise shows status.msg.
			if (orgJsonObject.optBoolean("success")) {
				RiToast.showToast(context,
						orgJsonObject.optJSONObject("data").optString("tips"),
						0);
				initListData();
			} else {
				RiToast.showToast(context,
						orgJsonObject.optJSONObject("status")
								.optString("msg"), 1);
			}
			break;
		case 121:
			// hasSubNum 0 opens MyActivity with the whole reply under the key data; any other
			// value opens ServiceMyActivity with no arguments.
			if (jsonObject.optJSONObject("data").optString("hasSubNum").equals("0")) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("data", jsonObject.toString());
				getActivityGroup().startActivityById(MyActivity.THIS_KEY, map);
			} else {
				getActivityGroup().startActivityById(ServiceMyActivity.THIS_KEY,
						null);
			}
			break;

		default:
			break;
		}
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	private String phone;
	private String offerId;
	private String period;

	/**
	 * Shared by the tip and cancel steps: posts offerId and period, stores the reply in
	 * orgJsonObject and posts num (111 or 222) unless chechRight redirects to login. A network
	 * failure posts 1 and a non-zero result code posts 0.
	 */
	public void sendRequest(String url, String offerId, String period, final int num) {

		RequestHelper requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setPost(true);
		requestHelper.setContext(context);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {

			public void handleNetException() {
				dismiss();
				riHandler.sendEmptyMessage(1);
			}
		});
		requestHelper.clientSendRequest(url,
				getRequestParms(offerId, period), new LoadCallback() {

					public boolean chechRight(Context context, JSONObject jsonObject) {
						RightUtil rightUtil = new RightUtil(context);
						return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
					}
					
					public void callback(Result result) {
						dismiss();
						if (result.resultCode == 0) {
							// 控制权限
							try {
								orgJsonObject = new JSONObject(result.data
										.toString());
								
								if(chechRight(context, orgJsonObject)){
									return;
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							riHandler.sendEmptyMessage(num);
						} else {
							riHandler.sendEmptyMessage(0);
						}

					}
				});
	}

	/**
	 * Builds {"body":{"mobileNo":phone,"offerId":…,"period":…}} and shows the progress bar, which
	 * the callback dismisses.
	 */
	public String getRequestParms(String offerId, String period) {
		show();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		try {
			jsonObject.put("mobileNo", phone);
			jsonObject.put("offerId", offerId);
			jsonObject.put("period", period);
			jObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}

	/**
	 * 根据是否有下月生效判断button 展示
	 * 
	 * @param currBottonStatus
	 * @param nextBottonStatus
	 */
	public void getButton(boolean currBottonStatus, boolean nextBottonStatus,
			JSONObject jsonObject) {
		// offerId is stored here because message 111 reads the field, not this argument; when both
		// flags are false, no dialog opens but offerId is still replaced.
		offerId = jsonObject.optString("offerId");
		// Both flags offer this-month (period 0) and next-month (period 1) cancellation, and a
		// single flag offers only its option. period is also stored so message 111 can reuse it
		// for the cancel request.
		if (currBottonStatus && nextBottonStatus) {
			crateSubmitDialog(new String[] { "本月取消", "下月取消", "取消" },
					new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
							period = "0";
							sendRequest(tipUrl, offerId, "0", 111);
						}
					}, new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
							period = "1";
							sendRequest(tipUrl, offerId, "1", 111);
						}
					}, new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
						}
					});
		} else if (currBottonStatus) {
			crateSubmitDialog(new String[] { "本月取消", "取消" },
					new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
							period = "0";
							sendRequest(tipUrl, offerId, "0", 111);
						}
					}, new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
						}
					});
		} else if (nextBottonStatus) {
			crateSubmitDialog(new String[] { "下月取消", "取消" },
					new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
							period = "1";
							sendRequest(tipUrl, offerId, "1", 111);
						}
					}, new View.OnClickListener() {

						public void onClick(View v) {
							dismissSubmitDialog();
						}
					});
		}

	}

	// ///////////////取消范围提示选择对话框//////////////////////////////////////////

	private CustomSubmitDialog dCustomSubmitDialog;

	/**
	 * Expects crateSubmitDialog to have run; it checks only the most recently created dialog.
	 */
	public void dismissSubmitDialog() {
		if (dCustomSubmitDialog.isShowing()) {
			dCustomSubmitDialog.dismiss();
		}
	}

	/**
	 * Each call builds a new dialog and replaces the reference held for dismissSubmitDialog.
	 */
	public void crateSubmitDialog(String[] strings, View.OnClickListener... v) {
		dCustomSubmitDialog = new CustomSubmitDialog(context, strings, v);
		dCustomSubmitDialog.show();
	}

	// 业务温馨提示
	private CustomDialog customDialog;
	/**
	 * Holds the latest reply from initListData or sendRequest(url, …); messages 111 and 222 read
	 * their data from it.
	 */
	private JSONObject orgJsonObject;

	public void customDialog(String title, String content, String[] str,
			View.OnClickListener... v) {
		customDialog = new CustomDialog(context, title, content, str, v);
		customDialog.show();
	}

	public void dismissCustomDialog() {
		if (customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}
	/**
	 * Reply from the my-activities request, read by message 121.
	 */
	private JSONObject jsonObject;
	private com.alibaba.fastjson.JSONObject lastOperBusi;

	@Override
	public void prohibitEvent() {
		// Passes the two logged-out buttons, which stay null until getServiceView has run while
		// logged out.
		prohibitEvent(link, btn);
	}
}
