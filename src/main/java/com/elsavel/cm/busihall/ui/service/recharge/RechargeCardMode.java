/*
 * Runs a recharge-card top-up screen that shows a card-password form when the user is logged in
 * and a login button when not. getServiceView picks one of two layouts inflated in the
 * constructor, and message 101 in obtainMsg then looks up widgets inside that chosen view, so
 * getServiceView must run before that message arrives. Tapping next checks that the trimmed
 * password has 18 characters and the number has 11, asks for confirmation, then posts the JSON
 * from setParams to the card-pay path. The network callback reports its outcome by sending message
 * 0 for success or 1 with an error text through riHandler. obtainMsg answers those messages by
 * opening the result page or a failure dialog, and analytics events are logged along each path.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.util.RightUtil;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通充值卡充值
 */
public class RechargeCardMode extends BaseServiceView {
    private String url = "/charge/cardPay";
    private final int currentViewResId = R.layout.recharge_card_layout;
    private Context context;
    private View.OnClickListener click;
    /**
     * Index 0 holds the logged-in form and index 1 the logged-out prompt; both are inflated once
     * in the constructor and only their visibility changes afterwards.
     */
    private final View[] views;
    /**
     * Set by getServiceView; obtainMsg calls findViewById on it, so it is null until
     * getServiceView has run.
     */
    private View currentView;
    private Button nextBtn, clearBtn;
    private EditText userInput;
    private TextView service_rechargeing_next_tv;
    private EditText rechargeNo;
    /**
     * Configuration whose "otherPays" array decides whether the next button is offered; the
     * request callback declares a local with the same name that hides this field.
     */
    private JSONObject jsonObject;
    //消息处理器，处理UI消息
    private RIHandlerManager.RIHandler riHandler;
    public RechargeCardMode(Context context, JSONObject jsonObject) {
        super(context);
        this.context = context;
        this.jsonObject = jsonObject;
        // The listener reads userInput and rechargeNo when clicked rather than when created,
        // because those fields are only bound later by message 101.
        click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Both fields must be non-empty, or control falls to the failure dialog below;
                // whitespace-only text counts as non-empty here.
                if (!TextUtils.isEmpty(userInput.getText()
                        .toString())
                        && !TextUtils.isEmpty(rechargeNo.getText().toString())) {
                    // Only the password is trimmed before the length check; the number is not, so
                    // an 11-digit number with a trailing space has length 12 and fails.
                    if (userInput.getText().toString().trim().length() == 18) {
                        if (rechargeNo.getText().toString()
                                .length() == 11) {
                            // The first listener handles the confirm button and the second handles
                            // cancel, in the same order as the button names.
                            createDialog("温馨提示",
                                    String.format("充值号码:%s\n是否继续充值", rechargeNo.getText().toString())
                                    , new String[]{"确定", "取消"}, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            disMissDialog();
                                            // Each outcome later calls dismiss(): the
                                            // login-redirect branch does so directly, and the
                                            // success and failure branches do so through
                                            // obtainMsg.
                                            show();
                                            // The helper comes from a shared instance, so POST
                                            // mode and the context are set again before every
                                            // send.
                                            RequestHelper rh = RequestHelper.getHelperInstance();
                                            rh.setPost(true);
                                            rh.setContext(context);
                                            rh.clientSendRequest(url, setParams(), new LoadCallback() {
                                                @Override
                                                public void callback(Result result) {
                                                    // A zero result code means a reply arrived; its data
                                                    // is then parsed as a JSON object from its string
                                                    // form.
                                                    if (result.resultCode == 0) {
                                                        Object data = result.data;
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(data.toString());
                                                            // The login-right check runs before the success
                                                            // flag; if it returns true, the callback returns
                                                            // without sending a message and without the
                                                            // analytics call at the end.
                                                            if (chechRight(context, jsonObject)) {
                                                                dismiss();
                                                                return;
                                                            }
                                                            if (jsonObject.optBoolean("success")) {
                                                                riHandler.sendEmptyMessage(0);
                                                            } else {
                                                                String msg = "";
                                                                // A blank server message falls back to a fixed
                                                                // failure text; otherwise the server's own text is
                                                                // shown in the dialog.
                                                                if (jsonObject.optJSONObject("status").optString("msg").equals(""))
                                                                    msg = "充值失败";
                                                                else
                                                                    msg = jsonObject.optJSONObject("status").optString("msg");
                                                                Message m = new Message();
                                                                m.obj = msg;
                                                                m.what = 1;
                                                                riHandler.sendMessage(m);
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            // Data that cannot be parsed is reported as the same
                                                            // generic failure as a blank server message.
                                                            Message m = new Message();
                                                            m.obj = "充值失败";
                                                            m.what = 1;
                                                            riHandler.sendMessage(m);
                                                        }
                                                    } else {
                                                        // A non-zero result code shows the resource text for
                                                        // missing data instead of any server text.
                                                        Message m = new Message();
                                                        m.obj = context.getString(R.string.exception_data_is_null);
                                                        m.what = 1;
                                                        riHandler.sendMessage(m);
                                                    }
                                                    // Logs code "21" once after success, server-reported
                                                    // failure, parse error or non-zero code.
                                                    WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "21");
                                                }

                                                @Override
                                                public boolean chechRight(Context context, JSONObject jsonObject) {
                                                    RightUtil rightUtil = new RightUtil(context);
                                                    return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
                                                }
                                            });

                                        }
                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            disMissDialog();
                                            // Cancelling sends no request and only logs "-99".
                                            WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "-99");
                                        }
                                    });
                        } else {
                            // Reached when the password has 18 characters but the number's length
                            // is not 11.
                            RiToast.showToast(context, context.getResources()
                                            .getString(R.string.service_recharge_text6),
                                    2);
                        }
                    } else {
                        // Reached whenever the trimmed password length is not 18, whatever the
                        // number holds.
                        RiToast.showToast(context, context.getResources()
                                        .getString(R.string.service_recharge_text1),
                                2);
                    }

                } else {
                    String[] buttonNames = {"确定"};
                    // An empty password gets the password prompt; otherwise the number must be the
                    // empty field, so the number text is shown.
                    createDialog(
                            "充值失败",
                            TextUtils.isEmpty(userInput.getText().toString())
                                    ? "请输入正确的充值卡密码"
                                    : context.getString(R.string.service_recharge_text6),
                            buttonNames, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    disMissDialog();
                                    WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "22");
                                    WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "-99");
                                }
                            });
                }
            }
        };
        // 获取所有的View
        views = new View[]{
                layoutInflater.inflate(currentViewResId, null),
                layoutInflater.inflate(R.layout.service_recharge_card_unlogin, null)};

    }

    //设置输入框监听事件，设置按钮点击事件
    private void setListener() {
        new ClearButtonBinder(userInput, clearBtn);
        nextBtn.setOnClickListener(click);
    }

    //网络请求参数
    private String setParams() {
        // Builds a body such as {"body":{"mobileNo":login number,"chargeNo":entered
        // number,"cardPassword":trimmed password}} by converting each map with fastjson and
        // stringifying the outer result.
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", getCurrentLoginNO());
        params.put("chargeNo", rechargeNo.getText().toString());
        params.put("cardPassword", userInput.getText().toString().trim());
        Object paramsJson = JSON.toJSON(params);
        Map<String, Object> wrapper = new HashMap<>();
        wrapper.put("body", paramsJson);
        Object wrapperJson = JSON.toJSON(wrapper);
        return wrapperJson.toString();
    }

    /**
     * Left empty, so this view does nothing when the base class asks it to block events.
     */
    @Override
    public void prohibitEvent() {

    }

    @Override
    public void obtainMsg(Message msg) {
        switch (msg.what) {
            // Setup message: it binds widgets from whichever layout getServiceView chose, so the
            // login state must match the one used there.
            case 101:
                if (getLoginState()) {
                    nextBtn = (Button) currentView.findViewById(R.id.service_rechargeing_next_btn);
                    service_rechargeing_next_tv = (TextView) currentView.findViewById(R.id.service_rechargeing_next_tv);
                    // Only an entry named "pay4CardNo" matters: value "0" hides the button and
                    // shows the text view, any other value does the reverse; with no such entry
                    // both keep their layout defaults, and with several the last one wins.
                    JSONArray jsonArray = jsonObject.optJSONArray("otherPays");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.optJSONObject(i).optString("name").equals("pay4CardNo")) {
                            if (jsonArray.optJSONObject(i).optString("value").equals("0")){
                                nextBtn.setVisibility(View.GONE);
                                service_rechargeing_next_tv.setVisibility(View.VISIBLE);
                            }
                            else{
                                service_rechargeing_next_tv.setVisibility(View.GONE);
                                nextBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    userInput = (EditText) currentView.findViewById(R.id.service_rechargeing_edit);
                    rechargeNo = (EditText) currentView.findViewById(R.id.service_rechargeing_mobileno_edit);
                    riHandler = RIHandlerManager.getHandlerManager().getHandler(this);
                    clearBtn = (Button) currentView.findViewById(R.id.recharge_card_rech_clear_btn);
                    // Prefills the target number with the logged-in number, which the user may
                    // edit before recharging.
                    rechargeNo.setText(getCurrentLoginNO());
                    setListener();
                } else {
                    // In the logged-out layout only the login button is wired; the form fields
                    // stay null.
                    Button unloginBtn = (Button) currentView.findViewById(R.id.rechgare_card_pay_unlogin_btn);
                    unloginBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoLoginActivity();
                            WebtrendsUtil.webtrendsPage(WebtrendsUtil.cardForPay,"登录");
                        }
                    });
                }
                break;
            //成功后Reault页面刷新
            case 0:
                // Success opens the result page by its key, closes any progress and dialog, then
                // logs "99".
                getActivityGroup()
                        .startActivityById(ServiceRechargeResult.THIS_KEY, null);
                dismiss();
                disMissDialog();
                WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "99");
                break;
            case 1:
                // Failure closes progress and any open dialog first, so the error dialog built
                // from msg.obj is the only one showing.
                dismiss();
                disMissDialog();
                String[] buttonNames = {"确定"};
                createDialog(
                        "充值失败",
                        msg.obj.toString(),
                        buttonNames, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                disMissDialog();
                                WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "22");
                                WebtrendsUtil.webtrendsBusiness(WebtrendsUtil.cardForPay, "-99");
                            }
                        });
                break;
        }
    }
    /**
     * 设置当前页面的内容View并把它返回给父类BaseServiceView统一处理
     */
    @Override
    public View getServiceView() {
        // 判断登录状态，值为true时,显示登录view
        // 值为false时显示未登录view
        if (getLoginState()) {
            // The logged-in state selects index 0 and hides index 1, and the logged-out state does
            // the reverse, so exactly one layout is visible and returned.
            currentView = views[0];
            currentView.setVisibility(View.VISIBLE);
            views[1].setVisibility(View.GONE);
        } else {
            currentView = views[1];
            currentView.setVisibility(View.VISIBLE);
            views[0].setVisibility(View.GONE);
        }
        return currentView;
    }
}
