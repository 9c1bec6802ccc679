/*
 * Drives a phone-recharge page: it inflates one layout, binds its widgets when obtainMsg handles
 * message 101, loads the recharge activities offered for the chosen amount, and lets the user pick
 * at most one of them by tapping a row. On Next it validates the number and amount, then either
 * opens an order page directly or runs a server recharge check whose reply decides whether to
 * request pay types, open an activity intro, or open an activity page. Network callbacks report
 * back through messages or posted runnables, and obtainMsg does the UI work for each message code.
 * The fields money, rechargeNumber, dsct, isActivity and jsonObject are shared between the click
 * handlers, the callbacks and obtainMsg. Widget fields stay null until message 101 is handled, and
 * that case reads currentView, so getServiceView must run first.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.custom.PopWindows;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.ui.service.recharge.PayType;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeActivteBean;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeAfterPay;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeOrder;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeRequest;
import com.elsavel.cm.busihall.ui.v3.adapter.ServicePhoneRechargeAdapter;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 服务-充值中心 */
public class ServicePhoneRechargeService extends BaseServiceView implements
		View.OnClickListener {
	/**
	 * Used for resources, for starting the contact picker for a result, for registering the
	 * broadcast receiver and for reading the application session.
	 */
	private Activity context;// 从Activity传递过来的上下文
	/**
	 * Static, so it is shared by every instance; it is set from the number field each time pay
	 * types are requested.
	 */
	public static String tempStr;// 提交充值时输入的手机号码
	/**
	 * Copied from the number field when Next is pressed; it is sent as payNo in the check request
	 * and passed to the order pages.
	 */
	private String rechargeNumber; // 充值号码
	/**
	 * Amount in yuan as a string; the default "100" is the amount used for the first activity
	 * request in message 101, and it becomes "" while the custom amount row is open and empty.
	 */
	private String money = "100";// 充值金额
	/**
	 * Text form of the selected activity's double value, e.g. 0.98 becomes "0.98"; it is set to
	 * "1" when the check succeeds with an empty activity list.
	 */
	private String dsct;// 优惠数目

	private View currentView; // 当前页面view
	private final View view;// 统一管理页面的view

	private Button loginBtn; // 登录按钮
	private EditText phoneCode; // 输入框
	private Button clearBtn;// 输入框清空按钮
	private ImageButton phoneSirectoryIbtn; // 电话本
	/**
	 * Four fixed amount options plus the entry that opens the custom amount row; a tap gives only
	 * the tapped fixed option the choose_auto background.
	 */
	private TextView tv30, tv50, tv100, tv200, tvOther;
	private View view2;
	private LinearLayout llOther;
	private EditText editText;
	private Button nextBtn;
	private ListView listView; // 活动列表
	private TextView service_racheage_activity_tv;// 文字“选择活动”
	/**
	 * Taken from hasAct == "1" of the last selected row scanned by getSelectActivteList; it keeps
	 * its old value when no row is selected.
	 */
	private boolean isActivity;

	private String activityIntroduce;// 活动介绍

	/**
	 * Static lists shared by all instances; getSelectActivteList clears and refills both on every
	 * call.
	 */
	public static List<String> rcgGftList = new ArrayList<String>();// 充值礼包编码
	public static List<String> rcgGftURLList = new ArrayList<String>();// 充值礼包URL

	private RequestHelper requestHelper; // 请求助手
	private RechargeRequest rechargeRequest; // 分类请求通道
	/**
	 * Last parsed check response, read by the RECHARGE_AFTER_RcgCck_FLAG and
	 * RECHARGE_AFTER_RcgCck_FAIL cases; a non-zero result code sets it to null.
	 */
	private JSONObject jsonObject;

	private ServicePhoneRechargeAdapter adapter; // 话费充值适配器

	private BroadcastReceiver broadcastReceiver; // 广播接收器

	/**
	 * Message codes handled by obtainMsg, alongside 1 for failures and 101 for binding the
	 * widgets.
	 */
	private final int RECHARGE_NEXT = 301;
	private final int RECHARGE_AFTER_PAY = 50;
	private final int RECHARGE_AFTER_RcgCck_FLAG = 51;
	private final int RECHARGE_AFTER_RcgCck_FAIL = 52;
	private RIHandlerManager.RIHandler rHandler;
	private final int RECHERGE_INFO = 18;

	/**
	 * The receiver is registered here, so the instance reacts to reload broadcasts even before its
	 * view is shown.
	 */
	public ServicePhoneRechargeService(Activity context) {
		super(context);
		this.context = context;
		rHandler = getHandler();
		requestHelper = RequestHelper.getHelperInstance();
		view = LayoutInflater.from(context).inflate(
				R.layout.service_recharge_bserice_phone_recharge, null);
		registerBroadcastReceiver();
	}

	/**
	 * Stores the inflated view in currentView, which message 101 searches for every widget.
	 */
	@Override
	public View getServiceView() {
		currentView = view;
		return currentView;
	}

	// 发送充值校验请求
	public void sendRequestRcgCck() {
		// Sends the recharge check for rechargeNumber; a network failure posts message 1 with no
		// text, so obtainMsg shows the generic empty-data message.
		requestHelper.setPost(true);
		requestHelper.setContext(context);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				rHandler.sendEmptyMessage(1);
			}
		});
		requestHelper.clientSendRequest(context.getResources().getString(
				R.string.rcgCck), getRequestParmsRcgCck(),
				new LoadCallback() {
					@Override
					public void callback(Result result) {
						// Closes the progress dialog opened inside getRequestParmsRcgCck, before
						// any branch is taken.
						dismiss();
						if (result.resultCode == 0) {
							try {
								jsonObject = new JSONObject(
										result.data.toString());
								// When chechRight returns true, the login redirect has already
								// been handled and no follow-up message is sent.
								if (chechRight(context, jsonObject)) {
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Result code 0 leads to the FLAG case, which then checks the
							// response's own "success" field.
							rHandler.sendEmptyMessage(RECHARGE_AFTER_RcgCck_FLAG);
						} else {
							// 充值校验失败
							jsonObject = null;
							rHandler.sendEmptyMessage(RECHARGE_AFTER_RcgCck_FAIL);
						}
					}

					@Override
					public boolean chechRight(Context context,
							JSONObject jsonObject) {
						RightUtil rightUtil = new RightUtil(context);
						return rightUtil
								.goToLoginActivityWithShortMessage(jsonObject);
					}
				});
	}

	/**
	 * 生成充值校验请求参数
	 * 
	 */
	private String getRequestParmsRcgCck() {
		// The progress dialog is opened while the parameters are built, so every check request
		// shows it; the callback closes it.
		show();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		try {
			// Produces {"body":{"payNo":rechargeNumber}}; the JSON exception can only come from
			// put and leaves an empty body.
			jsonObject.put("payNo", rechargeNumber);
			jObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_racheage_phone_directory_ibtn: // 电话本
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 513 identifies this contact pick among the results the hosting Activity
			// receives.
			context.startActivityForResult(intent, 513);// 发送意图
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "联系人");
			break;
		// Each fixed amount follows the same steps: set money, highlight only this option, show
		// the "other" entry, hide the custom row, then reload the activities for that amount.
		case R.id.service_racheage_phone_money_tv_30: // 充值金额
			money = "30";
			tv30.setBackgroundResource(R.drawable.choose_auto);
			tv50.setBackgroundResource(R.drawable.unchoose_auto);
			tv100.setBackgroundResource(R.drawable.unchoose_auto);
			tv200.setBackgroundResource(R.drawable.unchoose_auto);
			view2.setVisibility(View.VISIBLE);
			tvOther.setVisibility(View.VISIBLE);
			llOther.setVisibility(View.GONE);
			getRechargeActivteByAmount(money);
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "30元");
			break;
		case R.id.service_racheage_phone_money_tv_50: // 充值金额
			money = "50";
			tv30.setBackgroundResource(R.drawable.unchoose_auto);
			tv50.setBackgroundResource(R.drawable.choose_auto);
			tv100.setBackgroundResource(R.drawable.unchoose_auto);
			tv200.setBackgroundResource(R.drawable.unchoose_auto);
			view2.setVisibility(View.VISIBLE);
			tvOther.setVisibility(View.VISIBLE);
			llOther.setVisibility(View.GONE);
			getRechargeActivteByAmount(money);
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "50元");
			break;
		case R.id.service_racheage_phone_money_tv_100: // 充值金额
			money = "100";
			tv30.setBackgroundResource(R.drawable.unchoose_auto);
			tv50.setBackgroundResource(R.drawable.unchoose_auto);
			tv100.setBackgroundResource(R.drawable.choose_auto);
			tv200.setBackgroundResource(R.drawable.unchoose_auto);
			view2.setVisibility(View.VISIBLE);
			tvOther.setVisibility(View.VISIBLE);
			llOther.setVisibility(View.GONE);
			getRechargeActivteByAmount(money);
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "100元");
			break;
		case R.id.service_racheage_phone_money_tv_200: // 充值金额
			money = "200";
			tv30.setBackgroundResource(R.drawable.unchoose_auto);
			tv50.setBackgroundResource(R.drawable.unchoose_auto);
			tv100.setBackgroundResource(R.drawable.unchoose_auto);
			tv200.setBackgroundResource(R.drawable.choose_auto);
			view2.setVisibility(View.VISIBLE);
			tvOther.setVisibility(View.VISIBLE);
			llOther.setVisibility(View.GONE);
			getRechargeActivteByAmount(money);
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "200元");
			break;
		// The custom amount clears money; activities are reloaded only once the watcher sees typed
		// text.
		case R.id.service_racheage_phone_money_tv_other: // 充值金额
			money = "";
			tv30.setBackgroundResource(R.drawable.unchoose_auto);
			tv50.setBackgroundResource(R.drawable.unchoose_auto);
			tv100.setBackgroundResource(R.drawable.unchoose_auto);
			tv200.setBackgroundResource(R.drawable.unchoose_auto);
			view2.setVisibility(View.GONE);
			tvOther.setVisibility(View.GONE);
			llOther.setVisibility(View.VISIBLE);
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "其他金额");
			break;
		case R.id.service_racheage_phone_next_btn: // 点击下一步按钮
			// Only emptiness and a minimum length of 11 are checked, so longer input passes this
			// step.
			rechargeNumber = phoneCode.getText().toString();
			if (TextUtils.isEmpty(phoneCode.getText().toString())
					|| rechargeNumber.length() < 11) {
				RiToast.showToast(getApplication(), "请输入正确的充值手机号码", 2);
			} else {
				// While the custom row is visible, the typed amount replaces whatever money held.
				if (llOther.getVisibility() == View.VISIBLE)
					money = editText.getText().toString();
				if (money.isEmpty()) {
					RiToast.showToast(getApplication(), "请输入充值金额", 2);
				} else if (Integer.parseInt(money) < 10
						|| Integer.parseInt(money) > 2000) {
					RiToast.showToast(getApplication(), "请输入正确的充值金额", 2);
				} else {
					// Each call to getSelectActivteList rebuilds the gift lists and resets dsct
					// and isActivity. Only when the first selected offer id is "zhijiechongzhi"
					// and that row has hasAct "1" does Next skip the check and open
					// RechargeOrderActivity with the number, money and dsct.
					if (getSelectActivteList().size() > 0
							&& getSelectActivteList().get(0).equals(
									"zhijiechongzhi")) {
						if (isActivity) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("payNumber", rechargeNumber);
							map.put("money", money);
							map.put("dsct", dsct);
							getActivityGroup().startActivityById(
									RechargeOrderActivity.THIS_KEY, map);
						} else {
							sendRequestRcgCck();
						}
					} else {
						sendRequestRcgCck();
					}
				}
			}
			// The analytics event for Next is sent whether or not validation passed.
			WebtrendsUtil.webtrendsPage(
					WebtrendsUtil.home_servcie_search_phoneRecharge, "下一步");
			break;
		default:
			break;
		}
	}

	/**
	 * 按选中的活动请求支付方式
	 * 
	 * */
	private void verlfyWithSelectList() {
		// Requests the pay types allowed for the selected offers, then hands them to obtainMsg as
		// RECHARGE_NEXT.
		tempStr = phoneCode.getText().toString();
		show();
		rechargeRequest = new RechargeRequest(getApplication(),
				new RechargeRequest.SepatareFinish() {

					// One message is taken when the callback object is created, and whichever of
					// success or fail runs fills and sends it.
					Message msg = riHandler.obtainMessage();

					@Override
					public void success(JSONObject dataJson) {
						// Missing keys become "" through optString, so every PayType field is
						// non-null.
						PayType payType = new PayType();
						payType.easyPay = dataJson.optString("easy_pay");
						payType.bank_pay = dataJson.optString("bank_pay");
						payType.aliPayWap = dataJson.optString("ali_wap_pay");
						payType.aliPayClient = dataJson
								.optString("ali_clt_pay");

						msg.what = RECHARGE_NEXT;
						msg.obj = payType;
						riHandler.sendMessage(msg);
					}

					@Override
					public void fail(String message) {
						msg.what = 1;
						msg.obj = message;
						riHandler.sendMessage(msg);
					}
				});
		// The selected offer ids go with the recharge number and the logged-in number.
		rechargeRequest.sendSeparate(getSelectActivteList(), new String[] {
				rechargeNumber, getCurrentLoginNO() });
	}

	/**
	 * Walks the adapter's selection map by index. For each selected row it adds the offerId and
	 * overwrites dsct, isActivity and activityIntroduce, so the last selected row wins. Non-empty
	 * gift codes and URLs are collected into the static lists. Before the first activity response
	 * the adapter is null, and the result is an empty list.
	 */
	private List<String> getSelectActivteList() {
		rcgGftList.clear();
		rcgGftURLList.clear();
		List<String> list = new ArrayList<String>();
		if (adapter != null) {
			for (int i = 0; i < adapter.getIsSelected().size(); i++) {
				if (adapter.getIsSelected().get(i)) {
					RechargeActivteBean bean = (RechargeActivteBean) adapter
							.getItem(i);
					list.add(bean.offerId);
					dsct = String.valueOf(bean.dsct);

					if (bean.hasAct.equals("1")) {
						isActivity = true;
						activityIntroduce = bean.actDetail;
					} else {
						isActivity = false;
					}

					if (!TextUtils.isEmpty(bean.rcgGft))
						rcgGftList.add(bean.rcgGft);
					if (!TextUtils.isEmpty(bean.rgcGftUrl))
						rcgGftURLList.add(bean.rgcGftUrl);
				}
			}
		}
		return list;
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		phoneSirectoryIbtn.setOnClickListener(this);
		// The binder ties the clear button to the number field; nothing keeps a reference to it.
		new ClearButtonBinder(phoneCode, clearBtn);
		nextBtn.setOnClickListener(this);
		listView.setOnItemClickListener(activceListClick);
		tv30.setOnClickListener(this);
		tv50.setOnClickListener(this);
		tv100.setOnClickListener(this);
		tv200.setOnClickListener(this);
		tvOther.setOnClickListener(this);

		editText.addTextChangedListener(watcher);
	}

	/**
	 * Single choice: the tapped position is set true and every other index false, so at most one
	 * row is selected after a tap, and each index also logs a select or cancel event.
	 */
	private AdapterView.OnItemClickListener activceListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			for (int i = 0; i < adapter.getIsSelected().size(); i++) {
				if (i == position) {
					adapter.getIsSelected().put(i, true);
					WebtrendsUtil.webtrendsPage(
							WebtrendsUtil.home_servcie_search_phoneRecharge,
							"选择活动" + position);
				} else {
					adapter.getIsSelected().put(i, false);
					WebtrendsUtil.webtrendsPage(
							WebtrendsUtil.home_servcie_search_phoneRecharge,
							"取消活动" + position);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Each non-empty edit of the custom amount stores it in money and sends a new activity
	 * request; clearing the text leaves money unchanged.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			if (!editText.getText().toString().isEmpty()) {
				money = editText.getText().toString();
				getRechargeActivteByAmount(money);
			}
		}
	};

	/**
	 * 
	 * 设置适配器
	 * 
	 * */
	private void setAdapterForListView(List<RechargeActivteBean> list) {
		// With no activities, the "select activity" label is hidden.
		if (list.size() == 0) {
			service_racheage_activity_tv.setVisibility(View.GONE); // 没有活动的时候文字“选择活动”就消失
		} else {
			service_racheage_activity_tv.setVisibility(View.VISIBLE);
		}

		// The adapter is created and bound on the first response; later responses only swap its
		// list.
		if (adapter == null) {
			adapter = new ServicePhoneRechargeAdapter(getApplication(), list);
			listView.setAdapter(adapter);
		} else {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
		// Runs after the data changes so the height is computed from the current rows.
		ElsaVelUtil.setListViewHeightBasedOnChildren(listView); // 将listview的高度放到最后重新计算一下
	}

	/**
	 * When a broadcast with this action arrives, activities are reloaded for the current money;
	 * the receiver is registered on the Activity context.
	 */
	private void registerBroadcastReceiver() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent
						.getAction()
						.equals("com.elsavel.cm.busihall.ui.v3.service.recharge.ServicePhoneRechargeDetailsActivity")) {
					getRechargeActivteByAmount(money);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.elsavel.cm.busihall.ui.v3.service.recharge.ServicePhoneRechargeDetailsActivity");
		context.registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 获得充值活动
	 * */
	public void getRechargeActivteByAmount(String money) {
		// Sends request 4353 with the login number and amount. On success, parsing and the list
		// update run inside a Runnable posted to riHandler, so the widgets are touched on that
		// handler's thread; a failure becomes message 1.
		rechargeRequest = new RechargeRequest(getApplication(),
				new RechargeRequest.SepatareFinish() {
					@Override
					public void success(JSONObject dataJson) {
						riHandler.post(new Runnable() {
							@Override
							public void run() {
								setAdapterForListView(handleJSON(dataJson));
							}
						});
					}

					@Override
					public void fail(String message) {
						Message msg = riHandler.obtainMessage();
						msg.what = 1;
						msg.obj = message;
						riHandler.sendMessage(msg);
					}
				});
		rechargeRequest.sendSeparate(4353,
				new String[] { getCurrentLoginNO(), money });
	}

	/**
	 * 
	 * 解析JSON 返回到适配器的内容集合
	 * 
	 * */
	private List<RechargeActivteBean> handleJSON(JSONObject data) {
		// Reads the avlbActs array and builds one bean per element. optString gives "" for a
		// missing field, optInt gives 0 and optDouble gives NaN. An empty array yields an empty
		// list.
		List<RechargeActivteBean> _list = new ArrayList<RechargeActivteBean>();
		_list.clear();
		JSONArray array = data.optJSONArray("avlbActs");
		int len = array.length();
		if (len > 0) {
			for (int i = 0; i < array.length(); i++) {
				RechargeActivteBean _bean = new RechargeActivteBean();
				// When the detail contains "font", every occurrence of the literal "直接充值," is
				// removed, because String.replace replaces all matches.
				if (array.optJSONObject(i).optString("detail").contains("font")) {
					_bean.detail = array.optJSONObject(i).optString("detail")
							.replace("直接充值,", "");
				} else {
					_bean.detail = array.optJSONObject(i).optString("detail");
				}
				_bean.dsct = array.optJSONObject(i).optDouble("dsct");
				_bean.flag = array.optJSONObject(i).optInt("flag");
				_bean.name = array.optJSONObject(i).optString("name");
				_bean.offerId = array.optJSONObject(i).optString("offerId");
				_bean.rcgAmt = array.optJSONObject(i).optString("rcgAmt");
				_bean.type = array.optJSONObject(i).optInt("type");
				_bean.url = array.optJSONObject(i).optString("url");
				_bean.skpType = array.optJSONObject(i).optString("skpType");
				_bean.dtlUrl = array.optJSONObject(i).optString("dtlUrl");
				_bean.rcgGft = array.optJSONObject(i).optString("rcgGft");
				_bean.iosLink = array.optJSONObject(i).optString("iosLink");
				_bean.rgcGftUrl = array.optJSONObject(i).optString("rgcGftUrl");
				_bean.categoryCode = array.optJSONObject(i).optString(
						"categoryCode");
				_bean.hasAct = array.optJSONObject(i).optString("hasAct");
				_bean.actDetail = array.optJSONObject(i).optString("actDetail");
				_list.add(_bean);
			}
			return _list;
		} else {
			return _list;
		}
	}

	/**
	 * Runs on the handler thread and performs the UI step for each message code.
	 */
	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		// Shows the message text if it has any, otherwise the generic resource text, then closes
		// the progress dialog.
		case 1: // 请求失败
			String message = (String) msg.obj;
			if (!TextUtils.isEmpty(message)) {
				RiToast.showToast(context, message, 2);
			} else {
				RiToast.showToast(context,
						context.getString(R.string.exception_data_is_null), 2);
			}
			dismiss();
			break;
		// Binds every widget from currentView, loads activities for the default amount, and
		// attaches listeners; when logged in, it fills in the session's login number and asks for
		// the latest recharge.
		case 101:
			tv30 = (TextView) currentView
					.findViewById(R.id.service_racheage_phone_money_tv_30);
			tv50 = (TextView) currentView
					.findViewById(R.id.service_racheage_phone_money_tv_50);
			tv100 = (TextView) currentView
					.findViewById(R.id.service_racheage_phone_money_tv_100);
			tv200 = (TextView) currentView
					.findViewById(R.id.service_racheage_phone_money_tv_200);
			tvOther = (TextView) currentView
					.findViewById(R.id.service_racheage_phone_money_tv_other);
			service_racheage_activity_tv = (TextView) currentView
					.findViewById(R.id.service_racheage_activity_tv);

			view2 = (View) currentView
					.findViewById(R.id.service_racheage_phone_money_view);
			llOther = (LinearLayout) currentView
					.findViewById(R.id.service_racheage_phone_ll_other);
			editText = (EditText) currentView
					.findViewById(R.id.service_racheage_phone_et);
			phoneSirectoryIbtn = (ImageButton) currentView
					.findViewById(R.id.service_racheage_phone_directory_ibtn);
			nextBtn = (Button) currentView
					.findViewById(R.id.service_racheage_phone_next_btn);
			phoneCode = (EditText) currentView
					.findViewById(R.id.service_racheage_phone_code);
			clearBtn = (Button) currentView
					.findViewById(R.id.service_racheage_phone_code_clear);

			customProgressBar.setLoadingCancel(null);
			listView = (ListView) currentView
					.findViewById(R.id.service_racheage_phone_list);
			// listView is assigned before this request, so the adapter can be bound whenever the
			// response arrives.
			getRechargeActivteByAmount(money);
			setListener();
			if (getLoginState()) {
				phoneCode.setText(((ElsaVelApplication) context
						.getApplication()).getSession()
						.get("currentLoginNumber").toString());
				sendRequestObtRechargeInfo();
			}
			break;
		// Opens RechargeOrder with the number, amount under "payAmount", dsct and the four
		// pay-type values from the message.
		case RECHARGE_NEXT:
			PayType type = (PayType) msg.obj;
			Map<String, String> mapInfo = new HashMap<String, String>();
			mapInfo.put("payNumber", rechargeNumber);
			mapInfo.put("payAmount", money);
			mapInfo.put("dsct", dsct);
			mapInfo.put("easyPay", type.easyPay);
			mapInfo.put("aliPayClient", type.aliPayClient);
			mapInfo.put("aliPayWap", type.aliPayWap);
			mapInfo.put("bank_pay", type.bank_pay);
			dismiss();
			getActivityGroup().startActivityById(RechargeOrder.THIS_KEY,
					mapInfo);
			break;
		// If the response's "success" is false, its status msg is shown. Otherwise the first row
		// whose CheckBox is checked supplies skpType and dsct. With no skip type, or with "0", pay
		// types are requested; "1" opens the intro page with url and name; any other value opens
		// the activity page.
		case RECHARGE_AFTER_RcgCck_FLAG:
			if (!jsonObject.optBoolean("success")) {
				RiToast.showToast(context,
						jsonObject.optJSONObject("status").optString("msg"), 1);
			} else {
				int count = 0;
				if (adapter != null) {
					count = adapter.getCount();
				}
				RechargeActivteBean activteBean = null;
				String skipType = null;
				if (count > 0) {
					// Checkboxes are found through listView.getChildAt, that is, the row views
					// currently attached; the loop stops at the first checked one.
					for (int i = 0; i < count; i++) {
						CheckBox checkBox = (CheckBox) listView
								.getChildAt(i)
								.findViewById(
										R.id.service_recharge_activte_list_item_check);
						if (checkBox.isChecked()) {
							activteBean = (RechargeActivteBean) adapter
									.getItem(i);
							skipType = activteBean.skpType;
							dsct = String.valueOf(activteBean.dsct);
							break;
						}
					}
				} else {
					dsct = "1";
				}
				if (TextUtils.isEmpty(skipType) || activteBean == null) {
					verlfyWithSelectList();
				} else {
					Map<String, String> map = new HashMap<String, String>();
					if (skipType.equals("0")) {// 0：直接进入充值流程 1：打开活动介绍页 其他：打开活动页面
						verlfyWithSelectList();
					} else if (skipType.equals("1")) {
						map.put("url", activteBean.url);
						map.put("value", activteBean.name);
						getActivityGroup().startActivityById(
								MoreShakeActivityIntroduce.class.getName(), map);
					} else {
						map.put("path", activteBean.iosLink);
						map.put("url", activteBean.url);
						map.put("aName", activteBean.name);
						map.put("top", activteBean.name);
						map.put("categoryCode", activteBean.categoryCode);
						getActivityGroup().startActivityById(
								ActivitiesIntroActivity.THIS_KEY, map);
					}
				}
			}
			break;
		// Opens RechargeAfterPay with no parameters and closes the progress dialog.
		case RECHARGE_AFTER_PAY: // 支付之后合单支付
			getActivityGroup().startActivityById(
					RechargeAfterPay.THIS_KEY, null);
			dismiss();
			break;
		case RECHARGE_AFTER_RcgCck_FAIL: // 充值校验失败
			// This is null unless the latest check response was parsed; in that case no message is
			// shown.
			if (jsonObject != null) {
				RiToast.showToast(context,
						jsonObject.optJSONObject("status").optString("msg"), 1);
			}

			break;
		// Only closes the progress dialog; the text placed in msg.obj is not read here.
		case RECHERGE_INFO:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 最近充值记录
	 */
	private void sendRequestObtRechargeInfo() {
		// Posts {"body":{"mobileNo":...}} to /charge/history2 and builds a "latest recharge" line
		// from the first item, or placeholder text when there is none.
		String url = "/charge/history2";
		show();
		RequestHelper rh = RequestHelper.getHelperInstance();
		rh.setPost(true);
		rh.setContext(context);
		rh.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				rHandler.sendEmptyMessage(1);
			}
		});
		rh.clientSendRequest(url, setParams(), new LoadCallback() {
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					Message msg = rHandler.obtainMessage();
					try {
						JSONObject jsonObject = new JSONObject(
								result.data.toString());
						if (chechRight(context, jsonObject)) {
							msg.what = RECHERGE_INFO;
							return;
						}
						JSONObject status = jsonObject.optJSONObject("status");
						JSONObject data = jsonObject.optJSONObject("data");
						// A non-zero status code, like a missing or empty items array, gives the
						// placeholder text.
						if (status.optInt("code") == 0) {
							msg.what = RECHERGE_INFO;
							JSONArray array = data.optJSONArray("items");
							if (array != null && array.length() > 0) {
								String payDate = array.optJSONObject(0)
										.optString("payDate");
								String money = array.optJSONObject(0)
										.optString("money");
								// For an item with money "5000", this appends the payDate followed
								// by "50.0元".
								msg.obj = new StringBuffer()
										.append("最近充值:")
										.append(payDate)
										.append(distentRechargeMoney(money))
										.toString();
							} else {
								msg.obj = "暂无最近充值记录";
								msg.what = RECHERGE_INFO;
							}
						} else {
							msg.obj = "暂无最近充值记录";
							msg.what = RECHERGE_INFO;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = RECHERGE_INFO;
						msg.obj = "暂无最近充值记录";
					} finally {
						// This also runs when chechRight returns early above. In that case
						// msg.what is RECHERGE_INFO, so the progress dialog is dismissed on that
						// path.
						rHandler.sendMessage(msg);
					}
				} else {
					// A non-zero result code sends RECHERGE_INFO only so that the progress dialog
					// is closed.
					rHandler.sendEmptyMessage(RECHERGE_INFO);
				}
			}

			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}

	/**
	 * 设置最近充值记录的请求参数
	 */
	private String setParams() {
		// String.valueOf turns a null session value into the text "null", so mobileNo is always a
		// string.
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", String
					.valueOf(((ElsaVelApplication) context
							.getApplication()).getSession().get(
							"currentLoginNumber")));
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/** 将以分为单位的金额转为以元显示，金额为空时返回null */
	private String distentRechargeMoney(String money) {
		String returnData = null;

		if (!TextUtils.isEmpty(money)) {
			// Converts fen to yuan: "1050" gives 10.5f and then "10.5元", while "5000" gives
			// "50.0元" because float text keeps ".0".
			float oldMoney = Float.parseFloat(money);
			returnData = String.valueOf(oldMoney / 100) + "元";
		}
		return returnData;
	}

	@Override
	public void prohibitEvent() {// 禁止点击登录按钮
		prohibitEvent(loginBtn);
	}

	/** 从电话本中获得联系人的手机号码，经过PoP窗口的选择返回给EditText控件 */
	public void setPhoneFromPhoneBook(String[] phoneNo) {
		// Spaces are stripped from each number, so a number written in groups becomes one digit
		// string for the length check on Next. With several numbers, a pop list anchored on the
		// number field fills in the tapped entry and closes itself.
		if (phoneNo.length == 0) {
			RiToast.showToast(context, "没有手机号码", 2);
		} else if (phoneNo.length == 1) {
			phoneCode.setText(phoneNo[0].replaceAll(" ", ""));
		} else {
			final PopWindows popWindows = new PopWindows(context, phoneCode, 1);
			popWindows.setListData(phoneNo);
			popWindows.setOnClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(android.widget.AdapterView<?> arg0,
						android.view.View arg1, int arg2, long arg3) {
					phoneCode.setText(phoneNo[arg2].replaceAll(" ", ""));
					popWindows.dismiss();
					WebtrendsUtil.webtrendsPage(
							WebtrendsUtil.home_servcie_search_phoneRecharge,
							"手机号码");
				}
			});
			popWindows.createPopWindows();
		}
	}

}
