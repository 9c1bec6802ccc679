/*
 * Runs the bill-payment confirmation screen: it shows the number being recharged and the amount,
 * and offers a set of payment channels that depends on the session's bind status. Tapping a
 * channel opens a confirm dialog. Its PayOptionListener then either opens the bound-card screen or
 * starts a RechargeApi request with this activity as the result callback. onResult turns each JSON
 * response into a numbered handler message, and onMessage acts on it on the handler's side. Both
 * callbacks share the handler, bindStatus, isBind and the static adInfo.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.payment.PayResult;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeAfterPayPayFee extends BaseActivity implements ResultCallback, ErrorCallback {

    public static final String className = RechargeAfterPayPayFee.class.getName();

    // 支付对话框按钮的操作类型
    private static final int CANCEL = 0;
    /**
     * Option codes carried by PayOptionListener to choose what its confirm button does; CANCEL
     * only closes the dialog.
     */
    private static final int PAY_BY_ONLINE = 1;
    private static final int PAY_BY_BIND = 2;
    private static final int PAY_BY_ALIPAY_LAY = 3;
    private static final int PAY_BY_ALIPAY_CLIENT = 4;

    private String rechargeNumber;
    private String feeMoney;
    private String feeMonth;

    MessageDialog dialog;
    /**
     * Static, so it outlives this screen instance; it is replaced on every response that carries a
     * url.
     */
    public static RechargeAdInfo adInfo;

    private BindStatus bindStatus;

    private CallbackHandler handler;

    private TextView bindStatusView;
    private TextView mobileView;
    private TextView moneyView;
	private TextView typeView;

    private LinearLayout unionPayLayout;
    private LinearLayout onlinePayLayout;
    private LinearLayout alipayLayout;
    private LinearLayout alipayClientLayout;
    
    private String mobileNumber;

    private TitleBar titleBar;
    private View feeLine;
    private View alipayLine;
    
    /**
     * Starts true and is only recomputed when the recharged number equals the login number, so
     * recharging another number keeps it true.
     */
    private boolean isBind = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_after_pay_pay_fee_layout);
        findViews();    // 查找控件
        // readIntent must run before onRefresh, because showSomeLayout compares the login number
        // with rechargeNumber, which readIntent loads.
        onInitPage();   // 初始化
        readIntent();   // 获取传入的参数
        onRefresh();    // 刷新页面
        fillTexts();    // 填充文本
    }

    private void onInitPage() {
        titleBar.setArrowBackButtonListener(new FeeBackClickListener(this));
    }

    /**
     * 刷新页面
     */
    private void onRefresh() {
        handler = HandlerManager.getInstance().getHandler(this);
        // Every later method reads bindStatus without a null check, so the session must already
        // hold an entry under "bind_status".
        bindStatus = (BindStatus) ElsaVelApplication.getInstance().getSession().get("bind_status");
        mobileNumber = getLoginNumber();
        showSomeLayout();
    }

    /**
     * 显示绑定状态
     */
    private boolean showBindStatus() {
        boolean flag = false;
        // A bindStatus of 0 means no card is bound: the bank name is left unset and false is
        // returned, which clears isBind.
        if (bindStatus.bindStatus != 0) {
            bindStatusView.setText(bindStatus.bankName);
            flag = true;
        }
        return flag;
    }

    /**
     * 设置是否显示布局
     */
    private void showSomeLayout() {
        // An empty idNo or verifyCode leaves that option's visibility as the layout defines it;
        // only "1" shows it, and any other value hides it.
        if (!TextUtils.isEmpty(bindStatus.idNo)) {
            if (bindStatus.idNo.equals("1")) {
                alipayLayout.setVisibility(View.VISIBLE);
                alipayLine.setVisibility(View.VISIBLE);
            } else {
                alipayLayout.setVisibility(View.GONE);
                alipayLine.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(bindStatus.verifyCode)) {
            if (bindStatus.verifyCode.equals("1")) {
                alipayClientLayout.setVisibility(View.VISIBLE);
            } else {
                alipayClientLayout.setVisibility(View.GONE);
            }
        }
        // The union-pay option is offered only when the recharged number is the logged-in number;
        // otherwise it and its divider are hidden.
        if (!mobileNumber.equals(rechargeNumber)) {
            unionPayLayout.setVisibility(View.GONE);
            feeLine.setVisibility(View.GONE);
        } else {
            isBind = showBindStatus();
        }

    }

    /** 填充信息 */
    private void fillTexts() {
        mobileView.setText(rechargeNumber);
        moneyView.setText(feeMoney);
    }

    /**
     * 根据id查找布局控件
     */
    private void findViews() {
        mobileView = (TextView) findViewById(R.id.month_or_bill_fee_mobile);
        moneyView = (TextView) findViewById(R.id.month_or_bill_fee_money);
        bindStatusView = (TextView) findViewById(R.id.recharge_is_bind);
        typeView = (TextView) findViewById(R.id.recharge_after_type);
        unionPayLayout = (LinearLayout) findViewById(R.id.recharge_pay_listener_unify_pay);
        alipayLayout = (LinearLayout) findViewById(R.id.recharge_after_pay_listener_alipay);
        alipayClientLayout = (LinearLayout) findViewById(R.id.recharge_after_pay_listener_alipay_client);
        onlinePayLayout = (LinearLayout) findViewById(R.id.recharge_pay_listener_online_pay);
        feeLine = findViewById(R.id.after_fee_line);
        alipayLine = findViewById(R.id.alipay_line);
        titleBar = (TitleBar) findViewById(R.id.recharge_after_pay_pay_fee_titlebar);
    }

    public void rechargePayListener(View v) {
        switch (v.getId()) {
        case R.id.recharge_pay_listener_unify_pay :
            // A bound card on platform 0 blocks this option with a toast; otherwise the case falls
            // through to default and opens the same confirm dialog as every other option.
            if (isBind && bindStatus.platform == 0) {
                MessageUtil.showToast(this, "您当前绑定的是分对分银行卡，不能支付", 2);
                return;
            }
        default :
            showPayOptions(v.getId());
            break;
        }
    }

    /**
     * 读取intent中的参数
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        // The number comes from the session rather than the intent; only the amount and month
        // travel in the extras, and a missing extra leaves its field null.
        rechargeNumber = (String) ElsaVelApplication.getInstance().getSession().get(
                "recharge_number");
        if (bundle.containsKey("fee_Money")) {
            feeMoney = bundle.getString("fee_Money");
        }
        if (bundle.containsKey("fee_Month")) {
            feeMonth = bundle.getString("fee_Month");
        }
    }

    private void showPayOptions(int viewId) {

        OnClickListener[] listeners = null;
        String message = "";
        
        // Online, the two Alipay options and every other view (the union-pay one) each get their
        // own option code paired with CANCEL; only online adds a notice line.
        if (viewId == R.id.recharge_pay_listener_online_pay) {
            listeners = new OnClickListener[] { new PayOptionListener(PAY_BY_ONLINE), new PayOptionListener(CANCEL) };
            message = "即将为跳转到支付平台，请不要关闭客户端";
        } else if (viewId == R.id.recharge_after_pay_listener_alipay) {
            listeners = new OnClickListener[] { new PayOptionListener(PAY_BY_ALIPAY_LAY), new PayOptionListener(CANCEL) };
            message = "";
        } else if (viewId == R.id.recharge_after_pay_listener_alipay_client) {
            listeners = new OnClickListener[] { new PayOptionListener(PAY_BY_ALIPAY_CLIENT), new PayOptionListener(CANCEL) };
            message = "";
        } else {
            listeners = new OnClickListener[] { new PayOptionListener(PAY_BY_BIND), new PayOptionListener(CANCEL) };
            message = "";
        }
        // 未绑定银行卡时，充值
        boolean flag = false;
        // The softer title is used only when union pay is chosen with no bound card, which is when
        // buildPayMessage asks the user to bind.
        if (viewId == R.id.recharge_pay_listener_unify_pay && !isBind) {
            flag = true;
        }
        String title = flag ? "温馨提醒" : "请确认充值信息" ;
        // The notice is appended after the built text, e.g. online with feeMoney "50" gives the
        // number line, then "充值金额:50元", then the jump warning.
        showDialogDeprecated(title,
                buildPayMessage(message, viewId) + message,
                new String[] { "确认", "取消" }, listeners);
    }

    /**
     * 构建确认对话框的信息
     */
    private String buildPayMessage(String message, int viewId) {
        StringBuilder sb = new StringBuilder();
        String msg = "";
        // The bind prompt needs all three: no notice text, no bound card and the union-pay view;
        // any other case lists the number and amount, e.g. feeMoney "30" gives "充值金额:30元".
        if (TextUtils.isEmpty(message) && !isBind && viewId == R.id.recharge_pay_listener_unify_pay) {
            // 未绑定银行卡
            msg = sb.append("您当前暂未绑定任何银行，是否绑定").toString();
        } else {
            // 已绑定银行卡
            sb.append("充值号码:").append(rechargeNumber).append("\n");
            sb.append("充值金额:").append(feeMoney).append("元").append("\n");
            msg = sb.toString();
        }
        return msg;
    }

    /**
     * One instance per dialog button; option fixes which branch of onClick runs.
     */
    class PayOptionListener implements OnClickListener {

        private int option;

        public PayOptionListener(int option) {
            this.option = option;
        }

        @Override
        public void onClick(View v) {

            RechargeApi rechargeApi = RechargeApi.getInstance();
            // RechargeApi is a shared singleton, so each click points it back at this activity
            // before a request; results then arrive in onResult or onError.
            rechargeApi.init(RechargeAfterPayPayFee.this);
            rechargeApi.setErrorCallback(RechargeAfterPayPayFee.this);

            switch (option) {
            case PAY_BY_ONLINE :
                // With no amount, no request is sent and the dialog is only dismissed.
                if (!TextUtils.isEmpty(feeMoney)) {
                    showRandomLoading();
                    rechargeApi.queryOrderNo(rechargeNumber, 1, feeMonth, feeMoney, RechargeAfterPayPayFee.this);
                }
                dismissDialog();
                break;
            case PAY_BY_BIND :
                // With a bound card, the extras match the keys that RechargeAfterPayPayFeeBind
                // reads; a non-null fee_type_flag makes that screen pay through payOrder instead
                // of charge.
                if (isBind) {
                    // 进入绑定页面
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("fee_Mobile_Number", getLoginNumber());
                    map.put("fee_Money", feeMoney);
                    map.put("fee_Month", feeMonth);
                    map.put("fee_type_flag", "fee_flag_pay_fee");
                    FloorNavigator.startActivityByClassName(RechargeAfterPayPayFee.this, map, RechargeAfterPayPayFeeBind.className);
                } else {
                    showRandomLoading();
                    // With no card bound, a verify query starts the binding flow; its answer comes
                    // back through onResult.
                    rechargeApi.queryVerify(RechargeAfterPayPayFee.this);
                }
                dismissDialog();
                break;
            case PAY_BY_ALIPAY_LAY :
                showRandomLoading();
                rechargeApi.requestAliLay(rechargeNumber, 1, feeMonth, feeMoney, RechargeAfterPayPayFee.this);
                dismissDialog();
                break;
            case PAY_BY_ALIPAY_CLIENT :
                if (!TextUtils.isEmpty(feeMoney)) {
                    showRandomLoading();
                    rechargeApi.requestAliClient(rechargeNumber, 1, feeMonth, feeMoney, "1", RechargeAfterPayPayFee.this);
                }
                dismissDialog();
                break;
            case CANCEL :
                dismissDialog();
                break;
            default :
                break;
            }
        }

    }

    /** 调起联动优势快捷支付 */
    public void payWithUmpay(String orderId) {
        // A null order id shows the generic no-data toast instead of launching Umpay.
        if (orderId == null) {
            MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
            return;
        }
        UmpPayInfoBean bean = new UmpPayInfoBean();
        // The order id from a payCode response is passed to the Umpay SDK together with a fresh,
        // empty info bean.
        UmpayQuickPay.requestPayWithBind(this, orderId, null, null, null, bean, 2184);
    }

    /*****************************
     * 充值接口
     ********************************/
    @Override
    public void onError() {
        // Message 1 carries no text, so onMessage shows the generic no-data toast and clears the
        // loading indicator.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onResult(Result2 result) {
        // Only transport code 0 is parsed; every failure, whether transport, status or JSON, ends
        // as message 1 so the loading indicator is always cleared.
        if (result.code == 0) {

            try {
                JSONObject data = new JSONObject(result.data.toString());
                // An expired session wins over every other outcome and becomes message 8193 with
                // the server's status msg.
                if (checkResponse(this, data)) {
                    Message message = handler.obtainMessage();
                    message.obj = data.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    handler.sendMessage(message);
                } else {
                    JSONObject status = data.optJSONObject("status");
                    JSONObject infoData = data.optJSONObject("data");
                    // 如果是正常的
                    if (status.optInt("code") == 0) {
                        // With status code 0, the first matching key decides the message:
                        // orderInfo gives 258 (Alipay), url gives 4354 (web page), payCode gives
                        // 291 or 292 (Umpay), and none of them gives 0.
                        if (infoData.has("orderInfo")) {
                            Message message = handler.obtainMessage();
                            message.what = 258;
                            message.obj = infoData.optString("orderInfo");
                            handler.sendMessage(message);
                        } else if (infoData.has("url")) {
                            
                           // The ad fields are filled only when an "ad" object is present;
                           // otherwise adInfo holds just resultCode.
                           adInfo = new RechargeAdInfo();
                            JSONObject adJson = infoData.optJSONObject("ad");
                            String url = infoData.optString("url");
                            adInfo.resultCode = infoData.optString("code");
                            Message message = handler.obtainMessage();
                            if (infoData.has("ad") && adJson != null) {
                                adInfo.adCode = adJson.optString("adCode");
                                adInfo.categoryCode = adJson.optString("categoryCode");
                                adInfo.code = adJson.optString("code");
                                adInfo.icon = adJson.optString("icon");
                                adInfo.iosLink = adJson.optString("iosLink");
                                adInfo.linkedType = adJson.optString("linkedType");
                                adInfo.status = adJson.optString("status");
                                adInfo.text = adJson.optString("text");
                                adInfo.title = adJson.optString("title");
                            }
                            message.obj = url;
                            message.what = 4354;
                            handler.sendMessage(message);
                        } else if (infoData.has("payCode")) {
                            // A payCode with result 0 goes to Umpay; any other result shows errMsg
                            // through message 292.
                            if (infoData.optInt("result") == 0) {
                                String payCode = infoData.optString("payCode");
                                Message message = handler.obtainMessage();
                                message.what = 291;
                                message.obj = payCode;
                                handler.sendMessage(message);
                            } else {
                                // 返回错误信息
                                Message message = handler.obtainMessage();
                                message.what = 292;
                                message.obj = infoData.optString("errMsg");
                                handler.sendMessage(message);
                            }
                        } else {
                            // A success with none of the known keys becomes message 0, which
                            // onMessage handles by opening RechargeBindBankCard.
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        // A nonzero status code shows the server's msg text through message 1.
                        message.obj = status.optString("msg");
                        handler.sendMessage(message);
                    }
                }

            } catch (JSONException e) {
                // A parse failure becomes message 1, which clears the loading indicator.
                e.printStackTrace();
                handler.sendEmptyMessage(1);
            }

        } else {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onMessage(Message message) {
        // Runs on the shared handler; every case except 8193 ends with dismissLoading so the
        // spinner started on click goes away.
        switch (message.what) {
        case 292 : // 联动优势支付错误
            String errorMessage = (String) message.obj;
            MessageUtil.showToast(this, errorMessage == null ? getString(R.string.exception_data_is_null) : errorMessage, 2);
            dismissLoading();
            break;
        // No code in this class sends 4357; the handler is the one passed to PaymentLauncher in
        // payWithAlipay, and the raw result string is wrapped in a PayResult.
        case 4357 :
            PayResult payResult = new PayResult((String) message.obj);

            // 设置callback的处理
            payResult.callback = new FeeConfirmCallback(RechargeAfterPayPayFee.this);
            
            // 显示处理
            String resultMessage = payResult.getResultMessage();
            if (!TextUtils.isEmpty(resultMessage)) {
                MessageUtil.showToast(this, resultMessage, 2);
            }
            // 取消界面进度条
            dismissLoading();
            break;
        case 1 :
            String errormsg = (String) message.obj;
            MessageUtil.showToast(this, errormsg == null ? getString(R.string.exception_data_is_null) : errormsg, 2);
            dismissLoading();
            break;
        case 0 :
            
            // Message 0 is the success reply with no orderInfo, url or payCode.
            FloorNavigator.startActivityByClassName(this, null, RechargeBindBankCard.CLASS_NAME);
            dismissLoading();
        case 4354 :
            String url = (String) message.obj;
            // An empty url opens nothing but still clears the loading indicator.
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("url", message.obj.toString());
                FloorNavigator.startActivityByClassName(this, data, MoreShakeActivityIntroduce.class.getName());
            }
            dismissLoading();
            break;
        case 291 :
            // message.obj is the payCode string placed there by onResult.
            payWithUmpay(message.obj.toString());
            dismissLoading();
            break;
        case 258 :
            String orderInfo = (String) message.obj;
            // An empty orderInfo shows the no-data toast instead of launching Alipay.
            if (TextUtils.isEmpty(orderInfo)) {
                MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
            } else {
                payWithAlipay(orderInfo);
            }
            dismissLoading();
            break;
        case 8193 :
            // The session-expired dialog puts the dismiss listener on "取消" and the login listener
            // on "确定", in the same order as the labels.
            dialog = new MessageDialog(RechargeAfterPayPayFee.this, "温馨提示", (String) message.obj, new String[] { "取消", "确定" }, new OnClickListener[] { new FeeDialogDismissListener(
                    RechargeAfterPayPayFee.this), new FeeDialogLoginListener(RechargeAfterPayPayFee.this) });
            dialog.show();
            break;
        default :
            break;
        }

    }

    private void payWithAlipay(String orderInfo) {
        PaymentLauncher.getInstance().launch(this, handler, orderInfo);
    }

    public boolean checkResponse(Context context, JSONObject response) {
        // Returns true when SessionExpiryChecker reports the response as an expired session;
        // onResult uses this before reading the status.
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
