/*
 * Shows the business details of a shared-data member. On creation it requests a service list and
 * share data, then fills two lists, dredged and undredged, from the reply. Requests go out through
 * RequestHelper with a request code. onMessage switches on message codes, two of which equal those
 * request codes, and reads the reply body for them from the response field. Period options built
 * from the reply's button array open a dialog; choosing one either opens ShareMemberActivity for
 * an order or sends a shareFlowApply request for a cancel.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享流量成员业务详情
 */
public class ShareMemberGradeActionActivity extends BaseActivity {

	public static final String className = ShareMemberGradeActionActivity.class.getName();
	private TitleBar titleBar;
	/**
	 * Obtained from HandlerManager for this activity; loadShareInfo relies on it to route the
	 * 16386 result to onMessage, and it is also handed to each list adapter.
	 */
	HandlerManager.CallbackHandler handler;
	private ListView alreadyListView;
	private ListView notHaveListView;
	/**
	 * Reassigned for each list that is filled, so after a reply with both arrays non-empty it
	 * holds the undredged adapter.
	 */
	private ShareMemberGradeAdapter listAdapter;
	private String loginNumber;
	private ElsaVelApplication application;
	private JSONArray dredgedArray;
	private JSONArray undredgedArray;
	/**
	 * Set only by a successful 1000 reply; showPeriodOptions reads it, so message 1001 must not be
	 * handled before that reply.
	 */
	private JSONArray buttonArray;
	private JSONObject shareInfo;
	private RelativeLayout dredgedLayout;
	private RelativeLayout undredgedLayout;
	private RequestHelper requestHelper;
	/**
	 * Read by onMessage for codes 1000 and 1002; it must hold the reply body before those messages
	 * are handled.
	 */
	JSONObject response;
	/**
	 * A final int with a constant initializer is a compile-time constant, which lets this field
	 * and shareFlowApplyCode serve as case labels in onMessage.
	 */
	private final int serviceSelectCode = 1000;// 业务筛选
	public final int shareFlowApplyCode = 1002;// 共享流量业务办理
	private com.elsavel.cm.busihall.ui.custom.SubmitDialog optionDialog;
	com.elsavel.cm.busihall.ui.custom.MessageDialog noticeDialog;
	private String[] optionLabels;
	private View.OnClickListener optionListeners[];
	/**
	 * Static, so shared by every instance; onCreate resets it to 20, and each logged event takes
	 * the current value and then increments it.
	 */
	public static int logSequence = 20;
	private String serviceId;
	private String offerId;
	/**
	 * Set by PeriodOptionClickListener just before a 1002 request, together with selectedOperType,
	 * because buildRequestBody copies both into the body.
	 */
	private String selectedPeriod;
	private String selectedOperType;
	
	/**
	 * Defaults to 8004 unless the intent carries a controller extra; loadShareInfo sends it.
	 */
	private String controllerCode = "8004";

	// Activity的onCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_member_grade_activity);
		requestHelper = RequestHelper.getInstance();
		// 创建callback接口的执行类
		handler = HandlerManager.getInstance().getHandler(this);
		// 获取当前登陆用户的手机号码
		application = (ElsaVelApplication) getApplication();
		loginNumber = (String) application.getLoginInfo().get("currentLoginNumber");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("serviceId")) {
			serviceId = bundle.getString("serviceId");
			bundle.remove("serviceId");
		}
		if (bundle != null && bundle.containsKey("offerId")) {
			offerId = bundle.getString("offerId");
			bundle.remove("offerId");
		}
		
		if (bundle != null && bundle.containsKey("controller")) {
			controllerCode = bundle.getString("controller");
			bundle.remove("controller");
		}
		// Binds the title bar, lists and layouts first, because the replies to the requests below
		// are applied to these views.
		onRefresh();
		// Loads the dredged, undredged and button arrays; the reply is handled under code 1000.
		doRequest(getResources().getString(R.string.serviceSelect),
				serviceSelectCode);
		// 统计页面
		logSequence = 20;
		WebtrendsUtil.logPageView(WebtrendsUtil.eventCategory, ""
				+ (logSequence++));
		// 加载共享信息
		loadShareInfo();
	}

	/**
	 * Looks up the views, sets the title and installs the back listener; it sends no request.
	 */
	private void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.share_member_grade_titlebar);
		titleBar.setTitle("业务详情");//设置标题
		//点击"返回"键的处理逻辑
		titleBar.setOnBackClickListener(new ShareMemberGradeBackListener(this));
		alreadyListView = (ListView) findViewById(R.id.share_member_grade_already_listview);
		notHaveListView = (ListView) findViewById(R.id.share_member_grade_not_have_listview);
		dredgedLayout = (RelativeLayout) findViewById(R.id.share_member_grade_layout_rl);
		undredgedLayout = (RelativeLayout) findViewById(R.id.share_member_grade_not_have_layout_rl);
	}

	/**
	 * Configures the RequestHelper from getInstance anew on every call, with sync mode, this
	 * context and a fresh ShareMemberGradeCallback, before posting, and passes requestCode to the
	 * response handler so replies can be told apart.
	 */
	public void doRequest(String url, int requestCode) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ShareMemberGradeCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode),
				new ShareMemberGradeResponseHandler(this, requestCode));
	}

	// 组装请求正文
	private String buildRequestBody(int requestCode) {
		// Building any request body also shows the loading indicator, so every doRequest call
		// shows it.
		showRandomLoading();
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// Only the 1002 request adds the option fields; for example, a next-month cancel sends
			// period "1", operType "1" and an empty mobileNoList.
			if (requestCode == shareFlowApplyCode) {
				body.put("packageofferId", offerId);//可选包编码
				body.put("period", selectedPeriod);//操作时间:0:当月  1:下月
				body.put("operType", selectedOperType);//操作类型:0:订购  1:退订
				body.put("mobileNoList", new JSONArray());//退订传空
			} 
			// org.json drops a key whose value is null, so a missing serviceId or loginNumber
			// leaves that key out of the body.
			body.put("serviceId", serviceId);
			body.put("mobileNo", loginNumber);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:// 返回数据为空
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_data_is_null),
					Toast.LENGTH_LONG);
			break;
		case 20010:// 解析失败
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_json_parse),
					Toast.LENGTH_LONG);
			break;
		case 1001://显示订购退订选择对话框
			showPeriodOptions();
			break;
		case serviceSelectCode:// 业务筛选
			// On success, data must carry dredged, undredged and button arrays; each list's layout
			// is shown only when its array is non-empty and hidden otherwise.
			if (response.optBoolean("success")) {
				// 获取返回的数据信息
				dredgedArray = response.optJSONObject("data").optJSONArray(
						"dredged");
				undredgedArray = response.optJSONObject("data").optJSONArray(
						"undredged");
				buttonArray = response.optJSONObject("data").optJSONArray(
						"button");
				if (dredgedArray.length() > 0) {
					dredgedLayout.setVisibility(View.VISIBLE);
					listAdapter = new ShareMemberGradeAdapter(this,
							dredgedArray);// 实例化适配器
					listAdapter.setHandler(handler);
					alreadyListView.setAdapter(listAdapter);// 绑定数据源
					CommonUtils.measureListHeight(alreadyListView);
				}else {
					dredgedLayout.setVisibility(View.GONE);
				}
				if (undredgedArray.length() > 0) {
					undredgedLayout.setVisibility(View.VISIBLE);
					listAdapter = new ShareMemberGradeAdapter(this,
							undredgedArray);// 实例化适配器
					listAdapter.setHandler(handler);
					notHaveListView.setAdapter(listAdapter);// 绑定数据源
					CommonUtils.measureListHeight(notHaveListView);
				} else {
					undredgedLayout.setVisibility(View.GONE);
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), Toast.LENGTH_LONG);
			}
			break;
		case shareFlowApplyCode://共享流量业务办理
			if (response.optBoolean("success")) {
				// Only cancel choices send the 1002 request, so a successful reply is always
				// announced as 取消成功.
				showWarningWithListener("取消成功", new ShareMemberGradeCancelListener(this));
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), Toast.LENGTH_LONG);
			}
			break;
		// Shows msg.obj as the notice text; the 取消 and 确定 buttons get
		// ShareMemberGradeDialogCloseListener and ShareMemberGradeDismissLoginListener, in that
		// order.
		case 8193:
			noticeDialog = new com.elsavel.cm.busihall.ui.custom.MessageDialog(
					ShareMemberGradeActionActivity.this,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new ShareMemberGradeDialogCloseListener(this),
							new ShareMemberGradeDismissLoginListener(this) });
			noticeDialog.show();
			break;
		case 16386:// 加载共享信息
			// msg.obj must be a JSONObject for this case; the cast fails otherwise.
			shareInfo = (JSONObject) msg.obj;
			// 初始化右上角图标分享的参数
			titleBar.bindRightItems(shareInfo, "", "", "", serviceId, "1", offerId);
			break;
		}
	}

	/**
	 * 销毁操作选项对话框
	 */
	public void onInitPage() {
		// Requires that showOptionDialog has run, since optionDialog stays null until then.
		if (optionDialog.isShowing()) {//销毁可选业务对话框
			optionDialog.dismiss();
		}
	}
	
	/**
	 * 显示操作选项对话框
	 * 
	 * @param submitListeners
	 *            每个操作项的click共听器数组
	 */
	public void showOptionDialog(String[] options,
			View.OnClickListener... submitListeners) {
		// Each call builds a new dialog and replaces the field, so onInitPage dismisses only the
		// most recent one.
		optionDialog = new com.elsavel.cm.busihall.ui.custom.SubmitDialog(
				this, options, submitListeners);
		optionDialog.show();
	}
	
	//显示操作选项对话框
	private void showPeriodOptions() {
		// Both arrays hold one entry per button plus a trailing 取消; for buttons
		// [{period:"1",operType:"0"}] the labels are ["下月生效","取消"].
		optionLabels=new String[buttonArray.length()+1];
		optionListeners=new View.OnClickListener[buttonArray.length()+1];
		for(int i=0;i<buttonArray.length();i++){
			// Any period other than "0" reads as 下月, and any operType other than "0" reads as 取消.
			String optionLabel=(buttonArray.optJSONObject(i).optString("period").equals("0")?"本月":"下月")
			+(buttonArray.optJSONObject(i).optString("operType").equals("0")?"生效":"取消");
			optionLabels[i]=optionLabel;
			optionListeners[i]=new PeriodOptionClickListener(buttonArray.optJSONObject(i).optString("period"), buttonArray.optJSONObject(i).optString("operType"));
		}
		optionLabels[buttonArray.length()]="取消";
		// The trailing 取消 entry uses ShareMemberGradeRetryListener rather than a period option.
		optionListeners[buttonArray.length()] = new ShareMemberGradeRetryListener(
				ShareMemberGradeActionActivity.this);
		showOptionDialog(optionLabels, optionListeners);

	}

	/**
	 * Holds one button's period and operType and acts on them when its option is tapped.
	 */
	private final class PeriodOptionClickListener implements
			View.OnClickListener {

		private String period;
		private String operType;

		public PeriodOptionClickListener(String period, String operType) {
			this.period = period;
			this.operType = operType;
		}

		@Override
		public void onClick(View arg0) {
			// When the user is not logged in, only the login prompt shows; the option dialog stays
			// open because onInitPage is skipped.
			if (!isLoggedIn()) {
				showLoginPrompt();
				return;
			}else{
				// An order opens ShareMemberActivity with bole "1" and sends no request from this
				// page.
				if(operType.equals("0")){//订购,跳转共享流量订购页面
					Map<String,String> values=new HashMap<String,String>();
					values.put("offerId", offerId);//产品编码
					values.put("operType", operType);//操作类型:0订购 1 退订
					values.put("period", period);//生效时间:0 当月  1 下月
					values.put("bole", "1");
					FloorNavigator
							.startActivityByClassName(ShareMemberGradeActionActivity.this, values,
									ShareMemberActivity.CLASS_NAME);
					// Logs the same label the option displayed, using the next logSequence value.
					WebtrendsUtil.logEventWithTag(WebtrendsUtil.eventCategory, ""
							+ (logSequence++), (period.equals("0")?"本月":"下月")+(operType.equals("0")?"生效":"取消"));
				}else{
					// The choice is saved before doRequest because buildRequestBody reads these
					// fields.
					selectedOperType=operType;
					selectedPeriod=period;
					doRequest(getResources().getString(R.string.shareFlowApply),
							shareFlowApplyCode);
					WebtrendsUtil.logEventWithTag(WebtrendsUtil.eventCategory, ""
							+ (logSequence++), (period.equals("0")?"本月":"下月")+(operType.equals("0")?"生效":"取消"));
				}
				// Closes the option dialog after either branch.
				onInitPage();
			}
		}
	}

	/**
	 * 加载共享信息
	 */
	private void loadShareInfo() {
		// 加载分享跟更多的数据
		String data=CommonRequester.getInstance().buildSimpleRequestBody(controllerCode, "1", "", serviceId);
		// The result comes back through handler as message 16386 and is handled in
		// onMessage.
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), data,
				16386, this, handler);
	}

}
