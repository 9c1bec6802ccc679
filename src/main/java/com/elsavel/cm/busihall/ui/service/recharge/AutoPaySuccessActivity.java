/*
 * Shows the result of enabling automatic top-up. onCreate takes a JSON string from the "data"
 * extra, and onInitPage parses it, wires the back and close listeners, and displays the tips value
 * inside its data object.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

// 自动充值成功页面
public class AutoPaySuccessActivity extends BaseActivity
{
	public static final String	CLASS_NAME	= AutoPaySuccessActivity.class.getName();

	private Button				nextButton;

	private TitleBar			titleBar;
	private TextView			tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_pay_success_activity);
		Bundle data = getIntent().getExtras();
		if (data != null)
		{
			if (data.containsKey("data"))
			{
				// The extras must carry "data" as JSON that contains a data object. The string is
				// parsed in onInitPage, which runs right after.
				this.data = data.getString("data");
				data.remove("data");
			}
		}
		onInitPage();
	}

	private JSONObject	dataJson;
	private String data;

	public void onInitPage()
	{
		try
		{
			dataJson = new JSONObject(data);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		titleBar = (TitleBar) findViewById(R.id.auto_success_title);
		titleBar.setArrowBackButtonListener(new AutoPaySuccessBackListener(this));
		nextButton = (Button) findViewById(R.id.autp_pay_success_next);
		nextButton.setOnClickListener(new AutoPaySuccessCloseListener(this));

		tipText = (TextView) findViewById(R.id.autp_pay_success_tx);
		tipText.setText(dataJson.optJSONObject("data").optString("tips"));
	}

	/**
	 * Always finishes and returns true, so finishWithRedirect closes this activity before handing
	 * over to the base class.
	 */
	private boolean onRefresh()
	{
		finish();
		return true;
	}

	@Override
	public void finishWithRedirect()
	{
		if (onRefresh())
		{
			super.finishWithRedirect();
		}
	}
}
