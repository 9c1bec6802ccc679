/*
 * Shows a large floating panel with the current mobile data (GPRS) and WLAN usage, and refreshes
 * it from the network. A Timer and the refresh button post codes to the RIHandler, and obtainMsg
 * turns those codes into sendRequest calls. The response callback keeps the recommendBusi array,
 * and setContentByListSize turns floatFlowList into display messages for obtainMsg to render.
 * Failure codes collapse the panel to the small window with a toast. The Timer lives only while
 * the view is attached, and the MyClick listeners are rebuilt on every render so each button opens
 * either a general page or a recommended offer.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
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
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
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

public class FloatWindowMainView extends LinearLayout implements HandlerInterface {
	//增加刷新和定时刷新
	// 上下文
	private Context context;
	
	
	// 点击推荐业务的按钮
	private ImageButton more,wlan;

	/**
	 * Static, so each new instance overwrites the size read from the layout params in initView.
	 */
	public static int viewWidth;
	public static int viewHeight;

	//关闭按钮
	private ImageButton close;
	
	/**
	 * Each constant is used both as an intent extra key and as its own value, marking where
	 * MainFrame was opened from.
	 */
	public static final String FORM_FLOATVIEW_TOBSERVICE = "form_floatView";
	public static final String FORM_FLOATVIEW_TOBUSINESS = "form_floatView_To_Busibess";

	/**
	 * Message codes for the four display states; they are kept distinct from the other codes
	 * obtainMsg handles (1, 101, 10002, 20010).
	 */
	private final int UNVALUE=0x10;
	private final int ONEVALUE_WLAN=0x11;
	private final int ONEVALUE_GPRS=0x12;
	private final int TWOVALUE=0x13;
	
	/**
	 * Builds the view and starts the refresh timer at once. refreshTime is already set here
	 * because Java runs field initializers before the constructor body, even though the field is
	 * declared further down.
	 */
	public FloatWindowMainView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
		riHandlerManager=RIHandlerManager.getHandlerManager();
		
		rHandler=riHandlerManager.getHandler(this);
		
		elsaVelApplication=(ElsaVelApplication)context.getApplicationContext();

		View view = findViewById(R.id.big_window_layout);
		initView(view);
		initEvent();
        // The timer thread does not touch views itself; it only posts code 101 to rHandler, which
        // calls sendRequest from obtainMsg.
        timeTask=new TimerTask() {
			
			@Override
			public void run() {
				rHandler.sendEmptyMessage(101);
			}
		};
		timer=new Timer();
		// The first refresh runs 500 ms after construction, then every refreshTime ms (2 h =
		// 7,200,000 ms).
		timer.schedule(timeTask, 500,refreshTime);
	}

	RIHandlerManager riHandlerManager;
	RIHandlerManager.RIHandler rHandler;
	private ElsaVelApplication elsaVelApplication;
	TimerTask timeTask;
	Timer timer;
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On the first attach the constructor's timer already exists, so nothing is created; only
		// after a detach has nulled the timer is a new one built.
		if(timer==null){
			timeTask=new TimerTask() {
				@Override
				public void run() {
					rHandler.sendEmptyMessage(101);
				}
			};
			// A cancelled Timer cannot schedule again, so a fresh Timer and TimerTask are needed.
			timer=new Timer();
			timer.schedule(timeTask, 500,refreshTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling stops periodic requests while the panel is off screen; setting the field to
		// null is what lets onAttachedToWindow restart it.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	
	private void initEvent() {
		close.setOnClickListener(new MyClick());
		refreshBtn.setOnClickListener(new MyClick());
		
	}

	private void initView(View view) {
		// 获取浮动窗口宽高
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		gprsValue=(TextView) view.findViewById(R.id.floatview_grps_content);
		wlanValue=(TextView) view.findViewById(R.id.floatview_wlan_content);
		// The layout's own colours are saved so that a field can be reset after a >90% warning
		// turned it red.
		gprsDefaultColor=gprsValue.getTextColors();
		wlanDefaultColor=wlanValue.getTextColors();
		more = (ImageButton) findViewById(R.id.float_window_big_more);
		close = (ImageButton) findViewById(R.id.float_close);
		wlan = (ImageButton) findViewById(R.id.float_window_big_wlan);
		refreshBtn=(ImageView)findViewById(R.id.float_window_refresh_btn);
		contentRootView=(LinearLayout)findViewById(R.id.float_view_layout_root);
		resfeshTimeText=(TextView)findViewById(R.id.float_view_resfesh_time);
	}
	//刷新延长，浮动窗口的刷新时间
	private long refreshTime=2*60*60*1000;
	private LinearLayout contentRootView;
	private ImageView loading;

	
	private ImageView refreshBtn;
	private AnimationDrawable drawable;
	private TextView resfeshTimeText;
	//初始化显示的值到布局
	private TextView gprsValue,wlanValue;
	private ColorStateList gprsDefaultColor,wlanDefaultColor;
	//显示推荐业务
	private JSONArray folatBusi;

	/**
	 * One buffer is reused for every formatted usage string and emptied before each use.
	 */
	private StringBuffer sbBuffer;
	@Override
	public void obtainMsg(Message mMessage) {
		switch (mMessage.what) {
		//请求失败
		case 1:
			FloatWindowManager.hideBigWindow(context);
			FloatWindowManager.showSmallWindow(context);
			RiToast.showToast(context, context.getString(R.string.exception_data_is_null), 2);
			break;
			//数据为空
		case UNVALUE:
			gprsValue.setText("暂未开通");
			wlanValue.setText("暂未开通");
			more.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			wlan.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			// The more button takes recommendBusi entry 1 and the wlan button takes entry 0; a
			// missing entry leaves that button on its general page.
			more.setOnClickListener(new MyClick(busiServiceId(1)));
			wlan.setOnClickListener(new MyClick(busiServiceId(0)));
			showButton();
			break;
			//只有WLAN
		case ONEVALUE_WLAN:
			String info=(String)mMessage.obj;
			if(!TextUtils.isEmpty(info))
				wlanValue.setText(info);
			// arg1 110 is set by setContentByListSize when the usage ratio is above 90. The bare
			// message with this code is queued first with a null obj and arg1 0, so its text is
			// skipped and its colour is reset before the filled message follows.
			if(mMessage.arg1==110)
				wlanValue.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
			else
				wlanValue.setTextColor(wlanDefaultColor);
			gprsValue.setText("暂未开通");
			// With only WLAN present, the WLAN button keeps its general page and the other button
			// offers recommendBusi entry 0.
			wlan.setOnClickListener(new MyClick());
			more.setOnClickListener(new MyClick(busiServiceId(0)));
			more.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			showButton();
			break;
			//只有GPRS
		case ONEVALUE_GPRS:
			String info2=(String)mMessage.obj;
			if(!TextUtils.isEmpty(info2))
				gprsValue.setText(info2);
			if(mMessage.arg1==110)
				gprsValue.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
			else
				gprsValue.setTextColor(gprsDefaultColor);
			more.setOnClickListener(new MyClick());
			wlan.setOnClickListener(new MyClick(busiServiceId(0)));
			wlanValue.setText("暂未开通");
			wlan.setBackgroundResource(R.drawable.float_openbusi_btn_selector);
			showButton();
			break;
			//更新GPRS和WLAN的值
		case TWOVALUE:
			//根据数据设置值并改变提示的颜色
			if(mMessage.obj instanceof List<?>){
				more.setBackgroundResource(R.drawable.float_more_selecter);
				wlan.setBackgroundResource(R.drawable.float_wlan_selecter);
				more.setOnClickListener(new MyClick());
				wlan.setOnClickListener(new MyClick());
				List<Map<String, String>> list=(List<Map<String, String>>)mMessage.obj;
				if(list!=null){
					if(list.size()==2){
						if(list.get(0).containsKey("warn"))
							gprsValue.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
						else
							gprsValue.setTextColor(gprsDefaultColor);
						if(list.get(1).containsKey("warn"))
							wlanValue.setTextColor(context.getResources().getColor(R.color.new_color_float_red));
						else
							wlanValue.setTextColor(wlanDefaultColor);
						gprsValue.setText(list.get(0).get("content"));
						wlanValue.setText(list.get(1).get("content"));
					}
				}
			}
			showButton();
			break;
			//定时任务
		case 101:
			// For the timer tick, a JSONException from building the parameters is only logged,
			// while the refresh button's case 10002 also shows the parse-error toast.
			try {
				sendRequest();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			//业务刷新
		case 10002:
			try {
				sendRequest();
			} catch (JSONException e) {
				e.printStackTrace();
				rHandler.sendEmptyMessage(20010);
			}
			break;
			//数据解析异常
		case 20010:
			FloatWindowManager.hideBigWindow(context);
			FloatWindowManager.showSmallWindow(context);
			RiToast.showToast(context, context.getString(R.string.exception_json_parse), 2);
			break;
		default:
			break;
		}
	}
	private void showButton(){
		if(more.getVisibility()!=View.VISIBLE)
			more.setVisibility(View.VISIBLE);
		if(wlan.getVisibility()!=View.VISIBLE)
			wlan.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Returns null when no recommendations have been received or the index is past the array's
	 * end. optString gives "" for a missing serviceId, which MyClick treats like null.
	 */
	private String busiServiceId(int index){
		JSONObject busi=folatBusi==null?null:folatBusi.optJSONObject(index);
		return busi==null?null:busi.optString("serviceId");
	}

	/**
	 * One listener class serves all buttons and branches on the clicked view's id. offerId only
	 * affects the two business buttons: empty opens the general page, otherwise the offer is
	 * passed as pkgCode.
	 */
	public class MyClick implements OnClickListener{
		private String offerId;
		public MyClick(){}
		public MyClick(String offerId){
			this.offerId=offerId;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.float_close:
					FloatWindowManager.hideBigWindow(context);
					FloatWindowManager.showSmallWindow(context);
					break;
				case R.id.float_window_refresh_btn:
					rHandler.sendEmptyMessage(10002);
					break;
				case R.id.float_window_big_more:
					
					Intent intent = new Intent();
					intent.setClass(context, MainFrame.class);
					// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
					// context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("title", "移动数据流量");
					if(TextUtils.isEmpty(offerId)){
						intent.putExtra(FORM_FLOATVIEW_TOBSERVICE, FORM_FLOATVIEW_TOBSERVICE);
						intent.putExtra("place", "0");
					}else{
						intent.putExtra(FORM_FLOATVIEW_TOBUSINESS, FORM_FLOATVIEW_TOBUSINESS);
						intent.putExtra("pkgCode", offerId);
					}
					context.startActivity(intent);
					break;
				case R.id.float_window_big_wlan:
					Bundle bundle = new Bundle();
					Intent i = new Intent();
					bundle.putString("title", "WLAN流量套餐");
					if(TextUtils.isEmpty(offerId)){
						bundle.putString("original", "/ui/wlans");
						i.setClass(context, MoreGeneralMapActivity.class);
					}else{
						bundle.putString(FORM_FLOATVIEW_TOBUSINESS, FORM_FLOATVIEW_TOBUSINESS);
						bundle.putString("pkgCode", offerId);
						i.setClass(context, MainFrame.class);
					}
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtras(bundle);
					context.startActivity(i);
					break;
				default:
					break;
			}
		}
		
	}


	private void sendRequest() throws JSONException {
		// The timestamp is written before the request is sent, so it shows when the last attempt
		// began, not when data last arrived.
		setResfeshTime();
		RequestHelper requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setContext(context);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			
			@Override
			public void handleNetException() {
			}
		});
		requestHelper.setPost(true);
		requestHelper.clientSendRequest(context.getString(R.string.flowFloat), getParams(),
				new LoadCallback() {
					@Override
					public void callback(Result result) {
						if (result.resultCode == 0) {
							try {
								JSONObject jsonOb = new JSONObject(result.data.toString());
								// When chechRight returns true, the response is not rendered and
								// no message is posted.
								if(!chechRight(FloatWindowMainView.this.context,jsonOb)){
									JSONObject obj = jsonOb.optJSONObject("data");
									JSONObject status=jsonOb.optJSONObject("status");
									if (status.getInt("code")==0) {
										JSONArray array = obj.optJSONArray("floatFlowList");
										// Kept in the field so that busiServiceId can read it when
										// obtainMsg rebuilds the click listeners.
										folatBusi = obj.optJSONArray("recommendBusi");
										setContentByListSize(array);//根据返回的值判断显示
									} else {
										rHandler.sendEmptyMessage(1);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								rHandler.sendEmptyMessage(20010);
							}
						} else {
							rHandler.sendEmptyMessage(1);
						}
					}
					@Override
					public boolean chechRight(Context context, JSONObject jsonObject) {
						RightUtil rightUtil=new RightUtil(context);
						return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
					}
				});
	}

	/**
	 * Produces {"body":{"mobileNo":<current login number>}} from the application session.
	 */
	private String getParams() throws JSONException {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		params.put("mobileNo",
				elsaVelApplication.getSession().get("currentLoginNumber"));
		object.put("body", params);
		return object.toString();
	}
	
	/**
	 * Maps the list length to a display state: 0 posts UNVALUE, 1 posts a single-value message,
	 * and 2 builds a list for TWOVALUE. Any other length posts nothing, so the panel keeps its
	 * previous values.
	 */
	private void setContentByListSize(JSONArray array){
		Message mMessage=rHandler.obtainMessage();
		if(sbBuffer==null)
			sbBuffer=new StringBuffer();
		else
			sbBuffer.delete(0, sbBuffer.length());
		switch (array.length()) {
		case 0:
			rHandler.sendEmptyMessage(UNVALUE);
			return;
		case 1:
			//只有一项：GPRS或WLAN
			JSONObject ob=array.optJSONObject(0);
			// Example: used_value "2048", total_value "10240" and unit "MB" give 2 and 10 after
			// matchValue, so the text is the disString2 forms of "2" and "10" joined by "/",
			// followed by "MB".
			sbBuffer.append(matchValue(ob.optString("used_value")));
			sbBuffer.append("/");
			sbBuffer.append(matchValue(ob.optString("total_value")));
			sbBuffer.append(ob.optString("unit"));
			mMessage.obj=sbBuffer.toString();
			// Only a cname of exactly "GPRS" selects the GPRS field; any other name is rendered as
			// WLAN.
			if(ob.optString("cname").equals("GPRS")){
				if(showWarnTextColor(ElsaVelUtil.getProgressValue(ob.optString("ratio"))))
					mMessage.arg1=110;
				
				mMessage.what=ONEVALUE_GPRS;
				rHandler.sendEmptyMessage(ONEVALUE_GPRS);
			}else{
				if(showWarnTextColor(ElsaVelUtil.getProgressValue(ob.optString("ratio"))))
					mMessage.arg1=110;
				mMessage.what=ONEVALUE_WLAN;
				rHandler.sendEmptyMessage(ONEVALUE_WLAN);
			}
			rHandler.sendMessage(mMessage);
			break;
		case 2:
			JSONObject object;
			List<Map<String, String>> list=new ArrayList<Map<String,String>>();
			for(int i=0;i<array.length();i++){
				object=array.optJSONObject(i);
				Map<String, String> map=new LinkedHashMap<String, String>();
				sbBuffer.append(matchValue(object.optString("used_value")));
				sbBuffer.append("/");
				sbBuffer.append(matchValue(object.optString("total_value")));
				sbBuffer.append(object.optString("unit"));
				map.put("content", sbBuffer.toString());
				if(showWarnTextColor(ElsaVelUtil.getProgressValue(object.optString("ratio"))))
					map.put("warn", "warn");
				
				list.add(map);
				// The buffer is cleared after each entry so the second map's content does not
				// include the first one's text.
				sbBuffer.delete(0, sbBuffer.length());
			}
			mMessage.what=TWOVALUE;
			mMessage.obj=list;
			rHandler.sendMessage(mMessage);
			break;
		}
		
	}
	
	/**
	 * The cast binds before the division, so the value is truncated to an int and then
	 * integer-divided: "1536.7" gives 1536 / 1024 = 1. A non-numeric string throws
	 * NumberFormatException, which the JSONException handlers do not catch.
	 */
	private String matchValue(String match){
			return ElsaVelUtil.disString2(String.valueOf((int)Double.parseDouble(match)/1024));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				FloatWindowManager.hideBigWindow(context);
				FloatWindowManager.showSmallWindow(context);
				break;
			case KeyEvent.KEYCODE_HOME:
				FloatWindowManager.hideBigWindow(context);
				FloatWindowManager.showSmallWindow(context);
				break;
		default:
			break;
		}
		
		return false;
	}
	/**
	 * The threshold is strict: a ratio of 90 keeps the normal colour and 91 turns the field red.
	 */
	private boolean showWarnTextColor(int parseInt) {
		if(parseInt>90)
			return true;
		else 
			return false;
	}
	
	//设置时间
	private void setResfeshTime(){
		// Uses a 24-hour clock in the device's default time zone, for example 14:05:09.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		String currentTime=df.format(new Date());
		resfeshTimeText.setText(currentTime);
	}

}
