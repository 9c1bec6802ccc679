/*
 * Offers two checks, each started by its own button: a failure-count check and a history check.
 * Both go through sendRequest with the same body, built from the serviceNum that onCreate caches
 * from the session. The response callback also receives the request code, and onMessage branches
 * on the same codes. Each reply leads to a warning, a toast or the next screen. onMessage also
 * handles 8193 as a two-button dialog, and codes 1 and 20010 as error toasts.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDSSWBRYZActivity extends BaseActivity implements View.OnClickListener {

    public static final String className = ServiceDSSWBRYZActivity.class.getName();

    private TitleBar titleBar;
    private Button checkButton, historyButton;
    HandlerManager.CallbackHandler handler;
    private RequestHelper requestHelper;
    /**
     * Never assigned here. onMessage reads it as the parsed reply for checkRequestCode and
     * historyRequestCode.
     */
    JSONObject responseJson;
    private String serviceNum;
    private ElsaVelApplication application;
    /**
     * These codes are passed to sendRequest and matched again as msg.what in onMessage.
     */
    private final int checkRequestCode = 1000;
    private final int historyRequestCode = 1001;
    MessageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_dssw_bryz_activity);
        // Runs before requestHelper and serviceNum are set. That works because the click listeners
        // can only fire after onCreate has returned.
        onInitPage();
        requestHelper = RequestHelper.getInstance();
        handler = HandlerManager.getInstance().getHandler(this);
        application = (ElsaVelApplication) getApplication();
        // The login number is read once, so a session change while this screen is open is not
        // picked up by later requests.
        serviceNum = (String) application.getSession().get("currentLoginNumber");
    }

    public void onInitPage() {
        checkButton = (Button) findViewById(R.id.service_dssw_bryz_txhd);
        historyButton = (Button) findViewById(R.id.service_dssw_bryz_lshd);
        checkButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.service_dssw_bryz_titlebar);
        titleBar.setArrowBackButtonListener(new DssBryzClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one server action and its request code, and any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.service_dssw_bryz_txhd:
                sendRequest(getResources().getString(R.string.checkFailCount),
                        checkRequestCode);
                break;
            case R.id.service_dssw_bryz_lshd:
                sendRequest(getResources().getString(R.string.canUseHistoryCheck),
                        historyRequestCode);
                break;
        }
    }

    public void sendRequest(String action, int requestCode) {
        // The helper is configured again before every post, with this activity's retry listener,
        // so the settings from the other screens don't carry over.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new DssBryzRetryListener(this));
        requestHelper.post(action, buildRequestBody(requestCode),
                new DssBryzResponseCallback(this, requestCode));
    }

    /**
     * code is not used, so both checks send the same {"body":{"serviceNum":…}}. The loading
     * indicator starts here, before the body is built.
     */
    private String buildRequestBody(int code) {
        showRandomLoading();
        JSONObject dataJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        try {
            dataJson.put("serviceNum", serviceNum);
            bodyJson.put("body", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bodyJson.toString();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 8193:
                dialog = new MessageDialog(this,"温馨提示", (String) msg.obj, new String[]{"取消","确定"}, 
					new android.view.View.OnClickListener[]{
					new DssBryzDismissListener(this),new DssBryzLoginListener(this)});
				dialog.show();
                break;
            // An unsuccessful reply shows the status message. Otherwise only isContinue "0" shows
            // the warning, and any other value opens ServiceDSSWTXHDActivity.
            case checkRequestCode:
                if (!responseJson.optBoolean("success")) {
                    MessageUtil.showToast(this, responseJson.optJSONObject("status")
                            .optString("msg"), 2);
                } else if (responseJson.optJSONObject("data").optString("isContinue").equals("0")) {
                    showWarningWithListener(responseJson.optJSONObject("data")
                            .optString("continueMsg"), new DssBryzSubmitListener(this));
                } else {
                    FloorNavigator.startActivityByClassName(this, null,
                            ServiceDSSWTXHDActivity.className);
                }
                break;
            case historyRequestCode:
                // Success with isContinue "0" shows continueMsg with the cancel listener. Any
                // other value goes to ServiceDSSWLSHDActivity.
                if (responseJson.optBoolean("success")) {
                    if (responseJson.optJSONObject("data").optString("isContinue")
                            .equals("0")) {
                        showWarningWithListener(responseJson.optJSONObject("data")
                                .optString("continueMsg"), new DssBryzCancelListener(this));
                    } else {
                        // The questionsInfo array is passed as a JSON string under the key "data".
                        // For example, [{…},{…}] arrives in ServiceDSSWLSHDActivity as that text.
                        Map<String, String> parames = new HashMap<String, String>();
                        parames.put("data",
                                responseJson.optJSONObject("data").optJSONArray("questionsInfo")
                                        .toString());
                        FloorNavigator.startActivityByClassName(this, parames,
                                ServiceDSSWLSHDActivity.className);
                    }
                } else {
                    // Failures in both check branches use toast duration 2, while the error codes
                    // below use 1.
                    MessageUtil.showToast(this, responseJson.optJSONObject("status")
                            .optString("msg"), 2);
                }
                break;
            // what 1 and 20010 show fixed resource strings for empty data and for a JSON parse
            // error, instead of reading responseJson.
            case 1:
                MessageUtil.showToast(this, getResources()
                        .getString(R.string.exception_data_is_null), 1);
                break;
            case 20010:
                MessageUtil.showToast(this, getResources()
                        .getString(R.string.exception_json_parse), 1);
                break;
        }
    }
}
