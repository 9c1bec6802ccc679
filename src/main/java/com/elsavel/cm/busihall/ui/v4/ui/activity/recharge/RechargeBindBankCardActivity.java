/*
 * Runs the bank-card binding screen of the recharge flow. On start it asks RechargeApi.queryInfo
 * for the account holder's details and the supported banks, then reveals a form for choosing a
 * bank and entering the card number, plus expiry date and name for credit cards and a payment
 * password for some account types. Each network reply reaches onResult, is classified by the keys
 * of its data object and posted as a numbered message to the handler, whose onMessage updates the
 * UI. The submit button validates the inputs and opens an agreement dialog. Binding runs in two
 * rounds: submitBind without a user id calls bindCard, and a reply carrying userId calls
 * submitBind again, which after a confirmation dialog calls chargeAndBind.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.ActionItem;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankCardInfo;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankChargeParams;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.ui.v4.ui.widget.AgreementDialog;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ItemBinder;
import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeBindBankCardActivity extends BaseActivity implements OnClickListener, ResultCallback,
	ErrorCallback {
    public static final String TAG = RechargeBindBankCardActivity.class.getName();

    private TitleBar titleBar;
    
    private EditText setPwdEdit, againPwdEdit;

    private ScrollView rootScrollView;
    private ListView userInfoListView;
    TextView selectedBankView;

    private TextView pwdTipView, tip1View, tip2View, pwdTitleView;
    private EditText bankNumberEdit, bankDateEdit, bankNameEdit;
    private Button submitButton;

    private LinearLayout selectBankLayout, pwdLayout, creditLayout, detailLayout;

    /**
     * When externCode is non-empty, submitBind looks up the bank through it instead of going
     * straight to selectedPosition.
     */
    String externCode, pendingAmount;
    private String payNumber, payAmount1, payAmount2, planType;
    
    private String[] bankTypes;

    private BankCardInfo userInfo;
    private List<String> userInfoList;
    private List<String> inputList;
    private List<BankList> creditBankList, debitBankList, currentBankList;

    private String bindTipHtml;
    private String warningTipHtml;
    private String pwdTipHtml;

    CallbackHandler handler;

    /**
     * These message codes share one switch in onMessage with the literal codes 1, 101, 8193, 10006
     * and 20000, so any new code must stay distinct from all of them.
     */
    private final int MSG_USER_ID = 0x110;
    private final int MSG_NEED_CODE = 0x111;
    private final int MSG_PWD_MISMATCH = 0x112;
    private final int MSG_DONE_CODE = 0x113;
    private final int MSG_CHARGE_OK = 0x114;
    private final int MSG_CHARGE_FAIL = 0x115;

    /**
     * Index into whichever bank list submitBind picks by cardType; set from the bank picker's
     * result and also moved by findBankByExternCode when it finds a match.
     */
    private int selectedPosition;

    // 支付方式 1-->借记卡 2---> 信用卡
    private int cardType = 2;

    private final int TYPE_DEBIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_recharge_bind_bank_card);

	// Each extra is optional; a missing key leaves the matching field null.
	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    if (bundle.containsKey("payNumber")) {
		payNumber = bundle.getString("payNumber");
		bundle.remove("payNumber");
	    }
	    if (bundle.containsKey("payAmount1")) {
		payAmount1 = bundle.getString("payAmount1");
		bundle.remove("payAmount1");
	    }
	    if (bundle.containsKey("payAmount2")) {
		payAmount2 = bundle.getString("payAmount2");
		bundle.remove("payAmount2");
	    }
	    if (bundle.containsKey("nCurPlanType")) {
		planType = bundle.getString("nCurPlanType");
		bundle.remove("nCurPlanType");
	    }
	}

	// initResources must run before initViews, because initViews renders the tip HTML strings
	// built there; bindListeners needs the views that initViews looks up.
	initResources();
	initViews();
	bindListeners();
	initTitleBar();

	updateCreditVisibility();
	onRefresh();
	// The result of this query arrives through onResult, and onError covers a transport failure.
	startBankQuery();
    }

    /**
     * Static wrapper that lets code holding an instance reach the private onInitPage and show the
     * card detail section.
     */
    static void showWebTip(RechargeBindBankCardActivity activity) {
	activity.onInitPage();
    }

    private void onInitPage() {
	detailLayout.setVisibility(View.VISIBLE);
	findViewById(R.id.recharge_bind_bank_card_detail).setOnClickListener(new BindCardDetailClickListener(this));
    }

    private void onRefresh() {
	// The reply to this typed request goes to WebUrlCallback, not to this activity's onResult.
	new RechargeDispatcher(app, new WebUrlCallback(this)).rechargeByType(4354,
		new String[] { getLoginNumber() });
    }

    private void initTitleBar() {
	TextView tv = (TextView) findViewById(R.id.service_busi_type_title);
	ImageButton imageButton = (ImageButton) findViewById(R.id.title_back_icon);
	ActionItem item = new ActionItem();
	item.title = "银行卡绑定";
	item.listener = new ReturnClickListener(this);
	ItemBinder.bind(tv, imageButton, item);
    }

    /**
     * 初始化资源
     */
    private void initResources() {
	bankTypes = getResources().getStringArray(R.array.bank_type);
	// All replies from onResult are posted to this handler and processed in onMessage.
	handler = handlerManager.getHandler(this);
	String mobile = getLoginNumber();
	warningTipHtml = "<font color=\"#ff7f29\">温馨提示：</font><font color=\"#999999\">如果以上信息与"
		+ (TextUtils.isEmpty(mobile) ? "" : mobile) + "号码使用者信息不符合，请您至营业厅更正。</font>";
	bindTipHtml = "<font color=\"#ff7f29\">温馨提示：</font><font color=\"#999999\">请提供一张银行卡信息与账户信息一致的银行卡进行填写。</font>";
	pwdTipHtml = "<font color=\"#ff7f29\">温馨提示：</font><font color=\"#999999\">请避免设置与您的身份证号码、生日、银行卡等信息一致的数字。</font>";
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
	// 返回
	titleBar.setArrowBackButtonListener(new BackLinkClickListener(this));
	selectBankLayout.setOnClickListener(this);
	submitButton.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {

	userInfoListView = (ListView) findViewById(R.id.recharge_bind_bank_card_list);
	rootScrollView = (ScrollView) findViewById(R.id.bind_bank_card_root);
	selectBankLayout = (LinearLayout) findViewById(R.id.recharge_onclick_layout_select_banklist);
	selectedBankView = (TextView) findViewById(R.id.current_selected_bank);
	pwdTitleView = (TextView) findViewById(R.id.setup_bank_card_pwd_title);
	pwdLayout = (LinearLayout) findViewById(R.id.setup_bank_card_pwd);
	setPwdEdit = (EditText) findViewById(R.id.recharge_bind_set_pwd_edit);
	againPwdEdit = (EditText) findViewById(R.id.recharge_bind_again_set_pwd_edit);
	submitButton = (Button) findViewById(R.id.recharge_amount_select_submit);
	pwdTipView = (TextView) findViewById(R.id.activity_recharge_bind_card_tv_tip3);
	// The form stays hidden until message 101 reports that account details and banks have loaded.
	rootScrollView.setVisibility(View.GONE);
	titleBar = (TitleBar) findViewById(R.id.recharge_bind_bank);
	detailLayout = (LinearLayout) findViewById(R.id.recharge_bind_bank_card_detail_rootview);
	tip1View = (TextView) findViewById(R.id.activity_recharge_bind_card_tv_tip1);
	tip2View = (TextView) findViewById(R.id.activity_recharge_bind_card_tv_tip2);
	tip1View.setText(Html.fromHtml(warningTipHtml));
	tip2View.setText(Html.fromHtml(bindTipHtml));
	pwdTipView.setText(Html.fromHtml(pwdTipHtml));
	bankNumberEdit = (EditText) findViewById(R.id.activity_recharge_bind_bank_et_banknumber);
	bankDateEdit = (EditText) findViewById(R.id.activity_recharge_bind_bank_et_bankdate);
	bankNameEdit = (EditText) findViewById(R.id.activity_recharge_bind_bank_et_bankname);
	creditLayout = (LinearLayout) findViewById(R.id.activity_recharge_bind_bank_ll_credit);

	// collectInputs strips spaces from this field's text, so whatever the watcher inserts never
	// reaches the request.
	bindTextWatcher(bankNumberEdit);
    }

    private void updatePwdVisibility() {
	// Type 0 is shown as postpaid in the info list and needs no payment password, so the whole
	// password section is hidden; for any other type the fields get clear buttons and are shown.
	if (userInfo.type == 0) {
	    pwdTitleView.setVisibility(View.GONE);
	    pwdLayout.setVisibility(View.GONE);
	    pwdTipView.setVisibility(View.GONE);
	} else {
	    Button pwdClearButton = (Button) findViewById(R.id.recharge_bind_set_pwd_clear_btn);
	    Button againPwdClearButton = (Button) findViewById(R.id.recharge_bind_again_set_pwd_clear_btn);
	    new ClearButtonBinder(setPwdEdit, pwdClearButton);
	    new ClearButtonBinder(againPwdEdit, againPwdClearButton);
	    pwdTipView.setVisibility(View.VISIBLE);
	    pwdTitleView.setVisibility(View.VISIBLE);
	    pwdLayout.setVisibility(View.VISIBLE);
	}
    }

    private void updateCreditVisibility() {
	// A debit card (1) needs no expiry date or holder name, so those fields are hidden; any other
	// value, including the default 2, shows them.
	if (cardType == 1) {
	    creditLayout.setVisibility(View.GONE);
	} else {
	    creditLayout.setVisibility(View.VISIBLE);
	}
    }

    private void showUserInfoList() {
	buildUserInfoList();
	userInfoListView.setAdapter(new UserInfoAdapter());
	CommonUtils.measureListHeight(userInfoListView);
    }

    private void buildUserInfoList() {
	userInfoList = new ArrayList<String>();
	// The entry order must match the adapter's labels: mobile number, number type, name, ID type,
	// ID number. If userInfo is null the list stays empty and the adapter shows no rows.
	if (userInfo != null) {
	    userInfoList.add(userInfo.name);
	    userInfoList.add(userInfo.type == 0 ? "后付费" : "预付费");
	    userInfoList.add(userInfo.cardNo);
	    userInfoList.add(userInfo.token);
	    userInfoList.add(userInfo.message);
	}
    }

    private void startBankQuery() {
	showRandomLoading();
	RechargeApi api = RechargeApi.getInstance();
	api.init(this);
	api.setErrorCallback(this);
	api.queryInfo(this);
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.recharge_onclick_layout_select_banklist:
	    Intent intent = new Intent(RechargeBindBankCardActivity.this, BankInformationActivity.class);
	    // Request code 8194 is the one onActivityResult checks to read the chosen bank.
	    startActivityForResult(intent, 8194);
	    break;
	case R.id.recharge_amount_select_submit:
	    // validateInput also stores the collected inputs in inputList, which submitBind reads
	    // later.
	    if (validateInput()) {
		showConfirmDialog();
	    }
	    break;
	}

    }

    AgreementDialog confirmDialog;

    private void showConfirmDialog() {
	confirmDialog = new AgreementDialog(this, AgreementDialog.CODE_SUFFIX,
		new DismissAndFinishListener(this), new DismissAndCancelListener(this));
	confirmDialog.show();
    }

    /**
     * 提交绑定卡
     */
    final void submitBind(String userId) {
	RechargeApi api = RechargeApi.getInstance();
	BankChargeParams request = new BankChargeParams();
	// The card type comes from the last picker result, with credit (2) as the default.
	request.bankCardType = String.valueOf(cardType);
	if (request.bankCardType.equals("1")) {// 借记卡
	    currentBankList = debitBankList;
	} else {
	    currentBankList = creditBankList;
	    // For credit cards inputList holds three entries: index 1 is the expiry date and index 2
	    // the holder name, as collectInputs fills them.
	    request.validDate = inputList.get(1);
	    request.name = inputList.get(2);
	}
	if (!TextUtils.isEmpty(externCode)) {
	    // findBankByExternCode also sets selectedPosition to the matching index, so the bankCode
	    // and bankId taken on the next lines come from that same bank.
	    request.bankId = findBankByExternCode(Integer.parseInt(externCode)).bankId;
	} else {
	    request.bankId = currentBankList.get(selectedPosition).bankId;
	}
	request.bankCode = String.valueOf(currentBankList.get(selectedPosition).externCode);
	request.bankId = currentBankList.get(selectedPosition).bankId;
	request.pan = inputList.get(0).replaceAll(" ", "");
	request.password = setPwdEdit.getText().toString();
	// The first round has no user id and only checks the card through bindCard. When the reply
	// carries a userId, onMessage calls this method again with it, and a confirm dialog then leads
	// to chargeAndBind.
	if (userId == null) {
	    showLoading("正在为您校验卡号信息");
	    api.bindCard(this, request);
	} else {
	    request.userId = userId;
	    request.bankName = currentBankList.get(selectedPosition).bankName;
	    showDialogDeprecated("温馨提醒", getString(R.string.service_recharge_hint_bindandcharge_user_waring),
		    new String[] { "取消", "确认" }, new BindCardCloseClickListener(this), new RechargeConfirmListener(request));
	}

    }

    /**
     * Static wrapper giving code outside an instance access to the private lookup, including its
     * side effect on selectedPosition.
     */
    static BankList findBankByExternCode(RechargeBindBankCardActivity activity, int externCode) {
	return activity.findBankByExternCode(externCode);
    }

    /**
     * 确认充值的监听
     */
    class RechargeConfirmListener implements OnClickListener {

	/**
	 * Request already filled by submitBind, including userId and bankName, and sent unchanged when
	 * the user confirms.
	 */
	private BankChargeParams request;

	public RechargeConfirmListener(BankChargeParams request) {
	    super();
	    this.request = request;
	}

	@Override
	public void onClick(View v) {
	    dismissDialog();
	    RechargeApi api = RechargeApi.getInstance();
	    showLoading("正在为您一分钱充值");
	    api.chargeAndBind(RechargeBindBankCardActivity.this, request);
	}
    }

    /**
     * Linear search of currentBankList that returns the first bank with the given external code
     * and records its index in selectedPosition. It returns null and leaves selectedPosition
     * unchanged when no bank matches.
     */
    private BankList findBankByExternCode(int externCode) {
	for (int i = 0; i < currentBankList.size(); i++) {
	    BankList bankList = currentBankList.get(i);
	    if (bankList.externCode == externCode) {
		selectedPosition = i;
		return bankList;
	    }
	}
	return null;
    }

    /**
     * 检测用户的输入是否合法
     */
    private boolean validateInput() {
	// A bank counts as chosen only once onActivityResult has written its label into this view.
	if (TextUtils.isEmpty(selectedBankView.getText().toString())) {
	    MessageUtil.showToast(this, "请选择银行", 2);
	    return false;
	}

	inputList = collectInputs();
	if (TextUtils.isEmpty(inputList.get(0))) {
	    MessageUtil.showToast(this, "请填写银行帐号", 2);
	    return false;
	}

	// For a credit card this also requires the expiry date and name. For example, a filled card
	// number with an empty name fails here with the generic message.
	for (String value : inputList) {
	    if (TextUtils.isEmpty(value)) {
		MessageUtil.showToast(this, "请填写相关信息", 2);
		return false;
	    }
	}

	// Only type 1 is checked. Both passwords empty gives the fill-in prompt; if only one is empty,
	// or they differ, the mismatch message is posted through the handler.
	if (userInfo.type == 1) {
	    String pwd1 = setPwdEdit.getText().toString();
	    String pwd2 = againPwdEdit.getText().toString();
	    if (TextUtils.isEmpty(pwd1) && TextUtils.isEmpty(pwd2)) {
		MessageUtil.showToast(this, "请填写支付密码", 2);
		return false;
	    }
	    if (!pwd1.equals(pwd2)) {

		handler.sendEmptyMessage(MSG_PWD_MISMATCH);
		return false;
	    }
	}

	return true;
    }

    /**
     * 收集输入信息
     */
    private List<String> collectInputs() {
	// For a debit card the result has one entry (card number without spaces); otherwise it has
	// three: card number, expiry date and name. An empty card number is stored as an empty string,
	// so index 0 always exists.
	List<String> list = new ArrayList<String>();

	String number = bankNumberEdit.getText().toString();
	if (!TextUtils.isEmpty(number)) {
	    list.add(number.replaceAll(" ", ""));
	} else {
	    list.add("");
	}

	if (cardType != TYPE_DEBIT) {
	    list.add(bankDateEdit.getText().toString());
	    list.add(bankNameEdit.getText().toString());
	}

	return list;
    }

    @Override
    public void onMessage(Message msg) {
	switch (msg.what) {
	// Code 1 carries the server's status message when the status code is non-zero.
	case 1:
	    String error = msg.obj.toString();
	    if (null == error) {
		error = getString(R.string.exception_data_is_null);
	    }
	    MessageUtil.showToast(this, error, 2);
	    dismissLoading();
	    break;
	// Code 101 means account details and bank lists are ready, so the info list and password
	// section are built before the form is revealed.
	case 101:
	    showUserInfoList();
	    updatePwdVisibility();
	    dismissLoading();
	    rootScrollView.setVisibility(View.VISIBLE);
	    break;
	case MSG_USER_ID:
	    submitBind((String) msg.obj);
	    dismissLoading();
	    break;
	case MSG_NEED_CODE:
	    // Reply code 1141 lands here. The data object goes to the warning's listener together with
	    // its tips text.
	    if (msg.obj != null) {
		JSONObject data = (JSONObject) msg.obj;
		showWarningWithListener(data.optString("tips"), new BankCardItemClickListener(this, data));
	    }
	    dismissLoading();
	    break;
	case MSG_PWD_MISMATCH:
	    MessageUtil.showToast(this, "两次输入的密码不相同", 2);
	    break;
	case MSG_DONE_CODE:
	    // The raw data string is parsed again in finishWithResult to open the success page.
	    String json = (String) msg.obj;
	    finishWithResult(json);
	    dismissLoading();
	    break;
	case MSG_CHARGE_OK:
	    String responseData = msg.obj.toString();
	    finishWithResult(responseData);
	    finish();
	    dismissLoading();
	    break;
	case MSG_CHARGE_FAIL:
	    showWarningWithListener(msg.obj.toString(), new BindCardResetClickListener(this));
	    dismissLoading();
	    break;
	// A session-expired reply shows a dialog whose second button uses the login listener.
	case 8193:
	    tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new OnClickListener[] {
		    new PopupCloseClickListener(this), new PopupLoginClickListener(this) });
	    tipDialog.show();
	    dismissLoading();
	    break;
	case 10006:
	    MessageUtil.showToast(this, "参数解析异常", 2);
	    dismissLoading();
	    break;
	case 20000:
	    MessageUtil.showToast(this, "网络异常", 2);
	    dismissLoading();
	    break;
	default:
	    break;
	}
    }

    MessageDialog tipDialog;

    private void finishWithResult(String json) {
	try {
	    // A reply that is not valid JSON is only logged. The activity then stays open, and the
	    // caller still dismisses the loading indicator.
	    JSONObject object = new JSONObject(json);
	    FloorNavigator.launchSuccessPageFromJson(RechargeBindBankCardActivity.this, object, "", "");
	    finish();
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onError() {
	handler.sendEmptyMessage(20000);
    }

    @Override
    public void onResult(Result2 result) {
	// A non-zero result code is handled as a network failure, the same as onError.
	if (result.code == 0) {

	    try {
		JSONObject response = new JSONObject(result.data.toString());
		// A session-expired check runs before the status code is read, so an expired session
		// always shows the login dialog instead of a plain error.
		if (checkResponse(this, response)) {
		    Message msg = handler.obtainMessage();
		    JSONObject status = response.optJSONObject("status");
		    msg.obj = status.optString("msg");
		    msg.what = 8193;
		    handler.sendMessage(msg);
		} else {
		    JSONObject status = response.optJSONObject("status");
		    JSONObject data = response.optJSONObject("data");

		    boolean flag = response.optBoolean("success", false);
		    if (status.optInt("code") == 0) {
			// The data object is classified by its keys in a fixed order: userId (first bind
			// round, or code 1141), then info (charge-and-bind outcome, split by the top-level
			// success flag), then doneCode. Anything else is the account query reply.
			if (data.has("userId")) {
			    Message msg = handler.obtainMessage();
			    if (data.has("code") && data.optString("code").equals("1141")) {
				msg.what = MSG_NEED_CODE;
				msg.obj = data;
				handler.sendMessage(msg);
				return;
			    }
			    msg.what = MSG_USER_ID;
			    msg.obj = data.optString("userId");
			    handler.sendMessage(msg);
			} else if (data.has("info")) { // 充值绑定
			    Message msg = handler.obtainMessage();
			    if (flag) { // 成功
				msg.what = MSG_CHARGE_OK;
				msg.obj = response.toString();
				handler.sendMessage(msg);
			    } else { // 失败
				msg.what = MSG_CHARGE_FAIL;
				msg.obj = status.optString("msg");
				handler.sendMessage(msg);
			    }
			} else if (data.has("doneCode")) {
			    Message msg = handler.obtainMessage();
			    msg.what = MSG_DONE_CODE;
			    msg.obj = result.data.toString();
			    handler.sendMessage(msg);
			} else {
			    userInfo = new BankCardInfo();
			    // The JSON keys are stored in fields with other names. buildUserInfoList's order
			    // still puts mobileNo under the phone label, custName under name, certName under
			    // ID type and custCertCode under ID number.
			    userInfo.cardNo = data.optString("custName");
			    userInfo.name = data.optString("mobileNo");
			    userInfo.message = data.optString("custCertCode");
			    userInfo.token = data.optString("certName");
			    userInfo.type = data.optInt("nextType");

			    JSONArray array = data.optJSONArray("bankList");
			    creditBankList = new ArrayList<BankList>();
			    debitBankList = new ArrayList<BankList>();
			    if (array != null) {
				for (int i = 0; i < array.length(); i++) {
				    BankList bankInfo = new BankList();
				    // getString and getInt throw JSONException when a key is missing, so one
				    // incomplete bank entry aborts the whole parse and posts 10006.
				    bankInfo.bankId = array.optJSONObject(i).getString("bankId");
				    bankInfo.bankName = array.optJSONObject(i).getString("bankName");
				    bankInfo.codeType = array.optJSONObject(i).getInt("codeType");
				    bankInfo.externCode = array.optJSONObject(i).getInt("externCode");
				    // A codeType of 1 means a debit bank; any other value goes into the credit
				    // list.
				    if (bankInfo.codeType == TYPE_DEBIT) {
					debitBankList.add(bankInfo);
				    } else {
					creditBankList.add(bankInfo);
				    }
				}
			    }
			    handler.sendEmptyMessage(101);
			}
		    } else {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = status.optString("msg");
			handler.sendMessage(msg);
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
		handler.sendEmptyMessage(10006);
	    }
	} else {
	    handler.sendEmptyMessage(20000);
	}
    }

    /**
     * 为EditText添加TextWatcher
     * 
     * @param editText
     */
    protected void bindTextWatcher(EditText editText) {
	editText.addTextChangedListener(new CardNumberTextWatcher(this, editText));
    }

    private final class UserInfoAdapter extends BaseAdapter {

	/**
	 * Labels are indexed by row position, so userInfoList must not hold more than these five
	 * entries.
	 */
	private String[] labels = { "绑定充值手机号码", "号码类型", "姓        名", "证件类型", "证件号码" };

	public UserInfoAdapter() {
	}

	@Override
	public int getCount() {
	    return userInfoList.size();
	}

	@Override
	public Object getItem(int i) {
	    return userInfoList.get(i);
	}

	@Override
	public long getItemId(int i) {
	    return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

	    if (view == null) {
		view = LayoutInflater.from(RechargeBindBankCardActivity.this).inflate(
			R.layout.recharge_bind_bank_card_user_info_item, null);
		ViewHolder holder = new ViewHolder();
		holder.titleView = (TextView) view.findViewById(R.id.recharge_bind_user_info_title);
		holder.valueView = (TextView) view.findViewById(R.id.recharge_bind_user_info_value);
		holder.underlineView = view.findViewById(R.id.recharge_bind_user_info_underline);
		view.setTag(holder);
	    }
	    ViewHolder holder = (ViewHolder) view.getTag();
	    holder.titleView.setText(labels[i]);
	    holder.valueView.setText(userInfoList.get(i));
	    // The last row (index 4) hides its underline.
	    if (i == labels.length - 1) {
		holder.underlineView.setVisibility(View.GONE);
	    } else {
		holder.underlineView.setVisibility(View.VISIBLE);
	    }

	    return view;
	}

	final class ViewHolder {
	    TextView titleView;
	    TextView valueView;
	    View underlineView;
	}

	@Override
	public boolean isEnabled(int position) {
	    return false;
	}

    }

    public boolean checkResponse(Context context, JSONObject response) {
	// A true result makes onResult show the login dialog (message 8193) instead of handling the
	// data.
	return new SessionExpiryChecker(context).isSessionExpired(response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == 8194) {
	    if (null != data) {
		// If an extra is missing, the defaults are position 0 and credit card type 2. The
		// displayed label depends on the bank's own codeType, not on typeCard.
		selectedPosition = data.getIntExtra("position", 0);
		cardType = data.getIntExtra("typeCard", 2);
		selectedBank = (BankList) data.getSerializableExtra("bankList");
		if (selectedBank.codeType == 1) {
		    selectedBankView.setText(selectedBank.bankName + "(借记卡)");
		} else {
		    selectedBankView.setText(selectedBank.bankName + "(信用卡)");
		}
		// This re-applies the expiry and name fields' visibility for the newly chosen card type.
		updateCreditVisibility();
	    }
	}
    }

    private BankList selectedBank;

    @Override
    protected void onStart() {
	super.onStart();
	KeyboardUtil.attach(this, submitButton);
    }
}
