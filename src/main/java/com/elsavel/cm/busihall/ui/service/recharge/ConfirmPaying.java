/*
 * Confirms a phone bill payment and starts it through one of two Alipay channels. onInitPage
 * copies the number, fee, months and channel flags from the intent extras. onRefresh then binds
 * the views, shows only the channels flagged "1" and lists the months. showConfirmDialog builds a
 * dialog whose confirm button makes a PayChoiceListener post a recharge request. Replies arrive in
 * onMessage, which launches payment, opens a page or shows a toast, and hides the loading
 * indicator every time.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.payment.PayResult;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class ConfirmPaying extends BaseActivity
{
	/**
	 * Only read when the dialog title is chosen.
	 */
	private boolean				confirmed;
	private ListView			listView;
	private LinearLayout		wapLayout;
	private LinearLayout		clientLayout;
	CheckBox					wapCheckBox;
	CheckBox					clientCheckBox;
	private Button				nextButton;

	/**
	 * Channel flags from the extras. onRefresh needs both to be present and shows a channel only
	 * when its flag equals "1".
	 */
	private String				wapEnabled;
	private String				clientEnabled;
	private String				mobileNo;
	private String				fee;
	/**
	 * Comma-separated months, split into one list row each.
	 */
	private String				months;

	HandlerManager.CallbackHandler handler;
	RechargeAdInfo				rechargeBean;

	/**
	 * Created with the activity and shared by the next button, both channel rows and the title
	 * bar's back arrow.
	 */
	private View.OnClickListener	clickListener	= new PayTypeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paying_confirm);
		handler = HandlerManager.getInstance().getHandler(this);
		// onInitPage fills the fields that onRefresh reads, so it has to run first.
		onInitPage();
		onRefresh();

		WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "20");
	}

	private void onInitPage()
	{
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			// Each value is read and then removed from the extras bundle.
			if (b.containsKey("aliWap"))
			{
				wapEnabled = b.getString("aliWap");
				b.remove("aliWap");
			}
			if (b.containsKey("aliClient"))
			{
				clientEnabled = b.getString("aliClient");
				b.remove("aliClient");
			}
			if (b.containsKey("fee_Mobile_Number"))
			{
				mobileNo = b.getString("fee_Mobile_Number");
				b.remove("fee_Mobile_Number");
			}
			if (b.containsKey("fee_Money"))
			{
				fee = b.getString("fee_Money");
				b.remove("fee_Money");
			}
			if (b.containsKey("fee_Month"))
			{
				months = b.getString("fee_Month");
				b.remove("fee_Month");
			}
		}
	}

	private void onRefresh()
	{
		listView = (ListView) findViewById(R.id.paying_confirm_listview);
		wapLayout = (LinearLayout) findViewById(R.id.paying_confirm_alipay_wap_ll);
		clientLayout = (LinearLayout) findViewById(R.id.paying_confirm_alipay_client_ll);
		nextButton = (Button) findViewById(R.id.paying_confirm_next);
		wapCheckBox = (CheckBox) findViewById(R.id.paying_confirm_alipay_wap_cb);
		clientCheckBox = (CheckBox) findViewById(R.id.paying_confirm_alipay_client_cb);

		nextButton.setOnClickListener(clickListener);
		wapLayout.setOnClickListener(clickListener);
		clientLayout.setOnClickListener(clickListener);

		if (wapEnabled.equals("1"))
		{
			wapLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			wapLayout.setVisibility(View.GONE);
		}
		if (clientEnabled.equals("1"))
		{
			clientLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			clientLayout.setVisibility(View.GONE);
		}

		TextView mobileNoTv = (TextView) findViewById(R.id.paying_confirm_mobile_no);
		TextView fTv = (TextView) findViewById(R.id.paying_confirm_count_tv_bottom);
		mobileNoTv.setText(String.format("交费号码:%s", mobileNo));
		fTv.setText(String.format("实付金额:%s", fee));

        TitleBar titlebar = (TitleBar) findViewById(R.id.service_recharge_paying_titlebar);
        titlebar.setArrowBackButtonListener(clickListener);
		ArrayAdapter<String> _apter = new ArrayAdapter<String>(ConfirmPaying.this, android.R.layout.simple_list_item_1,
				android.R.id.text1, splitMonths());
		listView.setAdapter(_apter);
		// Called after the adapter is set, so the rows exist when the list is measured.
		CommonUtils.measureListHeight(listView);
	}

	private String[] splitMonths()
	{
		// For example, "1,2,3" gives three rows, and a string without commas gives one.
		return months.split(",");
	}

	void showConfirmDialog(int option)
	{
		PayChoiceListener[] listeners = null;
		// The WAP row maps to action 1 and any other option to action 2; the second button always
		// gets action 0, which only dismisses. The title is 温馨提醒 only for the unified-pay id while
		// confirmed is false.
		if (option == R.id.paying_confirm_alipay_wap_ll)
		{
			listeners = new PayChoiceListener[] { new PayChoiceListener(1), new PayChoiceListener(0) };
		}
		else
		{
			listeners = new PayChoiceListener[] { new PayChoiceListener(2), new PayChoiceListener(0) };
		}
		showDialogDeprecated(option == R.id.recharge_pay_listener_unify_pay && !confirmed ? "温馨提醒" : "请确认充值信息",
				new StringBuilder(buildConfirmText("", option)).append("").toString(), new String[] { "确认", "取消" },
				listeners);
	}

	private String buildConfirmText(String title, int type)
	{
		// Uses neither argument. With fee "50", the second line reads 交费金额:50元.
		StringBuilder buffer = new StringBuilder();
		buffer.append("交费号码:").append(mobileNo).append("\n").append("交费金额:").append(fee).append("元")
				.append("\n");
		return buffer.toString();
	}

	class PayChoiceListener implements View.OnClickListener
	{
		final ConfirmPaying outer = ConfirmPaying.this;
		private int				action;
		private RechargeDispatcher	request;

		public PayChoiceListener(int action)
		{
			this.action = action;
			// Each listener owns its own dispatcher, and that dispatcher's callback is tied to
			// this listener.
			request = new RechargeDispatcher(app, new PayingCallback(this));
		}

		@Override
		public void onClick(View v)
		{
			// Action 1 posts request 4361 and action 2 posts request 4360, both with number, fee
			// and months. Action 2 skips the request and the loading indicator when fee is empty.
			// The dialog is dismissed after every action.
			switch (action)
			{
			case 1:
				showRandomLoading();
				request.rechargeByType(4361, new String[] { mobileNo, fee, months });
				WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "21");
				break;
			case 2:
				if (!TextUtils.isEmpty(fee))
				{
					showRandomLoading();
					request.rechargeByType(4360, new String[] { mobileNo, fee, months });
				}
				WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "21");
				break;
			case 0:
				dismissDialog();
				WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "-23");
				break;
			}
			dismissDialog();
		}
	}

	@Override
	public void onMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
		case 292:
			String desc = (String) msg.obj;
			// A null description for message 1 or 292 falls back to the data-is-null string.
			MessageUtil.showToast(this, desc == null ? getString(R.string.exception_data_is_null) : desc,
					2);
			break;
		case 258:
			String where = (String) msg.obj;
			// An empty payment string shows the data-is-null toast instead of launching payment.
			if (TextUtils.isEmpty(where))
			{
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
				break;
			}
			payByAlipay(where);
			WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "22");
			break;
		case 4354:
			// A non-empty url opens the introduce page with that value under "url"; the event is
			// logged either way.
			if (!TextUtils.isEmpty((String) msg.obj))
			{
				Map<String, String> map = new HashMap<String, String>();
				map.put("url", msg.obj.toString());
				FloorNavigator.startActivityByClassName(this, map, MoreShakeActivityIntroduce.class.getName());
			}
			WebtrendsUtil.logError(WebtrendsUtil.paymentConfirm, "支付宝");
			break;
		case 4357:
			// Parses the payment result string and shows its message as a toast when there is one.
			PayResult result = new PayResult((String) msg.obj);
			result.callback = new ConfirmPayingCallback(this);
			String msgs = result.getResultMessage();
			if (!TextUtils.isEmpty(msgs))
			{
				MessageUtil.showToast(this, msgs, 2);
			}
			break;
		}
		// Reached for every message, matched or not, so the loading indicator started by a pay
		// action is hidden.
		dismissLoading();
	}

	private void payByAlipay(String where)
	{
		PaymentLauncher.getInstance().launch(this, handler, where);
	}
}
