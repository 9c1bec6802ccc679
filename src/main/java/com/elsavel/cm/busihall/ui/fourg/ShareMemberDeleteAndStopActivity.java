/*
 * Lets the user pick share members from a list passed in as JSON array text and submit them for
 * the action whose label, also passed in, titles the screen and button. onCreate copies the intent
 * extras into fields, then onRefresh binds the title bar, the button and a list built from that
 * array. A button press gathers the checked numbers through onInitPage, posts them with the offer,
 * period and sign values, and the reply is handled in onMessage, which reads the response field
 * under requestCode.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 成员删除和成员取消界面
 */
public class ShareMemberDeleteAndStopActivity extends BaseActivity implements OnClickListener {
	public static final String className = ShareMemberDeleteAndStopActivity.class.getName();
	private TitleBar titleBar;
	private Button deleteButton;
	private ListView listView;
	private JSONArray dataArray;
	private RequestHelper requestHelper;
	/**
	 * Read in onMessage without a null check, so it must hold the server reply before a
	 * requestCode message is handled.
	 */
	JSONObject response;
	HandlerManager.CallbackHandler handler;
	MessageDialog dialog;
	private ElsaVelApplication app;
	//登录号码
	private String loginNumber;
	/**
	 * Being a constant expression lets it serve as a case label in onMessage; it tags the submit
	 * request and its reply.
	 */
	private final int requestCode = 1001;
	ShareMemberDeleteAdapter adapter;
	private String offerId;
	private String period;
	private String sign;
	private String title;
	/**
	 * Raw JSON array text; list row i maps to element i, whose string form is what gets submitted
	 * when that row is checked.
	 */
	private String data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_member_delete_stop_activity);
		Bundle bundle = getIntent().getExtras();
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		loginNumber = (String) app.getSessionMap().get("currentLoginNumber");
		if (bundle != null) {
			// Each key is removed once copied; a missing key leaves its field null.
			if (bundle.containsKey("offerId")) {
				offerId = bundle.getString("offerId");
				bundle.remove("offerId");
			}
			if (bundle.containsKey("sign")) {
				sign = bundle.getString("sign");
				bundle.remove("sign");
			}
			if (bundle.containsKey("period")) {
				period = bundle.getString("period");
				bundle.remove("period");
			}
			if (bundle.containsKey("data")) {
				data = bundle.getString("data");
				bundle.remove("data");
			}
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
				bundle.remove("title");
			}
		}
		onRefresh();
	}

	private void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.share_delete_stop_title);
		titleBar.setTitle(title);
		titleBar.setArrowBackButtonListener(new ShareMemberDeleteBackClickListener(this));
		deleteButton = (Button) findViewById(R.id.share_delete_stop_btn);
		// The same title text labels both the title bar and the button, and later prefixes the
		// success message.
		deleteButton.setText(title);
		deleteButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.share_delete_stop_list);
		try {
			//手动将data解析成一个ListView
			dataArray = new JSONArray(data);
			adapter = new ShareMemberDeleteAdapter(dataArray,this);
			listView.setAdapter(adapter);
			CommonUtils.measureListHeight(listView);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView.setOnItemClickListener(new ShareMemberDeleteItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_delete_stop_btn:
			//在这里首先判断有没有选中的情况
			if(onInitPage().length()>0)
			sendRequest(getResources().getString(R.string.SFmemberManage), requestCode);
			else
				MessageUtil.showToast(ShareMemberDeleteAndStopActivity.this, "请选择一个成员", Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}

	public void sendRequest(String url, int requestCode) {
		// The helper is a shared singleton, so sync mode, context and refresh listener are set
		// again before each post.
		requestHelper.setSync(true);
		requestHelper.init(ShareMemberDeleteAndStopActivity.this);
		requestHelper.setListener(new ShareMemberDeleteRefreshCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode), 
				new ShareMemberDeleteRequestCallback(this, requestCode));
	}

	private String buildRequestBody(int requestCode) {
		// The loading indicator is started as a side effect of building the body, just before the
		// post.
		showRandomLoading();
		JSONObject bodyJson = new JSONObject();
		JSONObject json = new JSONObject();
        try {
			// Gives
			// {"body":{"mobileNo":…,"packageofferId":…,"mobileNoList":[…],"period":…,"sign":…}};
			// with org.json, putting a null value removes the key, so null fields are left out.
			bodyJson.put("mobileNo", loginNumber);
			bodyJson.put("packageofferId", offerId);
			bodyJson.put("mobileNoList", onInitPage());
			bodyJson.put("period", period);
			bodyJson.put("sign", sign);
			json.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// Shows msg.obj in a two-button dialog; the first button goes to the dismiss listener, the
		// second to ShareMemberDeleteLoginClickListener.
		case 8193:
			dialog = new MessageDialog(
					ShareMemberDeleteAndStopActivity.this,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new OnClickListener[] {
							new ShareMemberDeleteDismissClickListener(
									this),
							new ShareMemberDeleteLoginClickListener(
									this) });
			dialog.show();
			break;
		case 20010: // json解释产生异常
			MessageUtil.showToast(ShareMemberDeleteAndStopActivity.this,
					getResources().getString(R.string.exception_json_parse),
					Toast.LENGTH_LONG);
			break;
		case 1: // 服务器返回 的json数据为空
			MessageUtil.showToast(ShareMemberDeleteAndStopActivity.this,
					getResources().getString(R.string.exception_data_is_null),
					Toast.LENGTH_LONG);
			break;
		case requestCode:
			// On success the message is title plus "成功" with the submit listener; otherwise the
			// text comes from status.msg of the reply.
			if (response.optBoolean("success")) {
					showWarningWithListener(title+"成功",new ShareMemberDeleteSubmitListener(this));
			} else {
				String msgError = response.optJSONObject("status").optString("msg");
				MessageUtil.showToast(ShareMemberDeleteAndStopActivity.this, msgError,
						Toast.LENGTH_LONG);
			}
			break;
		default:
			break;
		}
	}

	public JSONArray onInitPage(){
		JSONArray array = new JSONArray();
		//循环查看选中的行，组装要传递的成员号码列表
		for(int index = 0; index < ShareMemberDeleteAdapter.getCheckedStates().size(); index++)
		{
			// Each state is unboxed from Boolean, so the list must hold Boolean values at indexes
			// matching dataArray.
			if((Boolean) ShareMemberDeleteAdapter.getCheckedStates().get(index))
			{
				array.put(dataArray.optString(index));
			}
		}
		return array;	
	}
}
