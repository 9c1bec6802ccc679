/*
 * Gesture login screen shown at startup, with the title bar hidden. It decrypts the phone number
 * saved in preferences and attaches a draw listener to locusView. Replies under code 54 decide the
 * outcome: success signals SplashActivity with 11111 and finishes, some codes redirect to
 * GestureStartActivityCheck, and others count a wrong attempt. Five wrong drawings also redirect
 * to that check screen. The back or home key clears the login flag and returns to MainFrame.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.activity.GestureStartActivityCheck;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 手势密码登录
 * 
 */
public class SplashGesturePwdForgetActivity extends BaseActivity{
	private DatabaseHelper dbHelper;
	private TextView forgetHintText,forgetText;
	private GesturePwdLocusPassWordView locusView;
	private SharedPreferences prefs;

	private ElsaVelApplication app;
	String gestureValue,phoneNumber;
	HandlerManager.CallbackHandler handler;
	/**
	 * Counts wrong drawings for this activity instance only; nothing resets it short of a new
	 * instance.
	 */
	private int errorCount;
	private RelativeLayout titleLayout;
	// 账户中保存的密码
	private String storedPhone;
	private DesUtil desUtil = new DesUtil();
	private TitleBar titleBar;
	private ImageView mobileIcon;
	private AccountDao gestureStore;
	private AccountInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_pwd_forget);
		dbHelper = new DatabaseHelper(this);
		app = (ElsaVelApplication) getApplication();
		prefs = getSharedPreferences("p_r_p", MODE_PRIVATE);
		onInitPage();
	}

	public void onInitPage(){
		gestureStore = new AccountDao(SplashGesturePwdForgetActivity.this);
		userInfo = gestureStore.getLastAccount();
		// Obtained from the HandlerManager singleton and kept per instance, not in a static field.
		handler = HandlerManager.getInstance().getHandler(this);
		titleBar = (TitleBar) findViewById(R.id.gesture_pwd_forget_titlebar);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_titleBar);
		mobileIcon = (ImageView) findViewById(R.id.iv_mobile);
		titleBar.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		// Adds 60dp of top padding, converted to pixels for this device, above the phone icon
		// while the title bar is hidden.
		mobileIcon.setPadding(0, ScreenUtils.dpToPx(this, 60.0F), 0, 0);
		forgetHintText = (TextView) findViewById(R.id.forget_gesture_pwd_tv);
		forgetText = (TextView) findViewById(R.id.forget_gesture_pwd_forget);
		forgetText.setOnClickListener(new SplashGesturePwdForgetClickListener(SplashGesturePwdForgetActivity.this));
		locusView = (GesturePwdLocusPassWordView) findViewById(R.id.gesturePwdLocusPassWordViewForget);
		phoneNumber = prefs.getString("p_n", "");
		// The saved number is decrypted with the same three key arguments used for the stored
		// pattern in MoreGesturePwdActivity.
		phoneNumber = desUtil.strDec(phoneNumber, "1111", "2222", "3333");
		onRefresh();
	}
	
	private void onRefresh(){
		locusView.clearPassword();
		String sqlQuery = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";
		dbHelper.queryMaps(sqlQuery, new String[]{phoneNumber});
		// userInfo comes from getLastAccount in onInitPage, which runs before this method.
		storedPhone = userInfo.passWord;
		locusView.setOnCompleteListener(new SplashGesturePwdLocusListener(SplashGesturePwdForgetActivity.this));
	}

	/**
	 * 错误手势密码累计
	 */
	final void onWrongPattern() {
		errorCount++;
		// Example: on the third wrong draw, errorCount is 3 and the toast reports 3 errors with 2
		// left. On the fifth, the check screen opens, this screen finishes, and the long toast
		// still appears.
		if (errorCount >= 5) {
			Intent intent = new Intent();
			intent.setClass(SplashGesturePwdForgetActivity.this, GestureStartActivityCheck.class);
			Bundle bundle = intent.getExtras();
			if(bundle!=null){
				intent.putExtras(bundle);
			}
			intent.putExtra("loginNumble", phoneNumber);
			intent.putExtra("loginNum", phoneNumber);
			intent.putExtra("shoushi", "shoushi");
			startActivity(intent);
			finish();
			MessageUtil.showToast(this, "手势密码绘制错误超过5次，请重新登录", Toast.LENGTH_LONG);
		} else {
			MessageUtil.showToast(this, "手势密码错误"+ errorCount+"次，还剩"+ (5 - errorCount)+"次", Toast.LENGTH_LONG);
		}
		locusView.markError();
		locusView.clearPasswordDelayed(200L);
	}
	
	// 监听back键或home键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both back and home clear the login flag and open MainFrame; the key is still passed to
		// the base handler afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode) {
			clearLoginState();// 清除登录tag
			Intent intent = new Intent();
			intent.setClass(SplashGesturePwdForgetActivity.this, MainFrame.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void clearLoginState() {
		app.getGlobalData().put("isLogin", false);
	}

	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		JSONObject jsonObject;
		switch (message.what) {
			// Reply to verifying a drawn pattern.
			case 54:
				jsonObject = (JSONObject) message.obj;
				
				if (jsonObject != null && jsonObject.optJSONObject("status").optInt("code") == 0) {
					MessageUtil.showToast(SplashGesturePwdForgetActivity.this, jsonObject.optJSONObject("status").optString("msg"), Toast.LENGTH_LONG);
					SplashActivity.messageHandler.sendEmptyMessage(11111);
					finish();
				} else if(jsonObject != null && jsonObject.optJSONObject("status").optInt("code") == -3){
					Intent intent = new Intent();
					intent.setClass(SplashGesturePwdForgetActivity.this, GestureStartActivityCheck.class);
					Bundle bundle = intent.getExtras();
					if(bundle!=null){
						intent.putExtras(bundle);
					}
					intent.putExtra("loginNumble", phoneNumber);
					intent.putExtra("loginNum", phoneNumber);
					intent.putExtra("shoushi", "shoushi");
					startActivity(intent);
					finish();
					locusView.markError();
					locusView.clearPasswordDelayed(100L);
				} else if(jsonObject!=null&&jsonObject.optJSONObject("status").optInt("code") == -4){
					if(gestureValue.equals(storedPhone)){
						GesturePwdRequester.getInstance().submit(getResources().getString(R.string.setGesture),
								4369, SplashGesturePwdForgetActivity.this,
								gestureValue, null, handler);
						SplashActivity.messageHandler.sendEmptyMessage(11111);
						finish();
					}else{
						Intent intent = new Intent();
						intent.setClass(SplashGesturePwdForgetActivity.this, GestureStartActivityCheck.class);
						Bundle bundle = intent.getExtras();
						if(bundle!=null){
							intent.putExtras(bundle);
						}
						intent.putExtra("loginNumble", phoneNumber);
						intent.putExtra("loginNum", phoneNumber);
						intent.putExtra("shoushi", "shoushi");
						startActivity(intent);
						finish();
					}
				} else {
					locusView.markError();
					locusView.clearPasswordDelayed(100L);
					onWrongPattern();
				}
				break;
				
				// Only a successful save shows the confirmation toast; failures produce no
				// feedback.
				case 4369:
					jsonObject = (JSONObject) message.obj;
					if (jsonObject != null && jsonObject.optJSONObject("status").optInt("code") == 0) {
						jsonObject.optJSONObject("status").optString("msg");
						MessageUtil.showToast(SplashGesturePwdForgetActivity.this, "手势密码验证通过", Toast.LENGTH_SHORT);
					}
					
					break;
				
			default:
				break;
		}
	}
}
