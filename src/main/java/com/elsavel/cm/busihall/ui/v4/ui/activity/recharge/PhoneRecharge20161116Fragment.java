/*
 * Runs a phone top-up screen. The user enters an 11-character number, which starts as the login
 * number, and picks an amount from a grid built from server options. The user then picks an
 * activity and a pay way before moving on to a confirmation screen. Every network reply and
 * internal prompt comes back through handleMessage, keyed by message code. 8198 and 8197 fill the
 * amount grid, and building the grid starts an acts request (8193). The acts reply either submits
 * order info (8195) or asks for pay ways (8194), and both of those fill the pay-way grid. Shared
 * fields such as rechargeAmount, selectedAct, payWays, rechargeOrders and useActPayWay carry each
 * reply forward to the next-step click, so these requests must complete in that order before the
 * click can go on.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.elsavel.cm.busihall.handler.RequestManager;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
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
 * 话费充值
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class PhoneRecharge20161116Fragment extends BaseFragment implements OnClickListener, MessageCallback {

    // 列表项的选中颜色
    int blueColor ;
    /**
     * Set in initViews to a fixed gray ARGB value, alongside blueColor and the two corner
     * drawables.
     */
    private int grayColor ;
    Drawable selectedBackground, normalBackground;

    /**
     * Container for the rows of amount widgets; buildAmountViews empties and refills it each time
     * the option list is parsed.
     */
    private LinearLayout moneyGoalContainer;
    /**
     * Offer id sent in the 8194 body; it keeps its last value when selectedAct is null, so the
     * previously chosen offer can be sent again.
     */
    private String selectedOfferId;
    /**
     * Activity whose pay ways or order info is fetched. It is set to directAct by
     * showAvailableActs or to a list item by a tap, and the next-step click and startDirectOrder
     * read it.
     */
    AvailableAct selectedAct;
    /**
     * Bank binding result parsed from the 8196 reply; while it is null, easy pay is shown disabled
     * and the next-step click re-sends the binding check instead of going on.
     */
    private BindStatus bindStatus;
    private RechargeListener rechargeListener;
	protected RequestManager requestManager;
	/**
	 * Handler from RequestManager that delivers each request reply and each internal message code
	 * to handleMessage on this fragment.
	 */
	RequestManager.DataCallback messageHandler;
	private RequestHelper requestHelper;
	private ElsaVelApplication application;
    /**
     * Last reply received per request kind; rechargeOptionsJson is also compared with every new
     * 8197 reply so that an unchanged option list is not rebuilt.
     */
    private JSONObject actsResponse, payOptionsResponse, orderDetailResponse, bindStatusResponse, rechargeOptionsJson;
    // 直接充值活动
	AvailableAct directAct;
    /**
     * Private preferences that cache the amount-option JSON between launches; set to null in
     * onDestroy.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    // 控件部分
    LinearLayout phoneContainer;
    /**
     * Number entry field; its text is re-read into phoneToPay before each request and on the
     * next-step click.
     */
    EditText phoneEdit;
    ImageView clearPhoneIcon;
	private ImageButton contactsButton;
	private TextView activityText;
	private ListView phoneList;
	private Button nextButton;
	private GridView rechargeGrid;

    /**
     * Two-button dialog built on message 139777; the field holds the last one shown.
     */
    ConfirmDialog messageDialog;
    ActivityOptionAdapter actsAdapter;
    /**
     * Created on the first showPayWays call and reused afterwards; its selected position indexes
     * rechargeOrders or payWays, depending on useActPayWay.
     */
    PayOptionAdapter payWayAdapter;
	private LinearLayout rootLayout;
	LinearLayout actsContainer, payWayContainer;
    View divider;
    // 控件相关的成员变量
	LoadingDialog loadingDialog;
    /**
     * Every amount widget in on-screen order, with the custom-amount edit always added last;
     * confirmAmountSelection relies on that last position.
     */
    List<AmountItem> amountViews = new ArrayList<AmountItem>();

    /** 充值金额 */
    String rechargeAmount = "100";

	/**
	 * Amount at the time of the last acts request; confirmAmountSelection compares the new amount
	 * against it to decide whether to show the act and pay-way areas at once.
	 */
	String defaultAmount = rechargeAmount;

	/**
	 * Number being topped up; isPhoneValid, onResume and the next-step click refresh it from
	 * phoneEdit before request bodies are built.
	 */
	String phoneToPay = "";

	/**
	 * Login number read from the application's global map under currentLoginNumber; easy pay is
	 * allowed only when phoneToPay equals it.
	 */
	private String loginPhone = "";

	/** 可用活动*/
	List<AvailableAct> availableActs = new ArrayList<AvailableAct>();

    /** 选中活动的id */
    private List<String> avlbOfferIds = new ArrayList<String>();

    /** 订单列表 */
    private List<RechargeOrderBean> rechargeOrders = new ArrayList<RechargeOrderBean>();

    /** 支付方式列表 */
    private List<PayOption> payWays = new ArrayList<PayOption>();

    /** 充值金额 */
    private List<AmountOption> amountOptions = new ArrayList<AmountOption>();
    /** 保存充值金额的prefs的key值 */
	private final String rechargeAmountKey = "rechargeAmounts";

	/**
	 * Same text as rechargeAmountKey, so the entry written on 8197 with cacheKey is the one
	 * readCachedAmounts reads back with rechargeAmountKey.
	 */
	private final String cacheKey = "rechargeAmounts";

    /** 是否首次显示该界面 */
    private boolean firstResume = true;

    /** 是否需要刷新可用活动 */
    boolean refreshFlag = true;
    /**
     * When true, showAvailableActs and showPayWays leave their containers hidden; a list tap or a
     * confirmed amount sets it back to false.
     */
    boolean actsHidden = false;
	/**
	 * Tip shown for an empty or out-of-range amount, both from the next-step click and from a
	 * rejected custom amount.
	 */
	private String amountErrorTip = "对不起，请输入30-2000的整数金额";
	
	@Override
	public int getLayoutId() {
		// Layout inflated by BaseFragment, which then calls initViews with the root view.
		return R.layout.tab_phone_recharge_20161116;
	}
	
	@Override
	public void initViews(View view) {
		// Must run first: messageHandler, application and the request singletons are used further
		// down in this method.
		initManagers();
        // Colours and drawables are loaded once here, from resources plus one fixed ARGB value.
        blueColor = getResources().getColor(R.color.blue_primary);
        grayColor = 0xFF757575;
        selectedBackground = getResources().getDrawable(R.drawable.shape_3390e8_corners);
        normalBackground = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
        // A single listener instance is shared by every amount widget that buildAmountViews
        // creates.
        rechargeListener = new AmountSelectListener(this);
        // prefs must exist before message 8198 is handled.
        prefs = activity.getSharedPreferences(rechargeAmountKey, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Finds every widget this fragment drives; all of the IDs come from the layout returned by
        // getLayoutId.
        divider = view.findViewById(R.id.service_racheage_phone_code_divider);
        phoneContainer = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_phone);
        phoneEdit = (EditText) view.findViewById(R.id.service_racheage_phone_code);
        clearPhoneIcon = (ImageView) view.findViewById(R.id.service_racheage_phone_code_clear);
		contactsButton = (ImageButton) view.findViewById(R.id.service_racheage_phone_directory_ibtn);
        activityText = (TextView) view.findViewById(R.id.service_racheage_activity_tv);
        phoneList = (ListView) view.findViewById(R.id.service_racheage_phone_list);
		nextButton = (Button) view.findViewById(R.id.service_racheage_phone_next_btn);
		rechargeGrid = (GridView) view.findViewById(R.id.tab_phone_recharge_20160730_gridview);
		rootLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_root);
		payWayContainer = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_mode);
        actsContainer = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_acts);
		moneyGoalContainer = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_ll_money_goal);

        // Focus changes on the number field are ignored.
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

		// The number field opens no system keyboard; disableSoftInput turns it off for this field
		// and hides it for the window.
		disableSoftInput(phoneEdit);
		// A touch down clears any error shown on the field; returning false lets the EditText
		// still handle the touch as usual.
		phoneEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_DOWN:
					phoneEdit.setError(null);
					break;
				}
				return false;
			}
		});
		// Any non-empty text enables next and marks the acts as stale, so the next-step click
		// first re-queries acts for the new number; empty text hides the acts and disables next.
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (phoneEdit.getText().toString().length() > 0) {
					setNextButtonEnabled(true);
					refreshFlag = true;
				} else {
					actsContainer.setVisibility(View.GONE);
                    setNextButtonEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		contactsButton.setOnClickListener(this);
		clearPhoneIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// A tap shows the act list again and makes the tapped act the selection. Flag 0 fetches
		// its pay ways (8194), flag 5 only hides the pay-way area, and any other flag submits
		// order info (8195), since both remaining branches make the same call.
		phoneList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				actsHidden = false;
                // The position indexes availableActs, which is the same list handed to
                // actsAdapter.
                selectedAct = availableActs.get(position);
                if (selectedAct.flag == 0) {
                    payWayContainer.setVisibility(View.VISIBLE);
                    requestPayWays();
                } else if (selectedAct.flag == 5) {
					payWayContainer.setVisibility(View.GONE);
				} else if(payWayContainer.getVisibility() == View.GONE) {
                    submitRechargeInfo();
                } else {
                    submitRechargeInfo();
                }
                // Redraws the list so the adapter can reflect the new selection.
                actsAdapter.notifyDataSetChanged();
            }
        });

		// Returning false leaves touches to the amount widgets inside the container.
		moneyGoalContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});


        // 设置当前登陆号
        loginPhone = (String) application.getGlobalMap().get("currentLoginNumber");
        // Prefills the field with the login number; setText also fires the text watcher, which
        // enables next when the number is non-empty.
        phoneToPay = loginPhone;
        phoneEdit.setText(phoneToPay);
        // Message 8198 builds the grid from cached or built-in options, which starts the first
        // acts request, and then asks the server for fresh options.
        messageHandler.sendEmptyMessage(8198);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onResume() {
		super.onResume();
        // On every resume of a logged-in user, the login number and the current field text are
        // re-read, and the bank binding is checked again.
        if (isLoggedIn()) {
            loginPhone = (String) application.getGlobalMap().get("currentLoginNumber");
            phoneToPay = phoneEdit.getText().toString();
            checkBindCard();
        }
        // 非首次显示时刷新可用活动
        if (!firstResume) {
            requestAvailableActs();
        }
        // Cleared after the first resume, because initViews already starts the first acts request
        // through the amount grid.
        firstResume = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only defers to the base class; visibility changes trigger no request here.
		super.setUserVisibleHint(isVisibleToUser);
	}

    private void initManagers() {
        // Both managers are singletons shared across the app; this fragment keeps references to
        // them.
        requestManager = RequestManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        // Passing this fragment as the MessageCallback routes every reply for messageHandler to
        // handleMessage.
        messageHandler = requestManager.createHandler(this);
        // The host activity's application object provides the global map used for the login number
        // and the binding status.
        application = (ElsaVelApplication) activity.getApplication();
    }

    @Override
    public void handleMessage(Message msg) {
        // 8193 to 8198 are request replies or the cache load, 12291 shows a tip dialog, 32770
        // confirms the amount choice, and 139777 and 139778 show prompts.
        switch(msg.what) {
        // 可用活动
            case 8193:
                // Ends the progress indicator started by requestAvailableActs, whether or not the
                // reply succeeded.
                hideProgress();
                actsResponse = (JSONObject) msg.obj;
                if(actsResponse != null) {
                    JSONObject status = actsResponse.optJSONObject("status");
                    JSONObject data = actsResponse.optJSONObject("data");
                    // 成功返回
                    if (status != null &&status.optInt("code")==0) {
                        if (data != null) {
                            // parseAvailableActs refills availableActs and directAct;
                            // showAvailableActs then selects directAct and may start the pay-way
                            // or order-info request.
                            parseAvailableActs(data);
                            showAvailableActs(availableActs);
                            setNextButtonEnabled(true);
                        }
                    } else {
                        if (status != null) {
                            // A non-zero status empties the list, disables next, and routes the
                            // server's msg to 12291 for display.
                            availableActs.clear();
                            showAvailableActs(availableActs);
                            setNextButtonEnabled(false);
                            setNextButtonEnabled(false);
                            String tip = status.optString("msg");
                            // Tips are sent as message 12291 so that one case in this switch shows
                            // all tip dialogs.
                            Message tipMsg = messageHandler.obtainMessage();
                            tipMsg.what = 12291;
                            tipMsg.obj = tip;
                            messageHandler.sendMessage(tipMsg);
                        }
                    }
                }
                break;
                // 支付方式
            case 8194:
                payOptionsResponse = (JSONObject) msg.obj;
                if (payOptionsResponse != null) {
                    JSONObject data = payOptionsResponse.optJSONObject("data");
                    JSONObject status = payOptionsResponse.optJSONObject("status");
                    // 请求成功
                    if (status!=null) {
                        // A missing code reads as 0 through optInt, which counts as success here.
                        int stausCode = status.optInt("code");
                        if (stausCode==0) {
                            if(data != null) {
                                // The list is rebuilt from flags where "1" means offered, in the
                                // order easy pay, Alipay wap, bank; that order fixes the grid
                                // positions the next-step click uses.
                                payWays.clear();
                                if ("1".equals(data.optString("easy_pay"))) {
                                    PayOption option = new PayOption();
                                    option.payWay = "easy_pay";
                                    // 易充值是否可用
                                    if (bindStatus != null) {
                                        // Easy pay is listed but enabled only when the binding
                                        // reply gave bindStatus 1; with no binding reply yet it is
                                        // disabled.
                                        option.enabled = bindStatus.bindStatus == 1;
                                    } else {
                                        option.enabled = false;
                                    }
                                    payWays.add(option);
                                }
                                // 支付宝支付
                                if ("1".equals(data.optString("ali_wap_pay"))) {
                                    PayOption option = new PayOption();
                                    option.payWay = "ali_wap_pay";
                                    payWays.add(option);
                                }
                                // 网银支付
                                if ("1".equals(data.optString("bank_pay"))) {
                                    PayOption option = new PayOption();
                                    option.payWay = "bank_pay";
                                    payWays.add(option);
                                }
                                // false marks payWays as the list the next-step click indexes,
                                // rather than rechargeOrders.
                                showPayWays(payWays, false);
                            }
                        } else {
                            String tip = status.optString("msg");
                            Message tipMsg = messageHandler.obtainMessage();
                            tipMsg.what = 12291;
                            tipMsg.obj = tip;
                            messageHandler.sendMessage(tipMsg);
                            // A failed pay-way reply shows the server message and disables next
                            // until a later reply enables it.
                            setNextButtonEnabled(false);
                        }
                    }
                }
                break;
            case 8195:
                orderDetailResponse = (JSONObject) msg.obj;
                // Success here is status.code 0, as in 8193 and 8194.
                if (orderDetailResponse != null && orderDetailResponse.optJSONObject("status") != null && orderDetailResponse.optJSONObject("status").optInt("code") == 0) {
                    // The top-level pageCode becomes orderId, and the top-level tips become
                    // redTips, on each order bean built below.
                    JSONObject dataObject = orderDetailResponse.optJSONObject("data");
                    if (dataObject != null) {
                        String totalPayAmt = dataObject.optString("totalPayAmt");
                        String realPayAmt = dataObject.optString("realPayAmt");
                        String pageCode = dataObject.optString("pageCode");
                        String tips = dataObject.optString("tips");
                        // 新建
                        rechargeOrders.clear();
                        JSONObject cltPayObject = dataObject.optJSONObject("ali_clt_pay");
                        JSONObject aliWapPayObject = dataObject.optJSONObject("ali_wap_pay");
                        JSONObject bankObject = dataObject.optJSONObject("bank_pay");
                        // payWays is rebuilt in step with rechargeOrders: each channel whose
                        // isActChannel is "1" adds one entry to each list, so a grid position
                        // picks the same channel in both. For example, if only bank_pay is active,
                        // both lists hold one item and position 0 means bank.
                        payWays.clear();
                        if(aliWapPayObject != null) {
                            RechargeOrderBean aliObject = new RechargeOrderBean();
                            aliObject.payType = "ali_wap_pay";
                            aliObject.isActChannel = aliWapPayObject.optString("isActChannel");
                            aliObject.title = aliWapPayObject.optString("title");
                            aliObject.tips = aliWapPayObject.optString("tips");
                            // Each channel carries its own totalPayAmt and realPayAmt, stored as
                            // the recharge amount and the amount to pay.
                            aliObject.rechargeAmount = aliWapPayObject.optString("totalPayAmt");
                            aliObject.payAmount = aliWapPayObject.optString("realPayAmt");
                            aliObject.orderId = pageCode;
                            aliObject.redTips = tips;
                            PayOption option = new PayOption();
                            option.payWay = "ali_wap_pay";
                            if ("1".equals(aliObject.isActChannel)) {
                                rechargeOrders.add(aliObject);
                                payWays.add(option);
                            }
                        }
                        if(bankObject != null) {
                            RechargeOrderBean bankPayBean = new RechargeOrderBean();
                            bankPayBean.payType = "bank_pay";
                            bankPayBean.isActChannel = bankObject.optString("isActChannel");
                            bankPayBean.title = bankObject.optString("title");
                            bankPayBean.tips = bankObject.optString("tips");
                            bankPayBean.rechargeAmount = bankObject.optString("totalPayAmt");
                            bankPayBean.payAmount = bankObject.optString("realPayAmt");
                            bankPayBean.orderId = pageCode;
                            bankPayBean.redTips = tips;
                            PayOption option = new PayOption();
                            option.payWay = "bank_pay";
                            if ("1".equals(bankPayBean.isActChannel)) {
                                rechargeOrders.add(bankPayBean);
                                payWays.add(option);
                            }
                        }
                        // true makes the next-step click send rechargeOrders.get(position) to the
                        // order confirmation page.
                        showPayWays(payWays, true);
                    }
                } else {
                    if (orderDetailResponse != null) {
                        if (orderDetailResponse.optJSONObject("status") != null && orderDetailResponse.optJSONObject("status").optString("msg") != null) {
                            // A failed reply that has a status shows its msg in a dialog whose
                            // single button does nothing beyond the dialog's own handling.
                            showTipDialog("温馨提示", orderDetailResponse.optJSONObject("status").optString("msg"),
                                    new String[]{"确定"}, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                        }
                    }
                }
                break;
            case 8196:
                bindStatusResponse = (JSONObject) msg.obj;
                if (bindStatusResponse != null) {
                    JSONObject data = bindStatusResponse.optJSONObject("data");
                    if (data != null) {
                        // A new BindStatus is built whenever data is present, then stored in the
                        // application's global map under bind_status as well as in the field.
                        bindStatus = new BindStatus();
                        JSONObject bindStatusObject = data.optJSONObject("bindStatus");
                        if (bindStatusObject != null) {
                            // Keys are read exactly as spelled in the reply (bindSatus,
                            // plantForm); status 0 skips the card details, and any other value
                            // copies them all.
                            if (bindStatusObject.optInt("bindSatus") == 0) {
                                bindStatus.bindStatus = 0;
                            } else {
                                bindStatus.bindStatus = bindStatusObject.optInt("bindSatus");
                                bindStatus.codeType = bindStatusObject.optInt("bankCode");
                                bindStatus.externCode = bindStatusObject.optInt("externCode");
                                bindStatus.cardType = bindStatusObject.optInt("cardType");
                                bindStatus.bankName = bindStatusObject.optString("bankName");
                                bindStatus.platform = bindStatusObject.optInt("plantForm");
                                bindStatus.bankCardNo = bindStatusObject.optString("bankCard");
                                bindStatus.plantCode = bindStatusObject.optString("plantCode");
                            }
                        }
                        // The current plan type is recorded on the binding object whatever the
                        // binding status is.
                        String planeType = data.optString("nCurPlanType");
                        bindStatus.curPlanType = planeType;
                        String requestUrl = data.optString("webUrl");
                        application.getGlobalMap().put("bind_status",
                                bindStatus);
                    }
                }
                break;
                // 得到充值金额选项
            case 8197:
            	// 判断json是否相同
                String newJson = msg.obj.toString();
                if (rechargeOptionsJson != null) {
                    if (!TextUtils.isEmpty(newJson)) {
                        if (newJson.equals(rechargeOptionsJson.toString())) {
                            break;
                        }
                    }
                }
                // Only replies with success true are cached and parsed; any other reply leaves the
                // current grid as it is.
                if (!((JSONObject) msg.obj).optBoolean("success")) {
                    break;
                }
                rechargeOptionsJson = (JSONObject) msg.obj;
                // 将数据缓存至本地
                prefsEditor.putString(cacheKey, rechargeOptionsJson.toString()).commit();
                parseAmountOptions();
                break;

	        // 获取缓存数据
            case 8198:
                // The cached JSON, or a built-in list of five options the first time; parsing it
                // builds the grid before the network answers.
                String options = readCachedAmounts();
                try {
                    rechargeOptionsJson = new JSONObject(options);
                    parseAmountOptions();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The fresh request is sent even if the cached text failed to parse; its reply
                // comes back as 8197.
                requestAmountOptions();
                break;

                // 查询失败
            case 12291:
                // An empty tip falls back to the generic data-error string resource.
                String msgObj = (String) msg.obj;
                showDialog(true, "温馨提示",
                        TextUtils.isEmpty(msgObj) ?
                                activity.getResources().getString(R.string.exception_data_is_null) : msgObj, new String[]{"确定"},
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                break;
            case 32770:
                // Runs the same amount confirmation as a click on the amount container.
                confirmAmountSelection();
                break;
            case 139777:
                // Shows the message text with two buttons; neither listener adds any action of its
                // own.
                messageDialog = new ConfirmDialog(true, activity, "温馨提示", (String) msg.obj,
                        new String[]{"取消", "确定"}, new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }});
                messageDialog.show();
                break;
            case 139778:
                // A non-empty error disables next and is shown through 12291; an empty one is
                // ignored.
                String errorTip = (String) msg.obj;
                if (!TextUtils.isEmpty(errorTip)) {
                    setNextButtonEnabled(false);
                    Message tipMsg = messageHandler.obtainMessage();
                    tipMsg.what = 12291;
                    tipMsg.obj = errorTip;
                    messageHandler.sendMessage(tipMsg);
                }
                break;

            default:
                break;
		}
    }

    /**
     * @Title parseAmountOptions
     * @Description 请求的缓存数据处理
     *
     */
    private void parseAmountOptions() {
        // Reads data.optionList into amountOptions, one entry per element, then rebuilds the grid.
        // If data or the list is missing, amountOptions and the grid stay as they were.
        if (rechargeOptionsJson != null) {
            JSONObject body = rechargeOptionsJson.optJSONObject("data");
            if (body != null) {
                JSONArray options = body.optJSONArray("optionList");
                if (options != null) {
                    amountOptions.clear();
                    for (int i = 0; i < options.length(); i ++) {
                        AmountOption option = new AmountOption();
                        // optString turns a numeric amount such as 30 into "30", the form compared
                        // with rechargeAmount when the grid is built.
                        option.amount = options.optJSONObject(i).optString("amount");
                        option.title = options.optJSONObject(i).optString("title");
                        option.unit = options.optJSONObject(i).optString("unit");
                        amountOptions.add(option);
                    }
                    // 拼接金额选项
                    buildAmountViews(amountOptions);
                }
            }
        }
    }

    @Override
	public void onClick(View v) {
		switch(v.getId()) {
		    // 删除号码
            case R.id.service_racheage_phone_code_clear:
                // Clearing the text fires the watcher, which hides the acts and disables next.
                phoneEdit.setText("");
                break;
            // 系统通讯录
            case R.id.service_racheage_phone_directory_ibtn:
                Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back to the host activity with request code 513, not to
                // this fragment.
                activity.startActivityForResult(intent, 513);
                break;

            // 下一步
            case R.id.service_racheage_phone_next_btn:
                phoneToPay = phoneEdit.getText().toString();
                // -1 means no pay way is chosen; it stays -1 while the pay-way area is hidden,
                // which blocks the order pages below.
                int selectedPayWay = -1;
                if (payWayAdapter != null && payWayContainer.getVisibility() == View.VISIBLE) {
                    selectedPayWay = payWayAdapter.getSelectedPosition();
                }
                // An act with a linked activity skips every check below and opens that activity.
                if(selectedAct != null && selectedAct.linkActivity != null) {
                    ActivityNavigator.navigate(activity, selectedAct.linkActivity);
                } else {
                    // Exactly 11 characters pass here, as in isPhoneValid. An edited number first
                    // refreshes the acts.
                    if (!TextUtils.isEmpty(phoneToPay) && phoneToPay.length() == 11) {
                        if (refreshFlag) {
                            requestAvailableActs();
                            break;
                        }
                        if (TextUtils.isEmpty(rechargeAmount)) {
                            MessageUtil.showToast(activity, amountErrorTip, 2);
                            break;
                        }
                        // Amounts from 10 to 2000 inclusive pass; for example, "5" or "3000" shows
                        // the amount tip instead.
                        if(Integer.parseInt(rechargeAmount) >= 10 && Integer.parseInt(rechargeAmount) <= 2000) {
                            if (selectedAct == null) {
                                MessageUtil.showToast(activity, "请选择充值方式", 2);
                                break;
                            }
                            if (selectedPayWay == -1) {
                                MessageUtil.showToast(activity, "请选择支付方式", 2);
                                break;
                            }
                            // With order beans, the selected position picks that channel's bean,
                            // and the confirmation page receives it together with both numbers.
                            if (useActPayWay && selectedPayWay >= 0 && selectedPayWay < rechargeOrders.size()) {
                                Intent intent1 = new Intent();
                                intent1.setClass(activity,
                                        ConfirmOrderForRechargeActivity.class);
                                intent1.putExtra("phoneNumberOfLogin", loginPhone);
                                intent1.putExtra("phoneNumberToPay", phoneToPay);
                                intent1.putExtra("rechargeOrderBean", rechargeOrders.get(selectedPayWay));
                                activity.startActivity(intent1);
                                // 易充值
                            } else if (!useActPayWay && selectedPayWay >= 0 && selectedPayWay < payWays.size()){

                                // Pay ways whose name contains easy need the number being topped
                                // up to equal the login number, and a known binding status.
                                if(payWays.get(selectedPayWay).payWay.contains("easy")) {
                                    if (phoneToPay.equals(loginPhone)) {
                                        if (bindStatus != null) {
                                            // Binding status 0 opens card binding; status 1 or 2
                                            // opens the direct order page with the chosen pay way.
                                            if ("0".equals(bindStatus.bindStatus) || bindStatus.bindStatus == 0) {
                                                intent = new Intent(activity, RechargeBindBankCardActivity.class);
                                                activity.startActivity(intent);
                                            } else if ("1".equals(bindStatus.bindStatus)
                                                    || 1 == bindStatus.bindStatus) {
                                                // 开启下单页
                                                startDirectOrder(selectedPayWay);
                                            } else if ("2".equals(bindStatus.bindStatus)
                                                    || 2==bindStatus.bindStatus) {
                                                // 开启下单页
                                                startDirectOrder(selectedPayWay);
                                            }
                                        } else {
                                            // With no binding reply yet, the check is sent again
                                            // and the user must tap next once more.
                                            checkBindCard();
                                        }
                                    } else {
                                        MessageUtil.showToast(activity, "易充值只支持登录用户", 2);
                                    }
                                } else {
                                    // 别的支付方式
                                    startDirectOrder(selectedPayWay);
                                }
                            }
                        } else {
                            MessageUtil.showToast(activity, amountErrorTip, 2);
                        }
                    } else {
                        MessageUtil.showToast(activity, "请输入正确的充值手机号码", 2);
                    }
                }
                break;

            case R.id.tab_phone_recharge_ll_money_goal:
                // Clicks on the amount container confirm the custom-amount choice, as message
                // 32770 does.
                confirmAmountSelection();
                break;
		}
    }

    /** 充值方式的数据结构是否使用了活动中的 */
    private boolean useActPayWay;

    /**
    * @Title: requestAvailableActs
    * @Description: 获取可用活动
    *
    */
    final void requestAvailableActs() {
        // An invalid number only shows the error. Otherwise all act, order and pay-way state is
        // cleared, and next is disabled before the 8193 request, so next stays off until a reply
        // rebuilds that state.
        if (!isPhoneValid()) {
            showPhoneError();
        } else {
            availableActs.clear();
            rechargeOrders.clear();
            payWays.clear();
            payWayContainer.setVisibility(View.GONE);
            if(actsAdapter != null) {
                actsAdapter.setData(availableActs);
                actsAdapter.notifyDataSetChanged();
                AppUtils.fitListViewHeight(phoneList);
            }
            payWayContainer.setVisibility(View.GONE);

            setNextButtonEnabled(false);
            if (activity != null && !activity.isFinishing()) {
                // An empty amount is sent as "0".
                if (TextUtils.isEmpty(rechargeAmount)) {
                    rechargeAmount = "0";
                }
                // 记录一下选中充值金额
                defaultAmount = rechargeAmount;
                // Clearing refreshFlag lets the next-step click pass the refresh check for this
                // number until the text changes again.
                refreshFlag = false;
                showProgress();
                // The reply comes back as message 8193, where hideProgress ends the indicator.
                ApiRequestManager.getInstance().sendRequest(getResources().getString(R.string.available_activities), buildRequestBody(8193),
                        8193, activity, messageHandler);
            }
        }
    }

    /**
    * @Title: requestPayWays
    * @Description: 根据充值号码、充值金额和活动选项，获取支付方式
    *
    */
    final void requestPayWays() {
        // Needs the same 11-character number as the acts request; the reply arrives as 8194.
        if (!isPhoneValid()) {
            showPhoneError();
        } else {
            // The pay-way area stays hidden until showPayWays makes it visible again.
            payWayContainer.setVisibility(View.GONE);
            if (activity != null && !activity.isFinishing()) {
                ApiRequestManager.getInstance().postRequest(activity, getResources().getString(R.string.rcgCck),
                        messageHandler, buildRequestBody(8194),
                        8194);
            }
        }
    }

    /**
    * @Title: submitRechargeInfo
    * @Description: 提交充值号码、充值金额和充值活动选项
    *
    */
    final void submitRechargeInfo() {
        // Sends number and amount for order info; the reply arrives as 8195 and fills
        // rechargeOrders and payWays.
        if (!isPhoneValid()) {
            showPhoneError();
        } else {
            payWayContainer.setVisibility(View.GONE);
            if (activity != null && !activity.isFinishing()) {
                ApiRequestManager.getInstance().request(activity, messageHandler,
                        activity.getResources().getString(R.string.rcgCckAndActInfo),
                        buildRequestBody(8195)
                        , 8195);
            }
        }
    }

    /**
    * @Title: checkBindCard
    * @Description: 易充值绑定检测
    *
    */
    final void checkBindCard() {
        // Runs without a number check, since the body only carries phoneToPay and loginPhone; the
        // reply arrives as 8196.
        if (activity != null && !activity.isFinishing()) {
            ApiRequestManager.getInstance().request(activity, messageHandler,
                    getResources().getString(R.string.cckBdg),
                    buildRequestBody(8196),
                    8196);
        }
    }

    /**
    * @Title: requestAmountOptions
    * @Description: 获取充值时的活动和充值金额选项
    *
    */
    private void requestAmountOptions() {
        // The body for 8197 carries no fields, because buildRequestBody sets none for that code.
        if (activity != null && !activity.isFinishing()) {
            ApiRequestManager.getInstance().request(activity, messageHandler,
                    getResources().getString(R.string.getRcgactsAmounts),
                    buildRequestBody(8197),
                    8197);
        }
    }

    /**
    * @Title: buildRequestBody
    * @Description: 根据请求代码构造请求体
    *
    * @param requestCode
    * @return
    *
    */
    private String buildRequestBody(int requestCode) {
        // Wraps the fields for each code as {"body": {...}}. For example, 8195 with phone P and
        // amount "100" gives {"body":{"payNo":P,"payTotalFee":"100"}}, and 8197 gives {"body":{}}.
        JSONObject request = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        // An empty amount is stored back into the field as "0", so later reads see "0" too.
        if (TextUtils.isEmpty(rechargeAmount)) {
            rechargeAmount = "0";
        }
        try{
			// 根据请求代码设置请求参数
            if (8193 == requestCode) {
                bodyParams.put("payNo", phoneToPay);
                bodyParams.put("rcgAmt", rechargeAmount);
            } else if(8194 == requestCode) {
                bodyParams.put("payNo", phoneToPay);
                // The offer list is rebuilt on every call and holds exactly one id; when
                // selectedAct is null, the previous selectedOfferId is sent.
                avlbOfferIds.clear();
                if(selectedAct != null) {
                    selectedOfferId = selectedAct.offerId;
                }
                avlbOfferIds.add(selectedOfferId);
                bodyParams.put("avlbActOfferIds", new JSONArray(avlbOfferIds));
                bodyParams.put("payTotalFee", rechargeAmount);
                bodyParams.put("mobileNo", loginPhone);
            } else if (8195 == requestCode) {
                bodyParams.put("payNo", phoneToPay);
                bodyParams.put("payTotalFee", rechargeAmount);
			} else if (8196 == requestCode) {
                bodyParams.put("payNo", phoneToPay);
                bodyParams.put("mobileNo", loginPhone);
            }
            request.put("body", bodyParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// 返回创建好的json格式的字符串
        return request.toString();
    }


    /**
    * @Title: parseAvailableActs
    * @Description: 解析可用活动json
    *
    * @param data
    * @return
    *
    */
    private List<AvailableAct> parseAvailableActs(JSONObject data) {
        // Always starts from an empty list, so a reply without avlbActs leaves no acts and keeps
        // the previous directAct.
        availableActs.clear();
        // 解析数据
        if(data != null) {
            JSONArray actArray = data.optJSONArray("avlbActs");
            // A missing array counts as length 0, which skips the parse and leaves directAct
            // unchanged.
            int actsLength = actArray != null ? actArray.length() : 0;
            if (actsLength > 0) {
                boolean notEasy = true;
                for (int i = 0; i < actArray.length(); i ++) {
                    AvailableAct availableAct = new AvailableAct();
                    // A detail containing font has every occurrence of the literal text 直接充值,
                    // removed; other details are kept as they are.
                    if(actArray.optJSONObject(i).optString("detail").contains("font")) {
                        availableAct.detail = actArray.optJSONObject(i).optString("detail").replace("直接充值,", "");
                    } else {
                        availableAct.detail = actArray.optJSONObject(i).optString("detail");
                    }
                    availableAct.discount = actArray.optJSONObject(i).optDouble("dsct");
                    availableAct.flag = actArray.optJSONObject(i).optInt("flag");
                    availableAct.name = actArray.optJSONObject(i).optString("name");
                    availableAct.offerId = actArray.optJSONObject(i).optString("offerId");
                    availableAct.rechargeAmount = actArray.optJSONObject(i).optString("rcgAmt");
                    availableAct.type = actArray.optJSONObject(i).optInt("type");
                    availableAct.url = actArray.optJSONObject(i).optString("url");
                    availableAct.skipType = actArray.optJSONObject(i).optString("skpType");
                    availableAct.detailUrl = actArray.optJSONObject(i).optString("dtlUrl");
                    availableAct.rechargeGift = actArray.optJSONObject(i).optString("rcgGft");
                    availableAct.iosLink = actArray.optJSONObject(i).optString("iosLink");
                    availableAct.rechargeGiftUrl = actArray.optJSONObject(i).optString("rgcGftUrl");
                    availableAct.categoryCode = actArray.optJSONObject(i).optString("categoryCode");
                    availableAct.hasAct = actArray.optJSONObject(i).optString("hasAct");
                    availableAct.actDetail = actArray.optJSONObject(i).optString("actDetail");
                    availableAct.rechargeAct = ActivityParser.parse(actArray.optJSONObject(i).optJSONObject("rcgact"));
                    availableAct.linkActivity = ActivityParser.parse(actArray.optJSONObject(i).optJSONObject("activity"));
                    // 直接充值活动单独保存，不加入列表
                    if("zhijiechongzhi2".equals(availableAct.offerId)) {
                        directAct = availableAct;
                        notEasy = false;
                    } else {
                        availableActs.add(availableAct);
                    }
                }
                // 未找到直接充值活动
                if (notEasy) {
                    directAct = null;
                }
            }
        }

        return availableActs;
    }

    /**
    * @Title: showAvailableActs
    * @Description: 展示可用活动列表
    *
    * @param availableActs
    *
    */
    private void showAvailableActs(List<AvailableAct> availableActs) {
        // Shows the list container unless actsHidden is set, then either creates the adapter or
        // swaps its data.
        if(availableActs != null) {
            // 显示其他内容
            if (!actsHidden) {
                actsContainer.setVisibility(View.VISIBLE);
            }
            if (actsAdapter == null) {
                actsAdapter = new ActivityOptionAdapter(activity, availableActs);
                phoneList.setAdapter(actsAdapter);
            } else {
                actsAdapter.setData(availableActs);
                actsAdapter.notifyDataSetChanged();
            }
            // The list's height is fitted to its items, presumably so it can sit inside the
            // scrolling page.
            AppUtils.fitListViewHeight(phoneList);
            // An empty list hides the container even when actsHidden is false.
            if(availableActs.size() == 0) {
                actsContainer.setVisibility(View.GONE);
            }
            // After each refresh the selection is directAct rather than a list item. A linked
            // activity hides the pay ways, hasAct "1" submits order info (8195), and anything else
            // fetches pay ways (8194); with no direct act, nothing more is requested.
            selectedAct = directAct;
            if(selectedAct != null && selectedAct.linkActivity != null) {
                payWayContainer.setVisibility(View.GONE);
            } else if (selectedAct != null && "1".equals(selectedAct.hasAct)) {
                submitRechargeInfo();
            } else if (selectedAct != null && !"1".equals(selectedAct.hasAct)) {
                requestPayWays();
            }
        }
    }

    /**
    * @Title: showPayWays
    * @Description: 展示支持的支付方式
    *
    * @param payWayBeans
    *
    */
    private void showPayWays(List<PayOption> payWayBeans, boolean b) {
        // Records which list the next-step click should index with the grid position.
        useActPayWay = b;
        if (payWayBeans != null) {
            // 显示其他内容
            if (payWayBeans.size() != 0) {
                if (!actsHidden) {
                    payWayContainer.setVisibility(View.VISIBLE);
                    setNextButtonEnabled(true);
                }
            }
            if (payWayAdapter == null) {
                payWayAdapter = new PayOptionAdapter(activity, payWayBeans);
                rechargeGrid.setAdapter(payWayAdapter);
            } else {
                payWayAdapter.setData(payWayBeans);
            }
            // The item listener is set again on every call; it only moves the adapter's selection.
            rechargeGrid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    payWayAdapter.setSelectedPosition(position);
                    payWayAdapter.notifyDataSetChanged();
                }
            });
            // Position 0 is preselected so the next-step click gets a position without a tap.
            payWayAdapter.setSelectedPosition(0);
            // Fits the grid's height to its rows, as with the act list.
            AppUtils.fitGridViewHeight(rechargeGrid);
        }
    }

    private void startDirectOrder(int selectedPayWay) {
        // The position must fall within payWays; otherwise nothing opens.
        if (payWays != null && selectedPayWay >= 0 && selectedPayWay < payWays.size()) {
            Intent intent1 = new Intent();
            intent1.setClass(activity,ConfirmOrderForRechargeDirectllyActivity.class);
            intent1.putExtra("phoneNumberOfLogin", loginPhone);
            intent1.putExtra("phoneNumberToPay", phoneToPay);
            intent1.putExtra("payWay", payWays.get(selectedPayWay).payWay);
            // selectedAct is non-null here, because the next-step click rejects a null act before
            // calling this.
            intent1.putExtra("dsct", selectedAct.discount);
            intent1.putExtra("amountForRecharge", rechargeAmount);
            intent1.putExtra("bindStatus", bindStatus);
            activity.startActivity(intent1);
        }
    }

    /**
    * @Title: closeLoadingDialog
    * @Description: 关闭加载对话框
    *
    */
	final void closeLoadingDialog() {
		// Dismisses the loading dialog when one exists.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

    /**
     * @Title: confirmAmountSelection
     * @Description: 关闭加载对话框，确认最后一个选项（自定义金额）的选择
     *
     */
	final void confirmAmountSelection() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Acts only when the last widget, the custom-amount edit, is the selected one.
		if (amountViews != null && amountViews.size() > 0 && amountViews.get(amountViews.size() -1).isSelected()) {
			// An empty custom amount falls back to the most recently selected preset. For example,
			// with selection times 100, 300 and 200 on the first three presets, index 1 is chosen.
			if (TextUtils.isEmpty(amountViews.get(amountViews.size() -1).getRechargeAmount())) {
				// 获取最后充值的金额按钮的位置
				long lastTime = amountViews.get(0).getLastSelectedTime();
				int lastClickedPosition = 0;
				// The scan starts from index 0 and stops before the last item, so the custom edit
				// itself is never picked.
				for (int i = 1; i < amountViews.size() - 1; i ++) {
					if (lastTime < amountViews.get(i).getLastSelectedTime()) {
						lastTime = amountViews.get(i).getLastSelectedTime();
						lastClickedPosition = i;
					}
				}
				// Clears every selection first so only the chosen preset ends up selected.
				unselectAll(amountViews);
				rechargeAmount = amountViews.get(lastClickedPosition).getRechargeAmount();
				amountViews.get(lastClickedPosition).select();
				// 设置其他内容显示
				actsHidden = false;
				// 金额未变时显示活动和支付方式
				if (TextUtils.equals(rechargeAmount, defaultAmount)) {
					// With an unchanged amount, the areas show at once instead of staying hidden
					// until the new reply.
					actsContainer.setVisibility(View.VISIBLE);
					payWayContainer.setVisibility(View.VISIBLE);
				}
				// Re-queries acts for the chosen amount, which rebuilds the act and pay-way state.
				requestAvailableActs();
			} else {
				// 检测输入的金额是否在10到2000之间
				String enteredAmount = amountViews.get(amountViews.size() -1).getRechargeAmount();
				// A custom amount is accepted from 10 up to 2000 inclusive, as in next-step.
				if(Integer.parseInt(enteredAmount) >= 10
						&& Integer.parseInt(enteredAmount) <= 2000){
					// The custom edit stays selected and its text becomes the amount.
					amountViews.get(amountViews.size() -1).select();
					rechargeAmount = amountViews.get(amountViews.size() -1).getRechargeAmount();
					actsHidden = false;
					// 金额未变时显示活动和支付方式
					if (TextUtils.equals(rechargeAmount, defaultAmount)) {
						actsContainer.setVisibility(View.VISIBLE);
						payWayContainer.setVisibility(View.VISIBLE);
					}
					requestAvailableActs();
				}else {
					// 数据非法
					Message msg = messageHandler.obtainMessage();
					msg.what = 12291;
					msg.obj = amountErrorTip;
					messageHandler.sendMessage(msg);
				}
			}
		}
	}

    /**
    * @Title: buildAmountViews
    * @Description: 构建充值金额列表
    *
    */
    private void buildAmountViews(List<AmountOption> amountOptions){
    	try{
	        if(amountOptions != null) {
				// Both are emptied because the create helpers append each widget to amountViews
				// again.
				moneyGoalContainer.removeAllViews();
				amountViews.clear();
				LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(
						0, getResources().getDimensionPixelSize(R.dimen.margin_43), 1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, DisplayUtil.dip2px(activity, 15.0f), 0, 0);
				// Lays out full rows of three; integer division leaves 0, 1 or 2 options for the
				// tail. For example, the five built-in options give one full row and a remainder
				// of 2.
				for (int i = 0; i < amountOptions.size() / 3; i ++) {
					LinearLayout line1 = createAmountRow();
					for (int j = 0; j < 3; j ++) {
						RechargeOptionTextView t1 = createOptionView(amountOptions.get(3 * i + j));
						// Preselects the option whose amount text equals the current amount.
						if(!TextUtils.isEmpty(rechargeAmount)) {
							if (rechargeAmount.equals(amountOptions.get(3 * i + j).amount)) {
								t1.select();
							}
						}
						line1.addView(t1);
					}
					moneyGoalContainer.addView(line1);
				}
				// Tail layout: with no remainder, the custom edit gets its own row plus a spacer;
				// with one left over, it shares that row; with two left over, they take a row with
				// a spacer and the edit goes on a new row.
				if (amountOptions.size() % 3 == 0) {
					LinearLayout line1 = createAmountRow();
					EditTextView otherEdit = createOtherAmountEdit();
					View borderOut = createSpacerView();
					line1.addView(otherEdit);
					line1.addView(borderOut);
					moneyGoalContainer.addView(line1);
				} else if (amountOptions.size() % 3 == 1) {
					LinearLayout line1 = createAmountRow();
					RechargeOptionTextView t1 = createOptionView(amountOptions.get(amountOptions.size() - 1));
					if(!TextUtils.isEmpty(rechargeAmount)){
						if (rechargeAmount.equals(amountOptions.get(amountOptions.size() - 1).amount)){
							t1.select();
						}
					}
					EditTextView otherEdit = createOtherAmountEdit();
					line1.addView(t1);
					line1.addView(otherEdit);
					moneyGoalContainer.addView(line1);
				} else {
					LinearLayout line1 = createAmountRow();
					LinearLayout line2 = createAmountRow();
					RechargeOptionTextView t1 = createOptionView(amountOptions.get(amountOptions.size() - 2));
					RechargeOptionTextView t2 = createOptionView(amountOptions.get(amountOptions.size() - 1));
					if (!TextUtils.isEmpty(rechargeAmount)) {
						if (rechargeAmount.equals(amountOptions.get(amountOptions.size() - 2).amount)) {
							t1.select();
						}
					}
					if (!TextUtils.isEmpty(rechargeAmount)) {
						if (rechargeAmount.equals(amountOptions.get(amountOptions.size() - 1).amount)) {
							t2.select();
						}
					}
					View borderView = createSpacerView();
					line1.addView(t1);
					line1.addView(t2);
					line1.addView(borderView);
					EditTextView otherEdit = createOtherAmountEdit();
					borderView = createSpacerView();
					line2.addView(otherEdit);
					line2.addView(borderView);
					moneyGoalContainer.addView(line1);
					moneyGoalContainer.addView(line2);
				}

				// The first selected widget sets rechargeAmount. If none matched, the first widget
				// is selected and used; for example, an amount of "100" with the built-in list
				// selects the third option.
				if(amountViews != null) {
					boolean find = false;
					for (int i = 0; i < amountViews.size(); i ++) {
						if(amountViews.get(i).isSelected()){
							find = true;
							rechargeAmount = amountViews.get(i).getRechargeAmount();
							break;
						}
					}
					if (!find){
						if (amountViews != null && amountViews.size() > 0) {
							amountViews.get(0).select();
							rechargeAmount = amountViews.get(0).getRechargeAmount();
						} else {
							rechargeAmount = "";
						}
					}
					// Each rebuild starts an acts request for the resulting amount.
					requestAvailableActs();
				}
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	/** 将所有选项标记为未选择状态 */
	final void unselectAll(List<AmountItem> views) {
		// Calls unselect on each item; a null list is ignored.
		if(views != null) {
			for (int i = 0; i < views.size(); i ++) {
				views.get(i).unselect();
			}
		}
	}

    /**
    * @Title createOtherAmountEdit
    * @Description 创建输入其他金额的输入框
    *
    * @return
    *
    */
    private EditTextView createOtherAmountEdit() {
        // Weight 2.15, against 1 for each option, so the edit spans about two option cells plus
        // the margin between them.
        LinearLayout.LayoutParams paramOut = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 43.0f), 2.15f);
        paramOut.setMargins(DisplayUtil.dip2px(activity, 15.0f), 0, 0, 0);
        EditTextView otherEdit = new EditTextView(activity);
        otherEdit.setLayoutParams(paramOut);
        otherEdit.setOnRechargeListener(rechargeListener);
        // Added after the option widgets in every layout branch, so it is always the last entry in
        // amountViews.
        amountViews.add(otherEdit);
        return otherEdit;
    }

    /**
    * @Title createSpacerView
    * @Description 创建一个空白占位块
    *
    * @return
    *
    */
    private View createSpacerView() {
        // An invisible view keeps its space, holding the row's cells to the same widths as the
        // full rows.
        View borderOut = new View(activity);
        LinearLayout.LayoutParams paramBorder = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 43.0f), 1.0f);
        paramBorder.setMargins(DisplayUtil.dip2px(activity, 15.0f), 0, 0, 0);
        borderOut.setLayoutParams(paramBorder);
        borderOut.setVisibility(View.INVISIBLE);
        return borderOut;
    }

    private RechargeOptionTextView createOptionView(AmountOption amountOption) {
        // Only a non-null option gets layout params, the shared listener and a place in
        // amountViews.
        RechargeOptionTextView t1 = new RechargeOptionTextView(activity, amountOption);
        LinearLayout.LayoutParams paramsBorderLess = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 43.0f), 1);
        paramsBorderLess.setMargins(DisplayUtil.dip2px(activity, 15.0f), 0, 0, 0);
        if (amountOption != null) {
            t1.setLayoutParams(paramsBorderLess);
            t1.setOnRechargeChargeListener(rechargeListener);
            amountViews.add(t1);
        }
        return t1;
    }

    /**
    * @Title: createAmountRow
    * @Description: 充值金额的每一行
    *
    * @return
    *
    */
    private LinearLayout createAmountRow() {
        // Each row is 43dp high with a 15dp top margin, and its children are centred horizontally.
        LinearLayout t = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 43.0f));
        params.setMargins(0, DisplayUtil.dip2px(activity, 15.0f), 0, 0);
        t.setLayoutParams(params);
        t.setOrientation(LinearLayout.HORIZONTAL);
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        return t;
    }

    /** 从prefs中读取缓存json，未找到时使用默认的json字符串。 */
	private String readCachedAmounts() {
		// The second argument is the built-in list of five options, returned when nothing is
		// cached.
		String json = prefs.getString(rechargeAmountKey, "{\"data\":{\"optionList\":[{\"amount\":30,\"unit\":\"元\",\"title\":\"30元\"},{\"amount\":50,\"unit\":\"元\",\"title\":\"50元\"},{\"amount\":100,\"unit\":\"元\",\"title\":\"100元\"},{\"amount\":200,\"unit\":\"元\",\"title\":\"200元\"},{\"amount\":300,\"unit\":\"元\",\"title\":\"300元\"}]},\"success\":true,\"status\":{\"msg\":\"\",\"code\":0}}");
		return json;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// prefs is dropped with the fragment; prefsEditor keeps its own reference.
		prefs = null;
	}

	/**
	 * 防止android弹出软键盘
	 */
	public void disableSoftInput(EditText editText) {
		// Also keeps the keyboard hidden for the whole window, not just this field.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		String methodName = null;
		// The hook that turns off the keyboard on focus has a different name by API level, so it
		// is looked up by reflection; below both levels, TYPE_NULL is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				// A missing method falls back to TYPE_NULL; other reflection failures are only
				// printed, leaving the field as it was.
				setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
	}

    /** 检查充值号码是否为11位 */
	private boolean isPhoneValid() {
		// Also updates phoneToPay from the field, so callers then build bodies with the current
		// text.
		phoneToPay = phoneEdit.getText().toString();
		// Only the length is checked: any 11 characters pass, and 10 or 12 fail.
		if (TextUtils.isEmpty(phoneToPay) || phoneToPay.length() != 11) {
			return false;
		} else {
			return true;
		}
	}

    /** 隐藏其他内容 */
	private void showPhoneError() {
		// Hides both areas and disables next before showing the number tip through 12291.
		actsContainer.setVisibility(View.GONE);
		payWayContainer.setVisibility(View.GONE);
		setNextButtonEnabled(false);
		Message msg = messageHandler.obtainMessage();
		msg.what = 12291;
		msg.obj = "对不起，请输入正确的手机号码";
		messageHandler.sendMessage(msg);
	}

    /**
     * 设置下一步按钮是否可用
	 */
	private void setNextButtonEnabled(boolean enable) {
		// Skipped once the activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			if(enable) {
				// Enabling sets the solid background and white text; disabling only dims the text
				// and stops clicks, and keeps the background set when enabled.
				nextButton.setClickable(true);
				nextButton.setBackground(getResources().getDrawable(R.drawable.shape_3391e9_corners_solid_3391e9));
				nextButton.setTextColor(0xffffffff);
			} else {
				nextButton.setClickable(false);
				nextButton.setTextColor(0x55ffffff);
			}
		}
	}
}
