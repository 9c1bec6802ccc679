/*
 * Sends an SMS verification code to the logged-in number, then checks the code the user types
 * before opening the detail-bill query screen. onCreate resets the shared static lists, binds the
 * views and listeners, and asks for a code straight away; the title-bar button asks again.
 * Response handlers post message codes, and onMessage turns them into warnings, toasts, a re-login
 * dialog or navigation. On code 0 the stored smsCode is cleared and ServiceFeeDetailBill is
 * started. The public static bills list is later indexed by ServiceFeeDetailBillInside to find the
 * selected bill type.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.BillDetailType;
import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详单趋势 - 详单输入动态验证码页
 */
public class ServiceFeeDetailTrendPWD extends BaseActivity implements MessageCallback {
    public static final String CLASS_NAME = ServiceFeeDetailTrendPWD.class.getName();
    public static final String THIS_KEY = CLASS_NAME;

    /**
     * Shared with ServiceFeeDetailBillInside, which reads it by
     * ServiceFeeDetailBill.selectedIndex; replaced with an empty list on every onCreate here.
     */
    public static List<ServiceKeyValue> bills;
    public static List<BillDetailType> billDetailTypeList = new ArrayList<BillDetailType>();

    HandlerManager.CallbackHandler handler;
    private Button submitButton;
    private RequestHelper requestHelper;
    private ElsaVelApplication app;

    EditText pwdEdit;

    /**
     * Static, so a title taken from a floor item stays as the default for later instances of this
     * screen.
     */
    static String title = "话费详单";

    private final int MSG_SMS_SENT = 5001;
    /**
     * Sent back together with the typed code in the verify body, and set to empty after a
     * successful verify.
     */
    String smsCode;

    MessageDialog dialog;

    private FloorItemBean floorItem;
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_fee_detail_bill_trend_pwd);

        // May be null when the launcher passed no floor item; onRefresh checks it before using its
        // title.
        floorItem = (FloorItemBean) getIntent().getSerializableExtra("floorItemBean");
        handler = HandlerManager.getInstance().getHandler(this);

        // Both lists are replaced before any request, so entries from an earlier visit are never
        // reused.
        bills = new ArrayList<ServiceKeyValue>();
        billDetailTypeList = new ArrayList<BillDetailType>();
        requestHelper = RequestHelper.getInstance();
        app = (ElsaVelApplication) getApplication();
        onRefresh();
        bindListeners();
        // The first code is requested as the screen opens, without waiting for user input.
        requestSmsCode();
    }

    private void onRefresh() {

        submitButton = (Button) findViewById(R.id.service_fee_detail_bill_trend_pwd_btn);

        pwdEdit = (EditText) findViewById(R.id.service_fee_detail_bill_trend_pwd_edit);

        titleBar = (TitleBar) findViewById(R.id.fee_detail_bill_randomcode_titlebar);

        titleBar.setArrowBackButtonListener(new BackClickListener(this));


        if (floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())) {
            title=floorItem.getTitle();
            titleBar.setTitle(title);
        }

        // The right title-bar button is the resend action; its listener sends a new code request.
        titleBar.setRightButText("重发");

        titleBar.setRightButtonLinstener(new ResendClickListener( this));

        pwdEdit.setOnFocusChangeListener(new FocusKeyboardListener( this));
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new PwdSubmitListener(ServiceFeeDetailTrendPWD.this));
    }

    /**
     * 下发验证码
     */
    final void requestSmsCode() {
        // The loader shown here is dismissed by whichever onMessage case the reply produces.
        showRandomLoading();

        requestHelper.init(this);
        requestHelper.setSync(true);
        requestHelper.setListener(new CountdownFinishListener(ServiceFeeDetailTrendPWD.this));
        requestHelper.post(getResources().getString(R.string.startDetailBill),
                buildRequestBody(), new SmsCodeResponseHandler(this));
    }

    private String buildRequestBody() {
        JSONObject obj = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
            obj.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 验证动态密码
     */
    final void verifyCode() {
        requestHelper.setSync(true);

        requestHelper.init(this);
        // The typed code is trimmed, so leading or trailing spaces never reach the server.
        requestHelper.post(getResources().getString(R.string.billVerify),
                buildVerifyBody(pwdEdit.getText().toString().trim()), new DrTypeListResponseHandler(ServiceFeeDetailTrendPWD.this));
    }

    private String buildVerifyBody(String verifyCode) {
        JSONObject obj = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
            body.put("verifyCode", verifyCode);
            body.put("smsCode", smsCode);
            obj.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onMessage(Message msg) {
        // Read once before the switch; MSG_SMS_SENT reads it again, and the other cases reuse this
        // value.
        String result = (String) msg.obj;
        switch (msg.what) {
            case MSG_SMS_SENT:
                dismissLoading();
                result = (String) msg.obj;
                // A null message falls back to the default notice that the code was sent.
                if (result == null) {
                    result = "动态密码已下发";
                }
                showWarning(result);
                // Records a business tracking event each time a code is sent.
                WebtrendsUtil.trackBizTrans("IQ_XDCX", "99", "");
                break;
            case 8193:
                dismissLoading();
                dialog = new MessageDialog(ServiceFeeDetailTrendPWD.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
                        new View.OnClickListener[] { new DialogCloseListener(ServiceFeeDetailTrendPWD.this),
                        new ReLoginClickListener( this) });
                dialog.show();
                break;

            case 0:
                dismissLoading();
                // Cleared on success, so the next verify sends an empty smsCode until a new one is
                // set.
                smsCode = "";
                MessageUtil.showToast(ServiceFeeDetailTrendPWD.this, result == null ? "" : result, 1);
                FloorNavigator.startActivityByClassName(this, null, ServiceFeeDetailBill.TAG);
                break;

            case -1011:
                dismissLoading();
                // The reset listener attached here runs when the warning is acknowledged; the
                // loader is dismissed both before and after.
                showWarningWithListener((String) msg.obj, new ResetClickListener(this));
                dismissLoading();
                break;
            case 1:
                dismissLoading();
                // A null server text falls back to the generic no-data string.
                MessageUtil.showToast(this, result == null ? getResources().getString(R.string.exception_data_is_null) : result, 2);
                break;
            case 10006:
                MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 2);
                dismissLoading();
                break;
            default:
                dismissLoading();
                break;
        }
    }
}
