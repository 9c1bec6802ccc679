/*
 * Pop-up activity that applies the offer currently shown in ServiceBusinessDetail for this month
 * or next month. It uses the same layout and button wiring as the single-offer pop-up but reads no
 * intent extras. The offer id comes from the static detailInfo "serviceCode", and the request goes
 * to a fixed path. The handler from HandlerManager is registered in onCreate and removed in
 * onDestroy, and onMessage handles only code 8193.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个业务选择本月或下月办理的弹出界面
 *
 *
 */
public class SixDialog extends Activity implements MessageCallback {
	private LinearLayout exitLayout;
	private Button thisMonthButton, nextMonthButton, exitButton;
	private ProgressDialog loadingDialog;
	private ElsaVelApplication app;
	HandlerManager.CallbackHandler handlerRegistry;
	MessageDialog confirmDialog;
	/**
	 * Fixed relative path used as the post target instead of a string resource.
	 */
	private String path = "/servicedeal/group";
	private View.OnClickListener clickListener = new SixDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_select_dialog);
		initViews();
		loadingDialog = new ProgressDialog(this);
		handlerRegistry = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout2);
		exitLayout.setOnClickListener(new SixDialogTipsListener(this));
	}

	/**
	 * 触摸时退出Activity
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch no child view consumed finishes the pop-up.
		finish();
		return true;
	}

	public void initViews() {
		thisMonthButton = (Button) findViewById(R.id.common_select_dialog_btn1);
		nextMonthButton = (Button) findViewById(R.id.common_select_dialog_btn2);
		exitButton = (Button) findViewById(R.id.exitBtn1);

		thisMonthButton.setText(R.string.launched_this_month);
		nextMonthButton.setText(R.string.next_month_to_open);

		bindListeners();
	}

	public void bindListeners() {
		thisMonthButton.setOnClickListener(clickListener);
		nextMonthButton.setOnClickListener(clickListener);
		exitButton.setOnClickListener(clickListener);
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
			case 8193:
				String dialogMsg = (String) message.obj;
				confirmDialog = new MessageDialog(this, "\u6e29\u99a8\u63d0\u793a", dialogMsg, new String[] {
						"\u53d6\u6d88", "\u786e\u5b9a" }, new View.OnClickListener[] {new SixDialogCloseListener(this), new SixDialogLoginListener(this)});
				confirmDialog.show();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		HandlerManager.getInstance().removeHandler(this);
		super.onDestroy();
	}

	/**
	 * Unlike the other pop-up, no loading dialog is shown while the request runs.
	 */
	void sendRequest(final int period) {

		RequestHelper helper = RequestHelper.getInstance();
		helper.setSync(true);
		helper.init(this);
		helper.post(path, buildBody(period),  new SixDialogResponseListener(this));
	}

	private String buildBody(int period) {
		JSONObject o = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			// Depends on ServiceBusinessDetail.detailInfo already holding "serviceCode"; a null
			// value leaves newOfferId out of the body.
			json.put("newOfferId", ServiceBusinessDetail.detailInfo.get("serviceCode"));
			json.put("mobileNo", app.getValueMap().get("currentLoginNumber"));
			json.put("period", period);
			// operType is always sent as an empty string.
			json.put("operType", "");

			o.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return o.toString();
	}
}
