/*
 * Settings page for the gesture password, showing on/off icons and the change and reset rows
 * according to whether tb_gesture_pwd has a row for the current number. Row clicks open the change
 * screen, the reset check, or the enable/disable flow. Enabling first consults the fingerprint
 * flag and the last account's auto-login setting. The static handler lets other screens post 1000,
 * which re-reads the table and, when a pattern exists, saves auto-login on and fingerprint off for
 * the number.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 设置手势密码首页界面
 */
public class MoreSetGesturePwd extends BaseActivity implements View.OnClickListener{

	public static final String TAG = MoreSetGesturePwd.class.getName();
	private TitleBar titleBar;
	private RelativeLayout gestureSetLayout,resetLayout,infoLayout;
	private ImageView onIcon,offIcon;
	private DatabaseHelper dbHelper;
	String loginNumber;
	private String sqlQuery;

	private ElsaVelApplication app;
	AccountDao gestureStore;
	private AccountInfo userInfo;
	
	private String currentPhone;
	/**
	 * Static and overwritten by each onCreate, so it targets the newest instance of this page.
	 */
	public static HandlerManager.CallbackHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_set_gesturepwd);
		handler = handlerManager.getHandler(this);
		dbHelper = new DatabaseHelper(this);
		gestureStore = new AccountDao(this);
		app = (ElsaVelApplication) getApplication();
		gestureStore = new AccountDao(MoreSetGesturePwd.this);
		userInfo = gestureStore.getLastAccount();
		titleBar = (TitleBar) findViewById(R.id.more_set_gesture_pwd_titlebar);
		titleBar.setArrowBackButtonListener(new MoreSetGesturePwdFirstClickListener(MoreSetGesturePwd.this));
		gestureSetLayout = (RelativeLayout) findViewById(R.id.more_setGesture);
		resetLayout= (RelativeLayout) findViewById(R.id.more_setGesture_reset);
		gestureSetLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		infoLayout = (RelativeLayout) findViewById(R.id.more_gesturepwd_info);
		infoLayout.setOnClickListener(this);
		offIcon = (ImageView) findViewById(R.id.more_gesturepwd_off);
		onIcon = (ImageView) findViewById(R.id.more_gesturepwd_on);
		// Falls back to the last saved account's phone number; if there is no account either,
		// loginNumber stays as read from global data.
		loginNumber = (String) app.getGlobalData().get("currentLoginNumber");
		if (loginNumber == null || loginNumber.equals("")
				|| loginNumber.equals("null")) {
			if (userInfo!=null) {
				loginNumber=userInfo.phoneNumber;
			}
		}
		sqlQuery = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";
		
		// onRefresh sets currentPhone, which the 1000 case reads, so it must run before that
		// message is handled.
		onRefresh();
		handler.sendEmptyMessage(1000);
		onInitPage();
	}
	
	private void onInitPage(){
		Intent intent=getIntent();
		if(null!=intent){
			// Opened with flagone = "flagone": a skip button replaces the back arrow.
			if("flagone".equals(intent.getStringExtra("flagone"))){
				titleBar.showRightButton();
				titleBar.setRightButText("跳过");
				titleBar.setBackButtonVisible(View.GONE);
				titleBar.setRightButtonLinstener(new MoreSetGesturePwdCloseListener(MoreSetGesturePwd.this));
			}else {
				titleBar.setBackButtonVisible(View.VISIBLE);
				titleBar.hideRightButton();
			}
		}
	}

	/**
	 * 刷新手势密码设置状态
	 */
	private void onRefresh(){
		currentPhone = loginNumber;
		if (dbHelper.hasRows(sqlQuery, new String[]{currentPhone})) {
			onIcon.setVisibility(View.VISIBLE);
			offIcon.setVisibility(View.GONE);
			gestureSetLayout.setVisibility(View.VISIBLE);
			resetLayout.setVisibility(View.VISIBLE);
		} else {
			onIcon.setVisibility(View.GONE);
			offIcon.setVisibility(View.VISIBLE);
			gestureSetLayout.setVisibility(View.GONE);
			resetLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Built for every click but only started in the on/off branch, where it opens the close
		// flow.
		Intent intent = new Intent(MoreSetGesturePwd.this,GesturePwdForgetActivity.class);
		intent.putExtra("loginNumble", loginNumber);
		// The change row opens MoreGesturePwdActivity with reName set, so that screen asks for the
		// original pattern first.
		if(v==gestureSetLayout){
			// 启动修改手势密码界面
			Map<String, String> params = new HashMap<String, String>();
			params.put("reName", "reName");
			FloorNavigator.startActivityByClassName(MoreSetGesturePwd.this, params, MoreGesturePwdActivity.TAG);
		} else if(v == infoLayout){
			// Icon visibility serves as the current on/off state. On opens the close flow with
			// "close"; off goes through onGestureToggle.
			if(onIcon.getVisibility() == View.VISIBLE){
				intent.putExtra("close", "close");
				startActivity(intent);
			} else if(offIcon.getVisibility() == View.VISIBLE){
				onGestureToggle();
			}
		} else if(v == resetLayout){
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginNumble", loginNumber);
			params.put("myType", "重置");
			Intent it = new Intent(MoreSetGesturePwd.this, SettingGestureCheck.class);
			it.putExtra("loginNum", loginNumber);
			it.putExtra("shoushi", "shoushi");
			it.putExtra("myType", "重置");
			startActivity(it);
		}
	}
	
	/**
	 * 开启手势密码前的提示
	 */
	final void showEnableTip(){
		// A missing last account counts as auto-login off. Only then is the explanatory dialog
		// shown first; otherwise the enable screen opens directly.
		AccountInfo lastAccount = gestureStore.getLastAccount();
		boolean autoLogin = lastAccount != null && lastAccount.autoLogin;
		if(!autoLogin){
			showDialog(true, this, "温馨提示", "设置后，使用手势密码即可验证登录掌厅。", new String[]{"取消", "知道了"}, 
					new MoreSetGesturePwdCancelListener(MoreSetGesturePwd.this), new MoreSetGesturePwdForgetListener(MoreSetGesturePwd.this));
		} else {
			Intent intent = new Intent(MoreSetGesturePwd.this,GesturePwdForgetActivity.class);
			intent.putExtra("loginNumble", loginNumber);
			startActivity(intent);
		}
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
			case 1000:
				// Unlike onRefresh, this case also saves auto-login on and fingerprint off for the
				// number whenever a pattern exists.
				if (dbHelper.hasRows(sqlQuery, new String[]{currentPhone})) {
					onIcon.setVisibility(View.VISIBLE);
					offIcon.setVisibility(View.GONE);
					gestureSetLayout.setVisibility(View.VISIBLE);
					resetLayout.setVisibility(View.VISIBLE);
					gestureStore.setAutoLogin(loginNumber, true);
					gestureStore.setFingerPrint(loginNumber, false);
				}else{
					onIcon.setVisibility(View.GONE);
					offIcon.setVisibility(View.VISIBLE);
					gestureSetLayout.setVisibility(View.GONE);
					resetLayout.setVisibility(View.GONE);
				}
				break;
		}
	}

	private void onGestureToggle() {
		// When fingerprint unlock is on for this number, the user must first confirm that
		// continuing turns it off.
		if(FingerprintUtils.getFlag(this, loginNumber)){
			showCloseConfirm();
		} else {
			showEnableTip();
		}
	}
	
	/**
	 * 开启手势密码将关闭指纹解锁的确认
	 */
	private void showCloseConfirm() {
		showDialog(true, MoreSetGesturePwd.this, "", "继续开启手势密码将关闭指纹解锁", new String[]{"取消", "继续"}, 
				new MoreSetGesturePwdBackListener(MoreSetGesturePwd.this), new MoreSetGesturePwdClearListener(MoreSetGesturePwd.this));
		
	}
}
