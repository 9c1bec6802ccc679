/*
 * Activity that lists the user's scratch-card award records. onCreate binds the layout, takes a
 * handler from handlerManager and posts 101. onMessage turns 101 into a network request, and
 * ScratchRecordsCallback fills records and posts back a result code. Code 0 builds the list, 1 and
 * 10006 show toasts, 16 warns that there are no records, and 8193 opens a login prompt dialog. The
 * adapter reads records directly, so it is only created after the callback has assigned that list.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreNewScratchRecords extends BaseActivity {
	/**
	 * Package-private so ScratchRecordsCallback can post its result codes back through it.
	 */
	HandlerManager.CallbackHandler handler;
	private ListView listView;
	/**
	 * Assigned by ScratchRecordsCallback before it posts 0; RecordsAdapter reads it on every
	 * getCount and getView call.
	 */
	List<ContentInfo> records;
	MessageDialog dialog;
	private String awardRecordsPath = "/sactivity/getAwardRecords";
	private TitleBar titleBar;
	private ResultCallback callback = new ScratchRecordsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scratch_records_new_layout);
		handler = handlerManager.getHandler(this);
		onInitPage();

		// Posting 101 routes the first request through onMessage instead of calling requestRecords
		// directly.
		handler.sendEmptyMessage(101);
	}

	private void onInitPage() {
		listView = (ListView) findViewById(R.id.scratch_recoed_list);
		titleBar = (TitleBar) findViewById(R.id.scratch_record_titlebar);
		titleBar.setTitle("中奖纪录");
		titleBar.setArrowBackButtonListener(new ScratchRecordsBackListener(this));
	}

	public class RecordsAdapter extends BaseAdapter {
		private LayoutInflater inflater = MoreNewScratchRecords.this
				.getLayoutInflater();

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.scratch_recoed_list_item, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView
						.findViewById(R.id.scratch_list_item_time);
				holder.rankView = (TextView) convertView
						.findViewById(R.id.scratch_list_item_rank);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows alternate background by parity: even positions get the grey fill and odd
			// positions white, so position 3 is white.
			if (position % 2 == 0)
				convertView.setBackgroundColor(0xfff0f0f0);
			else
				convertView.setBackgroundColor(0xffffffff);

			// title holds the callback's awardTime and icon holds awardName, so the time column
			// shows the time and the rank column shows the award name.
			holder.timeView.setText(records.get(position).title);
			holder.rankView.setText(records.get(position).icon);

			return convertView;
		}

		private class ViewHolder {
			public TextView timeView;
			public TextView rankView;
		}
	};

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 101:
			requestRecords();
			break;
		case 0:
			onRefresh();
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
			// The warning's button is ScratchRecordsCancelListener, which leaves this screen
			// through finishWithRedirect.
			String context = "很抱歉，暂无中奖纪录";
			showWarningWithListener(context, new ScratchRecordsCancelListener(this));
			dismissLoading();
			break;
		// The first button dismisses the dialog and the second goes to login; obj is the server
		// status message posted by the callback.
		case 8193:
			String[] buttons = new String[] { "取消", "确定" };
			View.OnClickListener[] listeners = new View.OnClickListener[] {
					new NewRecordsDismissListener(this),
					new NewRecordsLoginListener(this), };

			dialog = new MessageDialog(MoreNewScratchRecords.this,
					"温馨提示", (String) msg.obj, buttons, listeners);

			dialog.show();
		}
	}

	private void onRefresh() {
		// A new adapter is set on each refresh, so the list reflects whatever records holds at
		// that moment.
		listView.setAdapter(new RecordsAdapter());
	}

	private void requestRecords() {
		showRandomLoading();
		// RequestHelper is a shared instance, so init, sync mode and the retry listener are set
		// again before every post.
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.setListener(new NewRecordsRetryCallback(this));
		// The config comes from cached splash_data, falling back to BeanHolder. If it has an
		// activeAddr entry, the body is posted encrypted to that host; otherwise post is called
		// with the path alone.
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
						buildRequestBody(), callback);
				return;
			}
		}
		helper.post(awardRecordsPath, buildRequestBody(), callback);

	}

	/**
	 * Builds {"body":{"mobileNo","actId":"1002","token"}}, taking the token from the cached
	 * homeData menu item. A JSONException is only logged, and whatever was built so far is still
	 * returned.
	 */
	private String buildRequestBody() {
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
