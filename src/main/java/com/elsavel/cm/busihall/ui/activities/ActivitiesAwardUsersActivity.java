/*
 * Loads the reward-distribution content for an activity and shows it or an error. onCreate hooks
 * the title bar's back arrow to finish, gets a message handler, and then posts to the rewards path
 * through the shared RequestHelper. parseResponse turns the server JSON into an error string and
 * stores the "html" field in htmlContent on success. onMessage then reacts to codes: 0 loads
 * htmlContent into the WebView, 1 shows a toast, and 8193 shows a dialog whose two buttons both
 * close the screen.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

/**
 * 活动-发放用户界面
 */
public class ActivitiesAwardUsersActivity extends BaseActivity {

	public static final String TAG = ActivitiesAwardUsersActivity.class.getName();

	/** 标题栏 */
	private TitleBar titleBar;
	private WebView webView;

	MessageDialog dialog;

	/** 工程地址 */
	private String rewardsPath = "/activity/rewards";

	HandlerManager.CallbackHandler messageHandler;
	private String htmlContent = "";

	// 发放用户
	private ResultCallback rewardsCallback = new AwardUsersResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_user);

		// Obtained before the request is sent, so the handler exists by the time any result is
		// posted back.
		messageHandler = HandlerManager.getInstance().getHandler(this);
		webView = (WebView) findViewById(R.id.aa_wv_detail);

		this.titleBar = (TitleBar) findViewById(R.id.rl_title);
		this.titleBar.setArrowBackButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivitiesAwardUsersActivity.this.finish();
			}
		});
		// Runs after the WebView and title bar are looked up, so a result that arrives can already
		// reach webView.
		onInitPage();
	}

	/**
	 * 初始化页面
	 */
	private void onInitPage() {
		showRandomLoading();
		RequestHelper requestHelper = RequestHelper.getInstance();
		// RequestHelper is a singleton, so init, sync mode and the failure listener are set again
		// on every request and replace what an earlier caller set.
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new AwardUsersNetworkFailCallback(this));
		requestHelper.post(rewardsPath, "", rewardsCallback);
	}

	/**
	 * 处理发放用户结果
	 * 
	 * @param response
	 *            返回结果
	 * @return 错误信息，成功时为空串
	 */
	final String parseResponse(String response) {
		JSONObject object = null;
		String errorMessage = null;
		// Four outcomes: invalid JSON gives the parse-error resource text; a status code of "0"
		// gives "" and fills htmlContent; any other code gives status.msg; valid JSON without a
		// "status" key gives null.
		if (!JsonValidator.isValidJson(response)) {
			errorMessage = getResources().getString(R.string.exception_json_parse);
		} else {
			object = JSON.parseObject(response);
			if (object.containsKey("status")) {
				JSONObject status = (JSONObject) object.get("status");
				// The code is compared as text through toString, so both 0 and "0" count as
				// success; for example {"status":{"code":1,"msg":"x"}} returns "x".
				if (status.get("code").toString().equals("0")) {
					JSONObject data = (JSONObject) object.get("data");
					htmlContent = data.getString("html");
					errorMessage = "";
				} else {
					errorMessage = status.get("msg").toString();
				}
			}
		}
		return errorMessage;
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 0:
			this.dismissLoading();
			// htmlContent is passed as a URL and stays "" until a successful parseResponse has
			// run.
			webView.loadUrl(htmlContent);
			break;

		case 1:
			this.dismissLoading();
			// message.obj must be non-null here, because toString is called on it.
			MessageUtil.showToast(this, message.obj.toString(), 2);
			break;
		case 8193:
			dialog = new MessageDialog(ActivitiesAwardUsersActivity.this, "温馨提示", (String) message.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new View.OnClickListener() {
						public void onClick(View v) {
							ActivitiesAwardUsersActivity.this.finish();
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							ActivitiesAwardUsersActivity.this.finish();
						}
					} });
			dialog.show();
			break;
		}
		// The base class gets every message, including codes not handled above.
		super.onMessage(message);
	}

}
