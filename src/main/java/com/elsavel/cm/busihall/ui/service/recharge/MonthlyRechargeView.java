/*
 * Shows the logged-in user's unpaid monthly bills with checkboxes, a running total and a submit
 * control. createView chooses the bill layout or the not-logged-in layout by isNetworkAvailable.
 * On message 0x65, onMessage binds the widgets of the chosen layout and, for the bill layout,
 * requests the list with dispatcher code 0x1100. MonthCheckListener keeps totalFee in step with
 * the checkboxes, and on submit MonthlyRechargeClickListener reads hasChecked, getSelectedMonths
 * and totalFee. createView has to run before onMessage, because currentView is only set there.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.adapter.MonthlyFeeAdapter;
import com.elsavel.cm.busihall.ui.bean.service.OnStateChangeListener;
import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.BigDecimalUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 月账单
 */
public class MonthlyRechargeView extends ServiceBasePage{
	Context pageContext;
	private View currentView;
	/**
	 * Both candidate layouts are inflated once in the constructor: index 0 is the bill list and
	 * index 1 the not-logged-in prompt.
	 */
	private final View[] views;
	LinearLayout beforePayLayout;
	ScrollView scrollRoot;
	private ListView payList;
	
	//待支付数据
	private MonthlyFeeAdapter adapter;
	
	/**
	 * Running sum of the checked bills. It starts at 0 and changes only through add2 and subtract2
	 * in MonthCheckListener; no code here resets it.
	 */
	double totalFee;
	private TextView loginNoText, totalFeeText;
	TextView emptyHint;
	TextView selectAllView;
	private Button submitButton;
	private TextView submitLabel;
	
	JSONObject payInfo;
	ElsaVelApplication app;
	private View.OnClickListener submitListener = new MonthlyRechargeClickListener(
			this);

	public MonthlyRechargeView(Context context, JSONObject data) {
		super(context);
		this.pageContext = context;
		this.payInfo = data;
		app = (ElsaVelApplication) context.getApplicationContext();
		views = new View[]{
			layoutInflater.inflate(R.layout.tab_recharge_after_pay_layout, null),
			layoutInflater.inflate(R.layout.tab_service_recharge_unlogin, null)
		};
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// A null error text falls back to the exception_data_is_null string, and the loading
		// indicator is hidden after the toast.
		case 0x1:// failed to get data
			String errorMsg = (String) msg.obj;
			MessageUtil.showToast(app, errorMsg == null ? app
					.getString(R.string.exception_data_is_null)
					: errorMsg, 2);
			hideLoading();
			return;
		case 0x65:// pay button list(交费按钮列表)
			// This is the same test createView uses, so the lookups below are meant for the layout
			// that currentView holds.
			if(isNetworkAvailable()){
				payList = (ListView) currentView
						.findViewById(R.id.recharge_after_pay_list);
				totalFeeText = (TextView) currentView
						.findViewById(R.id.recharge_count_fee);
				totalFeeText.setText(String.valueOf(totalFee));
				beforePayLayout = (LinearLayout) currentView
						.findViewById(R.id.recharge_before_pay);
				loginNoText = (TextView) currentView
						.findViewById(R.id.recharge_before_pay_current_login_no);
				loginNoText.setText(getLoginNumber());
				emptyHint = (TextView) currentView
						.findViewById(R.id.recharge_nonelist_or_notype);
				scrollRoot = (ScrollView) currentView
						.findViewById(R.id.recharge_after_lay_layout_rootview);
				submitButton = (Button) currentView
						.findViewById(R.id.recharge_amount_select_submit);
				submitLabel = (TextView) currentView
						.findViewById(R.id.recharge_amount_select_submit_tv);
				
				// The pay4yi entry in otherPays decides the submit control. A value of "0" hides
				// the button and shows the plain label, and any other value shows the button. With
				// no such entry, both keep their layout defaults.
				JSONArray array =payInfo.optJSONArray("otherPays");
				for(int i=0;i<array.length();i++){
					if(array.optJSONObject(i).optString("name").equals("pay4yi")){
						if(array.optJSONObject(i).optString("value").equals("0")){
							submitButton.setVisibility(View.GONE);
							submitLabel.setVisibility(View.VISIBLE);
						}else{
							submitLabel.setVisibility(View.GONE);
							submitButton.setVisibility(View.VISIBLE);
						}
					}
				}
				
				submitButton.setOnClickListener(submitListener);
				selectAllView = (TextView) currentView
						.findViewById(R.id.recharge_after_fee_allselect);
				selectAllView
						.setOnClickListener(new SelectAllClickListener(this));
				// The list is requested only after every widget is bound, because showPayList,
				// which displays a result, uses payList, scrollRoot, emptyHint and
				// beforePayLayout.
				requestPayList();
			}else{
				//显示未登录的布局
				Button btn = (Button) currentView.findViewById(R.id.rechgare_unlogin_btn);
				// In the not-logged-in layout, only the login button is wired, and it is wired to
				// LoginClickListener.
				btn.setOnClickListener(new LoginClickListener(this));
			}
		}
	}

	@Override
	public View createView() {
		// The chosen layout is made visible and the other is hidden, so only currentView shows.
		if(isNetworkAvailable()){
			currentView = views[0];
			currentView.setVisibility(View.VISIBLE);
			views[1].setVisibility(View.GONE);
		}else{
			currentView = views[1];
			currentView.setVisibility(View.VISIBLE);
			views[0].setVisibility(View.GONE);
		}
		return currentView;
	}

	/**
	 * Replaces any earlier adapter with a new one for payLists. The list is measured after
	 * setAdapter so the new rows are counted, and then the list and its header are shown while the
	 * empty hint is hidden.
	 */
	void showPayList(List<ServiceOption> payLists) {
		adapter = new MonthlyFeeAdapter(app, payLists, new MonthCheckListener());
		payList.setAdapter(adapter);
		CommonUtils.measureListHeight(payList);
		scrollRoot.setVisibility(View.VISIBLE);
		emptyHint.setVisibility(View.GONE);
		beforePayLayout.setVisibility(View.VISIBLE);
	}

	private void requestPayList() {
		showLoading();
		RechargeDispatcher dispatcher = new RechargeDispatcher(getRichenApp(),
				new JsonResponseCallback(this));
		dispatcher.rechargeByType(0x1100,
				new String[]{ getLoginNumber() });
	}

	/**
	 * Rows are reached by child index, so adapter row i is taken to be child i of payList. When
	 * there is no adapter yet, a toast says no bills are available.
	 */
	public void selectAll(boolean flag) {
		if (adapter != null) {
			List<ServiceOption> list = adapter.getRecords();
			for (int i = 0; i < list.size(); i++) {
				LinearLayout layout = (LinearLayout) payList.getChildAt(i);
				CheckBox checkBox = (CheckBox) layout
						.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
				checkBox.setChecked(flag);
			}
		} else {
			MessageUtil.showToast(app, "暂无可选的账单", 2);
		}
	}

	/**
	 * Returns true as soon as one row's checkbox is checked. It returns false when there is no
	 * adapter or no checked row, including an empty list.
	 */
	final boolean hasChecked() {
		if (adapter != null) {
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				LinearLayout layout = (LinearLayout) payList.getChildAt(i);
				CheckBox checkBox = (CheckBox) layout
						.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
				if (checkBox.isChecked()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Builds the checked rows' codes in list order, each followed by "@". For example, codes A and
	 * B give "A@B@", which becomes "A,B," and is then cut to "A,B". Callers must check hasChecked
	 * first, and the adapter must already exist.
	 */
	final String getSelectedMonths() {
		StringBuilder sb = new StringBuilder();

		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			ServiceOption clientFee = adapter.getRecord(i);
			LinearLayout layout = (LinearLayout) payList.getChildAt(i);
			CheckBox checkBox = (CheckBox) layout
					.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
			if (checkBox.isChecked()) {
				sb.append(clientFee.code).append(
						"@");
			}
		}
		String str = sb.toString();
		if (!TextUtils.isEmpty(str)) {
			// split drops the trailing empty part, so "A@" yields a single element and is returned
			// as "A" without reaching the cut below.
			if (str.split("@").length > 0) {
				if (str.split("@").length == 1) {
					return str.split("@")[0];
				} else {
					str = str.replaceAll("@", ",");
				}
			}
		}
		// With nothing checked, str is empty, lastIndexOf gives -1, and substring throws
		// StringIndexOutOfBoundsException.
		str = str.substring(0, str.lastIndexOf(","));
		return str;
	}

	/**
	 * When a row is checked, this adds that row's minAmount plus maxAmount to totalFee; when the
	 * row is unchecked, it subtracts the same amount. It then shows the new total. For example, a
	 * row with 10.5 and 0 moves a total of 20 to 30.5 and back again.
	 */
	private class MonthCheckListener implements OnStateChangeListener {

		@Override
		public void onStateChanged(int position, boolean state) {
			ServiceOption clientFee = adapter.getRecord(position);
			double sum = BigDecimalUtil.add2(
					clientFee.minAmount,
					clientFee.maxAmount);
			if (state) {
				totalFee = BigDecimalUtil.add2(totalFee, sum);
			} else {
				totalFee = BigDecimalUtil.subtract2(totalFee, sum);
			}
			totalFeeText.setText(String.valueOf(totalFee));
		}

	}
}
