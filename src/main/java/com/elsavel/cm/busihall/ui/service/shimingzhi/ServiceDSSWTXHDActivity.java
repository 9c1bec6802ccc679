/*
 * Sends five entered phone numbers, together with the logged-in number, to the server check named
 * by R.string.checkCommunicationList, and marks each field as passed or failed. A submit click
 * checks the fields, then onRefresh posts the JSON from buildRequestBody through the shared
 * RequestHelper; the reply is handled later in onMessage, which reads it from the response field.
 * When the reply says not to continue, toString turns its passList into a comma-separated string,
 * and updateStatusIcons maps those entries onto the five icons in field order. Any other reply
 * moves on to ServiceDSSWRZFSActivity, and message 8193 opens a two-button dialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 实名制校验
 */
public class ServiceDSSWTXHDActivity extends BaseActivity implements View.OnClickListener {

	public static final String className = ServiceDSSWTXHDActivity.class.getName();

	/**
	 * Entries of the last passList, one per number field in order; "0" marks a failed field.
	 */
	private String[] passStates;
	private String loginNumber;
	private TitleBar titleBar;
	private Button submitButton;

	private ElsaVelApplication application;

	private EditText phoneEdit1;
	private EditText phoneEdit2;
	private EditText phoneEdit3;
	private EditText phoneEdit4;
	private EditText phoneEdit5;

	ImageView statusIcon1;
	ImageView statusIcon2;
	ImageView statusIcon3;
	ImageView statusIcon4;
	ImageView statusIcon5;

	/**
	 * Same order as phoneEdit1 to phoneEdit5, so passList entry i sets statusIcons[i].
	 */
	private ImageView[] statusIcons;

	HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	/**
	 * Last server reply, read by onMessage and toString, so it must hold the reply before message
	 * 1 is handled.
	 */
	JSONObject response;
	MessageDialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dssw_txhd_activity);
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		// The logged-in number from application settings goes into every request as serviceNum.
		loginNumber = (String) application.getSettings().get("currentLoginNumber");
		onInitPage();
		// Built after onInitPage because the icon fields are null until findViewById fills them;
		// building it earlier would store five nulls.
		statusIcons = new ImageView[] { statusIcon1, statusIcon2, statusIcon3, statusIcon4, statusIcon5 };
	}

	/**
	 * 初始化
	 */
	public void onInitPage() {
		// 提交
		submitButton = (Button) findViewById(R.id.service_dssw_txhd_btn);
		submitButton.setOnClickListener(this);
		// 标题
		titleBar = (TitleBar) findViewById(R.id.service_dssw_txhd_titlebar);
		titleBar.setArrowBackButtonListener(new TxhdBackClickListener(this));

		phoneEdit1 = (EditText) findViewById(R.id.service_dssw_txhd_phone_et1);
		statusIcon1 = (ImageView) findViewById(R.id.service_dssw_txhd_phone_iv1);
		phoneEdit1.addTextChangedListener(new TxhdPhoneWatcher(this));

		phoneEdit2 = (EditText) findViewById(R.id.service_dssw_txhd_phone_et2);
		statusIcon2 = (ImageView) findViewById(R.id.service_dssw_txhd_phone_iv2);
		phoneEdit2.addTextChangedListener(new TxhdSecondPhoneWatcher(this));

		phoneEdit3 = (EditText) findViewById(R.id.service_dssw_txhd_phone_et3);
		statusIcon3 = (ImageView) findViewById(R.id.service_dssw_txhd_phone_iv3);
		phoneEdit3.addTextChangedListener(new TxhdThirdPhoneWatcher(this));

		phoneEdit4 = (EditText) findViewById(R.id.service_dssw_txhd_phone_et4);
		statusIcon4 = (ImageView) findViewById(R.id.service_dssw_txhd_phone_iv4);
		phoneEdit4.addTextChangedListener(new TxhdFourthPhoneWatcher(this));

		phoneEdit5 = (EditText) findViewById(R.id.service_dssw_txhd_phone_et5);
		statusIcon5 = (ImageView) findViewById(R.id.service_dssw_txhd_phone_iv5);
		phoneEdit5.addTextChangedListener(new TxhdFifthPhoneWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 提交 */
		case R.id.service_dssw_txhd_btn:
			// 空值与长度的判断
			if (phoneEdit1.getText().toString().isEmpty() || phoneEdit2.getText().toString().isEmpty()
					|| phoneEdit3.getText().toString().isEmpty() || phoneEdit4.getText().toString().isEmpty()
					|| phoneEdit5.getText().toString().isEmpty()) {
				// Any empty field stops the submit and no request is sent.
				MessageUtil.showToast(this, "填写的号码有空，请重新填写.", 0);
			} else if ((phoneEdit1.length() > 8 && phoneEdit1.getText().toString().length() < 20)
					|| (phoneEdit2.length() > 8 && phoneEdit2.getText().toString().length() < 20)
					|| (phoneEdit3.length() > 8 && phoneEdit3.getText().toString().length() < 20)
					|| (phoneEdit4.length() > 8 && phoneEdit4.getText().toString().length() < 20)
					|| (phoneEdit5.length() > 8 && phoneEdit5.getText().toString().length() < 20)) {
				// The request goes out when at least one field is 9 to 19 characters long, e.g. an
				// 11-digit number in any field; the other fields only need to be non-empty.
				onRefresh();
			} else {
				MessageUtil.showToast(this, "号码填写有误，请重新填写.", 0);
			}
			break;
		}
	}

	/**
	 * 提交号码校验请求
	 */
	public void onRefresh() {

		// The shared RequestHelper singleton is set up again on each submit with this activity and
		// its callback before posting; the reply comes back through TxhdResponseHandler.
		requestHelper.setSync(true);
		requestHelper.init(ServiceDSSWTXHDActivity.this);
		requestHelper.setListener(new TxhdActivityCallback(this));
		requestHelper.post(getResources().getString(R.string.checkCommunicationList), buildRequestBody(),
				new TxhdResponseHandler(this));
	}

	/**
	 * 构建请求参数
	 */
	private String buildRequestBody() {
		// Every call to buildRequestBody also starts the loading indicator.
		showRandomLoading();
		com.alibaba.fastjson.JSONObject ob = new com.alibaba.fastjson.JSONObject();
		com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
		body.put("serviceNum", loginNumber);
		body.put("billId1", phoneEdit1.getText().toString());
		body.put("billId2", phoneEdit2.getText().toString());
		body.put("billId3", phoneEdit3.getText().toString());
		body.put("billId4", phoneEdit4.getText().toString());
		body.put("billId5", phoneEdit5.getText().toString());
		ob.put("body", body);
		// Yields {"body":{"serviceNum":…,"billId1":…,…,"billId5":…}} with the raw text of each
		// field.
		return ob.toString();
	}

	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
		case 1:
			if (response.optBoolean("success")) {
				// isContinue "0" updates the icons and shows the server's continueMsg; any other
				// value, including a missing one (optString gives ""), opens
				// ServiceDSSWRZFSActivity.
				if (response.optJSONObject("data").optString("isContinue").equals("0")) {
					updateStatusIcons();
					showWarningWithListener(response.optJSONObject("data").optString("continueMsg"),
							new TxhdConfirmClickListener(this));
				} else {
					FloorNavigator.startActivityByClassName(this, null,
							ServiceDSSWRZFSActivity.className);
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 0);
			}
			break;

		case 8193:
			// 8193 carries the dialog text in message.obj; the left button gets
			// TxhdDialogCloseListener and the right TxhdLoginClickListener.
			messageDialog = new MessageDialog(this, "温馨提示", (String) message.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new TxhdDialogCloseListener(this), new TxhdLoginClickListener(this) });
			messageDialog.show();
			break;
		}
	}

	/**
	 * 更新状态
	 */
	public void updateStatusIcons() {
		// 更新UI
		passStates = this.toString().split(",");
		// For passList ["1","0","1"], toString gives "1,0,1", so icons 1 and 3 get gou and icon 2
		// gets cha, while icons 4 and 5 are left unchanged. passList must not have more than five
		// entries, because statusIcons has five.
		for (int i = 0; i < passStates.length; i++) {
			if (passStates[i].equals("0")) {
				statusIcons[i].setImageResource(R.drawable.cha);
			} else {
				statusIcons[i].setImageResource(R.drawable.gou);
			}
		}
	}

	@Override
	public String toString() {
		// Strips the quotes and brackets from passList, so ["1","0","1"] becomes 1,0,1 for the
		// split in updateStatusIcons. Before the first answer it is the activity's own name.
		return response == null ? super.toString() : response.optJSONObject("data").optString("passList").replaceAll("\"", "").replace("[", "")
				.replace("]", "");
	}
}
