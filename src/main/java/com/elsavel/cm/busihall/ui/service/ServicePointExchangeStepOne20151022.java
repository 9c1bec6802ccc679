/*
 * Runs the first step of a points-exchange flow: it shows one product, lets the user pick a
 * quantity, sends and checks an SMS code, and submits the exchange. onCreate reads the product
 * from intent extras or from the session's "exchangeList" floor, fills the views, then posts a
 * list request. Every server reply and timer tick comes back through onMessage, which branches on
 * message.what. buildRequestBody shapes each request body from the request code and the current
 * field values. smsCode, countdown, exchangeCount and selectedIndex are shared between those
 * branches and the request builder.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointExchangeStepOne20151022 extends BaseActivity {

    public final static String TAG = ServicePointExchangeStepOne20151022.class.getName();

    LinearLayout disableTipsLayout;
    EditText numberEdit;
    EditText verifyCodeEdit;
    TextView priceText;
    TextView nameText;
    TextView needScoreText;
    TextView enableNumberText;
    private TitleBar titleBar;
    private LinearLayout rootLayout;
    private TextView commodityNameText;
    private TextView giftNumberText;
    private TextView amountText;
    private ImageView increaseButton;
    private ImageView decreaseButton;
    private TextView obtainMsgText;
    private Button submitButton;
    ImageView iconImage;
    private ElsaVelApplication app;
    private RelativeLayout contentLayout;
    LinearLayout exchangeProLayout;

    private String iconUrl;
    String exchangeName;
    com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo exchangeItems;
    private com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo.ExchangeRecord itemParser;

    private com.elsavel.cm.busihall.ui.bean.service.FloorInfo exchangeData;

    JSONObject smsResponse;
    JSONObject exchangeResponse;
    String pointsAmount = "";
    /**
     * Whole units the current points balance covers, set once in initViews by integer division;
     * stays 0 when either value is not a number or the unit score is 0.
     */
    int ratio = 0;
    /**
     * Quantity the user chose. It starts at 1 and is read back from numberEdit before the verify
     * dialog is built and before the exchange body is built.
     */
    int exchangeCount = 1;
    String exchangeType;
    String needScore;
    /**
     * Points needed for one unit, parsed from needScore in onInitPage; used for the running total
     * in priceText.
     */
    int scorePerUnit = 0;
    ArrayList<String> exchangeNames = new ArrayList<>();
    List<String> exchangeScores = new ArrayList<>();
    private JSONObject itemsResponse;
    JSONObject listResponse;
    private com.elsavel.cm.busihall.service.HandlerManager handlerManager;
    private RequestHelper requestHelper;
    /**
     * Code returned by the send-SMS reply and echoed back with the user's verify code; cleared
     * after a successful verification so it is not sent again.
     */
    String smsCode = "";
    /**
     * Seconds left before the resend link works again; set to 60 on each successful send and
     * lowered by one per timer tick.
     */
    private int countdown = 0;
    /**
     * Keeps the shared Timer to a single repeating task; later sends only reset countdown, and the
     * running task keeps ticking.
     */
    private boolean timerStarted = false;
    private Timer countdownTimer = new Timer();
    JSONObject verifyResponse;
    MessageDialog dialog;
    private ImageLoader2 imageLoader;
    String balanceHtml;

    private boolean is21Mode;
    /**
     * Index into exchangeItems.items used when the exchange body is built; out of range falls back
     * to item 0.
     */
    int selectedIndex = 0;
    /**
     * Key written with the value "21" when the next step is opened in 21 mode.
     */
    public static String hintKey;
    com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler handler;

    /**
     * Order matters here: initServices must supply handler and requestHelper first, exchangeData
     * must be loaded before onInitPage can fall back to it, and onInitPage must set the product
     * fields before initViews writes them into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_point_exchange_step1_layout_20151022);
        handlerManager = com.elsavel.cm.busihall.service.HandlerManager.getInstance();
        app = (ElsaVelApplication) getApplication();
        initServices();
        exchangeData = (com.elsavel.cm.busihall.ui.bean.service.FloorInfo) app.getSession().get("exchangeList");
        if (exchangeData != null && exchangeData.items != null) {
            // The session list is indexed by the static exchangeCount on
            // SerivceMarkConvert20170608Activity, so that index must be valid for items.
            balanceHtml = exchangeData.items.get(SerivceMarkConvert20170608Activity.exchangeCount).tips;
        }
        onInitPage();
        initViews();
        onRefresh();
        requestData(getResources().getString(R.string.scoreDetail), 8197);
    }

    /**
     * Intent extras take priority; the session product at the shared static index is used only
     * when no name came with the intent. The points balance comes from the static exchangeScore,
     * and needScore must parse as an integer for scorePerUnit.
     */
    private void onInitPage() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            iconUrl = bundle.getString("icon");
            exchangeName = bundle.getString("name");
            exchangeType = bundle.getString("exChange");
            needScore = bundle.getString("needScore");
        }
        if (exchangeName == null && exchangeData != null && exchangeData.items != null) {
            com.elsavel.cm.busihall.ui.bean.service.FloorInfo.ExchangeProduct product = exchangeData.items.get(SerivceMarkConvert20170608Activity.exchangeCount);
            iconUrl = product.icon;
            exchangeName = product.name;
            exchangeType = product.exchangeNo;
            needScore = product.needScore + "";
        }
        imageLoader = new ImageLoader2();
        pointsAmount = SerivceMarkConvert20170608Activity.exchangeScore;
        scorePerUnit = Integer.parseInt(needScore);
    }

    /**
     * Binds the back button and, when the session product has a non-empty name, uses that name as
     * the title; otherwise the title bar keeps its layout title.
     */
    private void onRefresh() {
        titleBar = (TitleBar) findViewById(R.id.service_point_exchange_step1_20151024_titlebar);
        com.elsavel.cm.busihall.ui.bean.service.FloorInfo.ExchangeProduct product = exchangeData != null && exchangeData.items != null ? exchangeData.items.get(SerivceMarkConvert20170608Activity.exchangeCount) : null;
        titleBar.setArrowBackButtonListener(new StepOneCloseClickListener(this));
        if (product != null && !TextUtils.isEmpty(product.name)) {
            titleBar.setTitle(product.name);
        }
    }

    /**
     * Looks up every view, copies the product fields into them, works out the ratio and the
     * starting total, and attaches all click, focus and touch listeners.
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.service_point_exchange_step1_20151024_ll_root);
        rootLayout.setOnClickListener(new StepOneQuantityRefreshClickListener(this));
        exchangeProLayout = (LinearLayout) findViewById(R.id.ll_exchange_pro);
        nameText = (TextView) findViewById(R.id.tv_name);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        iconImage = (ImageView) findViewById(R.id.service_point_exchange_step1_20151024_img);
        commodityNameText = (TextView) findViewById(R.id.service_point_exchange_step1_20151024_name_commodity);
        giftNumberText = (TextView) findViewById(R.id.service_point_exchange_step1_20151024_number_gift);
        needScoreText = (TextView) findViewById(R.id.service_point_exchange_step1_20151024_imgnumber_M);
        amountText = (TextView) findViewById(R.id.service_point_exchange_step1_20151024_client_amount);
        enableNumberText = (TextView) findViewById(R.id.service_point_exchange_step1_20151024_client_enable_number);
        increaseButton = (ImageView) findViewById(R.id.service_point_exchange_step1_20151024_increase);
        numberEdit = (EditText) findViewById(R.id.service_point_exchange_step1_20151024_content);
        decreaseButton = (ImageView) findViewById(R.id.service_point_exchange_step1_20151024_discrease);
        priceText = (TextView) findViewById(R.id.service_point_exchange_step1_20151024_price);
        verifyCodeEdit = (EditText) findViewById(R.id.service_point_exchange_step1_msg);
        obtainMsgText = (TextView) findViewById(R.id.service_point_exchange_step1_obtain_msg);
        submitButton = (Button) findViewById(R.id.service_point_exchange_step1_20151024_btn);
        disableTipsLayout = (LinearLayout) findViewById(R.id.service_point_exchange_step1_20151024_disable_tips);
        loadIcon();
        commodityNameText.setText(exchangeName);
        giftNumberText.setText(exchangeType);
        needScoreText.setText(needScore);
        amountText.setText(pointsAmount);
        try {
            int amount = Integer.parseInt(pointsAmount);
            int score = Integer.parseInt(needScore);
            // Guards against dividing by zero. Example: balance 250 and unit score 100 give a
            // ratio of 2, because integer division drops the remainder.
            if (score != 0) {
                ratio = amount / score;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // balanceHtml comes from the session product's tips; the HTML line is shown only when it
        // is non-empty, otherwise the row is removed from the layout.
        if (!TextUtils.isEmpty(balanceHtml)) {
            enableNumberText.setVisibility(View.VISIBLE);
            enableNumberText.setText(Html.fromHtml(balanceHtml));
        } else {
            enableNumberText.setVisibility(View.GONE);
        }
        numberEdit.setText(exchangeCount + "");
        // Puts the cursor after the digits so further typing appends to them.
        numberEdit.setSelection(numberEdit.getText().toString().length());
        // The multiplication runs before the string concatenation because * binds tighter than +.
        // Example: quantity 1 at 100 points per unit shows 共100分.
        priceText.setText("共" + exchangeCount * scorePerUnit + "分");
        increaseButton.setOnClickListener(new StepOneQuantityIncreaseClickListener(this));
        decreaseButton.setOnClickListener(new StepOneQuantityDecreaseClickListener(this));
        obtainMsgText.setOnClickListener(new StepOneSendCodeClickListener(this));
        submitButton.setOnClickListener(new StepOneSubmitClickListener(this));
        numberEdit.setOnFocusChangeListener(new StepOneQuantityFocusListener(this));
        numberEdit.setOnTouchListener(new StepOneTouchListener(this));
        contentLayout.setOnClickListener(new StepOneAreaSelectClickListener(this));
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // Result of the send-SMS request. A code of 0 stores the returned smsCode and restarts
            // the 60-second countdown. Any other code shows the server text, or falls through to
            // case 1's generic text when that text is empty.
            case 8193: {
                JSONObject statusObject = smsResponse.optJSONObject("status");
                JSONObject data = smsResponse.optJSONObject("data");
                if (statusObject != null) {
                    int errorCode = statusObject.optInt("code");
                    if (errorCode == 0) {
                        MessageUtil.showToast(ServicePointExchangeStepOne20151022.this,
                                getString(R.string.successfully_sent), 1);
                        if (data != null) {
                            smsCode = data.optString("smsCode");
                            countdown = 60;
                            // The Timer is scheduled only once, with a 1-second delay and then
                            // every second; a repeat send just resets countdown to 60.
                            if (!timerStarted) {
                                timerStarted = true;
                                countdownTimer.schedule(new StepOneTickTask(this), 1000, 1000);
                            }
                        }
                    } else {
                        String errMsg = statusObject.optString("msg");
                        if (TextUtils.isEmpty(errMsg)) {
                            handler.sendEmptyMessage(1);
                        } else {
                            MessageUtil.showToast(ServicePointExchangeStepOne20151022.this, errMsg, 2);
                        }
                    }
                }
                break;
            }
            // Result of the exchange submit. On success, the server's data.msg is passed as
            // dialogContent to the success screen, this screen finishes, and tracking records 99.
            // Otherwise tracking records -99.
            case 8194: {
                JSONObject statusObject = exchangeResponse.optJSONObject("status");
                JSONObject data = exchangeResponse.optJSONObject("data");
                if (statusObject.optInt("code") == 0) {
                    String msg = data.optString("msg");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("dialogContent", msg);
                    FloorNavigator.startActivityByClassName(ServicePointExchangeStepOne20151022.this, map,
                            ServicePointExchangeStepSuccess20151026.class.getName());
                    ServicePointExchangeStepOne20151022.this.finish();
                    WebtrendsUtil.logEventWithTag("积分兑换", "99", exchangeName);
                    WebtrendsUtil.trackWithMap("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getTitle(), exchangeName, "99", null, null);
                } else {
                    // This msg, which defaults to a fixed failure text, goes only to tracking; the
                    // dialog below shows the status msg directly.
                    String msg = "获取数据失败";
                    if (data != null && !TextUtils.isEmpty(statusObject.optString("msg"))) {
                        msg = statusObject.optString("msg");
                    }
                    WebtrendsUtil.trackWithMap("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getTitle(), exchangeName, "-99", msg, null);
                    WebtrendsUtil.logEventWithTag("积分兑换", "-99", exchangeName);
                    showDialog(true, ServicePointExchangeStepOne20151022.this, "温馨提示",
                            statusObject.optString("msg"),
                            new String[]{"确定"}, new StepOneRefreshClickListener(this));
                }
                break;
            }
            // Result of the SMS code check. On success the total is unit score times quantity, for
            // example 100 × 3 = 300, and a confirm dialog opens. Type 00001 names the product
            // picked in nameText; the other types repeat exchangeName.
            case 8196: {
                JSONObject statusObject = verifyResponse.optJSONObject("status");
                verifyResponse.optJSONObject("data");
                if (statusObject.optInt("code") == 0) {
                    smsCode = "";
                    if (!TextUtils.isEmpty(needScore)) {
                        exchangeCount = parseCount();
                        int score = Integer.parseInt(needScore) * exchangeCount;
                        String msg = "00001".equals(exchangeType) ? "尊敬的用户，您正在进行积分兑换" + exchangeName + "活动，已选择使用" + score + "积分兑换" + exchangeCount + "份" + nameText.getText().toString() + ",是否确认兑换？" : "尊敬的用户，您正在进行积分兑换" + exchangeName + "活动，已选择使用" + score + "积分兑换" + exchangeCount + "份" + exchangeName + ",是否确认兑换？";
                        showDialog(true, ServicePointExchangeStepOne20151022.this, "温馨提示", msg, new String[]{"取消", "确认"}, new StepOneCancelClickListener(this), new StepOneConfirmLogClickListener(this));
                    }
                } else {
                    String errMsg = statusObject.optString("msg");
                    // Only the text before the first slash is shown. Example: "code wrong/E12"
                    // becomes "code wrong".
                    if (errMsg.contains("/")) {
                        String[] items = errMsg.split("/");
                        if (items.length > 0) {
                            errMsg = items[0];
                        }
                    }
                    MessageUtil.showToast(ServicePointExchangeStepOne20151022.this, errMsg, 2);
                }
                break;
            }
            // Result of the product list request sent from onCreate. More than one item shows the
            // product selector and asks the 1345 branch to fill it. Zero or one item hides the
            // selector.
            case 8197: {
                if (listResponse.optJSONObject("status").optInt("code") == 0) {
                    JSONObject data = listResponse.optJSONObject("data");
                    exchangeItems = new com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo();
                    itemParser = exchangeItems.new ExchangeRecord();
                    exchangeItems.items = itemParser.parseExchangeItems(data
                            .optJSONArray("items"));
                    if (exchangeItems.items != null && exchangeItems.items.size() > 1) {
                        exchangeProLayout.setVisibility(View.VISIBLE);
                        itemsResponse = listResponse;
                        handler.sendEmptyMessage(1345);
                    } else {
                        exchangeProLayout.setVisibility(View.GONE);
                    }
                } else {
                    MessageUtil.showToast(this, listResponse.optJSONObject("status").optString("msg"), 2);
                }
                break;
            }
            // Rebuilds two parallel lists from the saved list reply, so index i of the names
            // matches index i of the scores, and shows the first name. This branch checks the
            // top-level "success" flag rather than status.code.
            case 1345:
                exchangeNames.clear();
                exchangeScores.clear();
                if (itemsResponse.optBoolean("success")) {
                    JSONArray items = itemsResponse.optJSONObject("data").optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        String name = items.optJSONObject(i).optString("name");
                        String score = items.optJSONObject(i).optString("needScore");
                        exchangeNames.add(name);
                        exchangeScores.add(score);
                    }
                    if (exchangeNames != null && exchangeNames.size() > 0) {
                        nameText.setText(exchangeNames.get(0));
                    }

                } else {
                    MessageUtil.showToast(this, itemsResponse.optJSONObject("status").optString("msg"), 2);
                }
                break;
            // Shows the message text when obj holds a String; otherwise it shows the generic
            // no-data text. Either way it hides the loading view.
            case 1: {
                String obj = (String) message.obj;
                MessageUtil.showToast(this, obj == null ? getString(R.string.exception_data_is_null) : obj, 2);
                dismissLoading();
                break;
            }
            case 20000:
                MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
                dismissLoading();
                break;
            // One countdown tick. From 60 the first tick shows 59s and disables the link. Once
            // countdown has reached 0, the next tick shows the retry text and makes the link
            // clickable again.
            case 131075: {
                if (countdown <= 0) {
                    countdown = 0;
                    obtainMsgText.setText("重新获取");
                    obtainMsgText.setClickable(true);
                } else {
                    countdown--;
                    obtainMsgText.setText("已发送(" + countdown + "s)");
                    obtainMsgText.setClickable(false);
                }
                break;
            }
            //显示弹窗
            case 8208:
                // Builds a two-button dialog from the String in message.obj and keeps it in the
                // dialog field.
                dialog = new MessageDialog(true, ServicePointExchangeStepOne20151022.this, "温馨提示", (String) message.obj,
                        new String[]{"取消", "确定"}, new View.OnClickListener[]{
                        new StepOneDialogCancelClickListener(this),
                        new StepOneDialogOkClickListener(this)});
                dialog.show();
                break;
            // Opens step two. In 21 mode, both account fields must be non-empty and match after
            // trimming, or the method returns without navigating. Otherwise only the quantity text
            // is passed on as "num".
            case 10005: {
                Map<String, String> data = new HashMap<String, String>();
                if (is21Mode) {
                    EditText hintOneEdit = (EditText) findViewById(R.id.service_point_21e_hint_score_edit);
                    EditText hintToEdit = (EditText) findViewById(R.id.service_point_21e_hint_score_edit_again);
                    String acountOne = hintOneEdit.getText().toString().trim();
                    String acountTwo = hintToEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(acountOne) || TextUtils.isEmpty(acountTwo)) {
                        MessageUtil.showToast(ServicePointExchangeStepOne20151022.this, "请填写21客账号", 2);
                        return;
                    } else if (!acountOne.equals(acountTwo)) {
                        MessageUtil.showToast(ServicePointExchangeStepOne20151022.this, "您两次输入会员号不一致，请重新输入。", 2);
                        return;
                    }
                    data.put(hintKey, "21");
                    data.put("userId", acountOne);
                } else {
                    data.put("num", numberEdit.getText().toString());
                }
                FloorNavigator.startActivityByClassName(ServicePointExchangeStepOne20151022.this, data, ServicePointExchangeStep2.TAG);
                break;
            }

        }
    }

    @Override
    public void finishWithRedirect() {
        super.finishWithRedirect();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown task so no more ticks run after the activity is destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Uses the drawable only when loadDrawable returns one right away; a null result shows the
     * default activity image.
     */
    private void loadIcon() {
        Drawable drawable = imageLoader.loadDrawable(iconUrl, new StepOneImageCallback(this));
        if (drawable == null) {
            iconImage.setImageResource(R.drawable.activities_default);
        } else {
            iconImage.setImageDrawable(drawable);
        }

    }

    /**
     * Any loading view is hidden first, and buildRequestBody then shows a new one, so only one
     * indicator is up per request. The requestCode travels with the response callback, which lets
     * each reply be handled separately.
     */
    public void requestData(String requestUrl, int requestCode) {
        dismissLoading();
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new StepOneCountdownCallback(this));
        requestHelper.post(requestUrl, buildRequestBody(requestCode), new StepOneResponseCallback(this, requestCode));
    }

    /**
     * Wraps the fields under a "body" key of the outer object and always includes the logged-in
     * number from the session. Which other fields are added depends on requestCode; codes with no
     * branch send only the number.
     */
    private String buildRequestBody(int requestCode) {
        showRandomLoading();
        JSONObject header = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("mobileNo", app.getSession().get("currentLoginNumber"));
            // The submit body takes the quantity from the edit box and the exchange id from the
            // selected list item. The field name depends on exchangeType: 00001 sends ticketType,
            // 00002 sends exchangeId, 00006 sends exchangeNo. Any other type sends the type itself
            // as exchangeNo along with the item's config id.
            if (requestCode == 8194) {
                exchangeCount = Integer.parseInt(numberEdit.getText().toString());
                body.put("number", exchangeCount);
                String exchangeNo = "";
                String cfgId = "";
                // Example: selectedIndex 3 with two items fails this check, so the next branch
                // uses item 0. With no items both ids stay empty.
                if (exchangeItems != null && exchangeItems.items != null && exchangeItems.items.size() > selectedIndex) {
                    exchangeNo = exchangeItems.items.get(selectedIndex).exchangeNo;
                    cfgId = exchangeItems.items.get(selectedIndex).exchangeCfgId;
                } else if (exchangeItems != null && exchangeItems.items != null && exchangeItems.items.size() > 0) {
                    exchangeNo = exchangeItems.items.get(0).exchangeNo;
                    cfgId = exchangeItems.items.get(0).exchangeCfgId;
                }
                if (exchangeType.equals("00001")) {
                    body.put("ticketType", exchangeNo);
                } else if (exchangeType.equals("00002")) {
                    body.put("exchangeId", exchangeNo);
                } else if (exchangeType.equals("00006")) {
                    body.put("exchangeNo", exchangeNo);
                } else {
                    body.put("exchangeNo", exchangeType);
                    body.put("exchangeCfgId", cfgId);
                }
            } else if (requestCode == 8196) {
                body.put("verifyCode", verifyCodeEdit.getText().toString());
                body.put("smsCode", smsCode);
            } else if (requestCode == 8197) {
                body.put("exchangeNo", exchangeType);
            }
            header.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header.toString();
    }

    private void initServices() {
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        app = (ElsaVelApplication) getApplication();
    }

    /**
     * Reads the quantity from the edit box and returns 1 when the text is not an integer. For
     * example, "" gives 1 and "3" gives 3; the return in finally supplies the value in both cases.
     */
    final int parseCount() {
        int count = 1;
        try {
            count = Integer.parseInt(numberEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            return count;
        }
    }

}
