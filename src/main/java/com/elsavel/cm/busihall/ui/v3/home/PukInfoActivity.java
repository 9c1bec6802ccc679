/*
 * Fetches the PUK code for the current login number and shows it next to the masked number.
 * onCreate first checks connectivity, showing a warning with a refresh listener when offline and
 * otherwise calling onRefresh. onRefresh posts the request, whose reply is read from the response
 * field in onMessage under what 0. Codes 1 and 20010 report failures, and 8193 opens a two-button
 * login dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.MaskUtils;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PukInfoActivity extends BaseActivity {

	public static final String className = PukInfoActivity.class.getName();
	/**
	 * Same value as className, so either name identifies this activity.
	 */
	public static final String ACTIVITY_KEY = className;
	private TitleBar titleBar;
	// 手机号
	private TextView pukNameView;
	private TextView pukValueView;
	private ElsaVelApplication app;
	private RequestHelper requestHelper;
    /*信息对象*/
	public JSONObject response;
	/*消息对话框*/
	MessageDialog dialog;

	HandlerManager.CallbackHandler messageHandler;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puk_info);
		//初始化服务端数据
		requestHelper = RequestHelper.getInstance();
		messageHandler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		onInitPage();
		// When offline no request is sent, and PukInfoRefreshListener handles the retry from the
		// warning.
		if(!CommonUtils.isNetworkConnected(this)){
			showWarningWithListener("数据获取失败",new PukInfoRefreshListener(this));
		}else{
			onRefresh();
		}
		
	}

	public void onInitPage() {

		titleBar = (TitleBar) findViewById(R.id.service_myzone_titlebar);
		titleBar.setArrowBackButtonListener(new PukInfoLoadListener(this));
		pukNameView = (TextView) findViewById(R.id.service_myzone_puk_name);
		pukValueView = (TextView) findViewById(R.id.service_myzone_puk_value);
	}
	public void onRefresh() {
		
		/*网络可用，则提交服务端数据*/
		requestHelper.setSync(true);
		// 初始化RequestHelper
		requestHelper.init(this);

		// 设置加载
		requestHelper.setListener(new PukInfoTimeoutCallback(this));

		// 提交Post请求，服务端地址，请求正文，设置消息处理器
		requestHelper.post(getResources().getString(R.string.pukInfo),
				buildRequestBody(), new PukInfoResponseHandler(this));
	}
	/**
	 * Shows the loading indicator on every call, since each onRefresh builds a new body; returns
	 * {"body":{"mobileNo":<current login number>}}.
	 */
	private String buildRequestBody() {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			json.put("mobileNo",app.getSessionMap().get("currentLoginNumber"));
			body.put("body",json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// JSON解析异常
		case 20010:
			// Parse failures only toast, with no retry offered.
			MessageUtil.showToast(this, getResources().getString(R.string.json_excepiton), 2);
			break;
		
		case 1:
			// Unlike the offline case in onCreate, the retry here goes through
			// PukInfoRetryListener.
			showWarningWithListener("数据获取失败",new PukInfoRetryListener(this));
			break;
		case 0:

			
			// On success the number is masked with MaskUtils.maskMiddle and the PUK comes from
			// data.puk; otherwise the status message is shown as a toast.
			if (response.optBoolean("success")) {
				
				pukNameView.setText(MaskUtils.maskMiddle(app.getSessionMap().get("currentLoginNumber").toString()));
				pukValueView.setText(response.optJSONObject("data").optString("puk"));
				
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}

			break;

		case 8193:
			// msg.obj supplies the dialog text, and the two listeners handle cancel and login.
			dialog = new MessageDialog(this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new PukInfoDialogCloseListener(this),
							new PukInfoLoginListener(this) });
			dialog.show();

			break;
		}
	
	}
	
	}
