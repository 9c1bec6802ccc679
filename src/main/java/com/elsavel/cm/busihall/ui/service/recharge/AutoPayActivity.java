/*
 * Lets the logged-in number set up automatic top-up with two choices: a trigger threshold picked
 * in a radio group and a top-up amount picked from seven text buttons. onCreate binds the views
 * and posts a query request. When the reply arrives, onMessage copies any saved settings into
 * selectedValve and selectedMoney and repaints. Each selection updates those two strings, which
 * drive the highlight passes (onInitPage for amounts, onRefresh for thresholds) and the summary
 * text. The next button posts a set request built from the same strings, and a successful reply
 * opens a success page.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

// 自动充值页面
public class AutoPayActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	public static final String		CLASS_NAME			= AutoPayActivity.class.getName();
	/**
	 * Final with a constant initializer, so this and setRequestCode are constant variables that
	 * can serve as case labels in onMessage; each is also the request code passed through
	 * sendRequest to buildRequestBody and the callback.
	 */
	private final int				openRequestCode		= 1000;
	private final int				setRequestCode		= 1001;

	/**
	 * ARGB colors: the amount button whose label matches selectedMoney gets selectedTextColor, and
	 * every other amount button gets normalTextColor.
	 */
	private static final int		selectedTextColor	= 0xFF3390E8;
	private static final int		normalTextColor		= 0xFF757575;

	private ElsaVelApplication		application;
	/**
	 * The same two Drawable instances are set on every highlighted or plain button in both groups.
	 */
	private Drawable				selectedBackground;
	private Drawable				normalBackground;
	private TextView				tipText;
	private TitleBar				titleBar;
	private TextView				summaryText;
	private RadioGroup				valveGroup;
	private RadioButton				valve10Button;
	private RadioButton				valve20Button;
	private RadioButton				valve50Button;
	private TextView					money10Button;
	private TextView					money30Button;
	private TextView					money50Button;
	private TextView					money100Button;
	private TextView					money200Button;
	private TextView					money300Button;
	private TextView					money500Button;
	private Button					nextButton;
	/**
	 * Selections are held as the button labels themselves, a number plus a trailing 元 such as
	 * "10元". Highlighting compares labels with these strings, and buildRequestBody strips the last
	 * character to get the number. Both start at 10元 until the query reply says otherwise.
	 */
	private String					selectedMoney		= "10元";
	private String					selectedValve		= "10元";

    private RequestHelper requestHelper;
    /** 登录手机号码 */
    private String serviceNumber;
	/**
	 * Filled by initViews; onInitPage and onRefresh iterate these arrays, so neither may run
	 * before initViews.
	 */
	private TextView[]				moneyButtons;
	private RadioButton[]			valveButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_pay_activity);

		requestHelper = RequestHelper.getInstance();		
		handler 		= HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) this.getApplication();
		// The login number from the application cache, sent as serviceNum in every request body.
		serviceNumber = (String) application.getCache().get("currentLoginNumber");

		selectedBackground = getResources().getDrawable(R.drawable.shape_3390e8_corners);
		normalBackground = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);

		// The views must be bound before the query is sent, because its reply handler repaints
		// them.
		initViews();
		sendRequest(getResources().getString(R.string.isOpenAutoPay), openRequestCode);		
		WebtrendsUtil.logPageView(WebtrendsUtil.autoRecharge, "20");
	}

	public void onInitPage()
	{
		// Compares each amount label with selectedMoney. With "50元" selected, only the third
		// button turns blue and the rest turn gray; if no label matches, all of them stay gray.
		int i = 0;
		while (i < moneyButtons.length)
		{
			if (moneyButtons[i].getText().toString().equals(selectedMoney))
			{
				moneyButtons[i].setBackgroundDrawable(selectedBackground);
				moneyButtons[i].setTextColor(selectedTextColor);
			}
			else
			{
				moneyButtons[i].setBackgroundDrawable(normalBackground);
				moneyButtons[i].setTextColor(normalTextColor);
			}
			i++;
		}
	}

	public void onRefresh()
	{
		// Checks and highlights the threshold button whose label equals selectedValve and grays
		// the others. Calling setChecked on a button that is already checked does not fire the
		// group listener, so the onRefresh called from onCheckedChanged stops after one round.
		int i = 0;
		while (i < valveButtons.length)
		{
			if (valveButtons[i].getText().toString().equals(selectedValve))
			{
				valveButtons[i].setChecked(true);
				valveButtons[i].setBackgroundDrawable(selectedBackground);
			}
			else
			{
				valveButtons[i].setBackgroundDrawable(normalBackground);
			}
			i++;
		}
	}

    // init views
    public void initViews()
    {
        titleBar = (TitleBar)findViewById(R.id.auto_title);
        titleBar.setArrowBackButtonListener(new AutoPayClickListener(this));
        summaryText = (TextView)findViewById(R.id.auto_pay_tv1);
        tipText = (TextView)findViewById(R.id.auto_pay_tv2);
        // radio group,自动充值条件
        valveGroup = (RadioGroup)findViewById(R.id.auto_pay_valve);
        // Registered before any button is checked in code, so setChecked in onRefresh also reaches
        // onCheckedChanged.
        valveGroup.setOnCheckedChangeListener(this);
        valve10Button = (RadioButton)findViewById(R.id.auto_pay_valve_rbtn_10);
        valve20Button = (RadioButton)findViewById(R.id.auto_pay_valve_rbtn_20);
        valve50Button = (RadioButton)findViewById(R.id.auto_pay_valve_rbtn_50);
        RadioButton[] button = new RadioButton[] {valve10Button, valve20Button, valve50Button};
        valveButtons = button;

        // 自动充值金额
        money10Button = (TextView)findViewById(R.id.auto_pay_money_btn_10);
        money10Button.setOnClickListener(this);
        money30Button = (TextView)findViewById(R.id.auto_pay_money_btn_30);
        money30Button.setOnClickListener(this);
        money50Button = (TextView)findViewById(R.id.auto_pay_money_btn_50);
        money50Button.setOnClickListener(this);
        money100Button = (TextView)findViewById(R.id.auto_pay_money_btn_100);
        money100Button.setOnClickListener(this);
        money200Button = (TextView)findViewById(R.id.auto_pay_money_btn_200);
        money200Button.setOnClickListener(this);
        money300Button = (TextView)findViewById(R.id.auto_pay_money_btn_300);
        money300Button.setOnClickListener(this);
        money500Button = (TextView)findViewById(R.id.auto_pay_money_btn_500);
        money500Button.setOnClickListener(this);
        // The array order only sets the repaint order; matching is done by label text.
        TextView[] moneybutton = new TextView[] {money10Button, money30Button, money50Button, money100Button, money200Button, money300Button, money500Button};
        moneyButtons = moneybutton;	
        
        nextButton = (Button)findViewById(R.id.autp_pay_next);
        nextButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View arg0)
	{
		// Each amount button copies its own label into selectedMoney. The next button posts the
		// set request with the current selections.
		switch (arg0.getId())
		{
		case R.id.auto_pay_money_btn_10:
			selectedMoney = money10Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "10元");
			break;
		case R.id.auto_pay_money_btn_30:
			selectedMoney = money30Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "30元");
			break;
		case R.id.auto_pay_money_btn_50:
			selectedMoney = money50Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "50元");
			break;
		case R.id.auto_pay_money_btn_100:
			selectedMoney = money100Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "100元");
			break;
		case R.id.auto_pay_money_btn_200:
			selectedMoney = money200Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "200元");
			break;
		case R.id.auto_pay_money_btn_300:
			selectedMoney = money300Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "300元");
			break;
		case R.id.auto_pay_money_btn_500:
			selectedMoney = money500Button.getText().toString();
			updateSummary();
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "500元");
			break;
		case R.id.autp_pay_next:
			sendRequest(getResources().getString(R.string.setAutoPay), setRequestCode);
			WebtrendsUtil.logError(WebtrendsUtil.autoRecharge, "确定开通");
			break;
		}
		// Runs after every click, the next button included, to repaint the amount highlights from
		// selectedMoney.
		onInitPage();
	}

    // send request
    public void sendRequest(String module, int requestCode)
    {
        // The helper is a shared instance, so sync mode, context and refresh listener are reset
        // before each post. The callback gets the request code so that the two replies can be told
        // apart.
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new AutoPayRefreshCallback(this));
        requestHelper.post(module, buildRequestBody(requestCode), new AutoPayCallback(this, requestCode));
    }

	HandlerManager.CallbackHandler		handler;
	
	
	private String buildRequestBody(int requestCode)
	{
		// Called while the body is built, so a loading indicator appears for every request that
		// sendRequest posts.
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try
		{
			body.put("serviceNum", serviceNumber);
			// Only the set request carries the chosen values; the query sends just
			// {"body":{"serviceNum":...}}.
			if (requestCode == setRequestCode)
			{
				// Drops the last character, the unit 元, so "20元" becomes "20". The selection
				// strings must be non-empty and end in that single unit character.
				body.put("setTrigger", selectedValve.substring(0, selectedValve.length() - 1));
				body.put("setPay", selectedMoney.substring(0, selectedMoney.length() - 1));
			}
			request.put("body", body);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// On a JSON error, the partly filled object is still serialized and sent.
		return request.toString();
	}

	/**
	 * Shared between the request callback and onMessage: it must hold the reply for the request
	 * code in msg.what before that case runs.
	 */
	JSONObject response;
	MessageDialog dialog;

	@Override
	public void onMessage(Message msg)
	{
		super.onMessage(msg);
		switch (msg.what)
		{
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		case openRequestCode:
			// A saved setting is applied only when isAuto is "1". A setPay or setTrigger of "0"
			// falls back to 10元; otherwise the number gets 元 appended, so setPay "100" selects the
			// 100元 button.
			if (response.optBoolean("success"))
			{
				if (response.optJSONObject("data").optString("isAuto").equals("1"))
				{
					if (response.optJSONObject("data").optString("setPay").equals("0"))
					{
						selectedMoney = "10元";
					}
					else
					{
						selectedMoney = response.optJSONObject("data").optString("setPay") + "元";
					}
					if (response.optJSONObject("data").optString("setTrigger").equals("0"))
					{
						selectedValve = "10元";
					}
					else
					{
						selectedValve = response.optJSONObject("data").optString("setTrigger") + "元";
					}
					onRefresh();
				}
				// Runs for every successful query, including one where isAuto is not "1", so the
				// summary and both groups show the default 10元 selections.
				updateSummary();
				onRefresh();
				onInitPage();
			}
			else
			{
				// A failed reply shows status.msg as a toast and leaves the current selections
				// unchanged.
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case setRequestCode:
			if (response.optBoolean("success"))
			{
				// On success the whole reply is handed to the floor navigator, which opens the
				// result page.
				FloorNavigator.launchSuccessPageFromJson(this, response, "", null);
			}
			else
			{
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
				WebtrendsUtil.logPageView(WebtrendsUtil.autoRecharge, "-99");
			}
			break;
		case 8193:
			// Shows msg.obj as the text, with 取消 wired to the dismiss listener and 确定 to the login
			// listener, in that order.
			dialog = new MessageDialog(this, "温馨提示", ((String) msg.obj), new String[] { "取消",
					"确定" }, new View.OnClickListener[] { new AutoPayDismissListener(this), new AutoPayLoginListener(this) });
			dialog.show();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1)
	{
		// arg1 is the id of the checked button; its label becomes selectedValve, and the summary
		// and highlights are then refreshed.
		selectedValve = ((RadioButton) findViewById(arg1)).getText().toString();
		updateSummary();
		onRefresh();
	}
	
	
	/** 更新充值说明
	 * 
	 */
	private void updateSummary()
	{
		// Puts the current values between two string resources, e.g. text1 + "20元" + text2 +
		// "50元", and clears any tip text.
		String text = getResources().getString(R.string.auto_pay_text1) + selectedValve + getResources().getString(R.string.auto_pay_text2) + selectedMoney;
		summaryText.setText(text);
		tipText.setText("");
	}
}
