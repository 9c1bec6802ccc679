/*
 * Collects a user's identity details and a bank card, then drives card binding through a chain of
 * server calls whose replies come back as handler messages. On creation it asks RechargeApi for
 * the bank list. onResult parses each reply, splits banks into debit and credit lists, and posts a
 * what code. onMessage turns that code into the next step: querying auto-pay status, checking the
 * card, confirming the binding, or opening photo upload after success. Fields such as cardType,
 * selectedIndex, inputValues, isOpenAutoPay and response carry state between steps, so
 * validateInput must assign inputValues before submitBind or buildConfirmMessage read it.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the result and error callback handed to RechargeApi, so
 * server replies are routed through onResult and onError.
 */
public class ServiceDSSWYHKRZFSaActivity extends BaseActivity implements
        View.OnClickListener,ResultCallback,ErrorCallback{

    public static final String TAG = ServiceDSSWYHKRZFSaActivity.class
            .getName();
    /**
     * Same value as TAG, the fully qualified name of this class.
     */
    public static final String className = TAG;
    /* 本地化资源操作 */
    private RequestHelper requestHelper;
    /**
     * Handler obtained from HandlerManager for this activity; the what codes posted to it from
     * onResult and onError are the cases switched on in onMessage.
     */
    CallbackHandler handler;

    private ElsaVelApplication app;
    /**
     * Read from the session map under currentLoginNumber; sent as both serviceNum and mobileNo in
     * every request body and shown in the bind confirmation text.
     */
    private String loginNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_dssw_yhkrzfs_activity);
        // Must run before resetInputLayout, because it looks up bankInfoLayout, which
        // resetInputLayout clears and refills.
        onInitPage();
        /* 本地化资源操作 */
        requestHelper = RequestHelper.getInstance();
        handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
        app = (ElsaVelApplication) getApplication();
        loginNumber = (String) app.getSessionMap().get(
                "currentLoginNumber");
        // cardType starts at 1, so the first row inflated is the debit card input row.
        resetInputLayout();
        onRefresh();

    }
    // 从服务器获取银行列表
    private void onRefresh() {
        // The activity is both the error callback and the query callback; a successful bank-list
        // reply reaches onResult's bank-list branch, which posts 101.
        RechargeApi rechargeApi = RechargeApi
                .getInstance();
        rechargeApi.init(this);
        rechargeApi.setErrorCallback(this);
        rechargeApi.queryBankList(this);
    }

    private Calendar calendar;// 默认情况下，calendar为当前时间
    // 定义年月日的全局变量
    private int year;
    /**
     * year, month and day are captured once in onInitPage, with month zero-based as Calendar
     * returns it, which is the form DatePickerDialog takes; the pickers always reopen on this
     * captured date because these fields are not reassigned after a pick.
     */
    private int month;
    private int day;
    int cardType = 1;// 1-借记卡，其他为信用卡
    private final int defaultCardType = 1;// 默认借记卡
    private Button nextButton;
    private Spinner userTypeSpinner;
    private List<String> spinnerItems = new ArrayList<String>();
    private List<BankList> creditBanks;// 信用卡银行列表
    private List<BankList> debitBanks;// 储蓄卡银行列表
    /**
     * Set in submitBind to the debit or credit list according to cardType; findBankByCode searches
     * this list.
     */
    List<BankList> currentBanks;// 当前卡种对应的银行列表
    private LinearLayout bankTypeLayout;
    private LinearLayout bankListLayout;
    private LinearLayout bankInfoLayout;
    TextView bankTypeText;// 选择银行类型的文本框
    TextView selectedBankText;// 已选银行的文本框
    private EditText nameEdit;// 姓名
    private EditText idEdit;// 身份证号
    private EditText genderEdit;// 性别
    private EditText administrativeEdit;// 签发机关
    private EditText addressEdit;// 登记地址
    private EditText zipCodeEdit;// 邮编
    private Button startTimeButton;//开始日期
    private Button endTimeButton;//结束日期
    private Button birthDateButton;//出生日期
    private EditText inputMsgEdit;// 银行卡号
    private LinearLayout pwdLayout;//设置密码的大布局
    private EditText pwdEdit;//第一次输入的密码
    private EditText pwdConfirmEdit;//再次输入的密码
    /**
     * Filled by validateInput in layout order; index 0 is the card number, and for credit cards
     * submitBind also reads indexes 1 and 2.
     */
    private List<String> inputValues;// 保存输入值
    private ArrayAdapter<String> spinnerAdapter;
    private com.elsavel.cm.busihall.ui.bean.service.recharge.BankCardInfo custInfo;// 客户信息
    /**
     * Set from the auto-pay reply. "1" adds the two password fields to the required checks, and
     * "0" hides the password layout. It stays null until that reply succeeds.
     */
    private String isOpenAutoPay;//是否开通了自动支付
    private TitleBar titleBar;

    /**
     * 初始化界面上的控件
     */
    public void onInitPage() {
        // 通过Calendar的实例获得年月日等值
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Item texts for the bank type drop-down opened in onClick.
        bankTypes = getResources().getStringArray(R.array.bank_type);

        titleBar = (TitleBar) findViewById(R.id.service_dssw_yhkrzfs_titlebar);
        titleBar.setArrowBackButtonListener(new TitleBackClickListener(this));
        // The ID type spinner offers a single entry.
        spinnerItems.add("身份证");
        userTypeSpinner = (Spinner) findViewById(R.id.yhkrz_user_type);
        spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        userTypeSpinner.setAdapter(spinnerAdapter);

        bankTypeLayout = (LinearLayout) findViewById(R.id.service_dssw_yhkrzfs_onclick_layout_select_banktype);
        bankTypeLayout.setOnClickListener(this);

        bankListLayout = (LinearLayout) findViewById(R.id.service_dssw_yhkrzfs_onclick_layout_select_banklist);
        bankListLayout.setOnClickListener(this);

        bankInfoLayout = (LinearLayout) findViewById(R.id.service_dssw_yhkrzfs_bind_bank_card_bank_info);

        bankTypeText = (TextView) findViewById(R.id.service_dssw_yhkrzfs_pag_select_bank);
        selectedBankText = (TextView) findViewById(R.id.service_dssw_yhkrzfs_selected_bank);

        nextButton = (Button) findViewById(R.id.service_dssw_yhkrzfs_next);
        nextButton.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.yhkrz_user_name);
        idEdit = (EditText) findViewById(R.id.yhkrz_user_id);
        genderEdit = (EditText) findViewById(R.id.yhkrz_gander);
        birthDateButton = (Button) findViewById(R.id.yhkrz_bothdate);
        startTimeButton = (Button) findViewById(R.id.yhkrz_start_time);
        endTimeButton = (Button) findViewById(R.id.yhkrz_end_time);
        administrativeEdit = (EditText) findViewById(R.id.yhkrz_administrative);
        addressEdit = (EditText) findViewById(R.id.yhkrz_address);
        zipCodeEdit = (EditText) findViewById(R.id.yhkrz_zipCode);

        birthDateButton.setOnClickListener(this);
        startTimeButton.setOnClickListener(this);
        endTimeButton.setOnClickListener(this);

        pwdLayout = (LinearLayout) findViewById(R.id.setup_bank_card_pwd);
        pwdEdit = (EditText) findViewById(R.id.recharge_bind_set_pwd_edit);
        pwdConfirmEdit = (EditText) findViewById(R.id.recharge_bind_again_set_pwd_edit);

    }
    /**
     * 处理回调消息.
     *
     * @param message
     */
    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // Every message dismisses any dialog and loading indicator before its case runs, so the
        // loading shown by buildRequestBody or submitBind ends here.
        dismissDialog(); // 得到消息后，去掉进度条等
        dismissLoading();
        switch (message.what) {
            case 1:
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, getResources()
                        .getString(R.string.exception_data_is_null), 1);
                break;
            case 101:// 银行列表获取成功后查询是否开通自动支付
                requestData(REQ_OPEN_AUTO_PAY, R.string.isOpenAutoPayButton);
                break;
            // The userId string posted by onResult becomes submitBind's argument, so the
            // confirmation-dialog branch is taken instead of the direct bind.
            case MSG_BIND_USER_ID:
                submitBind((String) message.obj);
                break;
            case MSG_BIND_TIPS:
                if (message.obj != null) {
                    JSONObject data = (JSONObject) message.obj;
                    // The whole data object is passed to the listener, so it has the reply fields
                    // beyond the tips text.
                    showWarningWithListener(data.optString("tips"), new BankSelectClickListener(this, data));
                }
                break;
            case MSG_BIND_DONE:
                // Navigates to photo upload with the form values first, then shows the success
                // toast.
                uploadInfo();
                Toast.makeText(this, "绑定成功", 2).show();
                break;

            case REQ_CHECK_CARD:
                // Reads the response field, which must already hold the parsed check-card reply
                // when this message is handled; isContinue "1" stores payType and opens the
                // agreement dialog, and any other value shows continueMsg.
                if (response.optBoolean("success")) {
                    if (response.optJSONObject("data").optString("isContinue").equals("1")) {
                        payType = response.optJSONObject("data").optString("payType");
                        showPayDialog();
                    } else {
                        com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this,
                                response.optJSONObject("data").optString("continueMsg"), 1);
                    }
                } else {
                    com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this,
                            response.optJSONObject("status").optString("msg"), 1);
                }
                break;

            case REQ_OTHER:
                // Carries the status message that onResult extracted when the status code was
                // non-zero.
                String failMsg = message.obj.toString();
                if (failMsg == null) {
                    failMsg = getString(R.string.exception_data_is_null);
                }
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, failMsg, 2);
                break;

            case REQ_OPEN_AUTO_PAY:
                // Only a successful reply updates isOpenAutoPay; on failure the previous value and
                // the password layout visibility stay as they were.
                if (response.optBoolean("success")) {
                    isOpenAutoPay = response.optJSONObject("data").optString("isOpenAuto");
                    updatePwdVisibility();
                }
                break;
            case 8193:
                // Posted by onResult when checkResponse reports an expired session; the dialog
                // pairs a dismiss-and-finish listener with a login listener.
                tipDialog = new com.elsavel.cm.busihall.ui.custom.MessageDialog(this, "温馨提示",
                        (String) message.obj, new String[]{"取消", "确定"},
                        new View.OnClickListener[]{new SaDialogDismissFinishListener(this),
                                new SaDialogLoginClickListener(this)});
                tipDialog.show();

                break;

		/* 解析错误 */
            case 10006:
                // Posted by onResult when parsing the reply throws JSONException.
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "参数解析异常", 2);
                break;
		/* 系统异常 */
            case 20000:
                // Posted by onResult for a non-zero result code and by onError.
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "网络异常", 2);
                break;
            case 20010:
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this,
                        getResources().getString(R.string.exception_json_parse), 1);
                break;
            default:
                break;

        }
    }

    /**
     * Index into debitBanks or creditBanks, depending on cardType; read by submitBind and
     * buildConfirmMessage and moved by findBankByCode.
     */
    int selectedIndex;//被选银行的index
    String[] bankTypes;
    /**
     * When non-empty, submitBind parses it with Integer.parseInt and matches it against
     * externCode.
     */
    String selectedBankCode;// 被选银行的编码
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yhkrz_bothdate://出生日期
                // Pick target 2 falls to the else branch of DateSetListener, which fills the birth
                // date button.
                new DatePickerDialog(ServiceDSSWYHKRZFSaActivity.this,
                        new DateSetListener(2), year, month, day).show();
                break;
            // 选择银行类型
            case R.id.service_dssw_yhkrzfs_onclick_layout_select_banktype:
                // The popup is anchored to bankTypeText, and its item listener gets the popup so
                // it can act on the chosen type.
                com.elsavel.cm.busihall.ui.custom.DropDownPopup popup = new com.elsavel.cm.busihall.ui.custom.DropDownPopup(this,
                        bankTypeText, 1);// 下拉列表式弹出
                popup.setItems(bankTypes);
                popup.setItemClickListener(new ServiceSaTypeItemClickListener(this, popup));
                popup.show();
                break;

            case R.id.service_dssw_yhkrzfs_onclick_layout_select_banklist:
                com.elsavel.cm.busihall.ui.custom.DropDownPopup popupBank = new com.elsavel.cm.busihall.ui.custom.DropDownPopup(
                        this, selectedBankText, 1);// 下拉列表式弹出
                // The list shown is chosen by cardType at click time, so it follows the current
                // debit or credit selection.
                if (cardType == 1) {
                    popupBank.setBankItems(debitBanks);
                } else {
                    popupBank.setBankItems(creditBanks);
                }
                popupBank.setItemClickListener(new BankItemClickListenerSa(this, popupBank));
                popupBank.show();
                break;
            case R.id.yhkrz_start_time://开始日期
                new DatePickerDialog(ServiceDSSWYHKRZFSaActivity.this,
                        new DateSetListener(0), year, month, day).show();
                break;
            case R.id.yhkrz_end_time://结束日期
                new DatePickerDialog(ServiceDSSWYHKRZFSaActivity.this,
                        new DateSetListener(1), year, month, day).show();
                break;
            case R.id.service_dssw_yhkrzfs_next:
                // Presence check only, in form order; the password pair is required only when
                // isOpenAutoPay is "1", and the issuing authority field is not part of this check.
                List<String> dataList = new ArrayList<String>();
                dataList.add(nameEdit.getText().toString());
                dataList.add(genderEdit.getText().toString());
                dataList.add(birthDateButton.getText().toString());
                dataList.add(idEdit.getText().toString());
                dataList.add(startTimeButton.getText().toString());
                dataList.add(endTimeButton.getText().toString());
                dataList.add(addressEdit.getText().toString());
                dataList.add(zipCodeEdit.getText().toString());
                if ("1".equals(isOpenAutoPay)) {
                    // 开通了自动支付时还需校验支付密码
                    dataList.add(pwdEdit.getText().toString());
                    dataList.add(pwdConfirmEdit.getText().toString());
                }
                // The check-card request is sent only after both the presence check and
                // validateInput pass; any failure shows a toast and sends nothing.
                if (isAllFilled(dataList)) {
                    if (validateInput()) {
                        requestData(REQ_CHECK_CARD, R.string.checkBankCardPre);
                    }
                } else {
                    com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "请填写相关信息", 2);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Returns false at the first empty string and true otherwise, including for an empty list; for
     * example ["a", "", "b"] stops at index 1 with false.
     */
    public boolean isAllFilled(List<String> dataList) {
        boolean tag = false;
        for (int i = 0; i < dataList.size(); i++) {
            String text = dataList.get(i);
            if (text.isEmpty()) {
                return tag;
            }
        }
        tag = true;
        return tag;
    }

    // 请求数据公用方法
    private final int REQ_CHECK_CARD = 1001;
    /**
     * These codes double as message what values in onMessage, so they must stay distinct from the
     * literal codes 1, 101, 8193, 10006, 20000 and 20010 handled there.
     */
    private final int REQ_OTHER = 1002;
    private final int REQ_OPEN_AUTO_PAY = 1003;
    private final int MSG_BIND_TIPS = 273;
    private final int MSG_BIND_USER_ID = 272;
    private final int MSG_BIND_DONE = 275;

    /**
     * The title resource is resolved to a string and passed as post's first argument. The reply
     * goes to a ServiceSaResponseHandler tagged with reqCode, and failures go to
     * ServiceSaFailureCallback. Building the body also shows the loading indicator.
     */
    public void requestData(int reqCode, int title) {
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new ServiceSaFailureCallback(this));
        requestHelper.post(getResources().getString(title),
                buildRequestBody(reqCode), new ServiceSaResponseHandler(
                        this, reqCode));

    }

    private String buildRequestBody(int reqCode) {
        showRandomLoading();
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            if (reqCode == REQ_CHECK_CARD) {//校验卡
                // Gender text equal to "女" is sent as "2"; any other text, including an empty
                // field, is sent as "1".
                if (genderEdit.getText().toString().equals("女")) {
                    data.put("gander", "2");
                } else {
                    data.put("gander", "1");

                }
                data.put("serviceNum", loginNumber);
                data.put("name", nameEdit.getText().toString());
                data.put("bothdate", birthDateButton.getText().toString());
                // Spaces are stripped, so an ID typed with grouping spaces is sent without them.
                data.put("idCard", idEdit.getText().toString().replace(" ", ""));
                data.put("effectStart", startTimeButton.getText().toString());
                data.put("effectEnd", endTimeButton.getText().toString());
                data.put("detailAddr", addressEdit.getText().toString());
            }
            // Every request carries serviceNum and mobileNo; for the card check, serviceNum is
            // written a second time with the same value.
            data.put("serviceNum", loginNumber);
            data.put("mobileNo",loginNumber);
            request.put("body", data);

        } catch (JSONException e) {
            // If a put throws, whatever was built so far is returned, which is an empty object
            // when body was never attached.
            e.printStackTrace();
        }

        return request.toString();
    }

    JSONObject response;

    /**
     * Walks exactly three levels, reading EditText values only from LinearLayouts nested in
     * LinearLayouts under bankInfoLayout, so the order of inputValues follows the inflated card
     * row's structure.
     */
    private List<String> collectEditTexts() {
        List<String> editTexts = new ArrayList<String>();
        for (int i = 0; i < bankInfoLayout.getChildCount(); i++) {
            if (bankInfoLayout.getChildAt(i) instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) bankInfoLayout.getChildAt(i);
                for (int j = 0; j < layout.getChildCount(); j++) {
                    if (layout.getChildAt(j) instanceof LinearLayout) {
                        LinearLayout layout2 = (LinearLayout) layout.getChildAt(j);
                        for (int t = 0; t < layout2.getChildCount(); t++) {
                            if (layout2.getChildAt(t) instanceof EditText) {
                                EditText et = (EditText) layout2.getChildAt(t);
                                // Spaces inserted by the card number watcher are removed, so the
                                // stored card number is plain digits as typed.
                                String value = et.getText().toString().replaceAll(" ", "");
                                editTexts.add(value);
                            }
                        }
                    }
                }
            }
        }
        return editTexts;
    }

    /**
     * @return true 说明输入的东西有效
     */
    private boolean validateInput() {
        inputValues = collectEditTexts();
        // Index 0 is checked first to give a card-number-specific message; this relies on the card
        // row yielding at least one EditText.
        if (TextUtils.isEmpty(inputValues.get(0))) {
            com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "请填写银行帐号", 2);
            return false;

        }
        for (String str : inputValues) {
            if (TextUtils.isEmpty(str)) {
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "请填写相关信息", 2);
                return false;
            }
        }

        if ("1".equals(isOpenAutoPay)) {
            String pwd = pwdEdit.getText().toString();
            String confirm = pwdConfirmEdit.getText().toString();

            // Both empty gives the missing-password message, while only one filled fails as a
            // mismatch; for example "123" and "" gives the mismatch toast.
            if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(confirm)) {
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "请填写支付密码", 2);
                return false;
            } else if (!pwd.equals(confirm)) {
                com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "两次输入的密码不相同", 2);
                return false;
            }
        }
        // A bank counts as chosen only when the selected bank text view shows something.
        if (TextUtils.isEmpty(selectedBankText.getText().toString())) {
            com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(this, "请选择银行", 2);
            return false;
        }
        return true;
    }

    private String buildConfirmMessage() {
        StringBuilder msg = new StringBuilder();
        // The bank name comes from the debit or credit list at selectedIndex, and the card number
        // from inputValues index 0, so validateInput must have run.
        msg.append("绑定银行:").append(cardType == 1 ? debitBanks.get(selectedIndex).bankName : creditBanks.get(selectedIndex).bankName)
                .append("\n").append("银行卡号:").append(inputValues.get(0)).append("\n")
                .append("手机号码:").append(loginNumber);
        return msg.toString();
    }

    com.elsavel.cm.busihall.ui.custom.MessageDialog tipDialog;

    /**
     * Built with prepared bind parameters; clicking closes the dialog, shows loading and calls
     * chargeAndBindRealIdentity with those parameters.
     */
    class OneCentRechargeListener implements View.OnClickListener {

        private com.elsavel.cm.busihall.ui.bean.service.recharge.BankChargeParams recharge;

        public OneCentRechargeListener(com.elsavel.cm.busihall.ui.bean.service.recharge.BankChargeParams recharge) {
            this.recharge = recharge;

        }

        @Override
        public void onClick(View v) {
            dismissDialog();// 取消弹出框
            RechargeApi rechargeApi = RechargeApi
                    .getInstance();
            showLoading("正在为您一分钱充值");
            rechargeApi.chargeAndBindRealIdentity(ServiceDSSWYHKRZFSaActivity.this, recharge);

        }

    }

    /**
     * The argument is the userId string from MSG_BIND_USER_ID. Null binds directly; otherwise a
     * confirmation dialog is shown whose confirm listener gets the parameters and this value.
     */
    void submitBind(String pwd2) {
        RechargeApi rechargeApi = RechargeApi
                .getInstance();
        com.elsavel.cm.busihall.ui.bean.service.recharge.BankChargeParams recharge = new com.elsavel.cm.busihall.ui.bean.service.recharge.BankChargeParams();
        // The string form of cardType decides the list: "1" uses debitBanks, anything else uses
        // creditBanks plus the CVN2 and validity fields.
        recharge.bankCardType = String.valueOf(cardType);
        // 借记卡
        if (recharge.bankCardType.equals("1")) {
            currentBanks = debitBanks;
        } else {
            // 信用卡
            currentBanks = creditBanks;
            // Credit card rows supply CVN2 at index 1 and validity at index 2 of inputValues.
            recharge.cvn2 = inputValues.get(1);
            recharge.validDate = inputValues.get(2);
        }
        if (!TextUtils.isEmpty(selectedBankCode)) {
            // findBankByCode also moves selectedIndex to the matching bank, so the lines below
            // read that bank.
            recharge.bankId = findBankByCode(
                    Integer.parseInt(selectedBankCode)).bankId;
        } else {
            recharge.bankId = currentBanks.get(selectedIndex).bankId;
        }
        // bankCode and the final bankId are both taken at selectedIndex after any update, so
        // bankId always ends up coming from the list entry at that index.
        recharge.bankCode = String.valueOf(currentBanks.get(selectedIndex).externCode);
        recharge.bankId = currentBanks.get(selectedIndex).bankId;

        recharge.pan = (inputValues.get(0)).replaceAll(" ", "");
        // Taken from the first password field even when the password layout is hidden.
        recharge.password = pwdEdit.getText().toString();
        recharge.name = nameEdit.getText().toString();
        recharge.idCard = idEdit.getText().toString();
        if (pwd2 == null) {
            showLoading("正在为您校验卡号信息");
            rechargeApi.bindRealIdentity(this, recharge);
        } else {
            showDialogDeprecated("温馨提醒", buildConfirmMessage(), new String[]{"确认", "取消"},
                    new BindAndChargeClickListener(this, recharge, pwd2),
                    new ConfirmVerifyClickListener(this));

        }

    }

    /**
     * Linear search of currentBanks by externCode that sets selectedIndex as a side effect;
     * returns null when no bank matches, leaving selectedIndex unchanged.
     */
    BankList findBankByCode(int bankCode) {
        BankList b;
        for (int i = 0; i < currentBanks.size(); i++) {
            b = currentBanks.get(i);
            if (b.externCode == bankCode) {
                selectedIndex = i;
                return b;

            }

        }
        b = null;
        return b;
    }

    com.elsavel.cm.busihall.ui.custom.AgreementDialog payDialog;

    /**
     * Opened after a successful card check with isContinue "1"; shows agreement code B with two
     * click listeners that receive this activity.
     */
    private void showPayDialog() {

        payDialog = new com.elsavel.cm.busihall.ui.custom.AgreementDialog(
                this, com.elsavel.cm.busihall.ui.custom.AgreementDialog.codeB, new ResetDialogClickListener(this),
                new DialogCancelClickListener(this));
        payDialog.show();

    }

    private String payType;

    /**
     * pickTarget 0 fills the start date, 1 fills the end date, and any other value fills the birth
     * date.
     */
    class DateSetListener implements DatePickerDialog.OnDateSetListener {

        private int pickTarget;

        public DateSetListener(int pickTarget) {
            this.pickTarget = pickTarget;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            if (pickTarget == 0) {
                startTimeButton.setText(formattingPickTime(year, monthOfYear,
                        dayOfMonth));
            } else if (pickTarget == 1) {
                endTimeButton.setText(formattingPickTime(year, monthOfYear,
                        dayOfMonth));
            } else {
                birthDateButton.setText(formattingPickTime(year, monthOfYear,
                        dayOfMonth));
            }
        }

        /**
         * Converts the zero-based month and pads both parts to two digits; for example month 2 and
         * day 5 give "03" and "05", and month 9 gives "10".
         */
        private String formattingPickTime(int year, int month, int day) {
            String monthCorrect = null;
            String dayCorrect = null;
            if (month < 9) {
                monthCorrect = "0" + (month + 1);
            } else {
                monthCorrect = "" + (month + 1);
            }

            if (day < 10) {
                dayCorrect = "0" + day;
            } else {
                dayCorrect = "" + day;
            }

            StringBuilder sb = new StringBuilder().append(year).append("-")
                    .append(monthCorrect).append("-").append(dayCorrect);
            return sb.toString();
        }

    }

    // 根据后台返回显示密码布局是否显示
    private void updatePwdVisibility() {

        // Only "0" hides the layout; any other value shows it. It is reached only after a
        // successful auto-pay reply has set the field.
        if (isOpenAutoPay.equals("0")) {
            pwdLayout.setVisibility(View.GONE);

        } else {
            pwdLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces the card row with the debit or credit layout for the current cardType and rebinds
     * inputMsgEdit with a formatting watcher.
     */
    final void resetInputLayout() {
        bankInfoLayout.removeAllViews();
        View itemView;
        if (cardType == 1) {// 借记卡
            itemView = LayoutInflater.from(this).inflate(
                    R.layout.recharge_handle_layout_bankcard_item, null);
        } else {
            // 信用卡
            itemView = LayoutInflater.from(this).inflate(
                    R.layout.recharge_handle_layout_creditcard_item, null);
        }
        inputMsgEdit = (EditText) itemView
                .findViewById(R.id.recgarge_user_input_msg_edittext);
        addTextWatcher(inputMsgEdit);
        // The layout was just emptied, so the new row becomes its only child.
        bankInfoLayout.addView(itemView, bankInfoLayout.getChildCount());
    }

    protected void addTextWatcher(EditText et) {
        // The watcher gets the EditText so it can format the card number as it is typed.
        et.addTextChangedListener(new CardNumberFormatWatcherSa(this, et));
    }

    /**
     * Checks the session before the status code, so an expired-session reply never reaches the
     * data branches.
     */
    @Override
    public void onResult(Result2 result) {
        // 请求成功
        if (result.code == 0) {
            try {
                JSONObject json = new JSONObject(result.data.toString());
                // 处理校验
                if (checkResponse(this, json)) {
                    Message msg = handler.obtainMessage();
                    msg.obj = json.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    handler.sendMessage(msg);
                } else {// 服务器返回正常数据
                    JSONObject status = json.optJSONObject("status");
                    JSONObject data = json.optJSONObject("data");
                    if (status.optInt("code") == 0) {
                        if (data.has("userId")) {
                            Message msg = handler.obtainMessage();
                            // A data object with userId and code "1141" goes to the tips dialog;
                            // any other userId reply goes to submitBind.
                            if (data.has("code")
                                    && data.optString("code").equals("1141")) {
                                msg.what = MSG_BIND_TIPS;
                                msg.obj = data;
                                handler.sendMessage(msg);
                            } else {
                                msg.what = MSG_BIND_USER_ID;
                                msg.obj = data.optString("userId");
                                handler.sendMessage(msg);
                            }
                        } else {
                            // A reply with neither userId nor doneCode is treated as the bank list
                            // reply.
                            if (!data.has("doneCode")) {//没有doneCode这个key
                                custInfo = new com.elsavel.cm.busihall.ui.bean.service.recharge.BankCardInfo();
                                custInfo.cardNo = data.optString("custName");
                                custInfo.name = data.optString("mobileNo");
                                custInfo.message = data.optString("custCertCode");
                                custInfo.token = data.optString("certName");
                                JSONArray bankList = data.optJSONArray("bankList");
                                // Both lists are rebuilt on each bank-list reply, so earlier
                                // entries are dropped.
                                creditBanks = new ArrayList<BankList>();
                                debitBanks = new ArrayList<BankList>();
                                for (int i = 0; i < bankList.length(); i++) {

                                    BankList bankItem = new BankList();
                                    // getString and getInt throw JSONException on a missing key,
                                    // which aborts the loop and posts 10006.
                                    bankItem.bankId = bankList.optJSONObject(i).getString("bankId");
                                    bankItem.bankName = bankList.optJSONObject(i).getString("bankName");
                                    //借记卡或者信用卡
                                    bankItem.codeType = bankList.optJSONObject(i).getInt("codeType");
                                    bankItem.externCode = bankList.optJSONObject(i).getInt("externCode");
                                    // codeType 1 goes to the debit list; any other value goes to
                                    // the credit list.
                                    if (bankItem.codeType == 1) {//借记卡
                                        debitBanks.add(bankItem);
                                    } else {
                                        creditBanks.add(bankItem);
                                    }
                                }
                                handler.sendEmptyMessage(101);
                                // Returning here keeps a bank-list reply from also being posted as
                                // MSG_BIND_DONE.
                                return;
                            }
                            //绑定
                            Message msg = handler.obtainMessage();
                            // A doneCode reply means binding finished; the raw reply string is
                            // attached.
                            msg.what = MSG_BIND_DONE;
                            msg.obj = result.data.toString();
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = handler.obtainMessage();
                        // A non-zero status code goes to onMessage with the server's message text.
                        msg.what = REQ_OTHER;
                        msg.obj = status.optString("msg");
                        handler.sendMessage(msg);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(10006);
            }
        } else {
            // A non-zero result code is reported as the same network error as onError.
            handler.sendEmptyMessage(20000);
        }
    }

    @Override
    public void onError() {
        handler.sendEmptyMessage(20000);
    }

    /**
     * Passes the form values to UploadPhotosActivity; gender is sent as typed here, unlike the "1"
     * or "2" coding in buildRequestBody.
     */
    final void uploadInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", nameEdit.getText().toString());
        map.put("gander", genderEdit.getText().toString());
        map.put("bothdate", birthDateButton.getText().toString());
        map.put("idCard", idEdit.getText().toString());
        map.put("effectStart", startTimeButton.getText().toString());
        map.put("effectEnd", endTimeButton.getText().toString());
        map.put("detailAddr", addressEdit.getText().toString());
        map.put("issuingAuthority", administrativeEdit.getText().toString());
        map.put("zipCode", zipCodeEdit.getText().toString());

        FloorNavigator.startActivityByClassName(this,map,UploadPhotosActivity.className);
    }
    /**
     * 校验返回结果是否表示会话已过期
     *
     * @param context
     * @param response
     */
    public boolean checkResponse(Context context, JSONObject response) {
        // The result comes from SessionExpiryChecker built with the given context; true triggers
        // the 8193 dialog path in onResult.
        boolean isExpire = false;
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        if (checker.isSessionExpired(response)) {
            isExpire = true;
        }
        return isExpire;
    }


}
