/*
 * Runs the phone recharge panel: a layout is inflated in the constructor, and when message 0x65
 * reaches obtainMsg the widgets are bound, the activity offers for the current amount are loaded
 * and the logged-in number's latest recharge is fetched. Pressing next checks the number with the
 * rcgCck request; its callback stores the reply in jsonObject and posts a flag or fail message.
 * obtainMsg then reads the checked offer to decide whether to open an activity page or fetch pay
 * types and open RechargeOrder. State shared between these steps is rechargeNumber, dsct,
 * jsonObject, the adapter's currentCheckList and the static gift lists.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.elsavel.cm.busihall.ui.service.RechargeAmountSelect;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeHistory;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值缴费
 * 
 */
public class ServiceRecharge extends BaseServiceView implements View.OnClickListener {
	/**
	 * Inflated once in the constructor. currentView is only assigned in getServiceView, so that
	 * method must run before message 0x65 binds widgets from currentView.
	 */
	private final View view;
	private View currentView;
	
	public static final String BIND_STATUS = "bind_status";
	
	/**
	 * Static, so shared by every instance; getSelectActivteList clears both lists and refills them
	 * with the gift text and gift URL of each checked offer, skipping empty values.
	 */
	public static List<String> rcgGftList = new ArrayList<String>();
	public static List<String> rcgGftURLList = new ArrayList<String>();
	private Button phoneBtn;
	private Button nextBtn;
	private Button otherRechargeBtn;
	private Button loginBtn;
	public static final String RECHARGE_PAY_MODE_INSTENS = "rechargePayModeInstens";
	/**
	 * Static copy of the number field's text, written each time verlfyWithSelectList runs.
	 */
	public static String tempStr;
	public static final int RECHARGE_PAY = 49;// 充充值支付
	public static final int RECHARGE_AFTER_PAY = 50;// 支付完成后返回
	private EditText userInputContent;
	private Button btn;
	private Button clear;
	private TextView amount;
	private Activity context;
	private ListView listView;
	private RIHandlerManager.RIHandler rHandler;
	private RequestHelper requestHelper;
	/**
	 * Handler code used for the recent-recharge summary; obtainMsg shows msg.obj in rechargeinfo
	 * when it is not empty.
	 */
	private final int RECHERGE_INFO = 18;
	private TextView rechargeinfo;
	private RechargeRequest rechargeRequest;
	private String dsct;
	
	
	
	public ServiceRecharge(Activity context) {
		super(context);
		this.context = context;
		rHandler = this.getHandler();
		requestHelper = RequestHelper.getHelperInstance();
		view = LayoutInflater.from(context).inflate(R.layout.service_recharge_logined_top, null);
		this.getActivityGroup().showServicePanel();
		
	}
	

	@Override
	public View getServiceView() {
		currentView = view;
		return currentView;
	}

	public static final int RECHARGE_AFTER_RcgCck_FLAG = 51;
	public static final int RECHARGE_AFTER_RcgCck_FAIL = 52;
	public static final String RECHARGE_NUMBER = "recharge_number";
	private String rechargeNumber;

	private JSONObject jsonObject;

	/**
	 * Posts the number check; a network failure sends empty message 1, which obtainMsg turns into
	 * a toast of the exception_data_is_null string because msg.obj is null.
	 */
	public void sendRequestRcgCck() {
		requestHelper.setPost(true);
		requestHelper.setContext(context);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {

			@Override
			public void handleNetException() {
				rHandler.sendEmptyMessage(0x00000001);
			}
		});
		// getRequestParmsRcgCck is evaluated as an argument, so its show() puts up the progress
		// indicator before the request goes out.
		requestHelper.clientSendRequest(context.getResources().getString(R.string.rcgCck),getRequestParmsRcgCck(),new LoadCallback() {
			@Override
			public void callback(Result result) {
				ServiceRecharge.this.dismiss();
				if (result.resultCode == 0) {// 成功
					try {
						// Kept in a field because obtainMsg reads it later on the handler side.
						jsonObject = new JSONObject(result.data.toString());
						// chechRight returns true when it has redirected to login; returning here
						// means no flag message is sent.
						if(chechRight(context, jsonObject)) return;
					} catch (JSONException e) {
						 e.printStackTrace();
					}
					rHandler.sendEmptyMessage(RECHARGE_AFTER_RcgCck_FLAG);
					
				} else {

					// The fail case in obtainMsg toasts from the jsonObject field, which this
					// branch does not update.
					rHandler.sendEmptyMessage(RECHARGE_AFTER_RcgCck_FAIL);
					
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
	 * Produces {"body":{"payNo":rechargeNumber}}; showing the progress indicator here is a side
	 * effect every caller gets.
	 */
	private String getRequestParmsRcgCck() {
		show();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		try {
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
		
		case R.id.recharge_pay_listener_select_amount:
			getActivityGroup().openPage(RechargeAmountSelect.class.getName(), null);
			// The instance is placed in the session under RECHARGE_PAY_MODE_INSTENS after the
			// amount page is opened.
			this.getApplication().getSession().put(RECHARGE_PAY_MODE_INSTENS, this);
			break;
		case R.id.recharge_other_recharge_text_link:// 为他人充值
			getActivityGroup().openPage(ServiceRechargeActivity.class.getName(), null);
			break;
		case R.id.recharge_history_text_link:// 充值记录
			// History needs a login; otherwise the login dialog is shown instead of opening the
			// page.
			if (getLoginState()) {
				ElsaVelUtil.destroy(ServiceRechargeHistory.THIS_KEY, getActivityGroup().getLocalActivityManager());
				getActivityGroup().hideServicePanel();
				getActivityGroup().openPage(ServiceRechargeHistory.THIS_KEY, null);
			} else {
				gotoLoginActivityAlertDialog();
			}
			break;
		case R.id.recharge_open_phone_book_btn:// 打开通讯录
			// Request code 0x201 is what the host activity sees in its result callback for the
			// contact pick.
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			context.startActivityForResult(intent, 0x00000201);
			break;
		case R.id.recharge_next_btn:
			rechargeNumber = userInputContent.getText().toString();
			// Only length is checked: a 10-character entry gets the toast, any entry of 11 or more
			// characters is sent, with no upper bound or digit check.
			if (!TextUtils.isEmpty(userInputContent.getText().toString()) && rechargeNumber.length() >= 11) {
				sendRequestRcgCck();
			} else {
				RiToast.showToast(this.getApplication(), "请输入正确的充值手机号码", 2);
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Sends the checked offer ids with the recharge number and the login number; success copies
	 * four pay-type values into a PayType and posts RECHARGE_NEXT, failure posts code 1 with the
	 * message for a toast.
	 */
	private void verlfyWithSelectList() {
			tempStr = userInputContent.getText().toString();
			this.show();
			rechargeRequest = new RechargeRequest(getApplication(), new RechargeRequest.SepatareFinish() {
				// One Message is obtained when the callback object is built, so only one of
				// success or fail may send it.
				Message msg = riHandler.obtainMessage();
				@Override
				public void success(JSONObject dataJson) {
					PayType payType = new PayType();
					payType.easyPay = dataJson.optString("easy_pay");
					payType.bank_pay = dataJson.optString("bank_pay");
					payType.aliPayWap = dataJson.optString("ali_wap_pay");
					payType.aliPayClient = dataJson.optString("ali_clt_pay");
					msg.what = RECHARGE_NEXT;
					msg.obj = payType;
					riHandler.sendMessage(msg);
				}
				@Override
				public void fail(String message) {
					msg.what = 0x00000001;
					msg.obj = message;
					riHandler.sendMessage(msg);
				}
			});
			rechargeRequest.sendSeparate(getSelectActivteList(), new String[]{rechargeNumber, getCurrentLoginNO()});
		
	}
	
	
	/**
	 * An offer counts as selected when its currentCheckList entry is 1; with no adapter yet the
	 * result is empty, but the static gift lists are still cleared.
	 */
	private List<String> getSelectActivteList() {
		rcgGftList.clear();
		rcgGftURLList.clear();
		List<String> list = new ArrayList<String>();
		if(adapter != null){
			int count = adapter.currentCheckList.length;
			for(int i = 0; i < count; i ++){
				if(adapter.currentCheckList[i] == 1){
					RechargeActivteBean bean = (RechargeActivteBean)adapter.getItem(i);
					list.add(bean.offerId);
					if(!TextUtils.isEmpty(bean.rcgGft)){
						rcgGftList.add(bean.rcgGft);
					}
					if(!TextUtils.isEmpty(bean.rgcGftUrl)){
						rcgGftURLList.add(bean.rgcGftUrl);
					}
				}
			}
			return list;
		}
		return list;
	}



	/**
	 * 设置各按钮的监听事件
	 */

	private void setListener() {
		phoneBtn.setOnClickListener(this);
		new ClearButtonBinder(userInputContent, clear);
		nextBtn.setOnClickListener(this);
		btn.setOnClickListener(this);
		otherRechargeBtn.setOnClickListener(this);
		listView.setOnItemClickListener(activceListClick);
	}

	private AdapterForRechargeActivteList adapter;

	/**
	 * The tapped box is toggled and recorded first. Then every visible row is walked: a checked
	 * box whose type differs from the tapped offer is unchecked, so checked offers always share
	 * one type; an unchecked box other than the tapped one with the same flag and type is toggled
	 * on and the adapter flags are reset. Example: tapping a type-1 offer unchecks a checked
	 * type-0 offer. Child index i is used as adapter position, so this assumes every row is laid
	 * out from position 0.
	 */
	private AdapterView.OnItemClickListener activceListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CheckBox currentCheckBox = (CheckBox)view.findViewById(R.id.service_recharge_activte_list_item_check);
			int temp = 0;
			RechargeActivteBean rechargeActivteBean = (RechargeActivteBean)adapter.getItem(position);
				currentCheckBox.setChecked(!currentCheckBox.isChecked());
				adapter.currentCheckList[position] = setValueToArray(currentCheckBox);
				int count = parent.getChildCount();
				for(int i = 0; i < count; i ++){
					CheckBox checkBox = (CheckBox)parent.getChildAt(i).findViewById(R.id.service_recharge_activte_list_item_check);
					RechargeActivteBean loopActivte = (RechargeActivteBean) adapter.getItem(i);
					if(checkBox.isChecked()){
						if(loopActivte.type != rechargeActivteBean.type){
							checkBox.setChecked(!checkBox.isChecked());
							adapter.currentCheckList[i] = setValueToArray(checkBox);
						}
					} else {
						if(i != position && loopActivte.flag == rechargeActivteBean.flag && loopActivte.type == rechargeActivteBean.type){
							checkBox.setChecked(!checkBox.isChecked());
							adapter.resetFlag();
						}
					}
					// Counts entries equal to 1; when none remain selected, the list is redrawn
					// and the flags reset.
					temp += (adapter.currentCheckList[i] & 1);
				}
				if(temp == 0){
					adapter.notifyDataSetChanged();
					adapter.resetFlag();
				}
		}
	};

	/**
	 * The first call creates and attaches the adapter; later calls swap its list in place. The
	 * list height is recomputed afterwards in both cases.
	 */
	private void setAdapterForListView(List<RechargeActivteBean> list) {
		if(adapter == null){
			adapter = new AdapterForRechargeActivteList(getApplication(), list);
			listView.setAdapter(adapter);
		}else {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
		ElsaVelUtil.setListViewHeightBasedOnChildren(listView);
	}
	
	/**
	 * Request 4353 carries the login number and the amount text. Success is posted to riHandler so
	 * that the list is rebuilt and the progress is dismissed on the handler's thread.
	 */
	public void getRechargeActivteByAmount(){
		rechargeRequest = new RechargeRequest(getApplication(), new RechargeRequest.SepatareFinish() {
			
			@Override
			public void success(final JSONObject dataJson) {
				riHandler.post(new Runnable() {
					@Override
					public void run() {
						setAdapterForListView(handleJSON(dataJson));
						dismiss();
					}
				});
			}
			
			@Override
			public void fail(String message) {
				Message msg = riHandler.obtainMessage();
				msg.what = 0x00000001;
				msg.obj = message;
				riHandler.sendMessage(msg);
			}
		});
		this.show();
		rechargeRequest.sendSeparate(4353, new String[]{getCurrentLoginNO(), amount.getText().toString()});
	}

	
	
	
	/**
	 * A missing "avlbActs" array yields an empty list. Absent keys fall back to org.json defaults:
	 * "" for strings, 0 for flag and type, NaN for dsct.
	 */
	private List<RechargeActivteBean> handleJSON(JSONObject data) {
		List<RechargeActivteBean> _list = new ArrayList<RechargeActivteBean>();
		JSONArray array = data.optJSONArray("avlbActs");
		int len = array == null ? 0 : array.length();
		if(len > 0){
			for(int i = 0; i < array.length(); i ++){
				RechargeActivteBean _bean = new RechargeActivteBean();
				_bean.detail = array.optJSONObject(i).optString("detail");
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
				_bean.categoryCode = array.optJSONObject(i).optString("categoryCode");
				_list.add(_bean);
			}
			return _list;
		}
		return _list;
	}
	
	/**
	 * 消息处理方法
	 */
	public static final int RECHARGE_NEXT = 0x0000012D;
	/**
	 * Dispatches the codes posted by the request callbacks; most branches also dismiss the
	 * progress indicator that the request showed.
	 */
	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case 1:
			String message = (String)msg.obj;
			if(!TextUtils.isEmpty(message)){
				RiToast.showToast(context, message, 2);
			}else {
				RiToast.showToast(context, context.getString(R.string.exception_data_is_null), 2);
			}
			dismiss();
			break;
		// 0x32 is 50, the same value as RECHARGE_AFTER_PAY.
		case 0x00000032:
			this.getActivityGroup().openPage(RechargeAfterPay.CLASS_NAME, null);
			dismiss();
			break;
		case RECHARGE_AFTER_RcgCck_FLAG:
			// dsct becomes the first checked offer's discount. With an empty or missing adapter it
			// is "1", and with offers but none checked it keeps its previous value. An empty
			// skpType, or "0", goes on to the pay-type request; "1" opens
			// MoreShakeActivityIntroduce; any other value opens ActivitiesIntroActivity.
			if (jsonObject.optBoolean("success")) {
				int count = 0;
				if(adapter != null){
					count = adapter.getCount();
				}
				String skipType = null;
				RechargeActivteBean activteBean = null;
				if(count > 0){
					for(int i = 0; i < count; i ++){
						// getChildAt(i) runs up to the adapter count, so every row must exist as a
						// child view here.
						CheckBox checkBox = (CheckBox)listView.getChildAt(i).findViewById(R.id.service_recharge_activte_list_item_check);
						if(checkBox.isChecked()){
							activteBean = (RechargeActivteBean)adapter.getItem(i);
							skipType = activteBean.skpType;
							// A dsct of 0.98 gives "0.98"; a missing value gives "NaN".
							dsct = String.valueOf(activteBean.dsct);
							break;
						}
					}
				}else {
					dsct = "1";
				}
				if (TextUtils.isEmpty(skipType) || activteBean == null) {
					verlfyWithSelectList();
				} else {
					Map<String, String> map = new HashMap<String, String>();
					if(skipType.equals("0")){
						verlfyWithSelectList();
					}else if(skipType.equals("1")){
						map.put("url", activteBean.url);
						map.put("value", activteBean.name);
						getActivityGroup().openPage(MoreShakeActivityIntroduce.class.getName(), map);
					}else {
						map.put("path", activteBean.iosLink);
						map.put("url", activteBean.url);
						map.put("aName", activteBean.name);
						map.put("top", activteBean.name);
						map.put("categoryCode", activteBean.categoryCode);
						getActivityGroup().openPage(ActivitiesIntroActivity.TAG, map);
					}
				}
			} else {
				// A false "success" shows the server's status message as a toast instead of
				// continuing.
				RiToast.showToast(context, jsonObject.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case RECHARGE_AFTER_RcgCck_FAIL:
			if (jsonObject != null) {
				RiToast.showToast(context, jsonObject.optJSONObject("status").optString("msg"), 1);
			}
			break;
			
		// 0x65 is 101. Widgets are bound here, so click handling, setAmount and setRechargeMobile
		// depend on this branch having run. amount is bound before getRechargeActivteByAmount
		// reads its text.
		case 0x00000065:
			phoneBtn = (Button) currentView.findViewById(R.id.recharge_open_phone_book_btn);
			nextBtn = (Button) currentView.findViewById(R.id.recharge_next_btn);
			otherRechargeBtn = (Button) currentView.findViewById(R.id.recharge_other_recharge_text_link);
			userInputContent = (EditText) currentView.findViewById(R.id.recharge_edittext);// 手机号码输入框
			btn = (Button) currentView.findViewById(R.id.recharge_history_text_link);
			clear = (Button) currentView.findViewById(R.id.recharge_no_clear);
			rechargeinfo = (TextView) currentView.findViewById(R.id.service_recharge_second_bar_info);
			currentView.findViewById(R.id.recharge_pay_listener_select_amount).setOnClickListener(this);
			amount = (TextView) currentView.findViewById(R.id.recharge_amount_textview);
			this.customProgressBar.setLoadingCancel(null);
			listView = (ListView) currentView.findViewById(R.id.recharge_activte_select_list);
			getRechargeActivteByAmount();
			setListener();
			// 获取最近充值信息
			if (getLoginState()) {
				// For a logged-in user the field is prefilled with the session's current number
				// before the recent recharge is requested.
				userInputContent.setText(((ElsaVelApplication)context.getApplication()).getSession().get("currentLoginNumber").toString());
				sendRequestObtRechargeInfo();
			} else {
				rechargeinfo.setText("登录后可查看最近充值记录");
			}
			break;
		// A non-zero result code sends this code with no obj, which leaves the existing text
		// unchanged.
		case RECHERGE_INFO:
			String info = (String) msg.obj;
			if (!TextUtils.isEmpty(info)) {
				rechargeinfo.setText(info);
			}
			dismiss();
			break;
		case RECHARGE_PAY:
			this.getActivityGroup().openPage(ServiceRechargeActivity.TAG, null);
			dismiss();
			break;
			
		// Collects the number, amount, discount and the four pay-type values into the map that
		// RechargeOrder is opened with.
		case RECHARGE_NEXT:
			PayType type = (PayType)msg.obj;
			Map<String, String> mapInfo = new HashMap<String, String>();
			mapInfo.put("payNumber", rechargeNumber);
			mapInfo.put("payAmount", amount.getText().toString());
			mapInfo.put("dsct", dsct);
			mapInfo.put("easyPay", type.easyPay);
			mapInfo.put("aliPayClient", type.aliPayClient);
			mapInfo.put("aliPayWap", type.aliPayWap);
			mapInfo.put("bank_pay", type.bank_pay);
			dismiss();
			getActivityGroup().openPage(RechargeOrder.TAG, mapInfo);
			break;
			
		default:
			break;
		}
	}

	/**
	 * 向服务器请求获取充值记录列表数据
	 */
	private void sendRequestObtRechargeInfo() {
		String url = "/charge/history2";
		this.show();
		RequestHelper rh = RequestHelper.getHelperInstance();
		
		rh.setPost(true);// 设为post请求
		rh.setContext(this.context);
		rh.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				rHandler.sendEmptyMessage(0x00000001);
			}
		});
		rh.clientSendRequest(url, this.setParams(), new LoadCallback(){

			@Override
			public void callback(Result result) {
				// Result code 0 builds the recharge info; other codes only dismiss the progress.
				if (result.resultCode == 0) {
					Message msg = rHandler.obtainMessage();
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result.data.toString());
						if(chechRight(context, jsonObject)) return ;
						JSONObject status = jsonObject.optJSONObject("status");
						JSONObject data = jsonObject.optJSONObject("data");
						// With status code 0, only the first item is shown: payDate plus money
						// converted from fen, so money "5000" gives 最近充值: followed by the date and
						// 50.0元. A missing or empty items array, or a non-zero code, gives the
						// no-record text.
						if (status.optInt("code") == 0) {
							msg.what = RECHERGE_INFO;
							JSONArray array = data.optJSONArray("items");
							
							String payDate,money;
							if (array != null && array.length() > 0) {
								payDate =array.optJSONObject(0).optString("payDate");
								money = (array.optJSONObject(0).optString("money"));
								msg.obj =new StringBuffer().append("最近充值:").append(payDate).append(distentRechargeMoney(money)).toString();
							} else {
								msg.obj = "暂无最近充值记录";
								msg.what = RECHERGE_INFO;
							}
						}else {
							msg.obj = "暂无最近充值记录";
							msg.what = RECHERGE_INFO;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = RECHERGE_INFO;
						msg.obj = "暂无最近充值记录";
					} finally {
						// The finally block also runs after the chechRight return, and then sends
						// a message whose what is still 0, which obtainMsg ignores through its
						// default branch.
						rHandler.sendMessage(msg);
					}
				} else {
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
	 * 将分转换为元（充值记录中的金额传过来都是分）
	 */
	private String distentRechargeMoney(String money) {
		// Divides the fen amount by 100 as a float, e.g. "1234" gives "12.34元". An empty input
		// returns null.
		String returnData = null;
		if (!TextUtils.isEmpty(money)) {
			float oldMoney = Float.parseFloat(money);
			returnData = oldMoney / 100 + "元";
		}
		return returnData;
	}

	// 功能：获取充值历史记录列表上传参数
	private String setParams() {
		// Produces {"body":{"mobileNo":...}} from the session's current login number;
		// String.valueOf turns a missing value into "null".
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo",  String.valueOf(((ElsaVelApplication)context.getApplication()).getSession().get("currentLoginNumber")));
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * No numbers gives a toast and one number fills the field directly. With several numbers a
	 * popup list is anchored to the field, and picking one fills the field and closes the popup.
	 */
	public void setPhoneFromPhoneBook(final String[] phoneNo) {
		if (phoneNo.length == 0) {
			RiToast.showToast(context, "没有手机号码", 2);
		} else if (phoneNo.length == 1) {
			userInputContent.setText(phoneNo[0]);
		} else {
			final PopWindows popWindows = new PopWindows(context, userInputContent, 1);
			popWindows.setListData(phoneNo);
			popWindows.setOnClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					userInputContent.setText(phoneNo[position]);
					popWindows.dismiss();
				}
			});
			popWindows.createPopWindows();
		}
	}

	@Override
	public void prohibitEvent() {
		prohibitEvent(loginBtn);
	}

	/**
	 * Encodes a box as 1 when checked and 0 otherwise, the values that the selection loops test.
	 */
	private byte setValueToArray(CheckBox currentCheckBox) {
		return (byte)(currentCheckBox.isChecked() ? 1 : 0);
	}
	
	
	/**
	 * Empty input leaves the current amount in place; amount is only bound once message 0x65 has
	 * been handled.
	 */
	public void setAmount(String editStr){
		if(!TextUtils.isEmpty(editStr)){
			amount.setText(editStr);
		}
	}


	public static final String RECHARGE_ACTIVITES_TOUCH = "recharge_activites_touch";
	public static final String RECHARGE_REME_FEE = "recharge_reme_fee";


	/**
	 * Empty input is ignored, so an existing number in the field is kept.
	 */
	public void setRechargeMobile(String mobileNo) {
		if (!TextUtils.isEmpty(mobileNo)) {
			userInputContent.setText(mobileNo);
		}
	}
}
