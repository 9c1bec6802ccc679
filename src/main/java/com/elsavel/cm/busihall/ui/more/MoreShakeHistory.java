/*
 * Lists the user's shake prize records. onCreate posts message 101 with a one-second delay, and
 * onMessage answers it by posting the history request with the login number. Message 0 builds the
 * list from the records field. Messages 1, 10006 and 16 show error or empty notices, and 8193
 * opens a two-button dialog.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ShakeHistoryAdapter;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreShakeHistory extends BaseActivity {
	protected TitleBar titleBar;
	public HandlerManager.CallbackHandler handler;
	private ListView historyList;
	/**
	 * Read by onInitPage, so it must hold the list before message 0 is handled.
	 */
	List<ContentInfo> records;
	MessageDialog winDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_shake_history);
		this.handler = handlerManager.getHandler(this);
		this.initTitleBar();
		this.onRefresh();
		this.handler.sendEmptyMessageDelayed(101, 1000L);
	}

	private void onRefresh() {
		historyList = (ListView) findViewById(R.id.more_shake_history_list);
	}

	private void initTitleBar() {
		titleBar = (TitleBar) this
				.findViewById(R.id.more_shake_history_titlebar);
		titleBar.setArrowBackButtonListener(new ShakeHistoryCloseListener(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 101:
			this.requestRewards();
			break;

		case 0:
			this.onInitPage();
			dismissLoading();
			break;

		case 1:
			dismissLoading();
			MessageUtil.showToast(MoreShakeHistory.this,
					getString(R.string.exception_data_is_null), 2);
			break;

		case 10006:
			dismissLoading();
			MessageUtil.showToast(MoreShakeHistory.this,
					getString(R.string.exception_json_parse), 2);
			break;
		case 16:
			this.showWarningWithListener("很抱歉，暂无中奖纪录",
					new ShakeHistoryRefreshListener(this));
			dismissLoading();
			break;

		case 8193:
			winDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new ShakeHistoryDismissListener(this),
							new ShakeHistoryLoginListener(this) });
			winDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new adapter over the records field each time instead of updating the existing one.
	 */
	protected void onInitPage() {
		ShakeHistoryAdapter adapter = new ShakeHistoryAdapter(
				MoreShakeHistory.this, records);
		historyList.setAdapter(adapter);
	}

	/**
	 * Same as onInitPage, but uses the list passed in rather than the field.
	 */
	protected void showRecords(List<ContentInfo> records) {
		ShakeHistoryAdapter adapter = new ShakeHistoryAdapter(
				MoreShakeHistory.this, records);
		historyList.setAdapter(adapter);
	}

	/**
	 * Posts to the path held in the shakeReward string resource. The loading shown here is
	 * dismissed by the result branches in onMessage.
	 */
	private void requestRewards() {
		this.showRandomLoading();
		RequestHelper request = RequestHelper.getInstance();
		request.setContext(this);
		request.setSync(true);
		request.setListener(new ShakeHistoryPageCallback(this));
		request.post(getResources().getString(R.string.shakeReward),
				this.buildRequestBody(), new ShakeHistoryResponseHandler(this));
	}

	/**
	 * Builds {"body":{"mobileNo":...}} from the global currentLoginNumber entry. That entry must
	 * exist, because toString is called on it directly.
	 */
	private String buildRequestBody() {
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", ((ElsaVelApplication) getApplication())
					.getGlobalData().get("currentLoginNumber").toString());
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
