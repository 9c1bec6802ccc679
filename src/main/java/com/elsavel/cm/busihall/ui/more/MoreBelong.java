/*
 * Looks up the home city and area code of a mobile number the user types, then shows them on
 * screen. onCreate finds the views in onRefresh and only then attaches the query listener, because
 * setListeners reads queryButton, which is assigned there. onInitPage posts the request built by
 * buildRequestBody, which also starts the loading indicator. onMessage turns the stored
 * responseData into the three result fields or a failure toast, and closes the indicator on both
 * paths. Message 8193 opens a two-button dialog with the text carried in msg.obj.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归属地
 * 
 */
public class MoreBelong extends BaseActivity {

	public static final String TAG = MoreBelong.class.getName();
	public static final String ACTIVITY_KEY = TAG;
	EditText mobileInput;
	private TextView phoneNumberText;
	private TextView cityText;
	private TextView areaCodeText;
	private Button queryButton;
	Resources resources;
	private RequestHelper requestHelper;
	public JSONObject responseData;
	public int statusCode;
	private HandlerManager handlerManager;
	CallbackHandler handler;
	MessageDialog dialog;

	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_belong);
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		resources = getResources();
		// onRefresh must run before setListeners because queryButton is only assigned by
		// findViewById there; in the reverse order setOnClickListener would be called on null.
		onRefresh();
		setListeners();

	}

	/**
	 * 判断字符串中是否能找到匹配正则的内容
	 */
	public boolean matchesPattern(String response, String regex) {
		Pattern p = Pattern.compile(regex);
		// find accepts a match anywhere in the input, unlike matches, so the regex \d{3} is true
		// for "ab1234".
		return p.matcher(response).find();
	}

	public void onInitPage() {
		requestHelper.setSync(true);
		requestHelper.setListener(new BelongCallback(this));
		// The request body is built as an argument, so the loading indicator it starts is already
		// showing before post is called.
		requestHelper.post(getResources().getString(R.string.numberArea), buildRequestBody(), new BelongResponseListener(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				// A status code of 0 means success; any other code is forwarded as message 1
				// through the handler obtained for this activity.
				statusCode = responseData.getJSONObject("status").getInt("code");
				if (statusCode == 0) {
					phoneNumberText.setText(mobileInput.getText().toString());
					cityText.setText(responseData.getJSONObject("data").getString("cityName"));
					// Adding the int 0 to a String concatenates, so an areaCode of "21" is shown
					// as "021".
					areaCodeText.setText(0 + responseData.getJSONObject("data").getString("areaCode"));
				} else {
					handler.sendEmptyMessage(1);
				}
				dismissLoading();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			MessageUtil.showToast(this, "获取信息失败,请稍候重试", 2);
			dismissLoading();
			break;
		// Button labels pair with the listeners by index: 取消 with the first listener, 确定 with the
		// second.
		case 8193:
			// 创建 MessageDialog 对话框 ，显示错误信息
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new MoreBelongDismissClickListener(this), new MoreBelongLoginClickListener(this) });
			dialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 组装请求参数
	 */
	private String buildRequestBody() {
		String requestBody = "";
		JSONObject jsonRequest = new JSONObject();
		JSONObject body = new JSONObject();
		showRandomLoading();
		try {
			body.put("mobileNo", mobileInput.getText().toString());
			jsonRequest.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonRequest.toString();
		return requestBody;
	}

	public void onRefresh() {
		mobileInput = (EditText) findViewById(R.id.more_belong_et_1);
		queryButton = (Button) findViewById(R.id.more_belong_btn_1);
		phoneNumberText = (TextView) findViewById(R.id.more_belong_tv_2);
		cityText = (TextView) findViewById(R.id.more_belong_tv_3);
		areaCodeText = (TextView) findViewById(R.id.more_belong_tv_4);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new MoreBelongRefreshClickListener(this));
	}

	public void setListeners() {
		queryButton.setOnClickListener(queryClickListener);
	}

	private View.OnClickListener queryClickListener = new BelongClickListener(this);

}
