/*
 * Pop-up activity that submits one offer change to take effect this month or next month. onCreate
 * reads operType and newOfferId from the intent, binds the two period buttons and the exit button
 * to one shared listener, and gives the outer layout its own listener. sendRequest posts a JSON
 * body to the serviceApply URL while a loading dialog shows. The handler obtained from
 * HandlerManager in onCreate is removed in onDestroy, and onMessage handles only code 8193.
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
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐办理单个业务弹出确认界面
 *
 *
 */
public class OneDialog extends Activity implements MessageCallback {
	private LinearLayout exitLayout;// 退出layout
	private Button thisMonthButton, nextMonthButton, exitButton;// 按钮
	private String newOfferId,operType;
	private ProgressDialog loadingDialog;
	private ElsaVelApplication app;
	HandlerManager.CallbackHandler handlerRegistry;
	MessageDialog confirmDialog;
	/*点击监听器*/
	private View.OnClickListener clickListener = new OneDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_select_dialog);

		// Requires the intent to carry extras, or extras is null here and throws. A missing key
		// leaves its field null, and org.json's put with a null value then leaves that key out of
		// the body.
		Bundle extras = getIntent().getExtras();
		if(extras.containsKey("operType")){
			operType = 	extras.getString("operType");
			extras.remove("operType");
		}
		if(extras.containsKey("newOfferId")){
			newOfferId = extras.getString("newOfferId");
			extras.remove("newOfferId");
		}

		initViews();
		loadingDialog = new ProgressDialog(this);
		handlerRegistry = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout2);
		exitLayout.setOnClickListener(new OneDialogTipsListener(this));
	}

	/**
	 * 触摸时退出Activity
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only gets touches no view consumed, so any stray touch, even the
		// first down event, closes the pop-up.
		finish();
		return true;
	}

	/**
	 * 初始化
	 */
	public void initViews(){
		thisMonthButton = (Button) findViewById(R.id.common_select_dialog_btn1);
		nextMonthButton = (Button) findViewById(R.id.common_select_dialog_btn2);
		exitButton = (Button) findViewById(R.id.exitBtn1);

		thisMonthButton.setText(R.string.launched_this_month);
		nextMonthButton.setText(R.string.next_month_to_open);

		bindListeners();
	}

	public void bindListeners(){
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
						"\u53d6\u6d88", "\u786e\u5b9a" }, new View.OnClickListener[] { new OneDialogCloseListener(this), new OneDialogLoginListener(this)});
				confirmDialog.show();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the handler obtained in onCreate before the activity is torn down.
		HandlerManager.getInstance().removeHandler(this);
		super.onDestroy();
	}

	/**
	 * 向服务器发送数据，本月或下月生效
	 * @param period		是否是本月生效
	 */
	void sendRequest(final int period) {
		loadingDialog.show();

		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.post(getResources().getString(R.string.serviceApply), buildBody(period), new OneDialogResponseListener(this));
	}

	/**
	 * 打包上传数据
	 * @param period		是否是本月生效
	 */
	private String buildBody(int period) {
		// Builds {"body":{newOfferId,mobileNo,period,operType}}, with mobileNo read from the
		// application value map. A JSONException is only logged and the partial body is still
		// returned.
		JSONObject o = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			json.put("newOfferId", newOfferId);
			json.put("mobileNo", app.getValueMap().get("currentLoginNumber"));
			json.put("period", period);
			json.put("operType", operType);

			o.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}
}
