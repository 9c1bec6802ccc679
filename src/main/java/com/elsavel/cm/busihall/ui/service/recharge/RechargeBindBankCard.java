/*
 * Runs the bank card binding screen for recharge. On create it keeps the pay details from the
 * intent extras, builds the card input form, and queries the user's info and bank list through
 * RechargeApi. Each reply reaches onResult, which sorts it by the fields in its data object and
 * posts a message to uiHandler. onMessage then fills the screen, shows dialogs, or moves to the
 * success page. Binding has two steps: submitBind with a null id calls bindCard, and a reply
 * carrying userId calls submitBind again, which offers chargeAndBind. userInfo, the two bank
 * lists, cardType, selectedIndex and cardNumbers are set by replies and input, then read at
 * submit, so submitting needs the query reply first.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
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
import com.elsavel.cm.busihall.ui.custom.AgreementDialog;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ItemBinder;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeBindBankCard extends BaseActivity implements OnClickListener, ResultCallback, ErrorCallback {
	/**
	 * Private message codes handled in onMessage, next to the plain numeric codes 1, 101, 8193,
	 * 10006 and 20000 that onResult and onError also post.
	 */
	private final int MSG_USER_ID_RECEIVED = 0x110;
	private final int MSG_NEED_TIPS = 0x111;
	private final int MSG_PWD_MISMATCH = 0x112;
	private final int MSG_DONE_CODE = 0x113;
	private final int MSG_INFO = 0x114;
	private final int MSG_BIND_FAILED = 0x115;
	/**
	 * Index into whichever bank list cardType selects; buildConfirmMessage and submitBind both
	 * read the entry at this position, and findBankByExternCode moves it to the matching bank.
	 */
	int selectedIndex;
	/**
	 * When bankId is non-empty, submitBind parses it as an integer extern code and looks it up in
	 * the current list.
	 */
	String bankId, detailUrl;
	String selectedBankName;
	private String payNumber, payAmount1, payAmount2, planType;
	/**
	 * Card type 1 uses the debit form and debit list; any other value uses the credit form and
	 * credit list, and expects the valid date and CVN2 at input positions 1 and 2.
	 */
	private final int BANK_CARD_TYPE = 1;
	int cardType = BANK_CARD_TYPE;
	public static final String CLASS_NAME = RechargeBindBankCard.class.getName();
	private ScrollView rootScrollView;
	private LinearLayout bankTypeLayout, bankListLayout, bankInfoLayout;
	private Button submitButton;
	private EditText pwdEdit, againPwdEdit;
	private TextView pwdTitleView, pwdWarningView;
	private LinearLayout pwdLayout;
	/**
	 * Values read from the card form in view order with spaces removed; index 0 is always the card
	 * number.
	 */
	private List<String> cardNumbers;
	TextView selectBankView, currentBankView;
	private TitleBar titleBar;
	/**
	 * Row values for the user info list; their order must match the titles in
	 * R.array.recharge_bind_user_info_array, position for position.
	 */
	private List<String> userInfoValues;
	private ListView bankListView;
	/**
	 * Built from the query reply; type 0 hides the password fields and skips password checks, type
	 * 1 requires two matching passwords.
	 */
	private BankCardInfo userInfo;
	private LinearLayout detailRootLayout;
	String[] bankTypes;
	private List<BankList> debitBankList;
	private List<BankList> creditBankList;
	/**
	 * Set in submitBind to the debit or credit list by cardType; findBankByExternCode searches
	 * only this list.
	 */
	private List<BankList> currentBankList;
	AgreementDialog choiceDialog;
	MessageDialog messageDialog;
	private EditText cardNumberEdit;
	CallbackHandler uiHandler;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.recharge_bind_bank_card);
		// Each key is read only when present, so a missing one leaves its field null, and
		// jumpToSuccess forwards that null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("payNumber")) {
				payNumber = extras.getString("payNumber");
				extras.remove("payNumber");
			}
			if (extras.containsKey("payAmount1")) {
				payAmount1 = extras.getString("payAmount1");
				extras.remove("payAmount1");
			}
			if (extras.containsKey("payAmount2")) {
				payAmount2 = extras.getString("payAmount2");
				extras.remove("payAmount2");
			}
			if (extras.containsKey("nCurPlanType")) {
				planType = extras.getString("nCurPlanType");
				extras.remove("nCurPlanType");
			}
		}
		// uiHandler must exist before any request can reply, and the view fields must be found
		// before listeners are bound or the form is inflated; the two requests start last.
		loadResources();
		findViews();
		bindListeners();
		setupTitleBar();
		refreshCardInputLayout();
		onRefresh();
		initRecharge();

	}

	/**
	 * 显示银行卡详情入口
	 */
	void loadWebUrl() {
		// Reveals the detail entry row and hands its clicks to BankCardDetailListener.
		detailRootLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.recharge_bind_bank_card_detail).setOnClickListener(new BankCardDetailListener(this));
	}

	private void onRefresh() {
		// Request type 4354 carries the login number; its reply goes to BindCardCallback, not to
		// onResult.
		RechargeDispatcher dispatcher = new RechargeDispatcher(app, new BindCardCallback(this));
		dispatcher.rechargeByType(4354, new String[] { getLoginNumber() });
	}

	private void setupTitleBar() {
		TextView titleTextView = (TextView) findViewById(R.id.service_busi_type_title);
		ImageButton titleIcon = (ImageButton) findViewById(R.id.title_back_icon);
		ActionItem titleActionItem = new ActionItem();
		titleActionItem.title = "银行卡绑定";
		titleActionItem.listener = new ReturnClickListener(this);
		ItemBinder.bind(titleTextView, titleIcon, titleActionItem);
	}

	private void loadResources() {
		bankTypes = getResources().getStringArray(R.array.bank_type);
		// Messages sent through this handler are handled in onMessage; every reply path from
		// onResult goes through it.
		uiHandler = handlerManager.getHandler(this);
	}

	private void bindListeners() {
		titleBar.setArrowBackButtonListener(new ReturnClickListener2(this));
		bankTypeLayout.setOnClickListener(this);
		bankListLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void findViews() {
		bankListView = (ListView) findViewById(R.id.recharge_bind_bank_card_list);
		selectBankView = (TextView) findViewById(R.id.recharge_pag_select_bank);
		rootScrollView = (ScrollView) findViewById(R.id.bind_bank_card_root);
		bankTypeLayout = (LinearLayout) findViewById(R.id.recharge_onclick_layout_select_banktype);
		bankListLayout = (LinearLayout) findViewById(R.id.recharge_onclick_layout_select_banklist);
		currentBankView = (TextView) findViewById(R.id.current_selected_bank);
		pwdTitleView = (TextView) findViewById(R.id.setup_bank_card_pwd_title);
		pwdLayout = (LinearLayout) findViewById(R.id.setup_bank_card_pwd);
		bankInfoLayout = (LinearLayout) findViewById(R.id.bind_bank_card_bank_info);
		pwdEdit = (EditText) findViewById(R.id.recharge_bind_set_pwd_edit);
		againPwdEdit = (EditText) findViewById(R.id.recharge_bind_again_set_pwd_edit);
		submitButton = (Button) findViewById(R.id.recharge_amount_select_submit);
		pwdWarningView = (TextView) findViewById(R.id.bind_pwd_waring);
		// The whole form stays hidden until message 101 arrives after the query reply has been
		// parsed.
		rootScrollView.setVisibility(View.GONE);
		titleBar = (TitleBar) findViewById(R.id.recharge_bind_bank);
		detailRootLayout = (LinearLayout) findViewById(R.id.recharge_bind_bank_card_detail_rootview);
	}

	private void updatePwdVisibility() {
		// Type 0 hides the title, fields and warning; any other type shows them and attaches clear
		// buttons to both password fields.
		if (userInfo.type == 0) {
			pwdTitleView.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
			pwdWarningView.setVisibility(View.GONE);
		} else {
			Button cleanPwdButton = (Button) findViewById(R.id.recharge_bind_set_pwd_clear_btn);
			Button cleanAgainPwdButton = (Button) findViewById(R.id.recharge_bind_again_set_pwd_clear_btn);
			new ClearButtonBinder(pwdEdit, cleanPwdButton);
			new ClearButtonBinder(againPwdEdit, cleanAgainPwdButton);
			pwdWarningView.setVisibility(View.VISIBLE);
			pwdTitleView.setVisibility(View.VISIBLE);
			pwdLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重新刷新银行卡信息填写框的layout
	 */
	final void refreshCardInputLayout() {
		// Only one card form exists at a time: the old one is removed and the new form's input
		// field gets the formatting watcher.
		bankInfoLayout.removeAllViews();
		View v = null;
		if (cardType == BANK_CARD_TYPE) {
			v = LayoutInflater.from(this).inflate(R.layout.recharge_handle_layout_bankcard_item, null);
		} else {
			v = LayoutInflater.from(this).inflate(R.layout.recharge_handle_layout_creditcard_item, null);
		}
		cardNumberEdit = (EditText) v.findViewById(R.id.recgarge_user_input_msg_edittext);
		watchTextChanges(cardNumberEdit);
		bankInfoLayout.addView(v, bankInfoLayout.getChildCount());
	}

	/**
	 * 初始化userinfo到list
	 */
	private void setupUserInfoList() {
		// Values are rebuilt from userInfo before the adapter is created, since the adapter reads
		// userInfoValues directly.
		buildUserInfoValues();
		BindUserInfoAdapter adapter = new BindUserInfoAdapter();
		bankListView.setAdapter(adapter);
		CommonUtils.measureListHeight(bankListView);
	}

	/**
	 * 创建list
	 */
	private void buildUserInfoValues() {
		// Five rows in fixed order: mobile number, pay type label, customer name, cert name, cert
		// code (the userInfo fields hold these reply keys, as set in onResult). A null userInfo
		// gives an empty list.
		userInfoValues = new ArrayList<String>();
		if (userInfo != null) {
			userInfoValues.add(userInfo.name);
			// Type 0 is labelled postpaid; every other type is labelled prepaid.
			userInfoValues.add(userInfo.type == 0 ? "后付费" : "预付费");
			userInfoValues.add(userInfo.cardNo);
			userInfoValues.add(userInfo.token);
			userInfoValues.add(userInfo.message);
		}
	}

	private void initRecharge() {
		// The activity is both result and error callback, so the reply reaches onResult and a
		// failure reaches onError.
		showRandomLoading();
		RechargeApi rechargeApi = RechargeApi.getInstance();
		rechargeApi.init(this);
		rechargeApi.setErrorCallback(this);
		rechargeApi.queryInfo(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_onclick_layout_select_banktype:
			// 选择银行卡类型
			DropDownPopup popup = new DropDownPopup(RechargeBindBankCard.this, selectBankView, 1);
			popup.setItems(bankTypes);
			popup.setItemClickListener(new BankSelectListener2(this, popup));
			popup.show();
			break;
		case R.id.recharge_onclick_layout_select_banklist:
			// 列出所有银行
			DropDownPopup popup2 = new DropDownPopup(RechargeBindBankCard.this, currentBankView, 1);
			// Literal 1 is BANK_CARD_TYPE. The list shown follows the current cardType, and both
			// lists are only built once the query reply is parsed.
			if (cardType == 1) {
				popup2.setBankItems(debitBankList);
			} else {
				popup2.setBankItems(creditBankList);
			}
			popup2.setItemClickListener(new BankListSelectListener(this, popup2));
			popup2.show();
			break;
		case R.id.recharge_amount_select_submit:
			// 提交
			boolean isLegal = validateInput();
			if (isLegal) {
				showDialogDeprecated("温馨提醒", buildConfirmMessage(), new String[] { "确认", "取消" },
						new ResetClickListener(this), new ClearClickListener(this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示开通协议
	 */
	final void showChoiceDialog() {
		// Shows agreement codeB; the agree and cancel listeners decide what happens next.
		choiceDialog = new AgreementDialog(RechargeBindBankCard.this, AgreementDialog.codeB,
				new AgreementAgreeListener(this), new BankCardAgreementCancelListener(this));
		choiceDialog.show();
	}

	private String buildConfirmMessage() {
		StringBuilder builder = new StringBuilder();
		// Example: debit card, selectedIndex 2 gives debitBankList.get(2).bankName; the phone line
		// shows userInfo.name, which holds the reply's mobileNo.
		builder.append("绑定银行:")
				.append(cardType == BANK_CARD_TYPE ? debitBankList.get(selectedIndex).bankName
						: creditBankList.get(selectedIndex).bankName).append("\n").append("银行卡号:").append(cardNumbers.get(0))
				.append("\n").append("手机号码:").append(userInfo.name);
		return builder.toString();
	}

	final void submitBind(String str) {
		RechargeApi rechargeApi = RechargeApi.getInstance();
		BankChargeParams params = new BankChargeParams();
		params.bankCardType = String.valueOf(cardType);
		// The type is compared as text: cardType 1 gives "1", which equals "1", so the debit list
		// is used. For a credit card, positions 1 and 2 of the input supply the valid date and
		// CVN2.
		if (params.bankCardType.equals(BANK_CARD_TYPE + "")) {
			currentBankList = debitBankList;
		} else {
			currentBankList = creditBankList;
			params.validDate = cardNumbers.get(1);
			params.cvn2 = cardNumbers.get(2);
		}
		// The extern code lookup also moves selectedIndex to the found bank, so the lookups below
		// read that entry.
		if (!TextUtils.isEmpty(bankId)) {
			params.bankId = findBankByExternCode(Integer.parseInt(bankId)).bankId;
		} else {
			params.bankId = currentBankList.get(selectedIndex).bankId;
		}
		// The entry at selectedIndex supplies bankCode as its externCode in text and the bankId
		// that is finally sent.
		params.bankCode = String.valueOf(currentBankList.get(selectedIndex).externCode);
		params.bankId = currentBankList.get(selectedIndex).bankId;
		params.pan = cardNumbers.get(0).replaceAll(" ", "");
		params.password = pwdEdit.getText().toString();
		// A null id is the first step, checking the card through bindCard. A non-null userId is
		// attached with the bank name, and chargeAndBind waits until the user confirms the
		// warning.
		if (str == null) {
			showLoading("正在为您校验卡号信息");
			rechargeApi.bindCard(this, params);
		} else {
			params.userId = str;
			params.bankName = currentBankList.get(selectedIndex).bankName;
			showDialogDeprecated("温馨提醒", getString(R.string.service_recharge_hint_bindandcharge_user_waring), new String[] { "确认" },
					new ConfirmBindClickListener(params));
		}
	}

	/**
	 * 按externCode查找当前列表中的银行并记录其下标，找不到时返回null
	 */
	BankList findBankByExternCode(int code) {
		// Linear search that returns the first bank whose externCode matches and records its
		// position; if nothing matches it returns null and leaves selectedIndex unchanged.
		BankList rnt = null;
		for (int i = 0; i < currentBankList.size(); i++) {
			rnt = currentBankList.get(i);
			if (rnt.externCode == code) {
				selectedIndex = i;
				return rnt;
			}
		}
		rnt = null;
		return rnt;
	}

	private boolean validateInput() {
		cardNumbers = collectInputValues();

		// The card number is checked first so it gets its own prompt; after that, any other empty
		// field gets the general prompt.
		if (TextUtils.isEmpty(cardNumbers.get(0))) {
			MessageUtil.showToast(RechargeBindBankCard.this, "请填写银行帐号", 2);
			return false;
		}
		for (String num : cardNumbers) {
			if (TextUtils.isEmpty(num)) {
				MessageUtil.showToast(RechargeBindBankCard.this, "请填写相关信息", 2);
				return false;
			}
		}

		// Only type 1 checks passwords. Both empty asks for a password; otherwise they must be
		// equal. For example, "123" and "" are not both empty and not equal, so the mismatch
		// message is posted and onMessage shows the toast.
		if (userInfo.type == 1) {
			String pwd = pwdEdit.getText().toString();
			String againPwd = againPwdEdit.getText().toString();
			if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(againPwd)) {
				MessageUtil.showToast(RechargeBindBankCard.this, "请填写支付密码", 2);
				return false;
			} else if (!pwd.equals(againPwd)) {
				uiHandler.sendEmptyMessage(MSG_PWD_MISMATCH);
				return false;
			}

		}

		// An empty bank label means no bank has been picked from the list popup yet.
		if (TextUtils.isEmpty(currentBankView.getText().toString())) {
			MessageUtil.showToast(RechargeBindBankCard.this, "请选择银行", 2);
			return false;
		}
		return true;
	}

	/**
	 * 取银行卡信息填写框中的输入文本
	 */
	private List<String> collectInputValues() {
		// Walks exactly two levels of LinearLayout below the form and collects each EditText it
		// finds in order; fields at any other depth are not read, so the form layouts fix the
		// index meaning.
		List<String> mInputValues = new ArrayList<String>();
		int count = bankInfoLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			if (bankInfoLayout.getChildAt(i) instanceof LinearLayout) {
				LinearLayout line1 = (LinearLayout) bankInfoLayout.getChildAt(i);
				for (int j = 0; j < line1.getChildCount(); j++) {
					if (line1.getChildAt(j) instanceof LinearLayout) {
						LinearLayout line2 = (LinearLayout) line1.getChildAt(j);
						for (int k = 0; k < line2.getChildCount(); k++) {
							if (line2.getChildAt(k) instanceof EditText) {
								String result = ((EditText) line2.getChildAt(k)).getText().toString()
										.replaceAll(" ", "");
								mInputValues.add(result);
							}
						}
					}
				}

			}
		}
		return mInputValues;

	}

	private final class BindUserInfoAdapter extends BaseAdapter {
		/**
		 * Titles are indexed by the same positions as userInfoValues.
		 */
		private String[] userInfoTitles = getResources().getStringArray(R.array.recharge_bind_user_info_array);

		@Override
		public boolean isEnabled(int position) {
			// Rows only display information and cannot be clicked.
			return false;
		}

		@Override
		public int getCount() {
			return userInfoValues.size();
		}

		@Override
		public Object getItem(int position) {
			return userInfoValues.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserInfoHolder holder = null;
			// Standard holder reuse: the title and value views are looked up once per inflated row
			// and kept in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(RechargeBindBankCard.this).inflate(
						R.layout.recharge_bind_bank_card_user_info_item, null);
				holder = new UserInfoHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.recharge_bind_user_info_title);
				holder.valueView = (TextView) convertView.findViewById(R.id.recharge_bind_user_info_value);
				convertView.setTag(holder);
			} else {
				holder = (UserInfoHolder) convertView.getTag();
			}
			holder.titleView.setText(userInfoTitles[position]);
			holder.valueView.setText(userInfoValues.get(position));
			return convertView;
		}

		final class UserInfoHolder {
			TextView titleView;
			TextView valueView;
		}
	}

	/**
	 * 
	 * 确定绑定okclicklistener
	 * 
	 */
	class ConfirmBindClickListener implements OnClickListener {
		/**
		 * Parameters built by submitBind, userId included, sent unchanged when confirmed.
		 */
		private BankChargeParams request;

		public ConfirmBindClickListener(BankChargeParams params) {
			request = params;
		}

		@Override
		public void onClick(View v) {
			// The warning is closed before the loading view appears; the chargeAndBind reply comes
			// back to onResult.
			dismissDialog();
			RechargeApi rechargeApi = RechargeApi.getInstance();
			showLoading("正在为您一分钱充值");
			rechargeApi.chargeAndBind(RechargeBindBankCard.this, request);
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Posted by onResult when the status code is non-zero, with the server's message.
		case 1: {
			String errorMsg = msg.obj.toString();
			MessageUtil.showToast(RechargeBindBankCard.this,
					errorMsg == null ? getString(R.string.exception_data_is_null) : errorMsg, 2);
			dismissLoading();
			break;
		}
		// Query reply parsed: fill the info list, set the password fields by type, then reveal the
		// form.
		case 101:
			setupUserInfoList();
			updatePwdVisibility();
			dismissLoading();
			rootScrollView.setVisibility(View.VISIBLE);

			break;
		case MSG_PWD_MISMATCH:
			MessageUtil.showToast(RechargeBindBankCard.this, "两次输入的密码不相同", 2);
			break;
		// Second bind step: submitBind with the received userId shows the charge confirmation.
		case MSG_USER_ID_RECEIVED:
			submitBind((String) msg.obj);
			dismissLoading();
			break;
		// Reply code "1141" carries tips; the data object is passed to BankSelectListener along
		// with the warning.
		case MSG_NEED_TIPS:
			if (msg.obj != null) {
				JSONObject obj = (JSONObject) msg.obj;
				showWarningWithListener(obj.optString("tips"), new BankSelectListener(this, obj));

			}
			dismissLoading();
			break;
		// The full reply data text is passed on as the done code to the success page.
		case MSG_DONE_CODE:
			jumpToSuccess((String) msg.obj);
			dismissLoading();
			break;
		case MSG_INFO:
			showWarningWithListener(msg.obj.toString(), new DismissDialogFinishListener(this));
			dismissLoading();
			break;
		case MSG_BIND_FAILED:
			showWarningWithListener(msg.obj.toString(), new DismissDialogLoginListener(this));
			dismissLoading();
			break;
		// Session check failed: a two-button dialog with the server message, where cancel uses the
		// finish listener and confirm uses the login listener.
		case 8193:
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new OnClickListener[] { new DismissDialogFinishListener(this), new DismissDialogLoginListener(this) });
			messageDialog.show();
			break;
		case 10006:
			MessageUtil.showToast(RechargeBindBankCard.this, "参数解析异常", 2);
			dismissLoading();
			break;
		case 20000:
			MessageUtil.showToast(RechargeBindBankCard.this, "网络异常", 2);
			dismissLoading();
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定完成 跳转到处理成功页面
	 */
	private void jumpToSuccess(String doneCode) {
		// The pay details kept in onCreate are forwarded with the done code, so the success page
		// gets the same values that opened this screen.
		Map<String, String> data = new HashMap<String, String>();
		data.put("data", doneCode);
		data.put("payNumber", payNumber);
		data.put("payAmount1", payAmount1);
		data.put("payAmount2", payAmount2);
		data.put("nCurPlanType", planType);
		FloorNavigator.startActivityByClassName(this, data, RechargeBindBankSuccess.TAG);
	}

	@Override
	public void onError() {
		// Any request failure reported by RechargeApi shows the network error toast.
		uiHandler.sendEmptyMessage(20000);
	}

	@Override
	public void onResult(Result2 result) {
		// Replies are sorted in a fixed order: session check, status code, then userId, info,
		// doneCode, and otherwise the query info. A reply that has both userId and doneCode is
		// therefore handled as the userId step.
		if (result.code == 0) {
			JSONObject data = null;
			try {
				data = new JSONObject(result.data.toString());
				if (isErrorResponse(this, data)) {
					Message msg = uiHandler.obtainMessage();
					msg.obj = data.optJSONObject("status").optString("msg");
					msg.what = 8193;
					uiHandler.sendMessage(msg);
					return;
				}
				JSONObject status = data.optJSONObject("status");
				JSONObject d = data.optJSONObject("data");
				boolean isSuccess = data.optBoolean("success", false);
				// Within a zero status, the keys present in data tell which request answered,
				// since every reply arrives at this one method.
				if (status.optInt("code") == 0) {
					if (d.has("userId")) {
						Message m = uiHandler.obtainMessage();
						if (d.has("code") && d.optString("code").equals("1141")) {
							m.what = MSG_NEED_TIPS;
							m.obj = d;
							uiHandler.sendMessage(m);
						} else {
							m.what = MSG_USER_ID_RECEIVED;
							m.obj = d.optString("userId");
							uiHandler.sendMessage(m);
						}
						return;
					}
					if (d.has("info")) {
						Message msg = uiHandler.obtainMessage();
						// The info reply uses the top-level success flag: success shows the info
						// text, failure shows the status message.
						if (isSuccess) {
							msg.what = MSG_INFO;
							msg.obj = d.optString("info");
							uiHandler.sendMessage(msg);
						} else {
							msg.what = MSG_BIND_FAILED;
							msg.obj = status.optString("msg");
							uiHandler.sendMessage(msg);
						}
						return;
					}
					if (d.has("doneCode")) {
						Message msg = uiHandler.obtainMessage();
						msg.what = MSG_DONE_CODE;
						msg.obj = result.data.toString();
						uiHandler.sendMessage(msg);
						return;
					}
					// Reply keys are stored in differently named fields: mobileNo goes to name,
					// custName to cardNo, certName to token, custCertCode to message, and nextType
					// to type.
					userInfo = new BankCardInfo();
					userInfo.cardNo = d.optString("custName");
					userInfo.name = d.optString("mobileNo");
					userInfo.message = d.optString("custCertCode");
					userInfo.token = d.optString("certName");
					userInfo.type = d.optInt("nextType");
					// Banks are split by codeType: 1 goes to the debit list, any other value to
					// credit. A missing key makes getString or getInt throw, which ends in the
					// parse error message 10006.
					JSONArray array = d.optJSONArray("bankList");
					creditBankList = new ArrayList<BankList>();
					debitBankList = new ArrayList<BankList>();
					if (array != null)
						for (int i = 0; i < array.length(); i++) {
							BankList bank = new BankList();
							bank.bankId = array.optJSONObject(i).getString("bankId");
							bank.bankName = array.optJSONObject(i).getString("bankName");
							bank.codeType = array.optJSONObject(i).getInt("codeType");
							bank.externCode = array.optJSONObject(i).getInt("externCode");
							if (bank.codeType == 1) {
								debitBankList.add(bank);
							} else {
								creditBankList.add(bank);
							}
						}
					uiHandler.sendEmptyMessage(101);
					return;
				} else {
					Message msg = uiHandler.obtainMessage();
					msg.what = 1;
					msg.obj = status.optString("msg");
					uiHandler.sendMessage(msg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				uiHandler.sendEmptyMessage(10006);
				return;
			}
		}
		// A non-zero result code is treated as a network failure.
		uiHandler.sendEmptyMessage(20000);
	}

	protected void watchTextChanges(EditText editText) {
		// Each call adds a new watcher, but refreshCardInputLayout inflates a new field every
		// time, so each field gets one watcher.
		editText.addTextChangedListener(new CardNumberFormatWatcher(this, editText));
	}

	/**
	 * 判断请求返回的对象是否错误<br>
	 * true 是<br>
	 * false 否
	 */
	public boolean isErrorResponse(Context context, JSONObject result) {
		// Session expiry is checked by SessionExpiryChecker; true means the reply is handled as an
		// error.
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(result);
	}
}
