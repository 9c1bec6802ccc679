/*
 * Collects identity details and a bank card for the logged-in number, and drives a chain of server
 * requests through the shared RequestHelper. onCreate posts the bank-list request, whose reply
 * splits banks into debit and credit lists and starts the auto-pay query; that reply shows or
 * hides the payment password fields. Every request goes through sendRequest with a request code,
 * which buildRequestBody uses to choose the fields; onMessage switches on the same code to handle
 * the reply stored in response. refreshCardInputView rebuilds the card input area for the current
 * cardType. The Next button checks all inputs before a confirm dialog, and a bind reply that says
 * to continue posts the userIdRequestCode request.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡认证
 */
public class ServiceDSSWYHKRZFSActivity extends BaseActivity implements View.OnClickListener {

	public static final String className = ServiceDSSWYHKRZFSActivity.class.getName();

	private TitleBar titleBar;
	private String loginNumber;
	/**
	 * A value of 1 selects the debit card layout and debitBankList, and any other value selects
	 * the credit layout and creditBankList; 2 also adds cvn2 and validDate to the card request.
	 */
	int cardType = 1;
	private final int initialType = 1;
	/**
	 * payType is kept from a bind reply that continues; only an autoPayFlag of "1" shows the
	 * password fields and makes them required.
	 */
	private String payType, autoPayFlag;
	private ElsaVelApplication application;

	private ArrayAdapter<String> idTypeAdapter;
	private EditText nameEdit, idCardEdit, genderEdit, cvn2Edit, cardNumberEdit, validDateEdit, pwdEdit, pwdConfirmEdit,
			administrativeEdit, addressEdit;
	private Button birthDateButton, startTimeButton, endTimeButton, nextButton;
	private Spinner idTypeSpinner;
	private LinearLayout bankTypeLayout, bankListLayout, cardInfoContainer, pwdLayout;
	/**
	 * Filled from the bank-list reply by codeType: 1 goes to debitBankList and anything else to
	 * creditBankList. Both stay null until that reply succeeds.
	 */
	private List<BankList> creditBankList, debitBankList;
	/**
	 * Card inputs collected by validateInput in layout order; buildRequestBody and
	 * buildConfirmMessage index into it, so validateInput must have run first.
	 */
	private List<String> cardInfoValues;
	private List<String> idTypeList = new ArrayList<String>();

	/** 银行列表 */
	private final int bankListRequestCode = 1000;
	/** 提交身份信息 */
	private final int bindRequestCode = 1001;
	/** 查询是否开通自动支付 */
	private final int autoPayQueryRequestCode = 1002;
	/** 银行卡认证 */
	private final int userIdRequestCode = 1003;

	TextView bankTypeText;
	TextView selectedBankText;
	private Calendar calendar;
	private int year, month, day;
	/**
	 * Index into the debit or credit list, whichever cardType selects; it must refer to the list
	 * that was shown in the bank popup.
	 */
	int selectedBankIndex;
	String[] bankTypes;

	HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	/**
	 * Reply to the last request; every request-code case in onMessage reads it, so it must be set
	 * before that message is handled.
	 */
	JSONObject response;
	private String userId;
	MessageDialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dssw_yhkrzfs_activity);
		// onInitPage runs first because refreshCardInputView and the reply handlers use the views
		// it looks up.
		onInitPage();
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		loginNumber = (String) application.getSettings().get("currentLoginNumber");
		// Starts the request chain: the bank-list reply triggers the auto-pay query.
		sendRequest(bankListRequestCode, R.string.getBankList);
		refreshCardInputView();
	}

	/** 初始化 */
	public void onInitPage() {
		calendar = Calendar.getInstance();
		// Every date picker opens on the date captured here, once when the screen is created.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		bankTypes = getResources().getStringArray(R.array.bank_type);
		// 标题
		titleBar = (TitleBar) findViewById(R.id.service_dssw_yhkrzfs_titlebar);
		titleBar.setArrowBackButtonListener(new YhkrzfsBackClickListener(this));

		// The spinner offers this single ID type only.
		idTypeList.add("身份证");
		idTypeSpinner = (Spinner) findViewById(R.id.yhkrz_user_type);
		idTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, idTypeList);
		idTypeSpinner.setAdapter(idTypeAdapter);

		bankTypeLayout = (LinearLayout) findViewById(R.id.service_dssw_yhkrzfs_onclick_layout_select_banktype);
		bankTypeLayout.setOnClickListener(this);// 选择银行卡类型

		bankListLayout = (LinearLayout) findViewById(R.id.service_dssw_yhkrzfs_onclick_layout_select_banklist);
		bankListLayout.setOnClickListener(this);// 选择银行

		cardInfoContainer = (LinearLayout) findViewById(R.id.service_dssw_yhkrzfs_bind_bank_card_bank_info);
		bankTypeText = (TextView) findViewById(R.id.service_dssw_yhkrzfs_pag_select_bank);
		selectedBankText = (TextView) findViewById(R.id.service_dssw_yhkrzfs_selected_bank);
		// 下一步
		nextButton = (Button) findViewById(R.id.service_dssw_yhkrzfs_next);
		nextButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.yhkrz_user_name);// 用户姓名
		idCardEdit = (EditText) findViewById(R.id.yhkrz_user_id);// 用户id
		genderEdit = (EditText) findViewById(R.id.yhkrz_gander);// 性别
		birthDateButton = (Button) findViewById(R.id.yhkrz_bothdate);// 日期
		birthDateButton.setOnClickListener(this);
		startTimeButton = (Button) findViewById(R.id.yhkrz_start_time);
		startTimeButton.setOnClickListener(this);

		endTimeButton = (Button) findViewById(R.id.yhkrz_end_time);
		endTimeButton.setOnClickListener(this);

		administrativeEdit = (EditText) findViewById(R.id.yhkrz_administrative);// 签发机关
		addressEdit = (EditText) findViewById(R.id.yhkrz_address);// 具体地址

		pwdLayout = (LinearLayout) findViewById(R.id.setup_bank_card_pwd);
		pwdEdit = (EditText) findViewById(R.id.recharge_bind_set_pwd_edit);
		pwdConfirmEdit = (EditText) findViewById(R.id.recharge_bind_again_set_pwd_edit);
	}

	/**
	 * 请求服务端
	 */
	public void sendRequest(int requestCode, int stringId) {
		// The shared RequestHelper is set up again for each request, and ServiceResponseHandler
		// carries the request code back so onMessage can tell the replies apart.
		requestHelper.setSync(true);
		requestHelper.init(ServiceDSSWYHKRZFSActivity.this);
		requestHelper.setListener(new ActivityFailureCallback(this));
		requestHelper.post(getResources().getString(stringId), buildRequestBody(requestCode),
				new ServiceResponseHandler(this, requestCode));
	}

	/**
	 * 根据requestCode生成请求参数
	 */
	private String buildRequestBody(int requestCode) {
		// Building any request body also shows the loading indicator.
		showRandomLoading();
		JSONObject ob = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if (requestCode == bankListRequestCode) {
				ob.put("", "");
			} else if (requestCode == userIdRequestCode) {
				ob.put("bankCardType", cardType);
				// bankCode comes from the tag on selectedBankText, so a bank must have been
				// picked. pan drops the spaces in the card field, so "1234 5678" is sent as
				// "12345678".
				ob.put("bankCode", selectedBankText.getTag().toString());
				ob.put("pan", cardNumberEdit.getText().toString().replaceAll(" ", ""));
				if (cardType == 2) {// 信用卡，多了两个信息
					// These indices assume onRefresh collected the credit layout's fields in the
					// order card number, valid date, CVN2.
					ob.put("cvn2", cardInfoValues.get(2));
					ob.put("validDate", cardInfoValues.get(1));
				}
			} else if (requestCode == bindRequestCode) {
				// Any gender text other than 女 is sent as "1".
				if (genderEdit.getText().toString().equals("女")) {
					ob.put("gander", "2");
				} else {
					ob.put("gander", "1");
				}
				ob.put("serviceNum", loginNumber);
				ob.put("name", nameEdit.getText().toString());
				ob.put("bothdate", birthDateButton.getText().toString());
				ob.put("idCard", idCardEdit.getText().toString().replace(" ", ""));
				ob.put("effectStart", startTimeButton.getText().toString());
				ob.put("effectEnd", endTimeButton.getText().toString());
				ob.put("detailAddr", addressEdit.getText().toString());
			}
			// Added for every request code, including the bank list, after the code-specific
			// fields.
			ob.put("serviceNum", loginNumber);
			ob.put("mobileNo", loginNumber);
			body.put("body", ob);
		} catch (JSONException e) {
			// A JSONException is only logged, and whatever was built is still returned, at worst
			// "{}".
			e.printStackTrace();
		}
		return body.toString();
	}

	/**
	 * 收集卡信息输入框中的内容
	 */
	private List<String> onRefresh() {
		List<String> values = new ArrayList<String>();
		// Walks exactly three levels: the container, its LinearLayout children, and their
		// LinearLayout children. Only EditTexts at that depth are collected, in layout order and
		// with spaces removed.
		int siCount = cardInfoContainer.getChildCount();
		for (int si = 0; si < siCount; ++si) {
			if (cardInfoContainer.getChildAt(si) instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout) cardInfoContainer.getChildAt(si);
				int siCount1 = linearLayout.getChildCount();
				for (int si1 = 0; si1 < siCount1; ++si1) {
					if (linearLayout.getChildAt(si1) instanceof LinearLayout) {
						LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(si1);
						int siCount2 = linearLayout1.getChildCount();
						for (int si2 = 0; si2 < siCount2; ++si2) {
							if (linearLayout1.getChildAt(si2) instanceof EditText) {
								EditText editText = (EditText) linearLayout1.getChildAt(si2);
								String value = editText.getText().toString().replaceAll(" ", "");
								values.add(value);
							}
						}
					}
				}
			}
		}
		return values;
	}

	/**
	 * 判断所有信息是否已填入
	 */
	private boolean validateInput() {

		// The card layout must yield at least one EditText, the card number, or get(0) throws
		// IndexOutOfBoundsException.
		cardInfoValues = onRefresh();
		if (TextUtils.isEmpty(cardInfoValues.get(0))) {
			MessageUtil.showToast(this, "请填写银行帐号", 2);
			return false;
		}
		// Runs after the card-number check, so an empty number gets its own message.
		for (String value : cardInfoValues) {
			if (TextUtils.isEmpty(value)) {
				MessageUtil.showToast(this, "请填写相关信息", 2);
				return false;
			}
		}
		// autoPayFlag is set by the auto-pay query reply, and stays null until that reply arrives.
		if ("1".equals(autoPayFlag)) {
			String payPwd = pwdEdit.getText().toString();
			String payPwd2 = pwdConfirmEdit.getText().toString();
			// If both are empty the user is asked for a password; if one is empty and the other
			// filled, the mismatch message is shown.
			if (TextUtils.isEmpty(payPwd) && TextUtils.isEmpty(payPwd2)) {
				MessageUtil.showToast(this, "请填写支付密码", 2);
				return false;
			} else if (!payPwd.equals(payPwd2)) {
				MessageUtil.showToast(this, "两次输入的密码不相同", 2);
				return false;
			}
		}

		// Checked last, so messages about the inputs come before the bank prompt.
		if (TextUtils.isEmpty(selectedBankText.getText().toString())) {
			MessageUtil.showToast(this, "请选择银行", 2);
			return false;
		}

		return true;
	}

	/**
	 * 构建对话框信息
	 */
	private String buildConfirmMessage() {
		StringBuilder sb = new StringBuilder();
		// Takes the bank name at selectedBankIndex from the list that matches cardType, and the
		// card number from cardInfoValues.
		sb.append("绑定银行:").append(cardType == 1 ? debitBankList.get(selectedBankIndex).bankName : creditBankList.get(selectedBankIndex).bankName)
				.append("\n").append("银行卡号:").append(cardInfoValues.get(0)).append("\n").append("手机号码:").append(loginNumber);
		return sb.toString();
	}

	/**
	 * 处理请求结果
	 */
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
		/** 空指针 */
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;

		/** json异常 */
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;

		case 8193:
			messageDialog = new MessageDialog(this, "温馨提示", (String) message.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new DialogDismissFinishListener(this), new DialogLoginClickListener(this) });
			messageDialog.show();
			break;

		// The request codes are compile-time constants, so they can serve as case labels; they
		// must stay distinct from 1, 20010 and 8193.
		case bankListRequestCode:
			if (response.optBoolean("success")) {
				// The auto-pay query is posted before the bank list is parsed.
				sendRequest(autoPayQueryRequestCode, R.string.isOpenAutoPayButton);
				JSONArray bankArray = response.optJSONObject("data").optJSONArray("bankList");
				creditBankList = new ArrayList<BankList>();
				debitBankList = new ArrayList<BankList>();
				for (int si = 0; si < bankArray.length(); ++si) {

					BankList bank = new BankList();
					try {
						// A missing key throws and is only logged. The bank is still added with
						// the fields read so far, and an unset codeType of 0 puts it in the credit
						// list.
						bank.bankId = bankArray.optJSONObject(si).getString("bankId");
						bank.bankName = bankArray.optJSONObject(si).getString("bankName");
						bank.codeType = bankArray.optJSONObject(si).getInt("codeType");
						bank.externCode = bankArray.optJSONObject(si).getInt("externCode");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// codeType 1 marks a debit bank; every other value is treated as credit.
					if (bank.codeType == 1) {
						debitBankList.add(bank);
					} else {
						creditBankList.add(bank);
					}
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;

		case bindRequestCode:
			if (response.optBoolean("success")) {
				// Only isContinue "1" continues: payType is kept and the card request is posted.
				// Any other value shows continueMsg.
				if (response.optJSONObject("data").optString("isContinue").equals("1")) {
					payType = response.optJSONObject("data").optString("payType");
					sendRequest(userIdRequestCode, R.string.binding);
				} else {
					MessageUtil.showToast(this, response.optJSONObject("data").optString("continueMsg"), 1);
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;

		case autoPayQueryRequestCode:
			// On failure the flag keeps its value and the password layout keeps its current
			// visibility.
			if (response.optBoolean("success")) {
				autoPayFlag = response.optJSONObject("data").optString("isOpenAuto");
				if (autoPayFlag.equals("1")) {
					pwdLayout.setVisibility(View.VISIBLE);
				} else {
					pwdLayout.setVisibility(View.GONE);
				}
			}
			break;

		case userIdRequestCode:
			if (response.optBoolean("success")) {
				userId = response.optJSONObject("data").optString("userId");

			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yhkrz_bothdate:
			// DateSetListener type 2 fills the birth date button; types 0 and 1 below fill the
			// start and end buttons.
			new DatePickerDialog(this, new DateSetListener(2), year, month, day).show();
			break;

		/** 银行类型 */
		case R.id.service_dssw_yhkrzfs_onclick_layout_select_banktype:
			DropDownPopup typePopup = new DropDownPopup(ServiceDSSWYHKRZFSActivity.this, bankTypeText, initialType);
			typePopup.setItems(bankTypes);
			typePopup.setItemClickListener(new ServiceTypeItemClickListener(this, typePopup));
			typePopup.show();
			break;

		/** 银行列表 */
		case R.id.service_dssw_yhkrzfs_onclick_layout_select_banklist:
			DropDownPopup bankPopup = new DropDownPopup(ServiceDSSWYHKRZFSActivity.this, selectedBankText, initialType);
			// The list shown follows cardType, which matches the list buildConfirmMessage reads
			// with selectedBankIndex.
			if (cardType == 1) {
				bankPopup.setBankItems(debitBankList);
			} else {
				bankPopup.setBankItems(creditBankList);
			}
			bankPopup.setItemClickListener(new BankItemClickListener(this, bankPopup));
			bankPopup.show();
			break;

		// 开始时间
		case R.id.yhkrz_start_time:
			new DatePickerDialog(this, new DateSetListener(0), year, month, day).show();
			break;

		// 失效时间
		case R.id.yhkrz_end_time:
			new DatePickerDialog(this, new DateSetListener(1), year, month, day).show();
			break;

		/** 下一步 */
		case R.id.service_dssw_yhkrzfs_next:
			// The personal fields are checked here, before validateInput checks the card inputs;
			// the password pair is included only when auto-pay is open.
			List<String> values = new ArrayList<String>();
			values.add(nameEdit.getText().toString());
			values.add(genderEdit.getText().toString());
			values.add(birthDateButton.getText().toString());
			values.add(idCardEdit.getText().toString());
			values.add(startTimeButton.getText().toString());
			values.add(endTimeButton.getText().toString());
			values.add(addressEdit.getText().toString());
			if ("1".equals(autoPayFlag)) {
				values.add(pwdEdit.getText().toString());
				values.add(pwdConfirmEdit.getText().toString());
			}
			if (allFieldsFilled(values)) {
				if (validateInput()) {
					String tips = "温馨提醒";
					String content = buildConfirmMessage();
					String[] leftRight = { "确认", "取消" };
					// The left button 确认 goes to CheckBankCardClickListener and the right button
					// 取消 to RefreshClickListener.
					showDialogDeprecated(tips, content, leftRight, new CheckBankCardClickListener(this), new RefreshClickListener(this));
				}
			} else {
				MessageUtil.showToast(this, "信息未填写完整!", 1);
			}
			break;
		}
	}

	/**
	 * Sends a picker result to one button by dateType: 0 is the start date, 1 the end date, and
	 * any other value the birth date.
	 */
	class DateSetListener implements DatePickerDialog.OnDateSetListener {
		private int dateType;

		public DateSetListener(int dateType) {
			this.dateType = dateType;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			if (dateType == 0) {
				startTimeButton.setText(formatDate(year, month, dayOfMonth));
			} else if (dateType == 1) {
				endTimeButton.setText(formatDate(year, month, dayOfMonth));
			} else {
				birthDateButton.setText(formatDate(year, month, dayOfMonth));
			}

		}

		private String formatDate(int year, int month, int dayOfMonth) {
			// month is zero-based, so month < 9 pads the shown month: index 8 gives "09" and index
			// 9 gives "10". A day of 5 gives "05", producing a yyyy-MM-dd string.
			String monthString = month < 9 ? "0" + (month + 1) : "" + (month + 1);
			String dateString = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
			return new StringBuilder(year + "").append("-").append(monthString).append("-").append(dateString).toString();
		}
	}

	/**
	 * 判断各项是否填写完整
	 */
	public boolean allFieldsFilled(List<String> values) {
		// Returns false at the first empty string and true otherwise, including for an empty list;
		// whitespace-only text counts as filled.
		boolean full = false;
		for (int si = 0; si < values.size(); ++si) {
			if (values.get(si).isEmpty()) {
				return full;
			}
		}
		full = true;
		return full;
	}

	/** 绑定卡刷新 */
	final void refreshCardInputView() {
		// Clearing first keeps exactly one card input view in the container, so onRefresh sees
		// only the current card's fields.
		cardInfoContainer.removeAllViews();// 清空卡号和有效期等信息。
		View cardInputView = null;
		if (cardType == 1) {
			cardInputView = LayoutInflater.from(ServiceDSSWYHKRZFSActivity.this)
					.inflate(R.layout.recharge_handle_layout_bankcard_item, null);
		} else {
			cardInputView = LayoutInflater.from(ServiceDSSWYHKRZFSActivity.this)
					.inflate(R.layout.recharge_handle_layout_creditcard_item, null);
			// cvn2Edit and validDateEdit are assigned only for the credit layout; switching to
			// debit leaves their earlier values in place.
			cvn2Edit = (EditText) cardInputView.findViewById(R.id.recgarge_user_input_msg_edittext_cvn2);
			validDateEdit = (EditText) cardInputView.findViewById(R.id.recgarge_user_input_msg_edittext_valid_date);
		}
		// Both layouts use the same id for the card number field.
		cardNumberEdit = (EditText) cardInputView.findViewById(R.id.recgarge_user_input_msg_edittext);
		// 添加银行卡监听
		addCardTextWatcher(cardNumberEdit);
		// Inserting at the child count adds the view at the end, which is index 0 after
		// removeAllViews.
		cardInfoContainer.addView(cardInputView, cardInfoContainer.getChildCount());
	}

	/**
	 * 添加银行卡监听
	 * 
	 * @param cardNoEditText 卡号输入框
	 */
	protected void addCardTextWatcher(EditText cardNoEditText) {
		// Each inflate creates a new field, so each card number field gets exactly one watcher.
		cardNoEditText.addTextChangedListener(new CardNumberFormatWatcher(ServiceDSSWYHKRZFSActivity.this, cardNoEditText));
	}

}
