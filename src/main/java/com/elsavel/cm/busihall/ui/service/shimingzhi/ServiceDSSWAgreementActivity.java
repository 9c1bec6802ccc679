/*
 * Shows the agreement text supplied by the calling screen and, after acceptance, asks the server
 * which verification screen comes next. onCreate parses the "data" intent extra into agreementData
 * before onInitPage reads its content into the TextView. The agree button calls onRefresh, which
 * posts skipToApplyPage with a body from buildRequestBody. onMessage then routes on the reply's
 * card flag, and the decline button finishes with a redirect. Message 8193 opens a two-button
 * dialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDSSWAgreementActivity extends BaseActivity implements View.OnClickListener {
    public static final String className = ServiceDSSWAgreementActivity.class.getName();

    private TitleBar titleBar;
    HandlerManager.CallbackHandler handler;
    private RequestHelper requestHelper;
    private TextView contentView;
    private Button agreeButton, onAgreeButton;
    /**
     * Holds the caller's JSON. onInitPage reads data.content from it, so the launching intent must
     * supply a "data" extra that is valid JSON.
     */
    private JSONObject agreementData;
    /**
     * Never assigned in this class. onMessage case 1 expects it to hold the parsed skipToApplyPage
     * reply.
     */
    JSONObject responseJson;
    private ElsaVelApplication application;
    MessageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dssw_agreement_activity);
        requestHelper = RequestHelper.getInstance();
        handler = HandlerManager.getInstance().getHandler(this);
        application = (ElsaVelApplication) getApplication();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("data")) {
                try {
                    agreementData = new JSONObject(extras.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the extra is parsed, because the content text is taken from agreementData.
        onInitPage();
    }

    public void onInitPage() {
        onAgreeButton = (Button) findViewById(R.id.service_dssw_agreement_onagree);
        agreeButton = (Button) findViewById(R.id.service_dssw_agreement_agree);
        onAgreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.service_dssw_agreement_titlebar);
        titleBar.setArrowBackButtonListener(new DssAgreementClickListener(this));
        contentView = (TextView) findViewById(R.id.service_dssw_agreement_text_1);
        // A "data" object without a "content" key shows an empty string, because optString returns
        // "".
        contentView.setText(agreementData.optJSONObject("data").optString("content"));
    }

    @Override
    public void onClick(View v) {
        // Declining finishes this screen. Agreeing sends the next-step request, and any other view
        // id is ignored.
        switch (v.getId()) {
            case R.id.service_dssw_agreement_onagree:
                finishWithRedirect();
                break;
            case R.id.service_dssw_agreement_agree:
                onRefresh();
                break;
        }
    }

    public void onRefresh() {
        // The helper is set up again on each call, with this activity's retry listener, before
        // post. The reply callback is DssAgreementResponseCallback.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new DssAgreementRetryListener(this));
        requestHelper.post(getResources()
                .getString(R.string.skipToApplyPage), buildRequestBody(),
                new DssAgreementResponseCallback(this));
    }

    private String buildRequestBody() {
        // Starts the loading indicator as part of building the body. The body is always
        // {"body":{"serviceNum":…}}, with the number taken from the session.
        showRandomLoading();
        JSONObject dataJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        try {
            dataJson.put("serviceNum", application.getSession().get("currentLoginNumber"));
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
            // msg.obj is shown as the dialog text. The buttons are wired to the dismiss listener
            // and the login listener, in that order.
            case 8193:
                dialog = new MessageDialog(this,"温馨提示", (String) msg.obj, new String[]{"取消","确定"}, 
					new android.view.View.OnClickListener[]{
					new DssAgreementDismissListener(this),new DssAgreementLoginListener(this)});
				dialog.show();
                break;
            // Only 8193 and 1 are handled, and any other what value falls through silently.
            case 1:
                if (responseJson.optBoolean("success")) {
                    // card "0" leads to ServiceDSSWBRYZActivity. Any other value, including a
                    // missing key (""), leads to ServiceDSSWRZFSActivity.
                    if (responseJson.optJSONObject("data").optString("card").equals("0")) {
                        FloorNavigator.startActivityByClassName(this, null,
                                ServiceDSSWBRYZActivity.className);
                    } else {
                        FloorNavigator.startActivityByClassName(this, null, ServiceDSSWRZFSActivity.className);
                    }
                } else {
                    MessageUtil.showToast(this, responseJson.optJSONObject("status")
                            .optString("msg"), 1);
                }
                break;
        }
    }
}
