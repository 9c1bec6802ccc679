/*
 * Bill payment tab. For a logged-in user, onResume requests the available payment options. If the
 * "pay4yi" option's value is not "0", the reply handler then requests the unpaid bill months. The
 * bill reply builds the month list (unpaid fee plus late fee per month), sums the selected months
 * into totalAmount, and builds the pay-way grid from payButtons, which were saved from the first
 * reply. Submit requires at least one month and a pay way, then opens the confirm screen with the
 * number, the pay-way code and the total. phoneNumber, set in onResume, feeds both request bodies.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.util.BigDecimalUtil;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillForPayFragment extends BaseFragment implements View.OnClickListener,MessageCallback{
	
	ChargeModeAdapter chargeModeAdapter;
	BillSelectAdapter billSelectAdapter;
	/**
	 * Static, so it is shared by every instance. It is rewritten from the adapter's selection in
	 * setupBillList and again on submit.
	 */
	public static List<ServiceOption> selectedOptions;

	private List<ServiceOption> billOptions;
	/**
	 * Saved from the other-pays reply and read only when the bill-list reply arrives, which relies
	 * on the first reply coming before the second.
	 */
	private JSONArray payButtons;

	private List<RechargeOrder2> payWays;
	private RelativeLayout unloginLayout;
	private Button unloginButton;
	private LinearLayout loginLayout;

	private TextView currentLoginNoText;
	private TextView currentLoginNoText2;
	private TextView allSelectText;
	private SetupCornerListView payList;
	TextView countFeeText;
	private GridView payWayGrid;
	private Button submitButton;
	private TextView submitText;

	private LinearLayout beforePayLayout;
	private ScrollView rootScrollView;

	private TextView noListText;
	
	private LinearLayout noPayLayout,payListLayout,feeLayout;
	
	/**
	 * Each code is used both as msg.what in onMessage and as the type given to buildRequestJson.
	 */
	private static final int REQUEST_OTHER_PAYS = 0x2001;
	private static final int REQUEST_BILL_LIST = 0x2002;
	
	protected HandlerManager handlerManager;
	private CallbackHandler handler;
	private RequestHelper requestHelper;
	
	private ElsaVelApplication app;
	private JSONObject otherPaysResponse,billListResponse;
	
	/**
	 * Starts at 0, so the first shown pay way is marked in setupPayWays and is the one read on
	 * submit.
	 */
	int selectedPayIndex = 0;

	@Override
	public int getLayoutId() {
		return R.layout.tab_bill_for_pay;
	}

	@Override
	public void initViews(View rootView) {

		unloginLayout = (RelativeLayout) rootView.findViewById(R.id.tab_bill_for_pay_unlogin);
		unloginButton = (Button) rootView.findViewById(R.id.rechgare_unlogin_btn);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.tab_bill_for_pay_login);
		currentLoginNoText = (TextView) rootView.findViewById(R.id.recharge_before_pay_current_login_no);
		currentLoginNoText2 = (TextView) rootView.findViewById(R.id.recharge_before_pay_current_login_no2);
		allSelectText = (TextView) rootView.findViewById(R.id.recharge_after_fee_allselect);
		payList = (SetupCornerListView) rootView.findViewById(R.id.recharge_after_pay_list);
		countFeeText = (android.widget.TextView) rootView.findViewById(R.id.recharge_count_fee);
		payWayGrid = (GridView) rootView.findViewById(R.id.tab_recharge_after_pay_layout_gv);
		submitButton = (Button) rootView.findViewById(R.id.recharge_amount_select_submit);
		submitText = (TextView) rootView.findViewById(R.id.recharge_amount_select_submit_tv);

		beforePayLayout = (LinearLayout) rootView.findViewById(R.id.recharge_before_pay);
		rootScrollView = (ScrollView) rootView.findViewById(R.id.recharge_after_lay_layout_rootview);
		
		noListText = (TextView) rootView.findViewById(R.id.recharge_nonelist_or_notype);
		noPayLayout = (LinearLayout) rootView.findViewById(R.id.tab_recharge_after_pay_layout_ll_no_pay);
		payListLayout = (LinearLayout) rootView.findViewById(R.id.tab_recharge_after_pay_layout_ll_list);
		feeLayout = (LinearLayout) rootView.findViewById(R.id.tab_recharge_after_pay_layout_ll_0);
		
		// initObjects must come first, because setupListeners reads the session through app.
		initObjects();
		setupListeners();

	}


	public void onRefresh() {
		
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Cleared on every resume; setupBillList recomputes it when a new bill list arrives.
		totalAmount = 0;
		if (isLoggedIn()) {
			loginLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			// Must be set before requestOtherPays, since buildRequestJson reads it. When the user
			// is logged out, it keeps its previous value, which starts as "".
			phoneNumber = app.getSession().get("currentLoginNumber").toString();
		}else{
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		}

		// Repeated on each resume because the login state may have changed since initViews.
		setupListeners();
		if (isLoggedIn()) {
			requestOtherPays();
		}
	}
	
	private void setupListeners(){
		if (isLoggedIn()) {
			currentLoginNoText.setText(app.getSession().get("currentLoginNumber").toString());
			currentLoginNoText2.setText(app.getSession().get("currentLoginNumber").toString());
			allSelectText.setOnClickListener(this);
			submitButton.setOnClickListener(this);
		} else {
			unloginLayout.setOnClickListener(this);
		}
	}
	
	private void initObjects(){
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) activity.getApplication();
	}
	
	@Override
	public void onMessage(Message msg) {
		// Any reply dismisses the loading indicator.
		dismissLoading();
		
		switch (msg.what) {
		case REQUEST_OTHER_PAYS:
			otherPaysResponse = (JSONObject) msg.obj;
			if (otherPaysResponse != null) {
				JSONObject data = otherPaysResponse.optJSONObject("data");
				if(data != null){
					JSONArray otherPays = data.optJSONArray("otherPays");
					payButtons = data.optJSONArray("payButtons");
					if (otherPays != null) {
						for (int i = 0; i < otherPays.length(); i++) {
							// Only the entry named "pay4yi" matters. A value of "0" hides the
							// submit button and shows submitText; any other value hides submitText
							// and requests the bill list. If no such entry exists, the bill list
							// is never requested.
							if ("pay4yi".equals(otherPays.optJSONObject(i).optString("name"))) {
								if (otherPays.optJSONObject(i).optString("value").equals("0")) {
									submitButton.setVisibility(View.GONE);
									submitText.setVisibility(View.VISIBLE);
								} else {
									submitText.setVisibility(View.GONE);
									requestPayList();
								}
							}
						}
					}
				}
			}
			break;
		case REQUEST_BILL_LIST:
			billListResponse = (JSONObject) msg.obj;
			if (billListResponse != null) {
				JSONObject data = billListResponse.optJSONObject("data");
				if(data != null){
					// The fee section is shown whenever the reply carries data, even if fee2month
					// is missing.
					feeLayout.setVisibility(View.VISIBLE);
					billOptions = new ArrayList<ServiceOption>();		
					// Without a "fee2month" key, neither the month list nor the pay-way grid is
					// rebuilt.
					if (data.has("fee2month")) {
						JSONArray fee2monthArray = data.optJSONArray("fee2month");
						if (fee2monthArray.length() > 0) {
							for (int i = 0; i < fee2monthArray.length(); i++) {
								ServiceOption option = new ServiceOption();
								// The month is stored in code, the unpaid fee in minAmount and the
								// late fee in maxAmount. optDouble gives NaN when a field is
								// absent.
								option.code = fee2monthArray.optJSONObject(i).optString("bill_month");
								option.minAmount = fee2monthArray.optJSONObject(i).optDouble("unpay_fee");
								option.maxAmount = fee2monthArray.optJSONObject(i).optDouble("late_fee");
								billOptions.add(option);
							}
						}
						// An empty month array shows the no-payment layout and hides submit.
						if (billOptions.size() == 0) {
							noPayLayout.setVisibility(View.VISIBLE);
							payListLayout.setVisibility(View.GONE);
							submitButton.setVisibility(View.GONE);
						} else {
							noPayLayout.setVisibility(View.GONE);
							payListLayout.setVisibility(View.VISIBLE);
							setupBillList(billOptions);
							submitButton.setVisibility(View.VISIBLE);
						}
						if (payButtons != null) {
							payWays = new ArrayList<RechargeOrder2>();
							for (int i = 0; i < payButtons.length(); i++) {
								RechargeOrder2 payway = new RechargeOrder2();
								payway.code = payButtons.optJSONObject(i).optString("name");
								payway.name = payButtons.optJSONObject(i).optString("value");
								// Skipping aliWap means positions in payWays can differ from
								// positions in payButtons; selectedPayIndex counts within payWays.
								if (!"aliWap".equals(payway.code)) {// 不展示 aliWap 支付方式
									payWays.add(payway);
								}
							}
							setupPayWays(payWays);
						}
					}
					
					// A plan type of "1" shows the postpaid-only message and hides the scroll
					// view, overriding the visibility that setupBillList set just above.
					if (data.optString("nCurPlanType").equals("1")) {
						noListText.setText("账单交费功能仅对后付费用户开放");
						beforePayLayout.setVisibility(View.VISIBLE);
						rootScrollView.setVisibility(View.GONE);
					}
					
				}
			}
			break;
		}
	}
	
	
	private void setupBillList(List<ServiceOption> billOptions) {
		billSelectAdapter = new BillSelectAdapter(activity, billOptions, new BillItemCheckListener(this));
		payList.setAdapter(billSelectAdapter);
		CommonUtils.measureListHeight(payList);

		rootScrollView.setVisibility(View.VISIBLE);
		noListText.setVisibility(View.GONE);
		beforePayLayout.setVisibility(View.VISIBLE);

		// 按已选中的月份计算合计金额
		selectedOptions = billSelectAdapter.getSelectedItems();
		// A null selection leaves both totalAmount and the displayed total unchanged.
		if (selectedOptions != null) {
			totalAmount = 0;
			for (int i = 0; i < selectedOptions.size(); i++) {
				if (selectedOptions.get(i).visible) {
					double minAmount = selectedOptions.get(i).minAmount;
					double maxAmount = selectedOptions.get(i).maxAmount;
					double singePrice = BigDecimalUtil.add2(minAmount, maxAmount);
					totalAmount = BigDecimalUtil.add2(totalAmount, singePrice);
				}
			}
			countFeeText.setText(String.valueOf(totalAmount));// 设置金额显示
		}
	}

	/**
	 * Reset to 0 in onResume, recomputed in setupBillList, and sent on submit as text, for example
	 * "102.0".
	 */
	double totalAmount;
	

	private void setupPayWays(List<RechargeOrder2> payWays) {
		chargeModeAdapter = new ChargeModeAdapter(activity, payWays);
		payWayGrid.setAdapter(chargeModeAdapter);
		
		// Clearing before marking leaves exactly one highlighted pay way after the grid is
		// rebuilt.
		chargeModeAdapter.clearSelection();
		chargeModeAdapter.markSelected(selectedPayIndex);
		chargeModeAdapter.notifyDataSetChanged();

		CommonUtils.measureGridHeightByRowsFixed4(payWayGrid);
		payWayGrid.setOnItemClickListener(new BillItemSelectListener(this));
	}
	
	
	private String phoneNumber = "";
	
	/**
	 * 请求可用支付方式
	 */
	private void requestOtherPays() {
		// No request is sent while the fragment is detached or its activity is finishing.
		if(activity != null && !activity.isFinishing()){
			CommonRequester.getInstance().sendCategoryRequest(activity, handler, getResources().getString(R.string.getOtherPays),
	        		buildRequestJson(REQUEST_OTHER_PAYS),REQUEST_OTHER_PAYS);
		}
	}
	
	
	/**
	 * 发请求获取月份列表。
	 * 
	 */
	private void requestPayList() {
		// This method is only called from the other-pays reply, so it always runs after payButtons
		// has been set.
		if(activity != null && !activity.isFinishing()){
			CommonRequester.getInstance().sendCategoryRequest(activity, handler, "/pay/lstBll",
	        		buildRequestJson(REQUEST_BILL_LIST),REQUEST_BILL_LIST);
		}
	}
	
	
	/**
	 * Builds {"body":{"mobileNo":n}} for every request, adding "payNo":n only for
	 * REQUEST_BILL_LIST. If JSON building fails, the partially built string is returned.
	 */
	private String buildRequestJson(int type){
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
        	body.put("mobileNo", phoneNumber);
        	if(REQUEST_BILL_LIST == type){
        		body.put("payNo", phoneNumber);
        	}
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
    }

	
	@Override
	public void loadData() {
		//預留接口，沒有實現
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Opens the SMS login screen; onResume reloads the tab when the user comes back.
		case R.id.tab_bill_for_pay_unlogin:
			intent.setClass(activity, LoginActivityWithShortMessage.class);
			activity.startActivity(intent);
			break;
		case R.id.recharge_after_fee_allselect:
			// Opens a floor item built from fixed needLogin, controller and category values
			// through FloorNavigator.
			FloorItemBean floorItemBean = new FloorItemBean();
			floorItemBean.setNeedLogin("2");
			floorItemBean.setController("8003");
			floorItemBean.setCategory("201507");
			FloorNavigator.launchFloorItemWithLogin(activity, floorItemBean);
			break;
		case R.id.recharge_amount_select_submit:
			if (billSelectAdapter != null) {
				// The selection is read again here so changes made after the list loaded are
				// respected.
				selectedOptions = billSelectAdapter.getSelectedItems();
			}
			String pay4yi_way = "";
			// An empty pay-way list or an out-of-range index leaves the way empty, which triggers
			// the pay-way toast below.
			if (payWays != null && selectedPayIndex < payWays.size()) {
				pay4yi_way = payWays.get(selectedPayIndex).code;
			}

			// Months are checked before the pay way, so only the first missing choice is reported.
			if (selectedOptions == null || selectedOptions.size() == 0) {
				MessageUtil.showToast(app, "请选择交费月份", 2);
			} else if (TextUtils.isEmpty(pay4yi_way)) {
				MessageUtil.showToast(app, "请选择交费方式", 2);
			} else {
				intent.setClass(activity, ConfirmOrderOfChargeAfterPayActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("payWay", pay4yi_way);
				// The double is sent as text, for example "102.0".
				intent.putExtra("amount", totalAmount + "");
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}



}
