/*
 * Service view for paying outstanding bills. getServiceView picks the bill layout or the login
 * prompt by login state, and message 101 then wires whichever view was picked. When logged in, it
 * looks up the widgets, uses the otherPays config to choose between the submit button and a text
 * notice, and requests the bill list with packet 0x1100. The reply is parsed on riHandler into
 * RechargeAfterPayFee rows, and the adapter's callback adds each checked month's amount plus late
 * fee into count. Submitting passes the number, count, the checked months and every payButtons
 * pair to ConfirmPaying.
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
import com.elsavel.cm.busihall.ui.adapter.RechargeAfterPayAdapter;
import com.elsavel.cm.busihall.ui.bean.service.RechargeAfterPayFee;
import com.elsavel.cm.busihall.ui.bean.service.RechargeAfterSelectMonthCallBack;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.util.BigDecimalUtil;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeAfterMode extends BaseServiceView{
	
	private TextView countFee;
	private TextView allSelect,currentNo,recharge_amount_select_submit_tv,recharge_before_pay_current_login_no,noneRechagreList;
	private ListView listView;
	private Button submitBtn;
	private ElsaVelApplication application;
	private RechargeAfterPayAdapter adapter;
	/**
	 * Running total of the checked bills, starting at 0; only SelectMonthCallBack changes it, and
	 * it is shown in countFee and sent as fee_Money.
	 */
	private double count ;
	/**
	 * Both layouts are inflated once in the constructor: index 0 is the bill page for logged-in
	 * users, index 1 the login prompt.
	 */
	private final View[] views;
	private LinearLayout recharge_before_pay;
	private ScrollView rootView;
	private JSONObject jsonObject;

	public RechargeAfterMode(Context context,JSONObject obj) {
		super(context);
		jsonObject=obj;
		application = (ElsaVelApplication) context.getApplicationContext();
		views = new View[] { layoutInflater.inflate(R.layout.recharge_after_pay_layout, null),layoutInflater.inflate(R.layout.service_recharge_unlogin, null)};
	}

	/**
	 * Set by getServiceView; obtainMsg looks up every widget inside it, so getServiceView must run
	 * before message 101 is handled.
	 */
	private View currentView;
	@Override
	public View getServiceView() {
		// The unused layout is hidden rather than discarded, so a later call after the login state
		// changes can swap the two back.
		if(getLoginState()){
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

	@Override
	public void prohibitEvent() {
		
	}

	@Override
	public void obtainMsg(Message msg) {
		// 101 builds the page for the current login state; 1 reports a failed bill request and
		// calls dismiss(), which pairs with the show() made before the request.
		switch (msg.what) {
		case 101:{
			if(getLoginState()){
				listView=(ListView) currentView.findViewById(R.id.recharge_after_pay_list);
				countFee=(TextView) currentView.findViewById(R.id.recharge_count_fee);
				currentNo=(TextView) currentView.findViewById(R.id.recharge_after_pay_current_login_no);
				currentNo.setText(String.format("您的号码: %s", getCurrentLoginNO()));
				countFee.setText(String.valueOf(count));
				recharge_before_pay=(LinearLayout) currentView.findViewById(R.id.recharge_before_pay);
				recharge_before_pay_current_login_no=(TextView) currentView.findViewById(R.id.recharge_before_pay_current_login_no);
				noneRechagreList=(TextView) currentView.findViewById(R.id.recharge_nonelist_or_notype);
				rootView=(ScrollView) currentView.findViewById(R.id.recharge_after_lay_layout_rootview);
				submitBtn=(Button) currentView.findViewById(R.id.recharge_amount_select_submit);
				recharge_amount_select_submit_tv=(TextView) currentView.findViewById(R.id.recharge_amount_select_submit_tv);
				// Only an entry named pay4yi changes the submit area: value "0" hides the button
				// and shows the text notice, while any other value does the reverse. With no such
				// entry, the layout's own visibility stays.
				JSONArray otherPays = jsonObject.optJSONArray("otherPays");
				for(int i=0;i<otherPays.length();i++) {
					if(otherPays.optJSONObject(i).optString("name").equals("pay4yi")) {
						if(otherPays.optJSONObject(i).optString("value").equals("0")) {
							submitBtn.setVisibility(View.GONE);
							recharge_amount_select_submit_tv.setVisibility(View.VISIBLE);
						}else{
							recharge_amount_select_submit_tv.setVisibility(View.GONE);
							submitBtn.setVisibility(View.VISIBLE);
						}
					}
				}
				submitBtn.setOnClickListener(click);
				
				allSelect=(TextView) currentView.findViewById(R.id.recharge_after_fee_allselect);
				
				allSelect.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The label text itself holds the toggle state: while it reads "账单全选", a
						// tap checks every row and switches the label to the cancel text.
						if(allSelect.getText().toString().equals("账单全选")){
							rechargeFeeAll(true);
							allSelect.setText("取消全选");
							WebtrendsUtil.webtrendsPage(WebtrendsUtil.payTheBill,"账单全选");
							
						}else{
							rechargeFeeAll(false);
							allSelect.setText("账单全选");
							WebtrendsUtil.webtrendsPage(WebtrendsUtil.payTheBill,"取消全选");
						}
					}
				});
				getAdapterDataList();
			}else{
				Button unBtn = (Button) currentView.findViewById(R.id.rechgare_unlogin_btn);
				unBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoLoginActivity();
						WebtrendsUtil.webtrendsPage(WebtrendsUtil.payTheBill,"登录");
						
					}
				});
				
			}

		}break;
		case 1:{
			// A null obj falls back to the generic empty-data string.
			RiToast.showToast(application, msg.obj == null ? application.getString(R.string.exception_data_is_null) : (String)msg.obj, 2);
			dismiss();
			break;
		}
		
		}
	}
	
	/**
	 * Keeps count in step with the checkboxes: the adapter reports a row index and its new state,
	 * and that row's amount plus late fee is added or subtracted through BigDecimalUtil. For
	 * example, amount 58.5 with late fee 1.2 adds 59.7 when checked and takes 59.7 off when
	 * unchecked.
	 */
	private class SelectMonthCallBack implements RechargeAfterSelectMonthCallBack{

		@Override
		public void rechargeFeeByMonth(int i,boolean isCheck) {
			RechargeAfterPayFee fee = adapter.getItem(i);
			double currentCount = BigDecimalUtil.add2(fee.amount, fee.lateFee);
			if(isCheck){
				count = BigDecimalUtil.add2(count, currentCount);
			}else{
				count = BigDecimalUtil.subtract2(count, currentCount);
			}
			
			countFee.setText(String.valueOf(count));
		}
	
		
	}
	/**
	 * 构造帐单列表
	 * @param list
	 */
	private void setAdapter(List<RechargeAfterPayFee> list){
		// Each load builds a new adapter with a fresh callback. The ListView is stretched to fit
		// all its rows inside the ScrollView, then the bill area is shown and the empty notice is
		// hidden.
		adapter=new RechargeAfterPayAdapter(application, list ,new SelectMonthCallBack());
		listView.setAdapter(adapter);
		ElsaVelUtil.setListViewHeightBasedOnChildren(listView);
		rootView.setVisibility(View.VISIBLE);
		noneRechagreList.setVisibility(View.GONE);
		recharge_before_pay.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获得帐单列表数据
	 */
	private void getAdapterDataList(){
		show();
		// success posts its work to riHandler so that the views are changed there, and fail sends
		// message 1 to the same handler.
		RechargeRequest rechargeRequest = new RechargeRequest(getApplication(), new RechargeRequest.SepatareFinish() {
			
			@Override
			public void success(final JSONObject dataJSON) {
				riHandler.post(new Runnable() {
					
					@Override
					public void run() {
						List<RechargeAfterPayFee> list=new ArrayList<RechargeAfterPayFee>();
						// Each fee2month entry becomes one fee from bill_month, unpay_fee and
						// late_fee. A present but empty array only sets the all-paid notice, and
						// an absent key leaves the views as they were.
						if(dataJSON.has("fee2month")){
							JSONArray datas=dataJSON.optJSONArray("fee2month");
							if (datas.length()>0) {
								for (int i = 0; i < datas.length(); i++) {
									RechargeAfterPayFee fee=new RechargeAfterPayFee();
									fee.month=datas.optJSONObject(i).optString("bill_month");
									fee.amount=datas.optJSONObject(i).optDouble("unpay_fee");
									fee.lateFee=datas.optJSONObject(i).optDouble("late_fee");
									list.add(fee);
								}
							}
							if(list.size()==0){
								noneRechagreList.setText("您的所有账单均已交清");
							}else{
								setAdapter(list);
							}
						}
						// Runs after the bill-list branch, so nCurPlanType "1" overrides it: the
						// list area is hidden and the notice that bill payment is for postpaid
						// users only is shown.
						if(dataJSON.optString("nCurPlanType").equals("1")){//判断服务号码的该服务是否不支持预付费用户的业务费用清单查询
							recharge_before_pay_current_login_no.setText(getCurrentLoginNO());
							noneRechagreList.setText("账单交费功能仅对后付费用户开放");
							recharge_before_pay.setVisibility(View.VISIBLE);
							rootView.setVisibility(View.GONE);
						}
						dismiss();
					}
				});
			}
			
			@Override
			public void fail(String message) {
				Message msg = riHandler.obtainMessage();
				msg.what = 1;
				msg.obj = message;
				riHandler.sendMessage(msg);
			}
		});
		/**帐单交费查询包  0x1100  */
		rechargeRequest.sendSeparate(0x1100, new String[]{getCurrentLoginNO()});
	}
	
	/**
	 * Works on the row views rather than the fee data: for each adapter position it takes the
	 * ListView child at the same index and sets its checkbox. With no adapter yet, it only shows a
	 * toast.
	 */
	public void rechargeFeeAll(boolean isCheck){
		if(adapter!=null){
			List<RechargeAfterPayFee> list = adapter.getList();
			for (int i = 0; i < list.size(); i++) {
				LinearLayout listItem = (LinearLayout) listView.getChildAt(i);
				CheckBox check = (CheckBox) listItem
						.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
				check.setChecked(isCheck);
			}
		}else{
			RiToast.showToast(application, "暂无可选的账单", 2);
		}
	}
	
	/**
	 * Returns true at the first checked row's checkbox, and false when there is no adapter or no
	 * row is checked.
	 */
	private boolean isSeleedBillFee(){
		boolean isCheck=false;
		if(adapter!=null){
			int count=adapter.getCount();
			for (int i = 0; i < count; i++) {
				LinearLayout listItem = (LinearLayout) listView.getChildAt(i);
				CheckBox check = (CheckBox) listItem
						.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
				if(check.isChecked()){
					isCheck=true;
					break;
				}
			}
			return isCheck;
		}else{
			return isCheck;
		}
	}
	
	/**
	 * Joins the checked months with "@". A single month is returned as it is; otherwise the
	 * separators become commas and the trailing one is cut, so "A@B@" becomes "A,B". Callers must
	 * first make sure at least one row is checked, as the submit handler does.
	 */
	private String getSelectedItemMonth(){
		StringBuilder builder=new StringBuilder();
		int count=adapter.getCount();
		for (int i = 0; i < count; i++) {
			RechargeAfterPayFee fee=adapter.getItem(i);
			LinearLayout listItem = (LinearLayout) listView.getChildAt(i);
			CheckBox check = (CheckBox) listItem
					.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
			if(check.isChecked()){
				builder.append(fee.month).append("@");
			}
		}
		String rusult=builder.toString();
		if(!TextUtils.isEmpty(rusult)){
			if(rusult.split("@").length>0){
				if(rusult.split("@").length==1){
					rusult=rusult.split("@")[0];
					return rusult;
				}else{
					rusult = rusult.replaceAll("@", ",");
				}
				
			}
		}
		rusult=rusult.substring(0,rusult.lastIndexOf(","));
		return rusult;
		
	}

	
	/**
	 * Opens the confirm screen only when at least one bill is checked, but records the tracking
	 * event on every tap either way.
	 */
	private View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				
			case R.id.recharge_amount_select_submit:{
				if(isSeleedBillFee()){

					JSONArray payButtons = jsonObject.optJSONArray("payButtons");
					Map<String,String> maps = new HashMap<String, String>();
					maps.put("fee_Mobile_Number", getCurrentLoginNO());
					// count goes out as its String.valueOf text, the same text shown in countFee.
					maps.put("fee_Money",String.valueOf(count));
					maps.put("fee_Month",getSelectedItemMonth());
					// Each payButtons entry becomes an extra map pair, so an entry named like one
					// of the three fee keys would overwrite that key's value.
					for(int i=0;i<payButtons.length();i++){
						maps.put(payButtons.optJSONObject(i).optString("name"),payButtons.optJSONObject(i).optString("value"));
					}
					getActivityGroup().startActivityById(ConfirmPaying.class.getName(), maps);
				}else{
					RiToast.showToast(application, "请选择交费月份", 2);
				}
				
				WebtrendsUtil.webtrendsPage(WebtrendsUtil.payTheBill,"交费");
				break;}
			default:
				break;
			}
		}
	};
	
}
