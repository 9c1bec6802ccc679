/*
 * Activity that, on creation, posts a history query for the current login number and shows the
 * result in a list. The request type 2001 goes with the post to the response handler, and
 * onMessage case 2001 reads the response field, swaps it for its data object and binds data.items
 * to the list adapter. Other codes show error toasts or a login dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.ServiceHistoryAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBusinessHistory extends BaseActivity{
	public static final String TAG=ServiceBusinessHistory.class.getName();
	/**
	 * Both keys are the same value, the class name.
	 */
	public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;
	HandlerManager.CallbackHandler handler;
	private TitleBar titleBar;
	private ListView listView;
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	private ServiceHistoryAdapter historyAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_busi_history);
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		app = (ElsaVelApplication) getApplication();
		onInitPage();
		// The 2001 passed here is the same code that onMessage handles to fill the list.
		requestHistory(getResources().getString(R.string.history), 2001);
	}

	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_busi_history_titlebar);
		titleBar.setArrowBackButtonListener(new HistoryBackClickListener(this));
		listView = (ListView) findViewById(R.id.service_busi_history_listview);
	}


	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 2001:
			// response must already be set when this message arrives; after this line the field
			// holds only the inner data object.
			if (response.optBoolean("success")) {
				response = response.optJSONObject("data");
				historyAdapter = new ServiceHistoryAdapter(this, response.optJSONArray("items"));
				listView.setAdapter(historyAdapter);
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		// Here 8194 opens the cancel/confirm login dialog, with msg.obj as its text.
		case 8194: // 显示对话框
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, 
				 new String [] {"取消","确定"}, 
				 new View.OnClickListener [] {new HistoryDialogDismissListener(this), 
						new HistoryDialogLoginListener(this)});
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	//============Response======================
	JSONObject response;
	MessageDialog dialog;
	
	//================Request==========
	public void requestHistory(String url, int reqType) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new HistoryRetryListener(this));
		requestHelper.post(url,
				buildHistoryBody(reqType),
				new HistoryCodeResponseHandler(this, reqType));
	}
	
	private String buildHistoryBody(int reqType) {
		// Shows the loading indicator as a side effect of building the body; the body is
		// {"body":{"mobileNo":<login number>}}.
		showRandomLoading();
		JSONObject first = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("mobileNo", app.getSession().get("currentLoginNumber"));
			first.put("body", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return first.toString();
	}
}
