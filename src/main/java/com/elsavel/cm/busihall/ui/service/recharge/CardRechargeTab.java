/*
 * A service page for paying with a recharge card. Its constructor inflates two layouts. createView
 * shows the first when isNetworkAvailable is true and the second otherwise, and keeps contentView
 * pointing at the one shown. Message 101 then wires that layout: either the form's views, handler
 * and listeners, or just a login button. Submission sends a JSON body built from the form, and the
 * handler's later messages 0, 1 and 8193 open the result page, show an error dialog or offer
 * login.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardRechargeTab extends ServiceBasePage {

    private final int layoutId;
    /**
     * Index 0 holds the recharge form layout and index 1 the layout whose only wired control is a
     * login button; both are inflated once in the constructor.
     */
    private final View[] contentViews;

    /**
     * Set to whichever of contentViews createView chose. Message 101 looks up its views here, so
     * createView must run first.
     */
    private View contentView;

    private View.OnClickListener submitListener;					// 提交按钮监听
    /**
     * Obtained in the 101 branch from HandlerManager for this page; it stays null until then.
     */
    HandlerManager.CallbackHandler rechargeHandler;			//充值控制器

    EditText cardPasswordEdit;   									//充值密码
    EditText mobileEdit;							                //提交手机号码
    private Button nextButton;											//下一步button
    private TextView nextTextView;										//下一步textview
    /**
     * Created by message 8193. The cancel and login listeners check it for null and showing before
     * dismissing.
     */
    MessageDialog alertDialog;          //带有onclick函数的dialog
    Context context;
    /**
     * Relative path that ConfirmSubmitListener posts buildRequestBody's result to.
     */
    String chargeUrl;
    private Button clearButton;
    private JSONObject payInfo;

    public CardRechargeTab(Context context, JSONObject pays) {
        super(context);
        layoutId = R.layout.tab_recharge_card_layout;
        chargeUrl = "/charge/cardPay";
        submitListener = new CardRechargeSubmitListener(this);
        this.context = context;
        this.payInfo = pays;
        contentViews = new View[]{
                layoutInflater.inflate(
                        R.layout.tab_recharge_card_layout, null),
                layoutInflater.inflate(
                        R.layout.tab_recharge_card_unlogin, null)};
    }

    /**
     * 加入监听事件
     */
    private void setupInputs() {
        new ClearButtonBinder(cardPasswordEdit, clearButton);
        nextButton.setOnClickListener(submitListener);
    }

    /**
     * 拼装请求参数
     */
    final String buildRequestBody() {
        // Produces a JSON string shaped as body wrapping mobileNo, chargeNo and cardPassword.
        // mobileNo is the login number, chargeNo is the typed number untrimmed, and the password
        // is trimmed. Because a HashMap is used, key order is not fixed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobileNo", getLoginNumber());
        map.put("chargeNo", mobileEdit.getText().toString());
        map.put("cardPassword", cardPasswordEdit.getText().toString().trim());
        Object body = JSON.toJSON(map);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("body", body);
        Object postData = JSON.toJSON(data);

        return postData.toString();
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // Success: opens the result page, then hides the loading indicator and the confirm
            // dialog.
            case 0:
                // 充值成功
                FloorNavigator.startActivityByClassName(context, null, ServiceRechargeResult.className);
                hideLoading();
                dismissConfirmDialog();
                WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "99");
                break;
            // Failure: message.obj has toString called on it, so it must be non-null. Each failure
            // message from RechargeRequestCallback sets it to the text to show.
            case 1:
                hideLoading();
                dismissConfirmDialog();
                String[] buttons = {"确定"};
                showConfirmDialog("充值失败", message.obj.toString(),
                        buttons, new ErrorDialogOkListener(
                                this));
                break;
            // Session expired: the dialog's cancel button finishes the activity, and OK opens the
            // SMS login screen and then finishes it.
            case 8193:
                alertDialog = new MessageDialog(
                        context,
                        "温馨提示",
                        (String) message.obj,
                        new String[]{"取消", "确定"},
                        new View.OnClickListener[]{
                                new CancelDialogListener(
                                        this),
                                new LoginDialogListener(
                                        this)});
                alertDialog.show();
                break;
            // The same isNetworkAvailable test as createView picks which layout's views to wire.
            case 101:
                if (isNetworkAvailable()) {
                    nextButton = (Button) contentView
                            .findViewById(R.id.service_rechargeing_next_btn);
                    nextTextView = (TextView) contentView
                            .findViewById(R.id.service_rechargeing_next_tv);
                    // Among otherPays, an entry named pay4CardNo with value 0 hides the next
                    // button and shows the text view instead, and any other value shows the
                    // button. With no such entry, neither visibility is changed.
                    JSONArray jsonArray = payInfo.optJSONArray("otherPays");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.optJSONObject(i).optString("name")
                                .equals("pay4CardNo")) {
                            if (jsonArray.optJSONObject(i).optString("value").equals("0")) {
                                nextButton.setVisibility(View.GONE);
                                nextTextView.setVisibility(View.VISIBLE);
                            } else {
                                nextTextView.setVisibility(View.GONE);
                                nextButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    cardPasswordEdit = (EditText) contentView
                            .findViewById(R.id.service_rechargeing_edit);
                    mobileEdit = (EditText) contentView
                            .findViewById(R.id.service_rechargeing_mobileno_edit);
                    // rechargeHandler is the handler RechargeRequestCallback posts results to.
                    rechargeHandler = HandlerManager
                            .getInstance().getHandler(this);
                    clearButton = (Button) contentView
                            .findViewById(R.id.recharge_card_rech_clear_btn);
                    // The recharge number is prefilled with the login number, and the user may
                    // overwrite it.
                    mobileEdit.setText(getLoginNumber());
                    // Listeners are attached only after the edits and clearButton have been found,
                    // because setupInputs uses them.
                    setupInputs();
                } else {
                    Button loginBtn = (Button) contentView
                            .findViewById(R.id.rechgare_card_pay_unlogin_btn);
                    // Logged-out layout: the login button is the only control wired.
                    loginBtn.setOnClickListener(new LoginButtonListener(
                            this));
                }
                break;

        }
    }

    @Override
    public View createView() {
        if (isNetworkAvailable()) {
            contentView = contentViews[0];
            contentView.setVisibility(View.VISIBLE);
            contentViews[1].setVisibility(View.GONE);
        } else {
            contentView = contentViews[1];
            contentView.setVisibility(View.VISIBLE);
            contentViews[0].setVisibility(View.GONE);
        }
        return contentView;
    }

}
