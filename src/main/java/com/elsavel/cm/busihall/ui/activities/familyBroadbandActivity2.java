/*
 * Collects an address and contact details and submits them with a chosen region. onCreate fetches
 * the region list with request type 11, and its reply fills the spinner plus a parallel regionIds
 * array; a type-2 request then sends the chosen region id, the joined address, the two contact
 * fields and the message. Replies come back as handler messages to onMessage, which reads the
 * parsed JSON from responseJson.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class familyBroadbandActivity2 extends BaseActivity {
    public static final String TAG = familyBroadbandActivity2.class.getName();

    private TitleBar titleBar;
    private Spinner addressSpinner;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private EditText addressEditText3;
    private EditText addressEditText4;
    private EditText addressEditText5;
    private EditText addressEditText6;
    private EditText addressEditText7;
    private EditText lyEditText;
    private Button submitButton;
    EditText phoneEditText1;
    EditText phoneEditText2;
    int selectedRegion;
    private String[] regionNames;
    /**
     * regionNames and regionIds are filled together from the same infoList, so index i in one
     * matches index i in the other, and selectedRegion indexes both.
     */
    private String[] regionIds;
    private String loginNumber;
    private ElsaVelApplication application;
    MessageDialog tipDialog;
    JSONObject responseJson;
    private RequestHelper requestHelper;
    HandlerManager.CallbackHandler handler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_broadband2);
        requestHelper = RequestHelper.getInstance();
        // requestHelper and handler are set before sendRequest at the end of onCreate uses them.
        handler = handlerManager.getHandler(this);
        application = (ElsaVelApplication) getApplication();
        loginNumber = (String) application.getSessionMap().get("currentLoginNumber");
        onInitPage();
        // Type 11 asks for the region list; onMessage case 11 fills the spinner from the reply.
        sendRequest(R.string.getAdministrationInfo, 11);
        // Page-view codes sent here: 20 on entry, 99 after a successful submit, -99 after a failed
        // one.
        WebtrendsUtil.logPageView(WebtrendsUtil.broadbandBooking, "20");

    }

    /**
     * Binds the views and attaches the back, spinner-selection and submit listeners; the spinner
     * has no adapter until the region reply arrives.
     */
    public void onInitPage() {
        this.titleBar = (TitleBar) findViewById(R.id.broadband_housing_2_layout_titlebar);
        this.titleBar.setArrowBackButtonListener(new FamilyBroadbandBackClickListener(this));
        this.addressEditText1 = (EditText) findViewById(R.id.broadband_housing_2_address_et1);
        this.addressEditText2 = (EditText) findViewById(R.id.broadband_housing_2_address_et2);
        this.addressEditText3 = (EditText) findViewById(R.id.broadband_housing_2_address_et3);
        this.addressEditText4 = (EditText) findViewById(R.id.broadband_housing_2_address_et4);
        this.addressEditText5 = (EditText) findViewById(R.id.broadband_housing_2_address_et5);
        this.addressEditText6 = (EditText) findViewById(R.id.broadband_housing_2_address_et6);
        this.addressEditText7 = (EditText) findViewById(R.id.broadband_housing_2_address_et7);
        this.phoneEditText1 = (EditText) findViewById(R.id.broadband_housing_2_phone_et1);
        this.phoneEditText2 = (EditText) findViewById(R.id.broadband_housing_2_phone_et2);
        this.lyEditText = (EditText) findViewById(R.id.broadband_housing_2_ly_et2);
        this.addressSpinner = (Spinner) findViewById(R.id.broadband_housing_2_address_sp1);
        this.addressSpinner.setOnItemSelectedListener(new FamilyBroadbandSpinnerListener(this));
        this.submitButton = (Button) findViewById(R.id.broadband_housing_2_btn);
        this.submitButton.setOnClickListener(new FamilyBroadbandSubmitClickListener(this));
    }

    public String buildRequestBody(int requestType) {
        // Shows the loading indicator as a side effect; sendRequest builds the body only after its
        // network check passes, so an offline attempt shows no indicator.
        showLoading(null);
        JSONObject body = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            // Type 1 sends one pair with an empty key and value, and any type other than 1 and 2,
            // such as 11, matches neither branch and sends {"body":{}}.
            if (requestType == 1) {
                body.put("", "");
            }
            else if (requestType == 2) {
                // Needs regionIds from a successful type-11 reply and selectedRegion within its
                // bounds; only JSONException is caught below.
                body.put("regionId", regionIds[selectedRegion]);
                body.put("placeName",
                    buildAddress(addressSpinner,this.addressEditText1, this.addressEditText2,
                    this.addressEditText3, this.addressEditText4, this.addressEditText5, this.addressEditText6, this.addressEditText7));
                body.put("peopleName", this.phoneEditText1.getText().toString());
                body.put("contactPhone", this.phoneEditText2.getText().toString());
                body.put("myMessage", this.lyEditText.getText().toString());
                // org.json's put with a null value removes the key, so a missing login number
                // leaves mobileNo out of the body.
                body.put("mobileNo", loginNumber);
            }
            root.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }



    /**
     * Appends a fixed unit label after the spinner text and after each of the seven fields, empty
     * or not. Example: spinner text A with fields 1 to 7 gives A区1路2弄3支弄4号5楼号6楼层7室, while
     * all-empty fields give A区路弄支弄号楼号楼层室. The spinner needs a selected item.
     */
    public String buildAddress(Spinner areaSpinner1,EditText editText1,EditText editText2,EditText editText3,EditText editText4, EditText editText5,
                               EditText editText6, EditText editText7) {
        return new StringBuilder(String.valueOf(areaSpinner1
                        .getSelectedItem().toString())).append("区").append(editText1.getText().toString()).append("路")
                .append(editText2.getText().toString()).append("弄").append(editText3.getText().toString())
                .append("支弄").append(editText4.getText().toString()).append("号")
                .append(editText5.getText().toString()).append("楼号").append(editText6.getText().toString())
                .append("楼层").append(editText7.getText().toString()).append("室").toString();
    }

    /**
     * Posts the body for requestType to the URL in string resource stringResId and passes the same
     * type to FamilyBroadbandResponseHandler; onMessage handles what values 2 and 11.
     */
    public void sendRequest(int stringResId, int requestType) {
        if (!CommonUtils.isNetworkConnected(this))
            MessageUtil.showToast(this, "网络异常", 2);
        else {
            requestHelper.setSync(true);
            requestHelper.init(this);
            requestHelper.setListener(new FamilyBroadbandErrorCallback(this));
            requestHelper.post(getResources().getString(stringResId),
                buildRequestBody(requestType),
                new FamilyBroadbandResponseHandler(this, requestType));
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Message 0 shows a failure toast, 2 handles the submit reply, 11 the region reply, and
        // 8193 shows a two-button prompt with the text in msg.obj; other codes are ignored.
        switch (msg.what) {

            case 0:
                MessageUtil.showToast(this, "获取数据失败!", 2);
                break;

            case 2:
                // optBoolean gives false when success is absent, so a reply without it counts as a
                // failure.
                if (responseJson.optBoolean("success")) {
                    WebtrendsUtil.logPageView(WebtrendsUtil.broadbandBooking, "99");
                    FloorNavigator.launchSuccessPage(this, responseJson);
                    // Finishing after launching the success page means going back from it does not
                    // return to the filled form.
                    finish();
                } else {
                    WebtrendsUtil.logPageView(WebtrendsUtil.broadbandBooking, "-99");
                    MessageUtil.showToast(this, "提交失败，请重新提交.", 2);
                }
                break;

            case 11:    //查询地区
                if (responseJson.optBoolean("success")) {
                    // A successful reply must hold data.infoList, which is looked up again for
                    // each use. Example: entries {name A, id 7} and {name B, id 9} give
                    // regionNames [A, B] and regionIds [7, 9], so spinner position 1 maps to id 9.
                    regionNames = new String[responseJson.optJSONObject("data").optJSONArray("infoList").length()];
                    regionIds = new String[responseJson.optJSONObject("data").optJSONArray("infoList").length()];
                    for (int i = 0; i < responseJson.optJSONObject("data").optJSONArray("infoList").length(); i++) {
                        regionNames[i] = responseJson.optJSONObject("data").optJSONArray("infoList").optJSONObject(i).optString("name");
                        regionIds[i] = responseJson.optJSONObject("data").optJSONArray("infoList").optJSONObject(i).optString("id");
                    }
                    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.my_sp, regionNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    addressSpinner.setAdapter(adapter);
                } else {
                    // A failed region reply shows the server's status message and leaves the
                    // spinner unchanged.
                    MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
                }
                break;

            case 8193:
                // The first label goes with FamilyBroadbandExitDialogClickListener and the second
                // with FamilyBroadbandLoginDialogClickListener; a new dialog is built for each
                // 8193 message.
                tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
                    new View.OnClickListener[] { new FamilyBroadbandExitDialogClickListener(this), new FamilyBroadbandLoginDialogClickListener(this)});
                tipDialog.show();
                break;

            default:
                break;
        }
    }

}
