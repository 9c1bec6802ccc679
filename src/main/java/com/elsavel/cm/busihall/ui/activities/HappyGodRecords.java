/*
 * Shows the user's award records in a list. Creation posts message 101, and onMessage answers it
 * by calling requestRecords. That call posts a body with the login number and a fixed activity id,
 * encrypted to the activeAddr server when the home config has one. Later messages handle the
 * outcome: 0 builds the adapter, 1 and 10006 show errors, 8193 opens a session dialog and 16 warns
 * that there are no records. RecordsAdapter reads records directly, so records must be non-null
 * before message 0 is handled.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中奖纪录页面
 * 
 */
public class HappyGodRecords extends BaseActivity {

	private ListView listView;
	private TitleBar titleBar;

	/**
	 * Each entry's title is shown as the time, its icon as the rank, and its selected flag decides
	 * whether the row's button appears.
	 */
	List<ContentInfo> records;
	CallbackHandler handler;

	private String recordsPath  = "/sactivity/getAwardRecords";
	private ResultCallback dataListener = new HappyGodRecordsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.happy_god_records_new_layout);

		handler = handlerManager.getHandler(this);

		onInitPage();
		// The request starts from the handler message, not directly inside onCreate.
		handler.sendEmptyMessage(101);
	}

	private void onInitPage() {
		listView = (ListView) findViewById(R.id.happy_god_list);

		titleBar = (TitleBar) findViewById(R.id.happy_god_titlebar);
		titleBar.setTitle("中奖纪录");
		titleBar.setArrowBackButtonListener(new HappyGodRecordsBackListener(this));
	}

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
		case 8193:
			dialog = new MessageDialog(this, "温馨提示",
					(String) msg.obj, 
					new String[] { "取消", "确定" }, 
					new View.OnClickListener[] { new HappyGodRecordsDismissListener(this), new HappyGodRecordsLoginListener(this) });
			
			dialog.show();
			break;
		case 16:{
			showWarningWithListener("很抱歉，暂无中奖纪录", new HappyGodRecordsRefreshListener(this));
			dismissLoading();
			break;
		}
		default:
			break;
		}
	}

	MessageDialog dialog;

	private void onRefresh() {
		// A new adapter is built on each refresh; it reads records live rather than keeping a copy
		// of the list.
		RecordsAdapter adapter = new RecordsAdapter();
		listView.setAdapter(adapter);
	}

	public class RecordsAdapter extends BaseAdapter {

		private LayoutInflater inflater = getLayoutInflater();

		public int getCount() {
			// records must be non-null here, so the adapter can only be set after records has been
			// filled.
			return records.size();
		}

		public Object getItem(int position) {
			return records.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ContentInfo content = records.get(position);

			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.happy_god_recoed_list_item, null);

				holder = new ViewHolder();
				holder.timeText = (TextView) convertView.findViewById(R.id.happy_god_item_time);
				holder.rankText = (TextView) convertView.findViewById(R.id.happy_god_item_rank);
				holder.actionButton = (Button) convertView.findViewById(R.id.happy_god_item_btn);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.timeText.setText(content.title);
			holder.rankText.setText(content.icon);

			// Rows are recycled, so both branches set the button's visibility; otherwise a reused
			// row could keep a button from an earlier position.
			if(content.selected){
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setOnClickListener(clickListener);
				// All buttons share one listener, which reads the tapped row's position from the tag.
				holder.actionButton.setTag(position);
			}else{
				holder.actionButton.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView timeText;
			public TextView rankText;
			public Button actionButton;
		}
	}
	
	

	private View.OnClickListener clickListener = new HappyGodRecordClickListener(this); 

	private void requestRecords() {
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		// The helper from getInstance is configured on every call (init, sync mode, failure
		// listener) before it posts.
		helper.setSync(true);
		helper.setListener(new HappyGodRecordsNetworkFailCallback(this));
		
		HomeConfig config = null;

		// The config comes from the splash data in the app's data map when present, otherwise from
		// BeanHolder.
		Object splashObj = app.getDataMap().get("splash_data");
		if (splashObj != null) {
			config = (HomeConfig) splashObj;
		} else {
			config = BeanHolder.getBean();
		}

		if (config != null) {
			Map<String, String> configMap = config.settings;
			// Example: settings containing activeAddr send an encrypted post to that address; a
			// null or empty map, or one without the key, falls through to the plain post.
			if (configMap != null && configMap.size() != 0 && configMap.containsKey("activeAddr")) {
				String ip = configMap.get("activeAddr");
				helper.postEncrypted(ip, recordsPath, buildRequestBody(), dataListener);
				return;
			}
		}

		helper.post(recordsPath, buildRequestBody(), dataListener);
	}
	
	private String buildRequestBody() {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", getLoginNumber());
			// Body shape: {"body":{"mobileNo":<login number>,"actId":"1003"}}; if a put throws,
			// the partly built root is still returned.
			body.put("actId", "1003");
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
}
