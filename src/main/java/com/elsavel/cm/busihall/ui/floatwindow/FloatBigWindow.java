/*
 * Big floating panel that shows GPRS and WLAN usage and refreshes it from the server. Every
 * refresh goes through uiHandler: the Timer's RefreshTask posts 101 and the refresh button posts
 * 10002, and onMessage answers both with requestFlowData. The reply reaches FlowResponseHandler,
 * which stores recommendBusiArray on this window and calls setContentByListSize. That method turns
 * the usage list into one of four layout messages, and onMessage applies them to the text views
 * and button listeners. Error and session codes from the response handler come back through the
 * same onMessage switch, and the Timer is cancelled on detach and rebuilt on re-attach.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatBigWindow extends LinearLayout implements MessageCallback {
	/**
	 * 记录大悬浮窗的宽度
	 */
	public static int bigLayoutWidth;

	/**
	 * 记录大悬浮窗的高度
	 */
	public static int bigLayoutHeight;
	
	/**
	 * 封装页面数据。
	 */
	private TextView grpsContentView, wlanContentView;
	
	/**
	 * 更多、关闭、WLAN 按钮
	 */
	private ImageButton moreButton, closeButton, wlanButton;
	/**
	 * 刷新按钮
	 */
	private ImageView refreshButton;
	
	private LinearLayout rootLayout;
	/**
	 * 刷新间隔，单位毫秒。默认为2小时，即7200000毫秒。
	 */
	private long refreshInterval = 2 * 60 * 60 * 1000;
	/**
	 * 刷新任务。定时发送消息，请求网络数据。
	 */
	private TimerTask refreshTask;
	/**
	 * Null only after onDetachedFromWindow has cancelled it; onAttachedToWindow uses that null to
	 * know a new Timer and RefreshTask are needed.
	 */
	private Timer refreshTimer;
	
	/**
	 * Shared with the listener and callback classes of this package; CancelDialogListener and
	 * LoginClickListener cast it to Activity.
	 */
	Context context;
	/**
	 * 用户没有开通GPRS 和 WLAN
	 */
	private final int notOpenedBothMsg = 0x0010;
	/**
	 * 用户没有开通GPRS 开通WLAN
	 */
	private final int grpsNotOpenedMsg = 0x0011;
	/**
	 * 用户开通GPRS 没有开通WLAN
	 */
	private final int wlanNotOpenedMsg = 0x0012;
	/**
	 * 加载用户的数据
	 */
	private final int dataLoadedMsg = 0x0013;
	
	private HandlerManager handlerManager;
	/**
	 * Obtained from HandlerManager with this view passed as the MessageCallback; the timer task,
	 * the response handler and the buttons all post their codes to it.
	 */
	HandlerManager.CallbackHandler uiHandler;
	private ElsaVelApplication application;
	/**
	 * 后台刷新接口返回推荐业务
	 */
	JSONArray recommendBusiArray;
	/**
	 * 确认框
	 */
	MessageDialog confirmDialog;
	/**
	 * 刷新时间
	 */
	private TextView refreshTimeView;
	/**
	 * Scratch buffer for usage text, created lazily by setContentByListSize and cleared before it
	 * is filled again.
	 */
	private StringBuffer contentBuffer = null;
	/**
	 * Captured in bindViews so the red warning colour can be undone when a later result is at 90%
	 * or below.
	 */
	private ColorStateList grpsDefaultColors, wlanDefaultColors;
	

	public FloatBigWindow(Context context) {
		super(context);
		this.context = context;
		// The layout must be inflated before bindViews, which looks up its child views and reads
		// their layout params.
		LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
		handlerManager = HandlerManager.getInstance();
		uiHandler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) context.getApplicationContext();
		
		View view = findViewById(R.id.big_window_layout);
		// bindViews must run before bindClickListeners, because the listeners are set on the
		// buttons it looks up.
		bindViews(view);
		bindClickListeners();
		// The first fetch is queued 500 ms after construction and then every refreshInterval; each
		// run only posts message 101 to uiHandler.
		refreshTask = new RefreshTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(refreshTask, 500, refreshInterval);
	}

	/**
	 * Only close and refresh get listeners here; the more and WLAN listeners are set by onMessage
	 * once a result decides what they open.
	 */
	private void bindClickListeners() {
		closeButton.setOnClickListener(new ButtonClickListener());
		refreshButton.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * 绑定控件
	 * @param view
	 */
	private void bindViews(View view) {
		// These are the declared layout-param values of the inner layout, so they can be the
		// MATCH_PARENT or WRAP_CONTENT constants instead of measured pixels.
		bigLayoutWidth = view.getLayoutParams().width;
		bigLayoutHeight = view.getLayoutParams().height;
		
		grpsContentView = (TextView) view.findViewById(R.id.floatview_grps_content);
		wlanContentView = (TextView) view.findViewById(R.id.floatview_wlan_content);
		grpsDefaultColors = grpsContentView.getTextColors();
		wlanDefaultColors = wlanContentView.getTextColors();
		
		moreButton = (ImageButton) this.findViewById(R.id.float_window_big_more);
		closeButton = (ImageButton) this.findViewById(R.id.float_close);
		wlanButton = (ImageButton) this.findViewById(R.id.float_window_big_wlan);
		refreshButton = (ImageView) this.findViewById(R.id.float_window_refresh_btn);
		rootLayout = (LinearLayout) this.findViewById(R.id.float_view_layout_root);
		refreshTimeView = (TextView) this.findViewById(R.id.float_view_resfesh_time);
	}

	/**
	 * 数据刷新
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// 获取数据异常[String]
		case 1:
			// Both failure codes close the big window, bring back the small one and show a toast.
			FloatWindowManager.hideBigWindow(context);
			FloatWindowManager.showSmallWindow(context);
			MessageUtil.showToast(context, context.getString(R.string.exception_data_is_null), 2);
			break;
		// 数据解析异常[String]
		case 20010:
			FloatWindowManager.hideBigWindow(context);
			FloatWindowManager.showSmallWindow(context);
			MessageUtil.showToast(context, context.getString(R.string.exception_json_parse), 2);
			break;
		// 会话超时
		case 8193:
			// msg.obj is the status message text of the response, set by FlowResponseHandler.
			String content = (String)msg.obj;
			// Cancel finishes the host activity and confirm opens the login screen; a new dialog
			// replaces the field each time, so the listeners act on the one just shown.
			confirmDialog = new MessageDialog(context, "温馨提示", content, new String[]{"取消","确定"}, 
					new OnClickListener[]{new CancelDialogListener(this), new LoginClickListener(this)});
			confirmDialog.show();
			break;
		// 定时刷新
		case 101:
			// The timer path only logs a JSONException, while the button path below also posts
			// 20010 so the user sees the parse-error toast.
			try {
				requestFlowData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 刷新按钮
		case 10002:
			try {
				requestFlowData();
			} catch (JSONException e) {
				e.printStackTrace();
				uiHandler.sendEmptyMessage(20010);
			}
			break;
		// 用户没有开通GPRS 和 WLAN
		case notOpenedBothMsg:
			grpsContentView.setText("暂未开通");
			wlanContentView.setText("暂未开通");
			moreButton.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			wlanButton.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			// recommendBusiArray is filled by FlowResponseHandler before this message is sent.
			// Entry 1 goes to the more button and entry 0 to the WLAN button; a missing entry
			// leaves that button on its normal page.
			moreButton.setOnClickListener(new ButtonClickListener(recommendServiceId(1)));
			wlanButton.setOnClickListener(new ButtonClickListener(recommendServiceId(0)));
			showRefreshButtons();
			break;
		// 用户没有开通GPRS 开通WLAN
		case grpsNotOpenedMsg:
			// This case runs twice per result. The empty message has null obj and only sets
			// buttons and the normal colour; the second carries "used/total unit" text, and arg1
			// 110 marks usage above 90%.
			String wlanUsage = (String)msg.obj;
			if(!TextUtils.isEmpty(wlanUsage))
				wlanContentView.setText(wlanUsage);
			if (msg.arg1 == 110) {
				wlanContentView.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
			} else {
				wlanContentView.setTextColor(wlanDefaultColors);
			}
			
			grpsContentView.setText("暂未开通");
			// WLAN is open here, so its button keeps the normal page and only the more button
			// points at recommendation 0.
			wlanButton.setOnClickListener(new ButtonClickListener());
			
			moreButton.setOnClickListener(new ButtonClickListener(recommendServiceId(0)));
			moreButton.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			showRefreshButtons();
			break;
		// 用户开通GPRS 没有开通WLAN
		case wlanNotOpenedMsg:
			// Also receives the empty message first, as in the case above: null obj leaves the
			// text alone and arg1 0 resets the colour.
			String gprsUsage = (String)msg.obj;
			if(!TextUtils.isEmpty(gprsUsage))
				grpsContentView.setText(gprsUsage);
			if (msg.arg1 == 110) {
				grpsContentView.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
			} else {
				grpsContentView.setTextColor(grpsDefaultColors);
			}
			
			// Mirror of the case above: GPRS is open, so the more button keeps its normal page and
			// the WLAN button gets recommendation 0.
			moreButton.setOnClickListener(new ButtonClickListener());
			wlanButton.setOnClickListener(new ButtonClickListener(recommendServiceId(0)));
			wlanContentView.setText("暂未开通");
			wlanButton.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			showRefreshButtons();
			break;
		case dataLoadedMsg:
			if (msg.obj instanceof List) {
				// Restores the normal backgrounds and listeners that the not-opened cases may have
				// replaced earlier.
				moreButton.setBackgroundResource(R.drawable.float_more_selecter);
				wlanButton.setBackgroundResource(R.drawable.float_wlan_selecter);
				moreButton.setOnClickListener(new ButtonClickListener());
				wlanButton.setOnClickListener(new ButtonClickListener());
				List<Map<String, String>> datas = (List<Map<String, String>>)msg.obj;
				// Entries are placed by position, not by cname: entry 0 fills the GPRS line and
				// entry 1 the WLAN line.
				if (datas != null && datas.size() == 2) {
					if (datas.get(0).containsKey("warn")) {
						grpsContentView.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
					} else {
						grpsContentView.setTextColor(grpsDefaultColors);
					}
					if (datas.get(1).containsKey("warn")) {
						wlanContentView.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
					} else {
						wlanContentView.setTextColor(wlanDefaultColors);
					}
					grpsContentView.setText(datas.get(0).get("content"));
					wlanContentView.setText(datas.get(1).get("content"));
				}
			}
			// Runs even when obj is not a List, so the buttons become visible in any case.
			showRefreshButtons();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns null when the array is missing or has no object at index, and optString gives an
	 * empty string when serviceId is absent; ButtonClickListener treats both as no recommendation,
	 * e.g. a one-entry array makes index 1 yield null.
	 */
	private String recommendServiceId(int index) {
		JSONObject busi = recommendBusiArray == null ? null : recommendBusiArray.optJSONObject(index);
		return busi == null ? null : busi.optString("serviceId");
	}

	/**
	 * 显示更多和WLAN按钮
	 */
	private void showRefreshButtons(){
		moreButton.setVisibility(VISIBLE);
		wlanButton.setVisibility(VISIBLE);
	}
	
	/**
	 * 请求网络流量
	 * @throws JSONException 
	 */
	private void requestFlowData() throws JSONException{
		// The shown time is set when a request starts, not when its data arrives, so it changes
		// even if the request then fails.
		updateRefreshTime();
		// 请求网络流量
		RequestHelper requestHelper = RequestHelper.getInstance();
		// RequestHelper comes from getInstance and is reconfigured with context, error listener
		// and sync flag before every post.
		requestHelper.init(context);
		requestHelper.setListener(new DismissCallback(this));
		requestHelper.setSync(true);
		// Posts to the endpoint named by the flowFloat string resource; the reply goes to a new
		// FlowResponseHandler bound to this window.
		requestHelper.post(context.getString(R.string.flowFloat), getParams(), new FlowResponseHandler(this));
	}
	
	private String getParams() throws JSONException{
		// Produces {"body":{"mobileNo":...}} with the number stored under currentLoginNumber in
		// the login info.
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		body.put("mobileNo", application.getLoginInfo().get("currentLoginNumber"));		
		params.put("body", body);
		return params.toString();
	}
	
	/**
	 * 根据返回的业务数量，给界面赋值
	 * @param jsonArray
	 */
	final void setContentByListSize(JSONArray jsonArray){
		// Obtained up front but only sent in the one- and two-entry cases; length 0 sends
		// notOpenedBothMsg and any length above 2 sends nothing. jsonArray must not be null.
		Message msg = uiHandler.obtainMessage();
		if (contentBuffer == null) {
			contentBuffer = new StringBuffer();
		}
		contentBuffer.delete(0, contentBuffer.length());
		switch (jsonArray.length()) {
		case 0:
			uiHandler.sendEmptyMessage(notOpenedBothMsg);
			break;
		case 1:
			JSONObject jo = jsonArray.optJSONObject(0);
			contentBuffer.append(formatFlowValue(jo.optString("used_value"))).append("/")
				.append(formatFlowValue(jo.optString("total_value"))).append(jo.optString("unit"));
			msg.obj = contentBuffer.toString();
			// A single GPRS entry means WLAN is not opened; any other cname is taken as WLAN,
			// meaning GPRS is not opened.
			if (jo.optString("cname").equals("GPRS")) {
				if (isOverThreshold(CommonUtils.parsePercentToInt(jo.optString("ratio")))) {
					msg.arg1 = 110;
				}
				msg.what = wlanNotOpenedMsg;
				// The empty message must go out before msg: its pass resets the colour to default,
				// so sending it afterwards would erase the red warning.
				uiHandler.sendEmptyMessage(wlanNotOpenedMsg);
			} else {
				if (isOverThreshold(CommonUtils.parsePercentToInt(jo.optString("ratio")))) {
					msg.arg1 = 110;
				}
				msg.what = grpsNotOpenedMsg;
				uiHandler.sendEmptyMessage(grpsNotOpenedMsg);
			}
			uiHandler.sendMessage(msg);
			break;
		case 2:
			List<Map<String, String>> datas = new ArrayList<Map<String,String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.optJSONObject(i);
				Map<String, String> map = new LinkedHashMap<String, String>();
				contentBuffer.append(formatFlowValue(json.optString("used_value"))).append("/")
					.append(formatFlowValue(json.optString("total_value"))).append(json.optString("unit"));
				map.put("content", contentBuffer.toString());
				// ratio goes through parsePercentToInt; a value above 90 adds the warn key that
				// onMessage turns into red text.
				if (isOverThreshold(CommonUtils.parsePercentToInt(json.optString("ratio")))) {
					map.put("warn", "warn");
				}
				datas.add(map);
				// Clearing after each entry keeps the second map's content from starting with the
				// first entry's text.
				contentBuffer.delete(0, contentBuffer.length());
			}
			msg.what = dataLoadedMsg;
			msg.obj = datas;
			uiHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 去掉流量单位后面的小数位数
	 * @param liuliangStr
	 * @return
	 */
	private String formatFlowValue(String liuliangStr){
		// The int cast happens before dividing, so the division is integer: "5632.5" gives 5632 /
		// 1024 = 5 before formatDecimal. An empty or non-numeric value makes parseDouble throw
		// NumberFormatException.
		return CommonUtils.formatDecimal(String.valueOf((int)Double.parseDouble(liuliangStr) / 1024));
	}
	
	/**
	 * 点击返回按钮或HOME按钮时，隐藏大悬浮窗。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			FloatWindowManager.showBigWindow(context);
			FloatWindowManager.hideBigWindow(context);
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Null only after a detach, so the first attach after the constructor does not start a
		// second Timer; a cancelled Timer and a used TimerTask cannot be scheduled again, hence
		// both are created new.
		if (refreshTimer == null) {
			refreshTask = new RefreshTask(this);
			refreshTimer = new Timer();
			refreshTimer.schedule(refreshTask, 500, refreshInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * 判断使用流量的比率是否超标
	 * @param percent
	 * @return
	 */
	private boolean isOverThreshold(int percent){
		// Strictly greater: a ratio of 90 is not a warning, 91 is.
		return percent > 90;
	}
	
	/**
	 * 更新页面刷新时间
	 */
	private void updateRefreshTime() {
		// HH is the 24-hour clock, e.g. 14:05:09, in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String time = format.format(new Date());
		refreshTimeView.setText(time);
	}
	
	
	/**
	 * One class serves all four buttons by switching on the clicked view id; serviceCode only
	 * matters for the more and WLAN buttons, where null or empty opens the normal page and any
	 * other value opens that package.
	 */
	public class ButtonClickListener implements View.OnClickListener{
		private String serviceCode;
		public ButtonClickListener() {
		}
		
		public ButtonClickListener(String id) {
			serviceCode = id;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.float_close:
				FloatWindowManager.hideBigWindow(context);
				FloatWindowManager.showSmallWindow(context);
				break;
			case R.id.float_window_refresh_btn:
				// Goes through uiHandler as 10002 instead of calling requestFlowData directly, so
				// onMessage can turn a JSONException into the parse-error message.
				uiHandler.sendEmptyMessage(10002);
				break;
			case R.id.float_window_big_more:
				Intent intent = new Intent();
				intent.setClass(context, MainFrame.class);
				// NEW_TASK lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title", "移动数据流量");
				if (TextUtils.isEmpty(serviceCode)) {
					intent.putExtra("form_floatView", "form_floatView");
					intent.putExtra("place", "0");
				} else {	//业务
					intent.putExtra("form_floatView_To_Busibess", "form_floatView_To_Busibess");
					intent.putExtra("pkgCode", serviceCode);
				}
				context.startActivity(intent);
				break;
			case R.id.float_window_big_wlan:
				intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", "WLAN流量套餐");
				if (TextUtils.isEmpty(serviceCode)) {	//WLAN
					bundle.putString("original", "/ui/wlans");
					intent.setClass(context, MoreGeneralMapActivity20160303.class);
				} else {
					bundle.putString("form_floatView_To_Busibess", "form_floatView_To_Busibess");
					bundle.putString("pkgCode", serviceCode);
					intent.setClass(context, MainFrame.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
}
