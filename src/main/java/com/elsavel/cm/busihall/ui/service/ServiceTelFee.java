/*
 * Shows the phone-fee service panel, with one layout for logged-in users and one for users who are
 * not logged in. Message 101 binds the logged-in widgets and posts a fee request. The network
 * result arrives in callback, which checks login rights and the status code and then posts a
 * numbered message to the handler. obtainMsg reacts to that message: it fills the list and the
 * out-of-free-resource line, or it shows a toast and the network-exception header. getServiceView
 * must set currentView before message 101 arrives, because initServiceTelFee reads its widgets
 * from it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.adapter.NewTelFeeAdapter;
import com.elsavel.cm.busihall.ui.bean.TelFeeWrapper;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.v30102.service.search.ServicePrefectureFlowV30102Activity;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTelFee extends BaseServiceView implements LoadCallback, NetConnectionExcptionCallBack, View.OnClickListener {
	private ElsaVelApplication riApp = null;
	private Context context;
	private RIHandlerManager.RIHandler rHandler;
	private static final int loginLayout = R.layout.service_new_telfee_logined_top;
	private static final int unLoginLayout = R.layout.service_telfee_unlogin;
	private TextView telFeeValue;
	private TextView surplusTelFeeValue;
	private RelativeLayout netException;
	private ImageView exImg;
	private TextView outFreeREs;
	private Button btn;
	// 未登录
	private Button unLoginBtn;
	private ListView listView;
	private PullToRefreshScrollView scrollView;
	private View currentView;
	/**
	 * Index 0 is the logged-in layout and index 1 is the not-logged-in layout; both are inflated
	 * once in the constructor and reused on every getServiceView call.
	 */
	private View[] views;

	public ServiceTelFee(Context context) {
		super(context);
		this.context = context;
		views = new View[] { LayoutInflater.from(context).inflate(loginLayout, null), LayoutInflater.from(context).inflate(unLoginLayout, null) };
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException.
		riApp = (ElsaVelApplication) ((BaseActivity) context).getApplication();
		rHandler = getHandler();
	}

	@Override
	public void obtainMsg(Message msg) {
		// Codes: 0 is a successful response body, 1 is a server status or network error text,
		// 10006 is a JSON parse failure, 20000 is a non-zero result code, and 101 means bind
		// widgets and request.
		switch (msg.what) {
		case 0:
			// The adapter is filled first, then the same body is parsed again only to read
			// outFreeRes.
			setDateToAdapter((String) msg.obj);
			try {
				JSONObject rootJson = new JSONObject((String) msg.obj);
				JSONObject dataJson = rootJson.optJSONObject("data");
				JSONArray outFreeREsArr = dataJson == null ? null : dataJson.optJSONArray("outFreeRes");
				if (outFreeREsArr != null && outFreeREsArr.length()>0) {
					// Only the first array entry is shown, with name, used_value and unit joined
					// with no separator, so "A", "5" and "B" give "A5B".
					String str = outFreeREsArr.optJSONObject(0).optString("name")+outFreeREsArr.optJSONObject(0).optString("used_value")+outFreeREsArr.optJSONObject(0).optString("unit");
					outFreeREs.setText(str);
					outFreeREs.setVisibility(View.VISIBLE);
				}else {
					outFreeREs.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			RiToast.showToast(riApp, msg.obj == null ? riApp.getString(R.string.exception_data_is_null) : msg.obj.toString(), 2);
			switchExceptionImg(true);
			break;
		case 10006:
			RiToast.showToast(context, context.getResources().getString(R.string.exception_json_parse), 2);
			break;
		case 20000:
			RiToast.showToast(riApp, riApp.getString(R.string.exception_data_is_null), 2);
			switchExceptionImg(true);
			break;
		case 101:
			initServiceTelFee();
			reqService();
			break;
		}
		// This runs for every code, including unknown ones, so scrollView must already be bound by
		// initServiceTelFee.
		scrollView.onRefreshComplete();
		// Code 101 has just called show() through reqService, so the progress bar must stay open
		// until the response message arrives.
		if (msg.what != 101)
			dismiss();
	}

	/**
	 * 更改网络异常头视图的可见性
	 * 
	 * @param flag
	 */
	private void switchExceptionImg(boolean flag) {
		if (flag) {
			netException.setVisibility(View.VISIBLE);
		} else {
			netException.setVisibility(View.GONE);
			// When the error header is hidden for a logged-in user, the not-logged-in view is
			// hidden too.
			if (getLoginState())
				views[1].setVisibility(View.GONE);
		}
	}

	/**
	 * 请求数据
	 */
	private void reqService() {
		// The progress bar must be shown before sending, because callback drops any result that
		// arrives while it is not showing.
		show();
		switchExceptionImg(false);
		RequestHelper rh = RequestHelper.getHelperInstance();
		rh.setHandleNet(this);
		rh.setPost(true);
		// This object serves as both the network-exception handler and the load callback, so
		// failures come back through handleNetException and results through callback.
		rh.clientSendRequest(riApp.getString(R.string.flowPrefecture), getParams(), this);
	}

	/**
	 * 获取参数
	 * 
	 * @return 返回对应参数的字符串
	 */
	private String getParams() {
		JSONObject rootJson = new JSONObject();
		JSONObject bodyJson = new JSONObject();
		try {
			// The request shape is {"body":{"mobileNo":...}}, with the number taken from the
			// session key "currentLoginNumber".
			bodyJson.put("mobileNo", riApp.getSession().get("currentLoginNumber"));
			rootJson.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If put throws, the partly built JSON is still returned.
		return rootJson.toString();
	}

	/**
	 * Reads every widget from currentView, so getServiceView must run first; called on message 101
	 * just before reqService.
	 */
	private void initServiceTelFee() {
		outFreeREs =(TextView) currentView.findViewById(R.id.outFreeREs);
		telFeeValue = (TextView) currentView.findViewById(R.id.service_telfee_vlaue);
		surplusTelFeeValue = (TextView) currentView.findViewById(R.id.service_tel_fee_strplue_fee);
		// Shows the balances cached in loginBean before any network data arrives.
		getTelFeeWithsurplusTelFee();
		netException = (RelativeLayout) currentView.findViewById(R.id.new_service_telfee_net_exception);
		exImg = (ImageView) currentView.findViewById(R.id.new_service_telfee_net_exception_img);
		listView = (ListView) currentView.findViewById(R.id.exp_listview);
		btn = (Button) currentView.findViewById(R.id.tel_fee_btn);
		scrollView = (PullToRefreshScrollView) currentView.findViewById(R.id.service_tel_fee_pull_refresh_scrollview);
		Button btnZd = (Button) currentView.findViewById(R.id.btn_click_zd);
		Button btnXd = (Button) currentView.findViewById(R.id.btn_click_xd);
		exImg.setOnClickListener(this);
		btn.setOnClickListener(this);
		btnZd.setOnClickListener(this);
		btnXd.setOnClickListener(this);
		// Cancelling the loading bar also ends the pull-to-refresh animation, so the list is not
		// left stuck in its refreshing state.
		customProgressBar.setLoadingCancel(new CustomProgressBar.LoadingCancelCallBack() {
			@Override
			public void loadCancel() {
				scrollView.onRefreshComplete();
			}
		});
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The last-updated label shows the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				reqService();
			}
		});
	}

	private void getTelFeeWithsurplusTelFee() {
		if (loginBean != null && loginBean.loginedDate != null) {
			// The 元 unit is appended to realFee and usableBalance as they stand; nothing changes
			// if loginBean or its data is null.
			String telFee = loginBean.loginedDate.realFee + "元";
			String surplusTelFee = loginBean.loginedDate.usableBalance + "元";
			telFeeValue.setText(telFee);
			surplusTelFeeValue.setText(surplusTelFee);
		}
	}

	private void setDateToAdapter(String data) {
		try {
			// A malformed body makes this constructor throw, which leads to message 10006.
			TelFeeWrapper telWrapper = new TelFeeWrapper(data);
			// 设置数据的时间
			telWrapper.setTimeByJson(currentView.findViewById(R.id.service_tel_fee_date_view));
			// 设置适配器
			NewTelFeeAdapter adapter = new NewTelFeeAdapter(riApp, telWrapper.getGroupData());
			listView.setAdapter(adapter);
			// 重新设置每次加载会影响高度的问题
			ElsaVelUtil.setListViewHeightBasedOnChildren(listView);
		} catch (JSONException e) {
			e.printStackTrace();
			rHandler.sendEmptyMessage(10006);
		}
	}

	@Override
	public View getServiceView() {
		if (getLoginState()) {
			currentView = views[0];
		} else {
			currentView = views[1];
			// Made visible again because switchExceptionImg may have hidden this view.
			currentView.setVisibility(View.VISIBLE);
			unLoginBtn = (Button) currentView.findViewById(R.id.service_index_unlogin_login_btn);
			unLoginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoLoginActivity();
				}
			});
		}
		return currentView;
	}

	@Override
	public void prohibitEvent() {
		prohibitEvent(unLoginBtn, scrollView);
	}

	@Override
	public void callback(Result result) {
		// If the progress bar was dismissed or cancelled, the result is dropped and no message is
		// posted.
		if (customProgressBar.isShowing())
			if (result.resultCode == 0) {
				try {
					JSONObject rootJson = new JSONObject(result.data.toString());
					// When this returns true, RightUtil has taken over (the login redirect), so
					// nothing is posted.
					boolean right = chechRight(context, rootJson);
					if (!right) {
						JSONObject statusJson = rootJson.optJSONObject("status");
						// Status code 0 passes the raw body on as message 0; any other code passes
						// status.msg as message 1.
						if (statusJson.optInt("code") == 0) {
							Message msg = rHandler.obtainMessage();
							msg.obj = result.data.toString();
							msg.what = 0;
							rHandler.sendMessage(msg);
						} else {
							Message msg = rHandler.obtainMessage();
							msg.what = 1;
							msg.obj = statusJson.optString("msg");
							rHandler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rHandler.sendEmptyMessage(10006);
				}
			} else {
				// A non-zero transport result code becomes message 20000.
				rHandler.sendEmptyMessage(20000);
			}
	}

	@Override
	public void handleNetException() {
		// A network failure is reported like a status error, so it shows a toast and the exception
		// header.
		Message msg = rHandler.obtainMessage();
		msg.what = 1;
		msg.obj = context.getString(R.string.exception_data_is_null);
		rHandler.sendMessage(msg);
	}

	@Override
	public boolean chechRight(Context context, JSONObject rootJson) {
		RightUtil rightUtil = new RightUtil(context);
		// The result of RightUtil decides whether callback stops before posting any message.
		return rightUtil.goToLoginActivityWithShortMessage(rootJson);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 网络异常图片
		case R.id.new_service_telfee_net_exception_img:
			// 请求数据
			reqService();
			break;
		// 账单查询
		case R.id.btn_click_zd:
			zdMothod();
			break;
		// 详单查询
		case R.id.btn_click_xd:
			xdMothod();
			break;
		// 先隐藏菜单，然后跳转
		case R.id.tel_fee_btn:
			// The menu is hidden before the flow activity is started.
			getActivityGroup().hidenMenu();
			getActivityGroup().startActivityById(ServicePrefectureFlowV30102Activity.THIS_KEY, null);
			break;
		}
	}

	/**
	 * Logged in: opens the bill screen. Not logged in: a dialog offers to log in, and the dialog
	 * is closed after either choice.
	 */
	private void zdMothod() {
		if (getLoginState()) {
			getActivityGroup().hidenMenu();
			getActivityGroup().startActivityById(ServiceFeeBill.THIS_KEY, null);
		} else {
			createDialog("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intet = new Intent(context, LoginActivityWithShortMessage.class);
					// 2000 marks the bill query as the screen to return to after login; the detail
					// query uses 2001.
					intet.putExtra("return_befor_login", 2000);
					context.startActivity(intet);
					disMissDialog();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					disMissDialog();
				}
			});
		}
	}

	private void xdMothod() {
		if (getLoginState()) {
			// Unlike zdMothod, this opens the detail screen without hiding the menu first.
			getActivityGroup().startActivityById(ServiceFeeDetailTrendPWD.THIS_KEY, null);
		} else {
			createDialog("提醒", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intet = new Intent(context, LoginActivityWithShortMessage.class);
					intet.putExtra("return_befor_login", 2001);
					context.startActivity(intet);
					disMissDialog();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					disMissDialog();
				}
			});
		}
	}
}
