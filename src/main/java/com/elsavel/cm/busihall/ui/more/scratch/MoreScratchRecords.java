/*
 * Reuses MoreShakeHistory's screen for scratch-card award records, changing its title and its
 * onMessage. Code 101 sends the award records request and 0 shows scratchRecords. Codes 1 and
 * 10006 show error toasts, 16 warns that there are no records, and 8193 shows a login prompt with
 * the server message. The request is sent to the activeAddr host, encrypted, when the config has
 * one, and otherwise as a plain post.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeHistory;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreScratchRecords extends MoreShakeHistory {

	MessageDialog dialog;
	private String awardRecordsPath = "/sactivity/getAwardRecords";
	/**
	 * Results arrive through AwardRecordsResponseHandler as the codes handled in onMessage. Case 0
	 * displays scratchRecords.
	 */
	private ResultCallback callback = new AwardRecordsResponseHandler(this);
	List<ContentInfo> scratchRecords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitle("中奖纪录");
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			showRecords(scratchRecords);
			dismissLoading();
			break;
		case 1:
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 10006:
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_json_parse), 2);
			break;
		case 16:
			String context = "很抱歉，暂无中奖纪录";
			// Here the no-records warning is wired to RecordsRefreshListener.
			showWarningWithListener(context, new RecordsRefreshListener(this));
			dismissLoading();
			break;
		case 101:
			onRefresh();
			break;
		case 8193:
			String[] buttons = new String[] { "取消", "确定" };
			View.OnClickListener[] listeners = new View.OnClickListener[] {
					new RecordsDismissListener(this),
					new RecordsLoginListener(this), };

			// The first button dismisses the dialog and the second goes to login.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, buttons,
					listeners);

			dialog.show();
			break;
		}
	}
	
	/**
	 * Sends the request rather than redrawing the list; RequestHelper is shared, so its init, sync
	 * mode and retry listener are set before each post.
	 */
	private void onRefresh() {
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.setListener(new RecordsRetryCallback(this));
		// Cached splash_data is used first, falling back to BeanHolder; with an activeAddr entry
		// the post is encrypted to that host.
		HomeConfig config = (HomeConfig) app.getCache().get(
				"splash_data");
		if (config == null) {
			config = BeanHolder.getBean();
		}

		if (config != null) {
			Map<String, String> addresses = config.addresses;
			if (addresses != null && addresses.size() != 0
					&& addresses.containsKey("activeAddr")) {
				String activeHost = addresses.get("activeAddr");
				helper.postEncrypted(activeHost, awardRecordsPath,
						initTitleBar(), callback);
				return;
			}
		}
		helper.post(awardRecordsPath, initTitleBar(), callback);

	}

	/**
	 * Returns the request body JSON {"body":{"mobileNo","actId":"1002","token"}}, taking the token
	 * from the cached homeData menu item. A JSONException is only logged and the partial JSON is
	 * still returned.
	 */
	private String initTitleBar() {
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();

		try {
			MenuItem2 menuItem = (MenuItem2) app.getCache().get("homeData");
			body.put("mobileNo", getLoginNumber());
			body.put("actId", "1002");
			body.put("token", menuItem.detail.token);
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();

	}
}
