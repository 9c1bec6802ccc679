/*
 * Runs the first step of a recharge campaign: on create it posts to the login path, and the
 * replies come back as messages to onMessage. Message 0 fills the tier list, and the next-step
 * button then carries title, subTitle, offerId and offerPrice to step 2. Message codes 0x101 to
 * 0x106 drive a pending-order flow. In that flow a dialog offers to keep paying or cancel, a
 * cancel is posted through the same request path, and payment hands the first pending entry to
 * UmpayQuickPay. The payment result returns in onActivityResult under request code 2184.
 * requestData shows the loading indicator and the end of onMessage or onActivityResult hides it.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestBodyBuilder;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.RechargeTemplateAdapter;
import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.custom.InnerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值活动第一步
 */
public class RechargeActivities extends BaseActivity implements View.OnClickListener {

    public static final String TAG = RechargeActivities.class.getName();

    private RequestHelper requestHelper;
    private InnerListView listView;
    private ScrollView scrollView;
    private TitleBar titleBar;
    RechargeTemplateAdapter offerAdapter;

    private TextView titleText, balanceText;
    Button nextButton;
    CheckBox checkBox;

    private RelativeLayout failLayout;
    private ImageView failImage;
    /**
     * Package-private, so other classes in this package can set or read them; the next-step button
     * sends them unchecked, so a value never set reaches step 2 as null.
     */
    String offerId, title, subTitle, offerPrice;
    /**
     * Read by index: entry 0 is the order id, entry 1 the order time, entry 2 the code handed to
     * the continue-paying listeners. showPendingOrderDialog needs all three, MSG_PAY only the
     * first.
     */
    List<String> pendingOrderInfo;
    /**
     * These codes share onMessage with 0 (page data arrived) and 1 (error text), so they must not
     * collide with those or with 8193.
     */
    private final int MSG_SHOW_PENDING = 0x101;
    private final int MSG_CANCEL_ORDER = 0x102;
    private final int MSG_CANCEL_RESULT = 0x103;
    private final int MSG_ORDER_CANCELLED = 0x104;
    private final int MSG_PAY = 0x105;
    private final int MSG_PAY_RESULT = 0x106;
    /**
     * buildParams compares each url with this path to choose the login-number body (builder type
     * 0) over the parameter body (type 1).
     */
    private String loginPath = "/activity/activityLogin";

    HandlerManager.CallbackHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before onRefresh attaches listeners to them; the page request is
        // started last, once the handler is in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_recharge_activity_layout);
        findViews();//获取组件
        onRefresh();//设置点击事件
        onInitPage();//初始化页面
        loadData(loginPath);
    }

    private void onInitPage() {
        // handlerManager is not declared here, so it comes from BaseActivity.
        handler = handlerManager.getHandler(this);
    }

    private void onRefresh() {
        // The back arrow reports to onClick under the title bar's back icon id, which closes the
        // page with a redirect.
        titleBar.setArrowBackButtonListener(this);
        nextButton.setOnClickListener(this);
        failImage.setOnClickListener(this);
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.activities_recharge_layout_title_bar);
        scrollView = (ScrollView) findViewById(R.id.recharge_activites_scrollview);
        listView = (InnerListView) findViewById(R.id.activities_recharge_listview);
        checkBox = (CheckBox) findViewById(R.id.activites_recharge_checkbox);
        failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
        failImage = (ImageView) findViewById(R.id.fail_iv);
        nextButton = (Button) findViewById(R.id.activites_recharge_nextstep);
        titleText = (TextView) findViewById(R.id.recharge_activity_tem_title);
        balanceText = (TextView) findViewById(R.id.recharge_activity_title_usablebalance);
        checkBox.setOnCheckedChangeListener(new RechargeCheckedChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_iv:
                retryLoad();
                break;
            case R.id.title_bar_arrow_back_icon:
                finishWithRedirect();
                break;
            case R.id.activites_recharge_nextstep:
                // offerAdapter is only created in showPageInfo once page data arrives, so a tap
                // before that counts as no selection.
                if(offerAdapter == null || !offerAdapter.hasSelection()){
                    MessageUtil.showToast(this, "请选择活动档次", 2);
                }else{
                    // The four values go to step 2 by key name, and FloorNavigator starts that
                    // activity from its class name.
                    Map<String, String> bundlePage2 = new HashMap<>();
                    bundlePage2.put("title", title);
                    bundlePage2.put("subTitle", subTitle);
                    bundlePage2.put("offerId", offerId);
                    bundlePage2.put("offerPrice", offerPrice);
                    FloorNavigator.startActivityByClassName(this, bundlePage2,
                            RechargeActivitiesStep2.className);
                }
            // The next-step case has no break and runs on into this branch, so any code added here
            // would also run after a tap on next step.
            default:
                break;
        }
    }

    private void retryLoad() {
        // Offline, the retry layout stays up and no request is sent; otherwise the layout is
        // hidden and the page load is repeated.
        if (!CommonUtils.isNetworkConnected(this)) {
            failLayout.setVisibility(View.VISIBLE);
            MessageUtil.showToast(RechargeActivities.this, "请求失败,请检查网络", 2);
            return;
        }
        failLayout.setVisibility(View.GONE);
        loadData(loginPath);
    }

    private void loadData(String url) {
        requestData(url, "");
    }

    private void requestData(String url, String param) {
        // The RequestHelper singleton is set up again on every call (sync mode, context, refresh
        // listener) because the cancel request goes through here too. checkPayStatus reuses the
        // stored helper, so it relies on this method having run first.
        failLayout.setVisibility(View.GONE);
        showRandomLoading();
        requestHelper = RequestHelper.getInstance();
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new RechargeRefreshCallback(this));
        requestHelper.post(url, buildParams(url, param), new RechargeResponseCallback(
                this));
    }

    private String buildParams(String url, String param) {
        // For example, a cancel for order id "X" arrives with url "/activity/activityCancelOrder",
        // so it becomes buildRequest("X", 1).
        if (url.equals(loginPath)) {
            return buildUserParams();
        } else {
            return buildRequest(param, 1);
        }
    }

    private String buildUserParams() {
        return buildRequest(getLoginNumber(), 0);
    }

    private String buildRequest(String param, int type) {
        RequestBodyBuilder builder = new RequestBodyBuilder(this, type);
        return builder.buildMobileBody(param);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                failLayout.setVisibility(View.GONE);
                showPageInfo((OfferInfo) msg.obj);
                bindListViewClick();
                break;
            case 1:
                String message = (String) msg.obj;
                // When arg1 is 272 the error text appears in a warning dialog with a
                // RechargeRefreshClickListener instead of a toast.
                if(msg.arg1 == 272){
                    showWarningWithListener(message, new RechargeRefreshClickListener(this));
                    return;
                }
                // Empty error text gives the generic no-data toast and shows the retry layout; any
                // other text is only toasted.
                if (TextUtils.isEmpty((String) msg.obj)) {
                    MessageUtil.showToast(RechargeActivities.this,getString(R.string.exception_data_is_null),2);
                    failLayout.setVisibility(View.VISIBLE);
                } else {
                    MessageUtil.showToast(this, (String) msg.obj, 2);
                }
                break;
            case MSG_SHOW_PENDING:
               // arg1 carries the code that picks the dialog; codes other than 193 and 194 show
               // nothing.
               showPendingOrderDialog(msg.arg1);
                break;
            case MSG_CANCEL_ORDER:
                String cancelOrderId = (String) msg.obj;
                if(TextUtils.isEmpty(cancelOrderId)){
                    MessageUtil.showToast(RechargeActivities.this,getString(R.string.exception_data_is_null),2);
                    return;
                }
                // Reusing requestData sends the order id as the type-1 body and shows the loading
                // indicator again.
                requestData("/activity/activityCancelOrder", cancelOrderId);
                return;
            case MSG_CANCEL_RESULT:
                // The three result messages behave alike: empty text is ignored, otherwise the
                // text is toasted and the page closes with a redirect.
                String cancelResult = (String) msg.obj;
                if (!TextUtils.isEmpty(cancelResult)) {
                    MessageUtil.showToast(this, cancelResult, 1);
                    finishWithRedirect();
                }
                break;
            case MSG_PAY_RESULT:
                String payResult = (String) msg.obj;
                if (!TextUtils.isEmpty(payResult)) {
                    MessageUtil.showToast(this, payResult, 1);
                    finishWithRedirect();
                }
                break;
            case MSG_ORDER_CANCELLED:
                String cancelOrderResult = (String) msg.obj;
                if (!TextUtils.isEmpty(cancelOrderResult)) {
                    MessageUtil.showToast(this, cancelOrderResult, 1);
                    finishWithRedirect();
                }
                break;
            case MSG_PAY:
                // A null or empty pendingOrderInfo throws here and ends in the payment-failed
                // toast, not in a crash.
                try {
                    payWithUmpay(pendingOrderInfo.get(0));
                } catch (Exception e) {
                    MessageUtil.showToast(this,"支付失败",2);
                }
                break;
            case 8193:
                // Cancel dismisses the dialog and confirm goes to RechargeLoginClickListener; the
                // case then runs into default.
                dialog = new MessageDialog(this,"温馨提示", (String) msg.obj, new String[]{"取消","确定"},
                        new View.OnClickListener[]{new RechargeDismissDialogClickListener(RechargeActivities.this),
                                new RechargeLoginClickListener(RechargeActivities.this)});
                dialog.show();
            default:
                break;
        }
        dismissLoading();
    }
    /**
     * Holds the most recent dialog built for message 8193.
     */
    MessageDialog dialog;
    /**
     *
     * @param errorCode 错误码，仅处理193与194
     */
    private void showPendingOrderDialog(int errorCode){
        // It returns silently when the list is empty or has fewer than three entries. In both
        // dialogs the first button continues payment with entry 2. Under 193 the second button
        // gets the order id for cancelling; under 194 it only goes back.
        if(pendingOrderInfo==null||pendingOrderInfo.size()==0){
            return;
        }
        String orderId;
        String orderTime;
        String errorCode1;
        try{
            orderId = pendingOrderInfo.get(0);
            orderTime = pendingOrderInfo.get(1);
            errorCode1 = pendingOrderInfo.get(2);
        }catch (Exception e){
            return;
        }
        switch (errorCode){
            case 193:
                showCustomButtons("您尚有未完成订单\n订单号为:" + pendingOrderInfo.get(0) + "\n请选择操作方式",
                        new String[]{"继续支付", "取消订单"},
                        new RechargeMessageRetryClickListener(this, errorCode1),
                        new RechargeStringClickListener(this, orderId));
                break;
            case 194:
                // An empty time gives the generic one-hour text; a time "T" gives "订单创建时间为T"
                // followed by the one-hour notice.
                String orderCreatedTime = TextUtils.isEmpty(orderTime) ? "自下单之时起1小时后可取消该订单" : "订单创建时间为" + orderTime + "\n1小时后可取消该订单";
                showCustomButtons("您尚有未完成订单\n订单号为:" + pendingOrderInfo.get(0) + "\n" + orderCreatedTime,
                        new String[]{"继续支付", "返回"},
                        new RechargeStringRetryClickListener(this, errorCode1),
                        new RechargeActionClickListener(this));
                break;
            default:
                return;
        }
    }

    final void checkPayStatus(String orderId) {
        // This posts through the helper left by the last requestData call, so that call's listener
        // and sync settings still apply. The body pairs the login number with the order id.
        requestHelper.post("/activity/goOnPayCheck", buildPayCheckParams(orderId), new RechargePaymentResponseCallback(
                this));
    }

    private String buildPayCheckParams(String orderId) {
        // The builder is made without a type, unlike buildRequest, because this body comes from
        // buildOfferBody.
        RequestBodyBuilder builder = new RequestBodyBuilder(this);
        return builder.buildOfferBody(getLoginNumber(), orderId);
    }


    private void bindListViewClick() {
        // Item clicks are bound only after page data has arrived in message 0.
        listView.setOnItemClickListener(new RechargeOfferItemClickListener(this));
    }

    private void showPageInfo(OfferInfo info) {
        // A null OfferInfo shows the retry layout. Otherwise the adapter is built, which is also
        // what lets the next-step button see a selection.
        if (info != null) {
            titleText.setText(info.title);
            balanceText.setText(info.description);
            offerAdapter = new RechargeTemplateAdapter(this, info, 2);
            listView.setAdapter(offerAdapter);
            scrollView.setVisibility(View.VISIBLE);
            listView.setParentScrollView(scrollView);
            // The view returns to the top after the list is filled.
            scrollView.scrollTo(0, 0);
            listView.selectMode = InnerListView.SelectMode.ExceptItemsCanSelect;
            // The list height is capped at 300 * 5 = 1500.
            listView.setMaxHeight(300 * 5);
        } else {
            failLayout.setVisibility(View.VISIBLE);
        }
        return;
    }

    private void payWithUmpay(String orderId) {
        // A null order id gives the no-data toast and no payment screen. The id is passed as tn,
        // with date and notify URL null and an empty info bean. Request code 2184 is matched in
        // onActivityResult.
        if (orderId == null) {
            MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
            return;
        }
        String tn = orderId;
        String dateTime = null;
        String notifyUrl = null;
        UmpPayInfoBean umtPayInfoBean = new UmpPayInfoBean();
        UmpayQuickPay.requestPayWithBind(this, tn, dateTime, notifyUrl, null,
                umtPayInfoBean, 2184);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2184 with result 88888 is read, and the intent data must then be present.
        // Any other pair, including other request codes, gets the payment-failed toast.
        if(requestCode == 2184 && resultCode== 88888 ){
            String umpResultCode = data.getStringExtra("umpResultCode");
            // A null result code shows nothing. "0000" shows the returned message and closes the
            // page; any other code only shows the message.
            if(umpResultCode!=null){
                if (umpResultCode.equals("0000")) {//支付成功
                    MessageUtil.showToast(this, data.getStringExtra("umpResultMessage"), 1);
                    finishWithRedirect();
                }else{
                    MessageUtil.showToast(this, data.getStringExtra("umpResultMessage"), 2);
                }
            }
        }else {
            MessageUtil.showToast(this,"支付失败",2);
        }
        dismissLoading();
    }
}
