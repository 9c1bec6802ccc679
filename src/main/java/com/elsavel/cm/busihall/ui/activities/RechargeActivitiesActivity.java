/*
 * Loads the gift tiers of one recharge campaign and submits the user's chosen tier. The campaign
 * id comes from the intent extras and the login number from the session. onInitPage posts both to
 * the presents path, and message 0 goes through parseResponse, which fills presents and
 * remainTimes before onRefresh binds the list. submitRecharge reads the tier from
 * PackageListAdapter2.selectedPosition and the offer id from the static selectedOfferId. It then
 * builds the request map and asks for confirmation, with or without a transfer number depending on
 * needPhoneNumber.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter2;
import com.elsavel.cm.busihall.ui.custom.LinearLayoutForListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivitiesActivity extends BaseActivity implements
        View.OnClickListener {

    public static final String TAG = RechargeActivitiesActivity.class.getName();
    /**
     * Static, so all instances share one list; onCreate clears it so images from an earlier page
     * do not carry over.
     */
    public static List<ImageView> imageViews = new ArrayList<ImageView>();
    private String confirmMessage;
	private TitleBar titleBar;
	private Button loginButton;

    private RelativeLayout failLayout;
    private ImageView failImage;

    EditText numberEdit;
    private TextView titleText;
    private RadioButton radio1, radio2;
    private ElsaVelApplication application;

    private ScrollView scrollView;
    private LinearLayoutForListView listView;

    /**
     * Static and not reset here: submitRecharge sends whatever value was stored last, or null if
     * none was.
     */
    public static String selectedOfferId;
    public String activityId;
    private String presentsPath = "/activity/chargePresents";
    HandlerManager.CallbackHandler handler;
    MessageDialog dialog;

    /**
     * Taken from remaindTimes in the response and sent as "num" on submit.
     */
    public String remainTimes;
    String loginNumber;
    /**
     * Chooses between the two confirmation paths in submitRecharge; it starts false.
     */
    boolean needPhoneNumber;

    /**
     * Each entry holds offerId, offerName and offerPrice. Each successful parse adds entries, and
     * their order must match the adapter positions that selectedPosition indexes.
     */
    private ArrayList<HashMap<String, Object>> presents = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_recharge_activity);

        application = (ElsaVelApplication) this.getApplication();
        titleText = (TextView) findViewById(R.id.recharge_title);
        radio1 = (RadioButton) findViewById(R.id.RadioButton1);
        radio2 = (RadioButton) findViewById(R.id.RadioButton2);
        numberEdit = (EditText) findViewById(R.id.activty_recharge_et);
		titleBar = (TitleBar) findViewById(R.id.activities_recharge_title_bar);
        // app is not declared here, so it comes from BaseActivity; the number is null when the
        // session has no such key.
        loginNumber = (String) app.getSessionMap().get("currentLoginNumber");


        radio1.setOnClickListener(new RechargeActivitiesHideClickListener(this));
        radio2.setOnClickListener(new RechargeShowPanelClickListener(this));


        handler = HandlerManager.getInstance().getHandler(this);
        imageViews.clear();
        // The extras must be present. "id" is copied into activityId and then removed from the
        // bundle.
        Bundle bundle = getIntent().getExtras();
        if(bundle.containsKey("id")){
            activityId = bundle.getString("id");
            bundle.remove("id");
        }
        listView = (LinearLayoutForListView) findViewById(R.id.list_recharge_feedback);
        failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
        failImage = (ImageView) findViewById(R.id.fail_iv);
        scrollView = (ScrollView) findViewById(R.id.sv_list);
        loginButton = (Button) findViewById(R.id.service_index_unlogin_login_btn);

        failImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);

		// The back arrow has its own listener rather than going through onClick.
		titleBar.setArrowBackButtonListener(new RechargeRefreshClickListener2(this));
		onInitPage();
	}



    private void onInitPage() {
        // Also run by the retry image. Offline it only shows the retry layout; online it hides the
        // layout and requests again.
        if (!CommonUtils.isNetworkConnected(this)) {
            failLayout.setVisibility(View.VISIBLE);

        } else {
            failLayout.setVisibility(View.GONE);
            requestPresents();
        }
    }

    private void onRefresh() {
        // The adapter reads the shared presents list in mode 5 and reports clicks to this
        // activity.
        PackageListAdapter2 adapter = new PackageListAdapter2(this, presents, 5, this, null, null);
        listView.setAdapter(adapter);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void requestPresents() {
        showRandomLoading();
        RequestHelper requestHelper = RequestHelper.getInstance();
        requestHelper.init(this);
        requestHelper.setSync(true);
        requestHelper.post(presentsPath, buildParams(),
                new RechargeResponseHandler(this));
    }

    private String buildParams() {
        // With activityId "A" and loginNumber "N" this yields a JSON string of the form
        // {"body":{"id":"A","mobileNo":"N"}}.
        Map paramsMap = new HashMap();
        paramsMap.put("id", activityId);
        paramsMap.put("mobileNo", loginNumber);
        Object jsonObject = JSON.toJSON(paramsMap);
        Map reqParam = new HashMap();
        reqParam.put("body", jsonObject);
        return JSON.toJSON(reqParam).toString();
    }

    // 返回null表示无status，返回空串表示成功，其余为错误信息
    private String parseResponse(Object obj) {
        String message;
		// obj must be a String; invalid JSON returns the parse-error text, which onMessage treats
		// as an error message.
		if(!JsonValidator.isValidJson((String) obj)){
			message = getResources().getString(R.string.exception_json_parse);
		}else{
			JSONObject jsonObject = JSON.parseObject(obj.toString());
			if (jsonObject.containsKey("status")) {
				JSONObject jsonStatus = (JSONObject) jsonObject.get("status");
				// For example, status code "0" with data {"remaindTimes":2,"presents":[...]} sets
				// the title and remainTimes, fills presents and returns "". Code "1" with msg "m"
				// returns "m".
				if (jsonStatus.get("code").toString().equals("0")) {
					JSONObject jsonData = (JSONObject) jsonObject.get("data");
                    titleText.setText("尊敬的" + loginNumber + "你好,感谢您关注本次活动，你还有可以参加" + jsonData.get("remaindTimes") + "次活动，请选择活动档次.");
					remainTimes = jsonData.get("remaindTimes").toString();
                    JSONArray jsonArray = (JSONArray) jsonData.get("presents");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject present = (JSONObject) jsonArray.get(i);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("offerId", present.get("offerId"));
                        map.put("offerName", present.get("offerName"));
                        map.put("offerPrice", present.get("offerPrice"));
                        presents.add(map);
                    }
                    return "";
                }
                message = jsonStatus.get("msg").toString();
            } else {
                message = null;
            }
        }
        return message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_index_unlogin_login_btn:
                submitRecharge();
                break;
            case R.id.fail_iv:
                onInitPage();
                break;
        }
    }

    private void submitRecharge() {
        // The map is built before validation. phoneCode2 carries the typed number only when
        // needPhoneNumber is set, and presents must hold the selected position for the
        // confirmation text.
        Map map = new HashMap();
        map.put("offerId", selectedOfferId);
        map.put("num", remainTimes);
        map.put("recharge", "true");
        map.put("phoneCode2", needPhoneNumber ? numberEdit.getText().toString() : "");
        if (needPhoneNumber) {
            if (numberEdit.getText().toString().trim().length() == 0) {
                MessageUtil.showToast(this, getResources().getString(R.string.more_wrong_number1), 2);
                return;
            }
            // A number is accepted only if it has exactly 11 characters and passes
            // CommonUtils.isMobileNumber; blank input got its own message just above.
            if (!(numberEdit.getText().toString().length() == 11 && CommonUtils.isMobileNumber(numberEdit.getText().toString()))) {
                MessageUtil.showToast(this, getResources().getString(R.string.more_wrong_number), 2);
                return;
            } else {
                confirmMessage = "尊敬的" + loginNumber + "用户,确认以下办理:" + presents.get(PackageListAdapter2.selectedPosition).get("offerName") +
                        ".话费返还转赠为:" + numberEdit.getText().toString() + "用户.";
                showDialogDeprecated("温馨提示", confirmMessage, new String[]{"确定", "取消"},
                        new RechargeSubmitClickListener(this, map),
                        new RechargeRetryClickListener(this));
            }
        }else{
            // Without a transfer number the confirmation leaves out the recipient, and no number goes.
            showDialogDeprecated("温馨提示", "尊敬的" + loginNumber + "用户,确认以下办理:"
                    + presents.get(PackageListAdapter2.selectedPosition).get("offerName") + ".", new String[]{
                            "确定", "取消"}, new RechargePhoneCodeClickListener(this, map),
                    new RechargeStopClickListener(this));
        }
    }

    @Override
    public void onMessage(Message msg) {
        // A null parse result means no status and an error text means a failure; both hide the
        // list and show a dialog. An empty result shows the list. Every case then passes the
        // message on to BaseActivity.
        String message = null;
        switch (msg.what) {
            case 0:
                dismissLoading();
                message = parseResponse(msg.obj);
                if (message == null) {
                    String bt = "确定";
                    failLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    showDialogDeprecated("温馨提示", "数据返回错误", new String[]{bt}, new RechargeDismissClickListener(this));
                    break;
                }
                if (!message.equals("")) {
                    failLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    String bt = "确定";
                    showDialogDeprecated("温馨提示", message.toString(), new String[]{bt}, new RechargeActivitiesRefreshClickListener(this));
                    break;
                } else {
                    onRefresh();
                }
                break;
            case 1:
                dismissLoading();
                MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
                failLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                break;
            case 8193:
                // Cancel dismisses and confirm goes to RechargeLoginClickListener2; the case then
                // runs into default.
                dialog = new MessageDialog(this,"温馨提示", (String) msg.obj, new String[]{"取消","确定"},
                        new View.OnClickListener[]{new RechargeDismissClickListener(RechargeActivitiesActivity.this),
                                new RechargeLoginClickListener2(RechargeActivitiesActivity.this)});
                dialog.show();
            default:
                break;
        }
        super.onMessage(msg);
    }

    private boolean closePage() {
        finish();
        return true;
    }

    @Override
    public void finishWithRedirect() {
        if (!closePage())
            super.finishWithRedirect();
    }
}
