/*
 * Shows a recharge order for a phone number and amount taken from the launching intent, posts both
 * to the server, and offers three payment channels, each shown either in a discounted section or
 * in an original-price section. The query reply arrives in onMessage under queryWhat. There the
 * three parse methods build one RechargeOrderBean per channel and set which rows are visible, and
 * selectDefaultChannel then ticks the first visible row. A row click ticks its own checkbox,
 * clears the other five and sets selectedOrder; Next opens a confirmation dialog whose
 * ActionClickListener starts the recharge through RechargeDispatcher. Payment outcomes return
 * through onMessage codes and onActivityResult, which show toasts and report to WebtrendsUtil
 * using the shared trackIndex and the static payChannel.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeOrder;
import com.elsavel.cm.busihall.ui.v3.bean.RechargeOrderBean;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.elsavel.cm.busihall.util.alipay.PayResult;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 充值订单页面 
 */  
public class RechargeOrderActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = RechargeOrderActivity.class.getName();
    
	/**
	 * Message code for the channel-and-offer query; requestOrder hands it to the response handler,
	 * and onMessage branches on it to parse responseJson.
	 */
	private final int queryWhat = 1000;
	
	/**
	 * Equal to 258; onMessage passes a non-empty string under this code to PaymentLauncher and
	 * shows a no-data toast for an empty or null one.
	 */
	private final int errorWhat = 0x102;
	
    /**
     * Request code for the UmpayQuickPay screen; onActivityResult treats a result as a quick-pay
     * answer only when this code and result code 88888 both match.
     */
    private final int umpPayRequestCode = 2184;
    
    /**
     * Static, so every instance shares one value; each channel row click overwrites it, and the
     * tracking calls send it as the pay type. Its starting label matches the Alipay client
     * channel, the first one selectDefaultChannel tries.
     */
    public static String payChannel = "支付宝客户端支付";
	
	/**
	 * Read once from the intent extras in onCreate; it stays null if the extra is absent, and it
	 * is both shown and sent as payNo.
	 */
	private String payNumber;
	String money;
	private String discount;
	
	/**
	 * Filled from the query reply; totalPayAmount and pageCode are what every confirm mode sends
	 * to rechargeForNumber, whichever channel is chosen.
	 */
	private String totalPayAmount;
	private String realPayAmount;
	private String pageCode;
	
	//布局
	private LinearLayout preferentialLayout, originalLayout,
		alipayClientLayout, 
		alipayWebLayout,
		bankLayout,
		alipayClientOriginalLayout, 
		alipayWebOriginalLayout,
		bankOriginalLayout;

	//复选框
	private CheckBox alipayClientOriginalBox,
		alipayWebOriginalBox, 
		bankOriginalBox,
		alipayClientBox, 
		alipayWebBox, 
		bankBox;

	//充值文本
	private TextView alipayClientOriginalText,
		alipayWebOriginalText, 
		bankOriginalText;

	//充值号码
	private TextView numberView, 
		setUpAmountView,
		payAmountView,
		tipsView;	
	
	// 下一步
	private Button nextButton; 
	
	//选择的充值渠道
	private RechargeOrderBean selectedOrder;
	
	//请求工具
	private RequestHelper requestHelper;	

	//自定义对话框
	MessageDialog dialog;
	
	//标题栏
	private TitleBar titleBar;
	
	//返回的json包
	JSONObject responseJson;
	
	/**
	 * Counter sent as the channel field of recharge tracking. Next resets it to 22 and reports 22,
	 * leaving 23; confirm mode 1 reports the value and then increments; cancel reports the
	 * negative and then decrements. For example, Next followed by cancel sends 22 and then -23,
	 * leaving 22.
	 */
	int trackIndex = 22;
	
	/**
	 * Each bean stays null until its parse method finds the channel key in the reply, so a channel
	 * the server omits never gets a bean.
	 */
	private RechargeOrderBean alipayClientOrder;
	private RechargeOrderBean alipayWebOrder;
	private RechargeOrderBean bankOrder;
	
	RechargeAdInfo rechargeInfo;
	
	/**
	 * Obtained for this activity from HandlerManager and passed to PaymentLauncher together with
	 * the payment data.
	 */
	HandlerManager.CallbackHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById only finds views in the
		// content view.
		setContentView(R.layout.recharge_order_activity);
		
		requestHelper = RequestHelper.getInstance();
		
		handler = HandlerManager.getInstance().getHandler(this);
        
        Bundle extras = getIntent().getExtras();
        
		// Each extra is optional; a missing one leaves its field null, and that null then flows
		// into the request body and the number view.
		if (extras != null && extras.containsKey("payNumber")) {
			payNumber = extras.getString("payNumber");
			extras.remove("payNumber");
		}
		if (extras != null && extras.containsKey("money")) {
			money = extras.getString("money");
			extras.remove("money");
		}
		if (extras != null && extras.containsKey("dsct")) {
			discount = extras.getString("dsct");
			extras.remove("dsct");
		}
		
		// Must run after payNumber is read, since it writes payNumber into numberView, and before
		// requestOrder, since the reply handling uses these views.
		initViews();
		
		// The reply is handled in onMessage under queryWhat.
		requestOrder(getResources().getString(R.string.rcgCckAndActInfo), queryWhat);
		
		WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "20");	//页面标示
	}
	

	/**
	 * Each channel has one row in the discounted section and one in the original section, each
	 * with its own checkbox. Listeners go on the rows, not the boxes, so onClick receives row ids;
	 * the original-section rows also have a text view that the parse methods fill with the channel
	 * title.
	 */
	private void initViews() {
		//优惠信息布局
		preferentialLayout = (LinearLayout) findViewById(R.id.recharge_order_preferential_ll);
		
		//客户端支付布局
		alipayClientLayout = (LinearLayout) findViewById(R.id.recharge_order_activity_alipay_client_ll);
		alipayClientBox = (CheckBox) findViewById(R.id.recharge_order_activity_alipay_client_cb);

		//网页支付布局
		alipayWebLayout = (LinearLayout) findViewById(R.id.recharge_order_activity_alipay_web_ll);
		alipayWebBox = (CheckBox) findViewById(R.id.recharge_order_activity_alipay_web_cb);

		//银行卡支付布局
		bankLayout = (LinearLayout) findViewById(R.id.recharge_order_activity_bank_ll);
		bankBox = (CheckBox) findViewById(R.id.recharge_order_activity_bank_cb);

		alipayClientLayout.setOnClickListener(this);
		alipayWebLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);

		//原价充值布局
		originalLayout = (LinearLayout) findViewById(R.id.recharge_order_original_ll);

		//支付宝客服端支付布局
		alipayClientOriginalLayout = (LinearLayout) findViewById(R.id.recharge_order_activity_alipay_client_original_ll);
		alipayClientOriginalLayout.setOnClickListener(this);
		alipayClientOriginalBox = (CheckBox) findViewById(R.id.recharge_order_activity_alipay_client_original_cb);
		alipayClientOriginalText = (TextView) findViewById(R.id.recharge_order_activity_alipay_client_original_tv);

		//支付宝网页支付布局
		alipayWebOriginalLayout = (LinearLayout) findViewById(R.id.recharge_order_activity_alipay_web_original_ll);
		alipayWebOriginalLayout.setOnClickListener(this);
		alipayWebOriginalText = (TextView) findViewById(R.id.recharge_order_activity_alipay_web_original_tv);
		alipayWebOriginalBox = (CheckBox) findViewById(R.id.recharge_order_activity_alipay_web_original_cb);

		//银行卡支付布局
		bankOriginalLayout = (LinearLayout) findViewById(R.id.recharge_order_activity_bank_original_ll);
		bankOriginalLayout.setOnClickListener(this);
		bankOriginalText = (TextView) findViewById(R.id.recharge_order_activity_bank_original_tv);
		bankOriginalBox = (CheckBox) findViewById(R.id.recharge_order_activity_bank_original_cb);

		//充值号码
		numberView = (TextView) findViewById(R.id.recharge_order_activity_number);
		numberView.setText(payNumber);
		
		//设置充值金额
		setUpAmountView = (TextView) findViewById(R.id.recharge_order_activity_set_up_amount);
		
		//支付金额
		payAmountView = (TextView) findViewById(R.id.recharge_order_activity_pay_amount);
		
		//优惠提示文本
		tipsView = (TextView) findViewById(R.id.recharge_order_activity_tips);

		//下一步按钮
		nextButton = (Button) findViewById(R.id.recharge_order_activity_next);
		nextButton.setOnClickListener(this);
		
		// 标题栏
		titleBar = (TitleBar) findViewById(R.id.service_recharge_order_titlebar);
		titleBar.setArrowBackButtonListener(new RechargeOrderPayClickListener(this));
	}


	/**
	 * The six row cases differ only in which bean they select and which box they tick. After the
	 * switch, the amount views are refreshed from selectedOrder, replacing the overall totals
	 * shown from the query with the chosen channel's amounts.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_order_activity_alipay_client_ll:	//支付宝客户端
			// This row is visible only when ali_clt_pay was parsed, so the bean is set whenever
			// the row can be tapped.
			selectedOrder = alipayClientOrder;
			alipayClientBox.setChecked(true);
			alipayWebBox.setChecked(false);
			bankBox.setChecked(false);
			alipayClientOriginalBox.setChecked(false);
			alipayWebOriginalBox.setChecked(false);
			bankOriginalBox.setChecked(false);
			
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "支付宝客户端支付");
			payChannel = "支付宝客户端支付";
			break;
		case R.id.recharge_order_activity_alipay_web_ll:	//支付宝网页
			selectedOrder = alipayWebOrder;
			alipayClientBox.setChecked(false);
			alipayWebBox.setChecked(true);
			bankBox.setChecked(false);
			alipayClientOriginalBox.setChecked(false);
			alipayWebOriginalBox.setChecked(false);
			bankOriginalBox.setChecked(false);
			
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "支付宝网页支付");
			payChannel = "支付宝网页支付";
			break;
		case R.id.recharge_order_activity_bank_ll:	//银行卡支付
			selectedOrder = bankOrder;
			alipayClientBox.setChecked(false);
			alipayWebBox.setChecked(false);
			bankBox.setChecked(true);
			alipayClientOriginalBox.setChecked(false);
			alipayWebOriginalBox.setChecked(false);
			bankOriginalBox.setChecked(false);
			
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "银行卡支付");
			payChannel = "银行卡支付";
			break;
		// Original-section rows map to the same bean as their discounted counterparts; the amounts
		// come from that channel's server values either way.
		case R.id.recharge_order_activity_alipay_client_original_ll:	//支付宝客户端
			selectedOrder = alipayClientOrder;
			alipayClientBox.setChecked(false);
			alipayWebBox.setChecked(false);
			bankBox.setChecked(false);
			alipayClientOriginalBox.setChecked(true);
			alipayWebOriginalBox.setChecked(false);
			bankOriginalBox.setChecked(false);
			
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "支付宝客户端支付");
			payChannel = "支付宝客户端支付";
			break;
		case R.id.recharge_order_activity_alipay_web_original_ll:	//支付宝网页
			selectedOrder = alipayWebOrder;
			alipayClientBox.setChecked(false);
			alipayWebBox.setChecked(false);
			bankBox.setChecked(false);
			alipayClientOriginalBox.setChecked(false);
			alipayWebOriginalBox.setChecked(true);
			bankOriginalBox.setChecked(false);
			
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "支付宝网页支付");
			payChannel = "支付宝网页支付";
			
			break;
		case R.id.recharge_order_activity_bank_original_ll:	//银行卡支付
			// Only this row checks for a missing bean; on null it returns before the amount
			// refresh below.
			if(bankOrder == null) return;
			selectedOrder = bankOrder;
			alipayClientBox.setChecked(false);
			alipayWebBox.setChecked(false);
			bankBox.setChecked(false);
			alipayClientOriginalBox.setChecked(false);
			alipayWebOriginalBox.setChecked(false);
			bankOriginalBox.setChecked(true);
			
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "银行卡支付");
			payChannel = "银行卡支付";
			break;
		case R.id.recharge_order_activity_next: //下一步
			// 弹出对话框
			if (alipayClientBox.isChecked()) { // 支付宝客户端支付			
				showConfirmDialog(R.id.recharge_order_activity_alipay_client_ll);
			} else if (alipayWebBox.isChecked()) { // 支付宝网页支付					
				showConfirmDialog(R.id.recharge_order_activity_alipay_web_ll);
			} else if (bankBox.isChecked()) { // 银行卡支付				
				showConfirmDialog(R.id.recharge_order_activity_bank_ll);
			} else if(alipayClientOriginalBox.isChecked()){	//支付宝客户端
				showConfirmDialog(R.id.recharge_order_activity_alipay_client_original_ll);
			} else if(alipayWebOriginalBox.isChecked()){	//支付宝网页
				showConfirmDialog(R.id.recharge_order_activity_alipay_web_original_ll);
			} else if(bankOriginalBox.isChecked()){	//银行卡
				showConfirmDialog(R.id.recharge_order_activity_bank_original_ll);
			}
			
			// Resetting here makes the call below send "22" and leave trackIndex at 23, the value
			// the dialog listeners start from.
			trackIndex = 22;
			WebtrendsUtil.trackRecharge(
	                "/BizTrans", //一级分类
	                "充值", //二级分类
	                money+ "元",//充值金额
	                trackIndex++ + "", //充值渠道
	                PhoneRechargePage.selectedActivityDetail,	//充值活动名称
	                payChannel,	//支付方式:支付宝客户端支付；支付宝网页支付；银行卡支付
	                null);
			break;
		}
		// Also runs after Next, so the amounts are re-shown for the current selection.
		if(selectedOrder != null){
			setUpAmountView.setText(selectedOrder.rechargeAmount + "元");
			payAmountView.setText(selectedOrder.payAmount + "元");
		}
	}
	
	/**
	 * Switches the shared RequestHelper to sync mode and binds it to this activity before posting.
	 * The loading indicator is shown inside buildRequestBody, and dismissLoading at the end of
	 * onMessage closes it.
	 */
	public void requestOrder(String url, int what) {
		requestHelper.setSync(true);	
		
		requestHelper.init(this);
		requestHelper.setListener(new RechargeOrderCallback(this));
		requestHelper.post(url, buildRequestBody(what), new RechargeOrderResponseHandler(this, what));
	}
	
	/**
	 * Produces {"body":{"payNo":payNumber,"payTotalFee":money}}; it also shows the loading
	 * indicator as a side effect.
	 */
	private String buildRequestBody(int what) {
		showRandomLoading();

		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();

		// Only put can throw here; the exception is printed, and whatever was built so far is
		// still returned.
		try {
			body.put("payNo", payNumber);
			body.put("payTotalFee", money);
						
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return root.toString();
	}

	/**
	 * @param json 支付宝客户端充值解析数据
	 */
	private void parseAlipayClientInfo(JSONObject json) {
		// If isActChannel is "1", the channel goes into the discounted section: that section is
		// shown and the original-price row is hidden. Any other value, including a missing one
		// (optString gives ""), shows the original section, hides the discounted row and labels
		// the original row with the title. For example, {"isActChannel":"0","title":"X"} leaves
		// only the original row visible, labelled X.
		if (json.has("ali_clt_pay")) {
			JSONObject aliClt = json.optJSONObject("ali_clt_pay");
			alipayClientOrder = new RechargeOrderBean();
			alipayClientOrder.isActChannel = aliClt.optString("isActChannel");	//是否活动渠道
			alipayClientOrder.payAmount = aliClt.optString("realPayAmt");	//支付金额
			alipayClientOrder.tips = aliClt.optString("tips");	//tips说明
			alipayClientOrder.title = aliClt.optString("title");	//支付方式
			alipayClientOrder.rechargeAmount = aliClt.optString("totalPayAmt");	//设置充值金额
			
			if(json.optJSONObject("ali_clt_pay").optString("isActChannel").equals("1")){
				preferentialLayout.setVisibility(View.VISIBLE);
				alipayClientOriginalLayout.setVisibility(View.GONE);
			}else{
				originalLayout.setVisibility(View.VISIBLE);
				alipayClientLayout.setVisibility(View.GONE);
				alipayClientOriginalText.setText(alipayClientOrder.title);
			}
			
		} else {
			// When the key is absent both rows are hidden, and alipayClientOrder stays null.
			alipayClientLayout.setVisibility(View.GONE);
			alipayClientOriginalLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 解析支付宝网页支付
	 * @param json
	 */
	private void parseAlipayWebInfo(JSONObject json) {
		// Same rules as parseAlipayClientInfo, applied to the ali_wap_pay object and the web rows.
		if (json.has("ali_wap_pay")) {
			JSONObject aliWap = json.optJSONObject("ali_wap_pay");
			alipayWebOrder = new RechargeOrderBean();
			alipayWebOrder.isActChannel = aliWap.optString("isActChannel");
			alipayWebOrder.payAmount = aliWap.optString("realPayAmt");
			alipayWebOrder.tips = aliWap.optString("tips");
			alipayWebOrder.title = aliWap.optString("title");
			alipayWebOrder.rechargeAmount = aliWap.optString("totalPayAmt");
			
			
			if(json.optJSONObject("ali_wap_pay").optString("isActChannel").equals("1")){
				preferentialLayout.setVisibility(View.VISIBLE);
				alipayWebOriginalLayout.setVisibility(View.GONE);
			}else{
				originalLayout.setVisibility(View.VISIBLE);
				alipayWebLayout.setVisibility(View.GONE);
				alipayWebOriginalText.setText(alipayWebOrder.title);
			}
		} else {
			// When the key is absent both rows are hidden, and alipayWebOrder stays
			// null.
			alipayWebLayout.setVisibility(View.GONE);
			alipayWebOriginalLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 解析银行卡支付
	 * @param json
	 */
	private void parseBankInfo(JSONObject json) {
		// Same rules as parseAlipayClientInfo, applied to the bank_pay object and the bank rows.
		if (json.has("bank_pay")) {
			JSONObject bank = json.optJSONObject("bank_pay");
			bankOrder = new RechargeOrderBean();
			bankOrder.isActChannel = bank.optString("isActChannel");
			bankOrder.payAmount = bank.optString("realPayAmt");
			bankOrder.tips = bank.optString("tips");
			bankOrder.title = bank.optString("title");
			bankOrder.rechargeAmount = bank.optString("totalPayAmt");
			
			
			if(json.optJSONObject("bank_pay").optString("isActChannel").equals("1")){
				preferentialLayout.setVisibility(View.VISIBLE);
				bankOriginalLayout.setVisibility(View.GONE);
			}else{
				originalLayout.setVisibility(View.VISIBLE);
				bankLayout.setVisibility(View.GONE);
				bankOriginalText.setText(bankOrder.title);
			}
		} else {
			// When the key is absent both rows are hidden, and bankOrder stays
			// null.
			bankLayout.setVisibility(View.GONE);
			bankOriginalLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示默认的渠道
	 */
	private void selectDefaultChannel() {
		// When a parse method has made the discounted section visible, the default is picked there
		// in the order client, web, bank; otherwise it is picked from the original rows in the
		// same order. If no row in that section is visible, nothing is ticked and selectedOrder
		// keeps its previous value.
		if (preferentialLayout.getVisibility() == View.VISIBLE) {
			if(alipayClientLayout.getVisibility() == View.VISIBLE){
				alipayClientBox.setChecked(true);
				selectedOrder = alipayClientOrder;
			} else {
				alipayClientBox.setChecked(false);
				if(alipayWebLayout.getVisibility() == View.VISIBLE){
					alipayWebBox.setChecked(true);
					selectedOrder = alipayWebOrder;
				} else {
					alipayWebBox.setChecked(false);
					if(bankLayout.getVisibility() == View.VISIBLE){
						bankBox.setChecked(true);
						selectedOrder = bankOrder;
					}
				}
			}
		} else {
			if(alipayClientOriginalLayout.getVisibility() == View.VISIBLE){
				alipayClientOriginalBox.setChecked(true);
				selectedOrder = alipayClientOrder;
			} else {
				alipayClientOriginalBox.setChecked(false);
				if(alipayWebOriginalLayout.getVisibility() == View.VISIBLE){
					alipayWebOriginalBox.setChecked(true);
					selectedOrder = alipayWebOrder;
				} else {
					alipayWebOriginalBox.setChecked(false);
					if(bankOriginalLayout.getVisibility() == View.VISIBLE){
						bankOriginalBox.setChecked(true);
						selectedOrder = bankOrder;
					}
				}
			}
		}
	}
	
	/**
	 * Routes server and payment messages by what. Whatever the code, including codes with no case,
	 * dismissLoading runs at the end.
	 */
	@Override
    public void onMessage(android.os.Message msg) {
        super.onMessage(msg);
        switch(msg.what) {
        case 20010: //返回数据异常 
        	showWarningWithListener(getResources().getString(R.string.exception_json_parse), new RechargeOrderRefreshListener(this));
			break;
		case queryWhat: //充值渠道和优惠信息查询
            // responseJson must already hold the reply when this message arrives. On failure,
            // status.msg is shown with a retry listener.
            if (responseJson.optBoolean("success")) { //请求成功
				JSONObject data = responseJson.optJSONObject("data");
				totalPayAmount =  data.optString("totalPayAmt");
				// These totals stay on screen until a row click replaces them with the selected
				// channel's amounts.
				setUpAmountView.setText(totalPayAmount + "元");
				realPayAmount =  data.optString("realPayAmt");
				payAmountView.setText(realPayAmount + "元");
				tipsView.setText(data.optString("tips"));
				pageCode = data.optString("pageCode");
				
				parseAlipayClientInfo(data);
				parseAlipayWebInfo(data);
				parseBankInfo(data);
				// Must follow the three parse calls, since it reads the visibilities they set.
				selectDefaultChannel();
			} else { //请求失败				
				showDialogDeprecated("温馨提示", 
						responseJson.optJSONObject("status").optString("msg"), 
						new String[]{"确定"}, 
						new RechargeOrderRetryListener(this));
			}
            break;
		case 1: //获取数据失败            
			// Falls back to a no-data message when no text comes with the message; confirming
			// triggers the reload listener.
			String result = (String)msg.obj;
			if(result == null){
				result = getString(R.string.exception_data_is_null); //数据为空
			}
			showWarningWithListener(result, new RechargeOrderReloadListener(this));
			break;
		case errorWhat: //获取数据失败
			String error = (String) msg.obj;
			if(TextUtils.isEmpty(error)){
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			} else {
				launchPayment(error);
				
			}
			break;
		case 291: //ips不绑定参数
			// The parameter string is handed straight to the quick-pay launcher.
			final String param = msg.obj.toString();
			launchUmpPay(param);
			break;
		case 292:
			String errorInfo = (String) msg.obj;
			if(errorInfo == null){
				errorInfo = getString(R.string.exception_data_is_null);
			} 
			MessageUtil.showToast(this, errorInfo, 2);
			break;	
		// Alipay result: status 9000 is success, reported with channel "99"; 8000 means the result
		// is still being confirmed and sends no tracking; anything else is a failure, reported
		// with channel "-99". The same number is the code that confirm mode 2 passes to
		// rechargeForNumber.
		case 4357:   //支付宝支付
            String resultInfo = (String) msg.obj;
            PayResult payResult = new PayResult(resultInfo);
            String status = payResult.resultStatus;
            if (TextUtils.equals(status, "9000")) {  
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                WebtrendsUtil.trackRecharge(
                        "/BizTrans", //一级分类
                        "充值", //二级分类
                        money+ "元",//充值金额
                        "99", //充值渠道
                        PhoneRechargePage.selectedActivityDetail,	//充值活动名称
                        payChannel,	//支付方式:支付宝客户端支付；支付宝网页支付；银行卡支付
                        null);
            } else if(TextUtils.equals(status, "8000")) {
            	Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else
            {
            	Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            	WebtrendsUtil.trackRecharge(
                        "/BizTrans", //一级分类
                        "充值", //二级分类
                        money+ "元",//充值金额
                        "-99", //充值渠道
                        PhoneRechargePage.selectedActivityDetail,	//充值活动名称
                        payChannel,	//支付方式:支付宝客户端支付；支付宝网页支付；银行卡支付
                        "获取数据失败");
            }               
            break;
            /*******************************摇摇乐*****************************/
        case 4354:
        	// An empty or null URL does nothing; otherwise it is passed in the params map under
        	// "url" to open MoreShakeActivityIntroduce.
        	String url = (String) msg.obj;
        	if(!TextUtils.isEmpty(url)){
        		Map<String, String> params = new HashMap<String, String>();
        		params.put("url", msg.obj.toString());
        		FloorNavigator.startActivityByClassName(this, params, MoreShakeActivityIntroduce.class.getName());
        		
        		WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "摇摇乐活动");
            }
        	break;
        case 8208: //提示对话框
        	// The two listeners pair by position with the buttons: cancel dismisses, confirm runs
        	// the login listener.
        	dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
        			new String[]{"取消", "确定"},
        			new View.OnClickListener[]{new RechargeOrderDialogDismissListener(this), new RechargeOrderLoginClickListener(this)});
        	dialog.show();
        	break;
		}
		
        dismissLoading();
	}

	/**
	 * With a null string it shows a toast; otherwise it starts the bound quick-pay flow, whose
	 * result returns to onActivityResult under umpPayRequestCode.
	 */
	public void launchUmpPay(String info) {
		if(info == null){
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
		} else {
			UmpayQuickPay.requestPayWithBind(this, info, null, null, null, new UmpPayInfoBean(), umpPayRequestCode);
			WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "服务充值");
		}
	}
	
	private void launchPayment(String answer){
	    // Passes the server's payment string and this activity's handler to the shared
	    // PaymentLauncher.
	    PaymentLauncher.getInstance().launch(this, handler, answer);
	}
	
	/**
	 * Mode 0 cancels; modes 1, 2 and 3 start the recharge with dispatcher codes 4356, 4357 and
	 * 4358, chosen by showConfirmDialog from the selected channel row. Each instance builds its
	 * own RechargeDispatcher, even in cancel mode, which does not use it.
	 */
	class ActionClickListener implements android.view.View.OnClickListener {
	    final RechargeOrderActivity activity = RechargeOrderActivity.this;
	    //操作模式
	    //0:取消
	    private int mode;
	    private RechargeDispatcher payDialog;
		public ActionClickListener(int mode){
			this.mode = mode;
			payDialog = new RechargeDispatcher(app,new RechargeOrderPayResultCallback(this));
		}
		@Override
		public void onClick(View v) {
			switch(mode){
			case 0:
				// Cancel reports the negated trackIndex and then decrements it, undoing the
				// increment made by Next.
				dismissDialog();
				//充值取消
				WebtrendsUtil.trackRecharge(
		                "/BizTrans", //一级分类
		                "充值", //二级分类
		                money + "元",//充值金额
		                -trackIndex-- + "", //充值渠道
		                PhoneRechargePage.selectedActivityDetail,	//充值活动名称
		                payChannel,	//支付方式:支付宝客户端支付；支付宝网页支付；银行卡支付
		                "获取数据失败");
				
				break;
			case 1:
				showRandomLoading();
				// The amount sent is totalPayAmount from the query, not
				// selectedOrder.rechargeAmount.
				payDialog.rechargeForNumber(pageCode,
						4356,
						new String[]{payNumber,totalPayAmount});
				
                // This report takes its amount and pay type from PhoneRechargePage.payAmount and
                // RechargeOrder.payTypeName, not from money and payChannel.
                WebtrendsUtil.trackRecharge(
                        "/BizTrans", //一级分类
                        "充值", //二级分类
                        PhoneRechargePage.payAmount + "元", //充值金额
                        trackIndex++ + "", //充值渠道
                        PhoneRechargePage.selectedActivityDetail, //充值活动名称
                        RechargeOrder.payTypeName, //支付方式
                        null);
				break;
			case 2:
				showRandomLoading();
				payDialog.rechargeForNumber(pageCode,
						4357,
						new String[]{payNumber,totalPayAmount});
				WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "21");
				break;
			case 3:
				showRandomLoading();
				payDialog.rechargeForNumber(pageCode,
						4358,
						new String[]{payNumber,totalPayAmount});
				WebtrendsUtil.logPageView("充值订单--直接充值有活动的", "21");
				
				break;
			}
			// Runs after every mode, so the dialog closes whichever button was pressed.
			dismissDialog();
		}
	}
	
	/**
	 * The first listener matches the confirm button and the second the cancel button. Client rows
	 * get mode 1, web rows mode 2, and any other id mode 3.
	 */
	private void showConfirmDialog(int id) {		
		ActionClickListener[] listeners = null;
		
		if(id == R.id.recharge_order_activity_alipay_client_ll || id == R.id.recharge_order_activity_alipay_client_original_ll){
			listeners = new ActionClickListener[]{new ActionClickListener(1),new ActionClickListener(0)};
		} else if(id == R.id.recharge_order_activity_alipay_web_ll || id == R.id.recharge_order_activity_alipay_web_original_ll){
			listeners = new ActionClickListener[]{new ActionClickListener(2),new ActionClickListener(0)};
		} else {
			listeners = new ActionClickListener[]{new ActionClickListener(3),new ActionClickListener(0)};
		}
		
		
		// With no selected bean, no dialog is shown; the listeners built above are then dropped.
		if(selectedOrder != null){
			showDialogDeprecated(
					"请确认充值信息",
					"充值号码:" + payNumber + "\n 充值金额:" 
					+ selectedOrder.rechargeAmount + "元\n"
					+ "支付金额:" + selectedOrder.payAmount + "元",
					new String[] { "确认", "取消" },
					listeners);
		}
	}
	
	/**
	 * Any request code or result code other than the quick-pay pair, from any started activity,
	 * lands in the failure branch with a toast and "-99" tracking.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    
		if (umpPayRequestCode == requestCode
				&& resultCode == 88888) {
			String resultCode1 = data.getStringExtra("umpResultCode");
			// A null umpResultCode produces neither a toast nor tracking.
			if (resultCode1 != null) {
				// Only "0000" counts as success; the page then closes through onInitPage and
				// reports channel "99".
				if (resultCode1.equals("0000")) {
					MessageUtil.showToast(this,
									data.getStringExtra("umpResultMessage"), 1);
					
					onInitPage();
					//支付成功
					WebtrendsUtil.trackRecharge("/BizTrans", //event_name
                            "充值", //event_type
                            money + "元",//money
                            "99", //channel
                            PhoneRechargePage.selectedActivityDetail,	//detail
                            payChannel,	//pay type
                            null);
					
				} else {
					MessageUtil.showToast(this, data.getStringExtra("umpResultMessage"), 2);
				}
			}
		} else {
			MessageUtil.showToast(this, "支付失败", 2);
			//支付失败
			WebtrendsUtil.trackRecharge("/BizTrans", //event_name
                    "充值", //event_type
                    money + "元",//money
                    "-99", //channel
                    PhoneRechargePage.selectedActivityDetail,	//detail
                    payChannel,	//pay type
                    "获取数据失败");
		}
	}
	
	/**
	 * Closes the page; it is called after a successful quick-pay result.
	 */
	public void onInitPage() {
		
		finish();
	}
	
	
}
