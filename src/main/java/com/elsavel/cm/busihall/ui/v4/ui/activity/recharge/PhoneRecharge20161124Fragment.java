/*
 * Runs a phone top-up screen: it builds amount buttons from a cached or server-fetched option
 * list, asks the server which promotional activities fit the chosen number and amount, then
 * fetches either plain pay ways or activity orders and hands off to a confirmation screen. Every
 * server call goes through ApiRequestManager with dataCallback, and every reply comes back into
 * handleMessage under an integer message code. handleMessage parses the JSON into the shared lists
 * (availableActs, payOptions, orderBeans, amountOptions) and updates the views. initViews must run
 * first: it wires services, views and prefs, then posts the cached-amount message, which builds
 * the buttons and starts both the amount refresh and the activity query. The selected activity
 * decides the follow-up query and whether the next button runs direct mode, order mode or plain
 * navigation.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.request.RequestManager;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.SelectPhoneDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.recharge.AvailableAct;
import com.elsavel.cm.busihall.ui.v3.adapter.ActivityOptionAdapter;
import com.elsavel.cm.busihall.ui.v3.bean.RechargeOrderBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.EditTextView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RechargeOptionTextView;
import com.elsavel.cm.busihall.util.ActivityNavigator;
import com.elsavel.cm.busihall.util.ActivityParser;
import com.elsavel.cm.busihall.util.ApiRequestManager;
import com.elsavel.cm.busihall.util.AppUtils;
import com.elsavel.cm.busihall.util.DisplayUtil;
import com.elsavel.cm.busihall.util.LoadingDialog;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the contacts, clear and next buttons, and as the MessageCallback
 * that receives both network replies and the internal prompt messages posted through dataCallback.
 */
public class PhoneRecharge20161124Fragment extends BaseFragment implements View.OnClickListener, MessageCallback {

    private LinearLayout moneyGoalLayout;//金额选择容器
    LinearLayout phoneLayout;//手机号输入框容器
    EditText phoneInput;//手机号输入框
    ImageView clearButton;//输入号码清除按钮
    private ImageButton contactsButton;//联系人按钮
    private TextView activityText;//活动文字提示
    private ListView phoneList;//活动列表
    private Button nextButton;//充值按钮

    private GridView payWayGrid;//支付方式选择列表
    private LinearLayout rootLayout;
    LinearLayout activityLayout;
    LinearLayout payWayLayout;
    View divider;

    LoadingDialog loadingDialog;

    /**
     * Holds every amount button plus the custom-amount input, in layout order. createAmountOptions
     * always creates the input after the fixed buttons, so code throughout treats the last entry
     * as the custom input and indexes below size-1 as fixed amounts.
     */
    List<AmountItem> amountItems = new ArrayList<>();

    /**
     * Kept as a string so it can be compared directly with option amounts from JSON;
     * loadActivities and buildRequestBody turn an empty value into "0", and the next button parses
     * it with Integer.parseInt.
     */
    String amount = "100";//充值的金额,默认100
    /**
     * Starts as "100" and is overwritten in loadActivities with the amount sent in each activity
     * query; onMoneyGoalClick compares the new amount against it before re-showing the activity
     * and pay-way sections.
     */
    private String defaultAmount = this.amount;//默认充值金额
    String phoneNumber = "";//充值号码
    private String loginNumber = "";//登录号码
    private String selectedOfferId;//选中的活动的OfferId
    private List<AvailableAct> availableActs = new ArrayList<>();//活动列表
    private List<String> selectedOfferIds = new ArrayList<>();//选中的活动的OfferId列表
    private List<RechargeOrderBean> orderBeans = new ArrayList<>();//订单列表
    private List<PayOption> payOptions = new ArrayList<>();//支付选项列表
    private List<AmountOption> amountOptions = new ArrayList<>();//充值金额列表

    /**
     * Used as the SharedPreferences file name in initViews, while amountsCacheKey is the entry
     * inside that file; both hold the same text.
     */
    private final String amountsPrefKey = "rechargeAmounts";//缓存金额数据键名
    private final String amountsCacheKey = "rechargeAmounts"; //缓存的金额数据键名
    private boolean firstLoad = true;
    boolean valid = true;
    /**
     * Read by showAvailableActs and showPayWays before they make their sections visible; refresh
     * and onMoneyGoalClick set it back to false.
     */
    boolean hideActivities = false;//活动列表和支付方式列表是否需要隐藏
    private String amountErrorMsg = "对不起，请输入30-2000的整数金额";//输入金额不是范围内整数的提示文字
    /**
     * Written only by findDefaultAct: the index of the first isDefault == 1 entry, or -1 when
     * there is none.
     */
    private int selectedIndex = -1;//默认选中的活动在活动列表中的索引
    /**
     * Read and cleared by onMoneyGoalClick, which then posts message 32771 so the phone number is
     * checked again.
     */
    boolean pendingInputFocus = false;//点击金额区时是否需要重新校验手机号码

    AvailableAct selectedAct;//选中的活动，默认为null，表示没有选定任何活动
    PayOptionAdapter payOptionAdapter;//支付方式列表adapter
    private BindStatus bindStatus;
    private JSONObject availableActsResponse;//查询是否有可用活动接口返回的json对象
    private ActivityOptionAdapter activityAdapter;//活动列表adapter
    private JSONObject payWayResponse;//支付方式查询接口返回的json对象
    private JSONObject orderResponse;//查询充值活动订单接口返回的json对象
    private JSONObject bindStatusResponse;//查询绑卡状态接口返回的json对象
    private JSONObject amountsResponse;//查询默认充值金额接口反馈回来的json对象
    ConfirmDialog confirmDialog;//错误提示对话框
    /**
     * Set on every pay-way reply by showPayWays: false after message 8194 (plain pay ways), true
     * after 8195 (activity orders); the next button branches on it.
     */
    private boolean orderMode;//是否使用订单方式充值,默认为false

    int primaryColor;//按钮激活状态背景蓝
    private int grayTextColor;//金额按钮非激活状态下文字灰色
    Drawable activeDrawable;//金额按钮激活背景色蓝边蓝
    Drawable inactiveDrawable;//金额按钮非激活背景色灰边灰
    private RechargeListener rechargeListener;//金额区回调

    /**
     * Created in initServices from requestManager with this fragment as target, so both
     * ApiRequestManager replies and sendMessage calls end up in handleMessage.
     */
    RequestManager.DataCallback dataCallback;//消息处理句柄
    protected RequestManager requestManager;//网络请求
    private RequestHelper requestHelper;//网络请求辅助
    private ElsaVelApplication application;//公共单例

    /**
     * Opened in initViews; message 8198 reads the cached amount list from it and message 8197
     * writes a newer list back through prefsEditor.
     */
    SharedPreferences prefs;//缓存默认金额
    SharedPreferences.Editor prefsEditor;//缓存默认金额

    @Override
    public int getLayoutId() {
        return R.layout.tab_phone_recharge_20161116;
    }

    /**
     * Order matters here: services come first, because application and dataCallback are null until
     * initServices runs, and both are used at the end of this method.
     */
    @Override
    public void initViews(View view) {
        initServices();
        primaryColor = getResources().getColor(R.color.blue_primary);
        grayTextColor = 0xFF757575;
        activeDrawable = getResources().getDrawable(R.drawable.shape_3390e8_corners);
        inactiveDrawable = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
        // One ActivityClickListener instance is shared by every amount button and the custom input
        // created later in createAmountView and createInputView.
        rechargeListener = new ActivityClickListener(this);
        prefs = activity.getSharedPreferences(amountsPrefKey, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        divider = view.findViewById(R.id.service_racheage_phone_code_divider);
        phoneLayout = ((LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_phone));
        phoneInput = ((EditText) view.findViewById(R.id.service_racheage_phone_code));
        clearButton = (ImageView) view.findViewById(R.id.service_racheage_phone_code_clear);
        contactsButton = ((ImageButton) view.findViewById(R.id.service_racheage_phone_directory_ibtn));
        activityText = ((TextView) view.findViewById(R.id.service_racheage_activity_tv));
        phoneList = ((ListView) view.findViewById(R.id.service_racheage_phone_list));
        nextButton = ((Button) view.findViewById(R.id.service_racheage_phone_next_btn));

        payWayGrid = (GridView) view.findViewById(R.id.tab_phone_recharge_20160730_gridview);
        rootLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_root);
        payWayLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_mode);
        activityLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_acts);
        moneyGoalLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_ll_money_goal);

        // Focus, touch and text changes on the phone field are handled by separate listener
        // classes; disableSoftKeyboard keeps the system keyboard from opening while the field
        // still takes focus.
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));//手机号输入框焦点监听
        disableSoftKeyboard(phoneInput);
        phoneInput.setOnTouchListener(new PhoneTouchListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        contactsButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneList.setOnItemClickListener(new PhoneListItemClickListener(this));
        moneyGoalLayout.setOnTouchListener(new MoneyGoalTouchListener(this));

        // The logged-in number from the application's global data map prefills the recharge field,
        // so by default the user tops up their own number.
        loginNumber = (String) application.getGlobalData().get("currentLoginNumber");
        phoneNumber = loginNumber;
        phoneInput.setText(phoneNumber);
        // Posted rather than called directly, so the cached amount list is parsed in handleMessage
        // case 8198 after view setup has finished; that case builds the buttons and then requests
        // the latest list.
        dataCallback.sendEmptyMessage(8198);
    }


    @Override
    public void loadData() {
    }

    /**
     * When isLoggedIn() holds, refreshes the login number and the recharge number from the field
     * and asks for the bind-card status; the activity query runs on every resume either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoggedIn()) {
            loginNumber = (String) application.getGlobalData().get("currentLoginNumber");
            phoneNumber = this.phoneInput.getText().toString();
            loadBindStatus();
        }
        loadActivities();
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Puts the screen back into its initial state: reselects the 100 button if there is one,
     * clears and unfocuses the custom input (the last amountItems entry), allows the sections to
     * show again and reloads activities.
     */
    public void refresh() {
        resetDefaultAmount();
        dismissLoading();
        // 活动,支付方式可以显示
        hideActivities = false;
        if (amountItems != null && amountItems.size() > 0) {
            amountItems.get(amountItems.size() - 1).clearInput();
            amountItems.get(amountItems.size() - 1).releaseFocus();
        }
        loadActivities();
    }


    /**
     * Both managers are process-wide singletons; the application object is the one that owns the
     * global data map read for the login number and written with the bind status.
     */
    private void initServices() {
        requestManager = RequestManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        dataCallback = requestManager.createDataCallback(this);
        application = (ElsaVelApplication) activity.getApplication();
    }

    /**
     * Codes 8193 to 8198 carry the JSON replies to the requests built by buildRequestBody and
     * loadAmounts, or the local cache load; 12291, 139777 and 139778 show prompts; 32770 to 32772
     * are posted from UI listeners. A status code of 0 means success in every reply.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193://是否有可用活动
                hideLoading();
                availableActsResponse = (JSONObject) msg.obj;
                if (availableActsResponse != null) {
                    JSONObject status = availableActsResponse.optJSONObject("status");
                    JSONObject data = availableActsResponse.optJSONObject("data");
                    // On success with a data object the list is rebuilt and shown; success without
                    // data leaves the list that loadActivities already emptied.
                    if (status != null && status.optInt("code") == 0) {
                        if (data != null) {
                            parseAvailableActs(data);
                            showAvailableActs(availableActs);
                        }
                    } else if (status != null) {
                        availableActs.clear();
                        showAvailableActs(availableActs);
                        activityLayout.setVisibility(View.GONE);
                        setNextButtonEnabled(false);
                        String msg1 = status.optString("msg");
                        Message message = dataCallback.obtainMessage();
                        int code = status.optInt("code");
                        if (code == 2100 || code == -8081) {
                            message.what = 139777;
                        } else {
                            message.what = 12291;
                        }
                        message.obj = msg1;
                        dataCallback.sendMessage(message);
                    }
                }
                break;
            // Each flag equal to "1" adds one PayOption in the fixed order wechat_pay, easy_pay,
            // ali_wap_pay, bank_pay, and adapter positions follow that order. Example: data
            // {"wechat_pay":"1","bank_pay":"1"} gives position 0 wechat_pay and position 1
            // bank_pay.
            case 8194://支付方式
                payWayResponse = (JSONObject) msg.obj;
                if (payWayResponse != null) {
                    JSONObject data2 = payWayResponse.optJSONObject("data");
                    JSONObject status2 = payWayResponse.optJSONObject("status");
                    if (status2 != null) {
                        if (status2.optInt("code") == 0) {
                            if (data2 != null) {
                                payOptions.clear();
                                if ("1".equals(data2.optString("wechat_pay"))) {
                                    PayOption option1 = new PayOption();
                                    option1.payWay = "wechat_pay";
                                    payOptions.add(option1);
                                }
                                if ("1".equals(data2.optString("easy_pay"))) {
                                    PayOption option2 = new PayOption();
                                    option2.payWay = "easy_pay";
                                    // The easy_pay option is marked bound only when a bind-status
                                    // reply (8196) with value 1 has already arrived; if this reply
                                    // comes first the option shows as unbound.
                                    if (bindStatus != null) {
                                        option2.bound = (bindStatus.bindStatus == 1);
                                    } else {
                                        option2.bound = false;
                                    }
                                    payOptions.add(option2);
                                }
                                if ("1".equals(data2.optString("ali_wap_pay"))) {
                                    PayOption option3 = new PayOption();
                                    option3.payWay = "ali_wap_pay";
                                    payOptions.add(option3);
                                }
                                if ("1".equals(data2.optString("bank_pay"))) {
                                    PayOption option4 = new PayOption();
                                    option4.payWay = "bank_pay";
                                    payOptions.add(option4);
                                }
                                // false selects direct mode. The next button then starts the
                                // direct recharge with the picked payOptions entry.
                                showPayWays(payOptions, false);
                            }
                        } else {
                            // Same routing as the activity failure: codes 2100 and -8081 ask for
                            // confirmation through 139777, other codes become a plain 12291 alert,
                            // and the next button stays disabled.
                            String msg2 = status2.optString("msg");
                            Message message2 = dataCallback.obtainMessage();
                            int code2 = status2.optInt("code");
                            if (code2 == 2100 || code2 == -8081) {
                                message2.what = 139777;
                            } else {
                                message2.what = 12291;
                            }
                            message2.obj = msg2;
                            dataCallback.sendMessage(message2);
                            setNextButtonEnabled(false);
                        }
                    }
                    return;
                }
                return;
            // Builds one RechargeOrderBean for each channel object present, all sharing the
            // top-level pageCode as orderId and the top-level tips as redTips. Only channels whose
            // isActChannel is "1" become pay options, so orderBeans can hold more entries than
            // payOptions; the next button therefore matches them by payWay in findOrderBean rather
            // than by position.
            case 8195://查询充值订单
                this.orderResponse = (JSONObject) msg.obj;
                if (this.orderResponse != null && this.orderResponse.optJSONObject("status") != null && this.orderResponse.optJSONObject("status").optInt("code") == 0) {
                    JSONObject data3 = this.orderResponse.optJSONObject("data");
                    if (data3 != null) {
                        data3.optString("totalPayAmt");
                        data3.optString("realPayAmt");
                        String pageCode = data3.optString("pageCode");
                        String tips = data3.optString("tips");
                        this.orderBeans.clear();
                        final JSONObject wap = data3.optJSONObject("wechat_pay");
                        data3.optJSONObject("ali_clt_pay");
                        final JSONObject aliwap = data3.optJSONObject("ali_wap_pay");
                        final JSONObject bankpay = data3.optJSONObject("bank_pay");
                        this.payOptions.clear();
                        if (wap != null) {
                            final RechargeOrderBean bean = new RechargeOrderBean();
                            bean.payType = "wechat_pay";
                            bean.isActChannel = wap.optString("isActChannel");
                            bean.title = wap.optString("title");
                            bean.tips = wap.optString("tips");
                            bean.rechargeAmount = wap.optString("totalPayAmt");
                            bean.payAmount = wap.optString("realPayAmt");
                            bean.orderId = pageCode;
                            bean.redTips = tips;
                            this.orderBeans.add(bean);
                            final PayOption option = new PayOption();
                            option.payWay = "wechat_pay";
                            if ("1".equals(bean.isActChannel)) {
                                this.payOptions.add(option);
                            }
                        }
                        if (aliwap != null) {
                            final RechargeOrderBean bean = new RechargeOrderBean();
                            bean.payType = "ali_wap_pay";
                            bean.isActChannel = aliwap.optString("isActChannel");
                            bean.title = aliwap.optString("title");
                            bean.tips = aliwap.optString("tips");
                            bean.rechargeAmount = aliwap.optString("totalPayAmt");
                            bean.payAmount = aliwap.optString("realPayAmt");
                            bean.orderId = pageCode;
                            bean.redTips = tips;
                            this.orderBeans.add(bean);
                            final PayOption option = new PayOption();
                            option.payWay = "ali_wap_pay";
                            if ("1".equals(bean.isActChannel)) {
                                this.payOptions.add(option);
                            }
                        }
                        if (bankpay != null) {
                            final RechargeOrderBean bean = new RechargeOrderBean();
                            bean.payType = "bank_pay";
                            bean.isActChannel = bankpay.optString("isActChannel");
                            bean.title = bankpay.optString("title");
                            bean.tips = bankpay.optString("tips");
                            bean.rechargeAmount = bankpay.optString("totalPayAmt");
                            bean.payAmount = bankpay.optString("realPayAmt");
                            bean.orderId = pageCode;
                            bean.redTips = tips;
                            this.orderBeans.add(bean);
                            final PayOption option = new PayOption();
                            option.payWay = "bank_pay";
                            if ("1".equals(bean.isActChannel)) {
                                this.payOptions.add(option);
                            }
                        }
                        // true switches to order mode. The next button then opens the order
                        // confirmation with the orderBeans entry of the picked pay way.
                        this.showPayWays(this.payOptions, true);
                    }
                    return;
                }
                // A failed order query shows the status message in an alert whose button is
                // handled by ErrorDialogListener.
                if (this.orderResponse != null && this.orderResponse.optJSONObject("status") != null) {
                    if (this.orderResponse.optJSONObject("status").optString("msg") != null) {
                        this.showAlert("温馨提示", this.orderResponse.optJSONObject("status").optString("msg"), new String[]{"确定"}, new ErrorDialogListener(this));
                        break;
                    }
                    break;
                }
                break;
            // Replaces bindStatus with a new object on every reply. A bind value of 0 keeps only
            // the plan type, while any other value also copies the bank details; the JSON field
            // names are read exactly as spelled. The result is also stored in the application's
            // global data map under "bind_status".
            case 8196://查询绑卡状态
                bindStatusResponse = (JSONObject) msg.obj;
                if (bindStatusResponse != null) {
                    JSONObject data4 = bindStatusResponse.optJSONObject("data");
                    if (data4 != null) {
                        bindStatus = new BindStatus();
                        JSONObject statusObject = data4.optJSONObject("bindStatus");
                        if (statusObject != null) {
                            // optInt yields 0 when the field is missing, so an absent bind value
                            // is treated as unbound.
                            if (statusObject.optInt("bindSatus") == 0) {
                                bindStatus.bindStatus = 0;//0未绑定
                            } else {
                                bindStatus.bindStatus = statusObject.optInt("bindSatus");
                                bindStatus.codeType = statusObject.optInt("bankCode");
                                bindStatus.externCode = statusObject.optInt("externCode");
                                bindStatus.cardType = statusObject.optInt("cardType");
                                bindStatus.bankName = statusObject.optString("bankName");
                                bindStatus.platform = statusObject.optInt("plantForm");
                                bindStatus.bankCardNo = statusObject.optString("bankCard");
                                bindStatus.plantCode = statusObject.optString("plantCode");
                            }
                        }
                        // Stored whether or not a bindStatus object was present, so curPlanType is
                        // set on every reply that has data.
                        String curPlanType = data4.optString("nCurPlanType");//当前方案类型
                        bindStatus.curPlanType = curPlanType;
                        data4.optString("webUrl");
                        application.getGlobalData().put("bind_status", bindStatus);
                        return;
                    }
                    return;
                }
                break;
            case 8197://默认充值金额选项
                String newJson = msg.obj.toString();
                // A success response is re-parsed and re-cached only when its text differs from
                // the current one. That avoids rebuilding the amount buttons when the server returns
                // the same list that came from the cache.
                if (((JSONObject) msg.obj).optBoolean("success") && (this.amountsResponse == null || TextUtils.isEmpty(newJson) || !newJson.equals(this.amountsResponse.toString()))) {
                    this.amountsResponse = (JSONObject) msg.obj;
                    // commit writes synchronously, so the next start (case 8198) reads this newer
                    // list instead of the built-in default.
                    this.prefsEditor.putString(amountsCacheKey, this.amountsResponse.toString()).commit();
                    this.parseAmountOptions();
                    return;
                }
                return;
            // Loads the cached list, or the built-in default JSON when nothing is cached, builds
            // the amount buttons and then requests the server list; case 8197 compares the server
            // reply with the response stored here. If the cache cannot be parsed the buttons are
            // not built, but the server request still goes out.
            case 8198://本地缓存数据
                final String defaultAmounts = this.defaultAmountsJson();
                try {
                    this.amountsResponse = new JSONObject(defaultAmounts);
                    this.parseAmountOptions();
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
                loadAmounts();
                return;
            case 12291://提示消息
                final String message8 = (String) msg.obj;
                // Falls back to the app's empty-data string resource when the posted message is
                // empty.
                this.showAlert(true, "温馨提示", TextUtils.isEmpty(message8) ? this.activity.getResources().getString(R.string.exception_data_is_null) : message8, new String[]{"确定"}, new InvalidPhoneClickListener(this));
                return;
            case 32770://金额选择处理
                this.onMoneyGoalClick();
                return;
            // The number must be exactly 11 characters to trigger both the bind-status query and
            // the activity reload; anything else shows the invalid-number alert.
            case 32771://重新校验手机号码
                this.phoneNumber = this.phoneInput.getText().toString();
                if (this.phoneNumber != null && this.phoneNumber.length() == 11) {
                    this.loadBindStatus();
                    loadActivities();
                    return;
                }
                this.showInvalidPhone();
                return;
            case 32772://金额选择处理
                this.onMoneyGoalClick();
                return;
            case 139777://需确认的提示
                // Dismisses any confirm dialog already showing first, so that only one is on
                // screen at a time.
                if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
                    this.confirmDialog.dismiss();
                }
                this.confirmDialog = new ConfirmDialog(true, this.activity, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"}, new View.OnClickListener[]{new DialogCancelListener(this), new DialogConfirmListener(this)});
                this.confirmDialog.show();
                return;
            case 139778://错误提示
                final String message9 = (String) msg.obj;
                // A non-empty message disables the next button and is re-posted as a 12291 alert;
                // an empty message is ignored.
                if (!TextUtils.isEmpty(message9)) {
                    this.setNextButtonEnabled(false);
                    Message msg2 = this.dataCallback.obtainMessage();
                    msg2.what = 12291;
                    msg2.obj = message9;
                    this.dataCallback.sendMessage(msg2);
                    return;
                }
                break;
        }
    }

    /**
     * Reads each amount with optString, so a numeric JSON value 30 becomes "30"; that string is
     * what createAmountOptions compares with the current amount. A response without data or
     * optionList leaves the existing buttons untouched.
     */
    private void parseAmountOptions() {
        if (this.amountsResponse != null) {
            final JSONObject data = this.amountsResponse.optJSONObject("data");
            if (data != null) {
                final JSONArray amountArray = data.optJSONArray("optionList");
                if (amountArray != null) {
                    this.amountOptions.clear();
                    for (int i = 0; i < amountArray.length(); ++i) {
                        final AmountOption option = new AmountOption();
                        option.amount = amountArray.optJSONObject(i).optString("amount");
                        option.title = amountArray.optJSONObject(i).optString("title");
                        option.unit = amountArray.optJSONObject(i).optString("unit");
                        this.amountOptions.add(option);
                    }
                    this.createAmountOptions(this.amountOptions);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_racheage_phone_directory_ibtn:
                // The picked contact comes back through the host activity's onActivityResult with
                // request code 513, because the request is started on the activity and not on the
                // fragment.
                final Intent selectPhones = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                this.activity.startActivityForResult(selectPhones, 513);
                break;
            case R.id.service_racheage_phone_code_clear:
                this.phoneInput.setText("");
                break;
            case R.id.service_racheage_phone_next_btn:
                phoneNumber = phoneInput.getText().toString();
                // -1 when no pay-way reply has built the adapter yet or the pay-way section is
                // hidden; that value produces the "请选择支付方式" toast below.
                final int payWayPosition = (this.payOptionAdapter != null && this.payWayLayout.getVisibility() == View.VISIBLE) ? this.payOptionAdapter.getSelectedPosition() : -1;
                // 三种情况:1.orderMode  2.directMode有payWayPosition  3.选中的活动带有跳转内容
                if (this.selectedAct != null && this.selectedAct.activity != null) {
                    // 选中的活动带有跳转内容时直接跳转
                    ActivityNavigator.open(activity, selectedAct.activity);
                    break;
                }
                // Checks run in order: a navigation activity skips all of them; then the number
                // must have at least 11 characters; then the amount must be non-empty and within
                // 10 to 2000 (for example "5" or "3000" shows amountErrorMsg); then a pay way must
                // be selected.
                if (TextUtils.isEmpty(this.phoneNumber) || this.phoneNumber.length() < 11) {
                    MessageUtil.showToast(activity, "请输入正确的充值手机号码", 2);
                } else if (!TextUtils.isEmpty(amount)) {
                    if (Integer.parseInt(amount) < 10 || Integer.parseInt(amount) > 2000) {
                        MessageUtil.showToast(activity, amountErrorMsg, 2);
                        break;
                    } else if (payWayPosition == -1) {
                        MessageUtil.showToast(activity, "请选择支付方式", 2);
                    } else {
                        // 进入充值流程
                        if (this.orderMode && payWayPosition >= 0 && payWayPosition < this.payOptions.size()) {
                            // 确认订单界面
                            Intent intent = new Intent();
                            intent.setClass(activity, ConfirmOrderForRechargeActivity.class);
                            intent.putExtra("phoneNumberOfLogin", loginNumber);
                            intent.putExtra("phoneNumberToPay", this.phoneNumber);
                            intent.putExtra("rechargeOrderBean", this.findOrderBean(this.payOptions.get(payWayPosition).payWay));
                            activity.startActivity(intent);
                        } else if (!this.orderMode && payWayPosition >= 0 && payWayPosition < this.payOptions.size()) {
                            // 立即直接充值
                            if (this.payOptions.get(payWayPosition).payWay.contains("easy")) {
                                if (this.phoneNumber.equals(this.loginNumber)) {
                                    if (bindStatus == null) {
                                        // 重新进行绑卡查询
                                        loadBindStatus();
                                        break;
                                    }
                                    if (!"0".equals(this.bindStatus.bindStatus) && !(this.bindStatus.bindStatus == 0)) {
                                        if ("1".equals(this.bindStatus.bindStatus) || 1 == this.bindStatus.bindStatus ||
                                                ("2".equals(this.bindStatus.bindStatus) || 2 == this.bindStatus.bindStatus)) {
                                            startDirectPay(payWayPosition);//支付
                                        }
                                    } else {//未绑卡
                                        Intent intent = new Intent(activity, RechargeBindBankCardActivity.class);
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    MessageUtil.showToast(activity, "易充值只支持登录用户", 2);
                                }
                            } else {
                                // 直接其它充值方式
                                startDirectPay(payWayPosition);
                            }
                        }
                    }
                } else {
                    MessageUtil.showToast(activity, amountErrorMsg, 2);
                }
                break;
            case R.id.tab_phone_recharge_ll_money_goal:
                onMoneyGoalClick();
                break;
        }
    }

    /**
     * An empty array shows a toast. A single number is normalized and filled in directly. Several
     * numbers open a SelectPhoneDialog bound to the phone field, and PhoneSelectListener handles
     * the choice.
     */
    public void showPhoneNumbers(final String[] mPhones) {
        if (mPhones.length == 0) {
            MessageUtil.showToast(this.activity, "没有手机号码", 2);
        } else {
            if (mPhones.length == 1) {
                this.phoneNumber = this.normalizePhone(mPhones[0]);
                this.phoneInput.setText(this.phoneNumber);
                return;
            }
            final SelectPhoneDialog dialog = new SelectPhoneDialog(this.activity, this.phoneInput, 1);
            dialog.setPhoneNumbers(mPhones);
            dialog.setOnPhoneSelectedListener(new PhoneSelectListener(this, mPhones, dialog));
            dialog.showList();
        }
    }

    /**
     * Removes spaces and dashes, then prefixes, then keeps at most the last 11 characters.
     * Example: "+86 123-4567-8901" becomes "+8612345678901", then "12345678901", which is already
     * 11 long and stays as is.
     */
    private String normalizePhone(String mPhone) {
        try {
            if (!TextUtils.isEmpty(mPhone)) {
                mPhone = mPhone.replaceAll(" ", "");
                mPhone = mPhone.replaceAll("-", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.lastElevenDigits(this.stripCountryCode(mPhone));
    }

    /**
     * Removes a leading "+86" and then, independently, a leading "17952"; because startsWith is
     * checked first, replaceFirst removes exactly that leading copy. Example: "+86" followed by
     * "17952" and 11 digits comes back as the 11 digits. If the first step throws, the input comes
     * back unchanged.
     */
    private String stripCountryCode(String mPhone) {
        String result;
        try {
            if (!TextUtils.isEmpty(mPhone) && mPhone.startsWith("+86")) {
                result = mPhone.replaceFirst("\\+86", "");
            } else {
                result = mPhone;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mPhone;
        }
        try {
            if (!TextUtils.isEmpty(result) && result.startsWith("17952")) {
                result = result.replaceFirst("17952", "");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Values longer than 11 characters keep only their last 11; for example "008612345678901" (15
     * characters) becomes "12345678901". Shorter or empty values are returned unchanged.
     */
    private String lastElevenDigits(String mPhone) {
        if (!TextUtils.isEmpty(mPhone) && mPhone.length() > 11) {
            try {
                mPhone = mPhone.substring(mPhone.length() - 11, mPhone.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPhone;
    }


    /**
     * 查询是否存在可参与的营销活动(异步)
     **/
    final void loadActivities() {
        if (!this.isPhoneValid()) {
            this.showInvalidPhone();
        } else {
            this.availableActs.clear();
            this.orderBeans.clear();
            this.payOptions.clear();
            this.payWayLayout.setVisibility(View.GONE);
            // The list height is recomputed after emptying, so the activity list shrinks to match.
            if (this.activityAdapter != null) {
                this.activityAdapter.setData(this.availableActs);
                this.activityAdapter.notifyDataSetChanged();
                AppUtils.setListViewHeight(this.phoneList);
            }
            this.payWayLayout.setVisibility(View.GONE);
            this.setNextButtonEnabled(false);
            if (this.activity != null && !this.activity.isFinishing()) {
                // An empty amount is sent as "0", and that value also becomes defaultAmount for
                // the comparison in onMoneyGoalClick.
                if (TextUtils.isEmpty(this.amount)) {
                    this.amount = "0";
                }
                this.defaultAmount = this.amount;
                showLoading();
                ApiRequestManager.getInstance().request(getResources().getString(R.string.available_activities),
                        this.buildRequestBody(8193), 8193, this.activity, this.dataCallback);
            }
        }
    }

    /**
     * 查询支付方式(异步)
     **/
    private void loadPayWays() {
        // The request body includes the currently selected activity's offerId, so this must run
        // after selectedAct is settled; the reply is message 8194 and leads to direct mode.
        if (!this.isPhoneValid()) {
            this.showInvalidPhone();
        } else {
            this.payWayLayout.setVisibility(View.GONE);
            if (this.activity != null && !this.activity.isFinishing()) {
                ApiRequestManager.getInstance().requestWithCallback(this.activity, getResources().getString(R.string.rcgCck),
                        this.dataCallback, this.buildRequestBody(8194), 8194);
            }
        }
    }

    /**
     * 查询充值订单(异步）
     **/
    private void loadRechargeOrders() {
        // Sends number and amount only; the reply (8195) carries per-channel order data and
        // switches the screen to order mode.
        if (!this.isPhoneValid()) {
            this.showInvalidPhone();
        } else {
            this.payWayLayout.setVisibility(View.GONE);
            if (this.activity != null && !this.activity.isFinishing()) {
                ApiRequestManager.getInstance().requestByCallback(this.activity, this.dataCallback,
                        this.activity.getResources().getString(R.string.rcgCckAndActInfo),
                        this.buildRequestBody(8195), 8195);
            }
        }
    }

    /**
     * 查询绑卡状态
     **/
    private void loadBindStatus() {
        // Runs without a phone check, because it also sends the login number; the reply is message
        // 8196.
        if (this.activity != null && !this.activity.isFinishing()) {
            ApiRequestManager.getInstance().requestByCallback(this.activity, this.dataCallback, getResources().getString(R.string.cckBdg),
                    this.buildRequestBody(8196), 8196);
        }
    }

    /**
     * 查询最新默认充值金额选项
     **/
    private void loadAmounts() {
        // buildRequestBody has no branch for 8197, so this request body is {"body":{}}.
        if (this.activity != null && !this.activity.isFinishing()) {
            ApiRequestManager.getInstance().requestByCallback(this.activity, this.dataCallback,
                    getResources().getString(R.string.getRcgactsAmounts), this.buildRequestBody(8197), 8197);
        }
    }

    /**
     * Wraps the fields for the given message code in an outer "body" object. Example for 8195 with
     * amount "100": {"body":{"payNo":<field number>,"payTotalFee":"100"}}. As a side effect an
     * empty amount is set to "0" here as well.
     */
    private String buildRequestBody(int requestId) {
        final JSONObject body = new JSONObject();
        JSONObject data = new JSONObject();
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        try {
            if (8193 == requestId) {
                data.put("payNo", phoneNumber);
                data.put("rcgAmt", amount);
            } else if (8194 == requestId) {
                data.put("payNo", phoneNumber);
                // The id list is rebuilt on each call, so it always holds exactly one entry.
                // selectedOfferId is null when no activity is selected now.
                selectedOfferIds.clear();
                selectedOfferId = (selectedAct != null) ? selectedAct.offerId : null;
                selectedOfferIds.add(selectedOfferId);
                JSONArray ids = new JSONArray(selectedOfferIds);
                data.put("avlbActOfferIds", ids);//选中的活动ID列表
                data.put("payTotalFee", amount);//充值金额
                data.put("mobileNo", loginNumber);//登录的手机号
            } else if (8195 == requestId) {
                data.put("payNo", phoneNumber);//充值手机号
                data.put("payTotalFee", amount);//充值金额
            } else if (8196 == requestId) {
                data.put("payNo", phoneNumber);
                data.put("mobileNo", loginNumber);
            }
            body.put("body", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Detail text containing "font" markup loses its "直接充值," text. Entries whose offerId is
     * "zhijiechongzhi2" are skipped after being parsed, so they never reach the list or the
     * default selection. A non-null parsed activity turns the item into a navigation entry for the
     * next button.
     */
    private List<AvailableAct> parseAvailableActs(final JSONObject data) {
        this.availableActs.clear();
        if (data != null) {
            final JSONArray availableActsArr = data.optJSONArray("avlbActs");
            final int length = (availableActsArr != null) ? availableActsArr.length() : 0;
            if (length > 0) {
                for (int i = 0; i < availableActsArr.length(); ++i) {
                    final AvailableAct item = new AvailableAct();
                    if (availableActsArr.optJSONObject(i).optString("detail").contains("font")) {
                        item.detail = availableActsArr.optJSONObject(i).optString("detail").replace("直接充值,", "");
                    } else {
                        item.detail = availableActsArr.optJSONObject(i).optString("detail");//活动描述
                    }
                    item.discount = availableActsArr.optJSONObject(i).optDouble("dsct");//活动折扣
                    item.flag = availableActsArr.optJSONObject(i).optInt("flag");
                    item.name = availableActsArr.optJSONObject(i).optString("name");//活动的名称
                    item.offerId = availableActsArr.optJSONObject(i).optString("offerId");//活动的OfferId
                    item.rechargeAmount = availableActsArr.optJSONObject(i).optString("rcgAmt");//充值金额
                    item.type = availableActsArr.optJSONObject(i).optInt("type");
                    item.url = availableActsArr.optJSONObject(i).optString("url");//详细内容的html地址
                    item.skipType = availableActsArr.optJSONObject(i).optString("skpType");
                    item.detailUrl = availableActsArr.optJSONObject(i).optString("dtlUrl");
                    item.rechargeGift = availableActsArr.optJSONObject(i).optString("rcgGft");
                    item.iosLink = availableActsArr.optJSONObject(i).optString("iosLink");
                    item.rechargeGiftUrl = availableActsArr.optJSONObject(i).optString("rgcGftUrl");
                    item.categoryCode = availableActsArr.optJSONObject(i).optString("categoryCode");
                    item.hasAct = availableActsArr.optJSONObject(i).optString("hasAct");
                    item.actDetail = availableActsArr.optJSONObject(i).optString("actDetail");
                    item.rechargeActivity = ActivityParser.parse(availableActsArr.optJSONObject(i).optJSONObject("rcgact"));
                    item.activity = ActivityParser.parse(availableActsArr.optJSONObject(i).optJSONObject("activity"));
                    // 默认活动标记
                    item.isDefault = availableActsArr.optJSONObject(i).optInt("isDefault");
                    if ("zhijiechongzhi2".equals(item.offerId)) {
                        continue;
                    }
                    this.availableActs.add(item);
                }
            }
        }
        return this.availableActs;
    }

    /**
     * Runs in a fixed order: show the section unless hidden, bind the data, hide the section again
     * if empty, pick and mark the default activity, start the follow-up query through
     * updateRechargeState, and finally enable the next button when the selected activity is a
     * navigation entry.
     */
    private void showAvailableActs(final List<AvailableAct> availableActs) {
        if (availableActs != null) {
            if (!this.hideActivities) {
                this.activityLayout.setVisibility(View.VISIBLE);
            }
            if (this.activityAdapter == null) {
                this.activityAdapter = new ActivityOptionAdapter(this.activity, availableActs);
                this.phoneList.setAdapter(this.activityAdapter);
            } else {
                this.activityAdapter.setData(availableActs);
                this.activityAdapter.notifyDataSetChanged();
            }
            AppUtils.setListViewHeight(this.phoneList);
            if (availableActs.size() == 0) {
                this.activityLayout.setVisibility(View.GONE);
            }
            this.selectedAct = this.findDefaultAct(availableActs);
            // toggleActivitySelection marks the default row and sets selectedAct from
            // availableActs at that index when the row was not already marked.
            if (this.selectedAct != null && this.selectedIndex != -1) {
                this.toggleActivitySelection(this.selectedIndex);
            }
            this.updateRechargeState();
            if (this.selectedAct != null && this.selectedAct.activity != null) {
                this.setNextButtonEnabled(true);
            }
        }
    }

    /**
     * Works like a radio group that also allows deselecting: the row at position flips and every
     * other row is cleared. Example: states {0:false,1:true} with position 1 give both rows false
     * and selectedAct null; position 0 gives {0:true,1:false} and selectedAct set to the first
     * activity. Out-of-range positions change nothing.
     */
    private void toggleActivitySelection(final int position) {
        if (this.activityAdapter != null && this.activityAdapter.getSelectionStates() != null && position >= 0 && this.activityAdapter.getSelectionStates().size() > position) {
            for (int i = 0; i < this.activityAdapter.getSelectionStates().size(); ++i) {
                if (i == position) {
                    if (this.activityAdapter.getSelectionStates().get(i)) {
                        this.activityAdapter.getSelectionStates().put(i, false);
                        this.selectedAct = null;
                    } else {
                        this.activityAdapter.getSelectionStates().put(i, true);
                        this.selectedAct = this.availableActs.get(position);
                    }
                } else {
                    this.activityAdapter.getSelectionStates().put(i, false);
                }
                this.activityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * No activity, or an activity whose hasAct is not "1", queries plain pay ways (direct mode);
     * hasAct "1" queries activity orders (order mode); an activity with a navigation target just
     * hides the pay-way section, because the next button opens the target instead.
     */
    final void updateRechargeState() {
        if (this.selectedAct == null) {
            loadPayWays();
        } else if (this.selectedAct != null && this.selectedAct.activity != null) {
            this.payWayLayout.setVisibility(View.GONE);
        } else if (this.selectedAct != null && "1".equals(this.selectedAct.hasAct)) {
            loadRechargeOrders();
        } else if (this.selectedAct != null && !"1".equals(this.selectedAct.hasAct)) {
            loadPayWays();
        }
    }

    /**
     * Resets selectedIndex first, so an index from an earlier list is never reused; returns the
     * first entry with isDefault == 1, or null.
     */
    private AvailableAct findDefaultAct(final List<AvailableAct> list) {
        this.selectedIndex = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i).isDefault == 1) {
                    final AvailableAct availableAct = list.get(i);
                    this.selectedIndex = i;
                    return availableAct;
                }
            }
        }
        return null;
    }

    /**
     * orderMode is set even when the list is null. A non-empty list shows the section and enables
     * the next button unless activities are hidden; an empty list leaves the section hidden by the
     * preceding load call. Position 0 is always preselected, so the next button defaults to the
     * first pay way.
     */
    private void showPayWays(final List<PayOption> list, final boolean changeMode) {
        this.orderMode = changeMode;
        if (list != null) {
            if (list.size() != 0 && !this.hideActivities) {
                this.payWayLayout.setVisibility(View.VISIBLE);
                this.setNextButtonEnabled(true);
            }
            if (this.payOptionAdapter == null) {
                this.payOptionAdapter = new PayOptionAdapter(this.activity, list);
                this.payWayGrid.setAdapter(this.payOptionAdapter);
            } else {
                this.payOptionAdapter.setData(list);
            }
            // The item listener is attached again on every call; the grid height is recomputed
            // after new data is set.
            this.payWayGrid.setOnItemClickListener(new PayWayItemClickListener(this));
            this.payOptionAdapter.selectPosition(0);
            AppUtils.setGridViewHeight(this.payWayGrid);
        }
    }

    /**
     * Opens the direct confirmation screen with both numbers, the chosen pay way, the amount and
     * bindStatus. The discount comes from the selected activity, or 1 when no activity is
     * selected. Positions outside payOptions do nothing.
     */
    private void startDirectPay(final int payWayPosition) {
        if (this.payOptions != null && payWayPosition >= 0 && payWayPosition < this.payOptions.size()) {
            final Intent confirmIntent = new Intent();
            confirmIntent.setClass(this.activity, ConfirmOrderForRechargeDirectllyActivity.class);
            confirmIntent.putExtra("phoneNumberOfLogin", this.loginNumber);
            confirmIntent.putExtra("phoneNumberToPay", this.phoneNumber);
            confirmIntent.putExtra("payWay", this.payOptions.get(payWayPosition).payWay);
            if (this.selectedAct != null) {
                confirmIntent.putExtra("dsct", this.selectedAct.discount);
            } else {
                confirmIntent.putExtra("dsct", 1);
            }
            confirmIntent.putExtra("amountForRecharge", this.amount);
            confirmIntent.putExtra("bindStatus", this.bindStatus);
            this.activity.startActivity(confirmIntent);
        }
    }

    /**
     * Returns the first bean whose payType equals payWay, or null when payWay is null or nothing
     * matches.
     */
    private RechargeOrderBean findOrderBean(final String payWay) {
        for (RechargeOrderBean bean : this.orderBeans) {
            if (payWay != null && payWay.equals(bean.payType)) {
                return bean;
            }
        }
        return null;
    }

    final void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Reached from message codes 32770 and 32772 and from the amount area's click. If the custom
     * input is selected but empty, the fixed button with the latest getLastSelectedTime is
     * reselected; for example, times [5, 9, 7] choose index 1, and ties keep the earlier index
     * because of the strict comparison. A filled input is checked against 10 to 2000 before it is
     * used. Any other click only triggers a pending phone recheck.
     */
    final void onMoneyGoalClick() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.amountItems != null && this.amountItems.size() > 0) {
            if (this.amountItems.get(this.amountItems.size() - 1).isSelected()) {
                // 用户自定义金额选中
                if (TextUtils.isEmpty(this.amountItems.get(this.amountItems.size() - 1).getRechargeAmount())) {
                    int selectedPosition = 0;
                    long time = this.amountItems.get(0).getLastSelectedTime();
                    for (int i = 1; i < this.amountItems.size() - 1; ++i) {
                        if (time < this.amountItems.get(i).getLastSelectedTime()) {
                            time = this.amountItems.get(i).getLastSelectedTime();
                            selectedPosition = i;
                        }
                    }
                    // 选中上次点击的金额
                    this.deactivateAll(this.amountItems);
                    this.amount = this.amountItems.get(selectedPosition).getRechargeAmount();
                    this.amountItems.get(selectedPosition).activate();
                    this.hideActivities = false;
                    if (this.amount == this.defaultAmount) {
                        this.activityLayout.setVisibility(View.VISIBLE);
                        this.payWayLayout.setVisibility(View.VISIBLE);
                    }
                    loadActivities();
                } else {
                    // Example: input "5" posts the amountErrorMsg alert and the amount stays as it
                    // was; input "150" becomes the amount and reloads activities.
                    final String amountStr = this.amountItems.get(this.amountItems.size() - 1).getRechargeAmount();
                    if (Integer.parseInt(amountStr) < 10 || Integer.parseInt(amountStr) > 2000) {
                        final Message message = this.dataCallback.obtainMessage();
                        message.what = 12291;
                        message.obj = this.amountErrorMsg;
                        this.dataCallback.sendMessage(message);
                    } else {
                        this.amountItems.get(this.amountItems.size() - 1).activate();
                        this.amount = this.amountItems.get(this.amountItems.size() - 1).getRechargeAmount();
                        this.hideActivities = false;
                        if (TextUtils.equals(this.amount, this.defaultAmount)) {
                            this.activityLayout.setVisibility(View.VISIBLE);
                            this.payWayLayout.setVisibility(View.VISIBLE);
                        }
                        loadActivities();
                    }
                }
            } else if (this.pendingInputFocus) {
                this.pendingInputFocus = false;
                this.dataCallback.sendEmptyMessage(32771);
            }
        }
    }

    /**
     * Lays out three amount buttons per row; the remainder decides the last rows. Remainder 0
     * gives input plus spacer. Remainder 1 gives the last amount plus input. Remainder 2 gives the
     * last two amounts plus spacer, then input plus spacer. Example with the five default options:
     * row 30/50/100, row 200/300/spacer, row input/spacer. Any exception during layout is caught
     * and only logged.
     */
    private void createAmountOptions(final List<AmountOption> mList) {
        try {
            if (mList != null) {
                this.moneyGoalLayout.removeAllViews();
                this.amountItems.clear();
                final LinearLayout.LayoutParams amountButtonParam = new LinearLayout.LayoutParams(0, this.getResources().getDimensionPixelSize(R.dimen.margin_43), 1.0F);
                final LinearLayout.LayoutParams goalContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                goalContainerParam.setMargins(0, DisplayUtil.dpToPx(this.activity, 15.0F), 0, 0);

                for (int i = 0; i < mList.size() / 3; ++i) {
                    final LinearLayout row = this.createRow();
                    for (int j = 0; j < 3; ++j) {
                        final RechargeOptionTextView amountText = this.createAmountView(mList.get(i * 3 + j));
                        // A button is preselected when its amount string equals the current
                        // amount, so the initial "100" lights up the 100 option of the default
                        // list.
                        if (!TextUtils.isEmpty(this.amount) && this.amount.equals(mList.get(i * 3 + j).amount)) {
                            amountText.activate();
                        }
                        row.addView(amountText);
                    }
                    this.moneyGoalLayout.addView(row);
                }
                if (mList.size() % 3 == 0) {
                    final LinearLayout addMoneyButtonRow = this.createRow();
                    final EditTextView inputText = this.createInputView();
                    final View spacer = this.createSpacerView();
                    addMoneyButtonRow.addView(inputText);
                    addMoneyButtonRow.addView(spacer);
                    this.moneyGoalLayout.addView(addMoneyButtonRow);
                } else if (mList.size() % 3 == 1) {
                    final LinearLayout addMoneyButtonRow = this.createRow();
                    final RechargeOptionTextView lastAmount = this.createAmountView(mList.get(mList.size() - 1));
                    if (!TextUtils.isEmpty(this.amount) && this.amount.equals(mList.get(mList.size() - 1).amount)) {
                        lastAmount.activate();
                    }
                    final EditTextView inputText = this.createInputView();
                    addMoneyButtonRow.addView(lastAmount);
                    addMoneyButtonRow.addView(inputText);
                    this.moneyGoalLayout.addView(addMoneyButtonRow);
                } else {
                    final LinearLayout firstRow = this.createRow();
                    final LinearLayout addMoneyButtonRow2 = this.createRow();
                    final RechargeOptionTextView lastAmount2 = this.createAmountView(mList.get(mList.size() - 2));
                    final RechargeOptionTextView secondLastAmont = this.createAmountView(mList.get(mList.size() - 1));
                    if (!TextUtils.isEmpty(this.amount) && this.amount.equals(mList.get(mList.size() - 2).amount)) {
                        lastAmount2.activate();
                    }
                    if (!TextUtils.isEmpty(this.amount) && this.amount.equals(mList.get(mList.size() - 1).amount)) {
                        secondLastAmont.activate();
                    }
                    final View leftSpacer = this.createSpacerView();
                    firstRow.addView(lastAmount2);
                    firstRow.addView(secondLastAmont);
                    firstRow.addView(leftSpacer);
                    final EditTextView inputButton = this.createInputView();
                    final View rightSpacer2 = this.createSpacerView();
                    addMoneyButtonRow2.addView(inputButton);
                    addMoneyButtonRow2.addView(rightSpacer2);
                    this.moneyGoalLayout.addView(firstRow);
                    this.moneyGoalLayout.addView(addMoneyButtonRow2);
                }
                // The first selected item sets amount; if none is selected, the first item is
                // activated and used. The activity query then runs with that amount.
                if (this.amountItems != null) {
                    boolean selected = false;
                    for (int k = 0; k < this.amountItems.size(); ++k) {
                        if (this.amountItems.get(k).isSelected()) {
                            this.amount = this.amountItems.get(k).getRechargeAmount();
                            selected = true;
                            break;
                        }
                    }
                    if (!selected) {
                        if (this.amountItems != null && this.amountItems.size() > 0) {
                            this.amountItems.get(0).activate();
                            this.amount = this.amountItems.get(0).getRechargeAmount();
                        } else {
                            this.amount = "";
                        }
                    }
                    loadActivities();
                }

            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    /**
     * Calls deactivate on every entry, including the custom input when it is in the list.
     */
    private void deactivateAll(final List<AmountItem> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                list.get(i).deactivate();
            }
        }
    }

    /**
     * The input gets weight 2.15 against 1.0 for each button, so it spans about two button slots.
     * Adding it to amountItems here is what makes it the last entry, provided it is created after
     * its grid's fixed buttons.
     */
    private EditTextView createInputView() {
        final LinearLayout.LayoutParams addMoneyButtonParam = new LinearLayout.LayoutParams(0, DisplayUtil.dpToPx(this.activity, 43.0f),
                2.15f);
        addMoneyButtonParam.setMargins(DisplayUtil.dpToPx(this.activity, 15.0f), 0, 0, 0);

        final EditTextView inputText = new EditTextView(this.activity);
        inputText.setLayoutParams(addMoneyButtonParam);
        inputText.setOnRechargeListener(this.rechargeListener);
        this.amountItems.add(inputText);
        return inputText;
    }

    /**
     * INVISIBLE rather than GONE, so the spacer keeps its weight share and the columns stay
     * aligned with full rows.
     */
    private View createSpacerView() {
        final View spacer = new View(this.activity);
        final LinearLayout.LayoutParams spacerParam = new LinearLayout.LayoutParams(0, DisplayUtil.dpToPx(this.activity, 43.0f), 1.0F);
        spacerParam.setMargins(DisplayUtil.dpToPx(this.activity, 15.0f), 0, 0, 0);
        spacer.setLayoutParams(spacerParam);
        spacer.setVisibility(View.INVISIBLE);
        return spacer;
    }

    /**
     * Only a non-null option gets layout params and the shared listener and is registered in
     * amountItems; with a null option the view is returned bare.
     */
    private RechargeOptionTextView createAmountView(final AmountOption option) {
        final RechargeOptionTextView amountText = new RechargeOptionTextView(this.activity, option);
        final LinearLayout.LayoutParams amountButtonParam = new LinearLayout.LayoutParams(0, DisplayUtil.dpToPx(this.activity, 43.0f), 1.0F);
        amountButtonParam.setMargins(DisplayUtil.dpToPx(this.activity, 15.0f), 0, 0, 0);
        if (option != null) {
            amountText.setLayoutParams(amountButtonParam);
            amountText.setOnRechargeChargeListener(this.rechargeListener);
            this.amountItems.add(amountText);
        }
        return amountText;
    }

    /**
     * Each row is 43dp high with a 15dp top margin, matching the 43dp button height and 15dp left
     * margins of its children.
     */
    private LinearLayout createRow() {
        final LinearLayout row = new LinearLayout(this.activity);
        final LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this.activity, 43.0f));
        rowParam.setMargins(0, DisplayUtil.dpToPx(this.activity, 15.0f), 0, 0);
        row.setLayoutParams(rowParam);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        return row;
    }

    /**
     * Falls back to a built-in list of five amounts (30, 50, 100, 200, 300) marked as successful
     * when nothing is cached yet.
     */
    private String defaultAmountsJson() {
        return this.prefs.getString(this.amountsCacheKey, "{\"data\":{\"optionList\":[{\"amount\":30,\"unit\":\"元\",\"title\":\"30元\"},{\"amount\":50,\"unit\":\"元\",\"title\":\"50元\"},{\"amount\":100,\"unit\":\"元\",\"title\":\"100元\"},{\"amount\":200,\"unit\":\"元\",\"title\":\"200元\"},{\"amount\":300,\"unit\":\"元\",\"title\":\"300元\"}]},\"success\":true,\"status\":{\"msg\":\"\",\"code\":0}}");
    }

    /**
     * Only prefs is cleared; the reply handler writes through prefsEditor, which keeps its own
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.prefs = null;
    }

    public void disableSoftKeyboard(final EditText editText) {
        // Applies to the whole host window, not just this field, so no screen element of the
        // activity pops up the keyboard on start.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // API 16 and up use setShowSoftInputOnFocus, API 14–15 use setSoftInputShownOnFocus, and
        // older versions fall back to TYPE_NULL. Either way the field keeps focus and cursor
        // without the system keyboard popping up.
        final String method = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? "setShowSoftInputOnFocus" : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? "setSoftInputShownOnFocus" : null);
        if (method == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                final Method setShowSoftInputOnFocus = EditText.class.getMethod(method, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Besides returning the result, this overwrites phoneNumber with the field text. Only the
     * length is checked: exactly 11 characters, without a digit check.
     */
    private boolean isPhoneValid() {
        phoneNumber = phoneInput.getText().toString();
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
    }

    /**
     * Hides both sections and disables the next button before posting the alert, so the user
     * cannot press next with stale activity or pay-way data.
     */
    private void showInvalidPhone() {
        this.activityLayout.setVisibility(View.GONE);
        this.payWayLayout.setVisibility(View.GONE);
        this.setNextButtonEnabled(false);
        final Message message = this.dataCallback.obtainMessage();
        message.what = 12291;
        message.obj = "对不起，请输入正确的手机号码";
        this.dataCallback.sendMessage(message);
    }

    /**
     * Skips all work once the activity is finishing. Only clickability and colors change, not
     * setEnabled, so a disabled button ignores clicks without the framework's disabled state.
     */
    private void setNextButtonEnabled(final boolean enabled) {
        if (this.activity != null && !this.activity.isFinishing()) {
            if (enabled) {
                this.nextButton.setClickable(true);

                nextButton.setBackground(getResources().getDrawable(R.drawable.shape_3391e9_corners_solid_3391e9));
                // The disabled text color 0x55ffffff is white at about one third opacity. The
                // background is only replaced when the button is enabled.
                nextButton.setTextColor(Color.WHITE);
            } else {
                this.nextButton.setClickable(false);
                nextButton.setTextColor(0x55ffffff);
            }
        }
    }

    /**
     * Scans only the fixed buttons (indexes below size-1) for the amount "100"; if several match,
     * the last one wins, and if none matches, the current selection and amount stay unchanged.
     */
    private void resetDefaultAmount() {
        if (this.amountItems != null) {
            for (int i = 0; i < this.amountItems.size() - 1; ++i) {
                if ("100".equals(this.amountItems.get(i).getRechargeAmount())) {
                    this.deactivateAll(this.amountItems);
                    this.amountItems.get(i).activate();
                    this.amount = this.amountItems.get(i).getRechargeAmount();
                }
            }
        }
    }

}
