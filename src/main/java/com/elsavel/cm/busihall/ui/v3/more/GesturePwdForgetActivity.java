/*
 * Sets, resets or closes the gesture password for one phone number, depending on the "reset",
 * "close" and "myType" extras. onCreate picks the number and loads its tb_gesture_pwd rows.
 * onInitPage then arms the lock view with one of two callbacks: ForgetDrawCallback works against
 * the decrypted saved pattern, while ForgetSetDrawCallback starts a new one. showRedrawPrompt
 * switches to ForgetConfirmDrawCallback for the second drawing. Server replies arrive in
 * onMessage, which on success notifies other screens through their static handlers and leaves
 * through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;
import com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint.FingerPrintSettingActivity;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  忘记手势密码
 */
public class GesturePwdForgetActivity extends BaseActivity {
	/**
	 * Static so other classes can post to this screen; it is reassigned on every onCreate.
	 */
	public static HandlerManager.CallbackHandler handler;
	public static final String className = GesturePwdForgetActivity.class.getName();
	private TitleBar titleBar;
	private TextView forgetText;
	private String password;
	private boolean hasGesture;
	private List<Map<String, Object>> gestureRecords;
	GesturePwdLocusPassWordView lockView;
	private ImageView mobileIcon;
	private TextView tipText;
	
	private String[] dialogButtons = new String[]{"取消","重新登录"};
	
	DatabaseHelper dbHelper;
	private TextView backButtonIcon;
	private TextView titleText;
	
	String placeholder;
	
	private AccountInfo currentAccount;
	AccountDao accountHelper;
	
	String selectSql = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";
	String phoneNumber;
	
	DesUtil desUtil = new DesUtil();
	private String type;
	private String closeFlag;
	/**
	 * Static and overwritten by each onCreate from the "reset" extra; the value "cz" makes the
	 * screen ignore any saved pattern.
	 */
	public static String resetFlag;//重置手势密码用到的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_pwd_forget);
		
		backButtonIcon = (TextView)findViewById(R.id.title_bar_arrow_back_icon);
		titleText = (TextView)findViewById(R.id.title_bar_title);
		String loginnumble = getIntent().getStringExtra("loginNumble");
		
		accountHelper = new AccountDao(this);
		resetFlag = getIntent().getStringExtra("reset");
		closeFlag = getIntent().getStringExtra("close");
		type = getIntent().getStringExtra("myType");
		// After this removal, later reads of the intent no longer see "close"; closeFlag keeps the
		// value for this instance.
		getIntent().removeExtra("close");
		accountHelper = new AccountDao(this);
		currentAccount = accountHelper.getLastAccount();
		this.dbHelper = new DatabaseHelper(this);
		handler = handlerManager.getHandler(this);
		// The number is chosen in this order: the last saved account, then the "loginNumble"
		// extra, then FloorState.lastSurfaceCode; each later source is used only when the earlier
		// result is null or empty.
		if(currentAccount != null){
			phoneNumber = currentAccount.phoneNumber;
		}
		if(TextUtils.isEmpty(phoneNumber)){
			phoneNumber = loginnumble;
		}
		if(TextUtils.isEmpty(phoneNumber)){
			phoneNumber = FloorState.lastSurfaceCode;
		}
		// hasGesture controls the forget link, and gestureRecords decides which draw callback
		// onInitPage installs.
		hasGesture = dbHelper.hasRows(selectSql, new String[]{phoneNumber});
		gestureRecords = dbHelper.queryMaps(selectSql,new String[]{phoneNumber});
		// Reset mode treats the number as having no pattern so the user draws a new one; the
		// database rows are left untouched here.
		if("cz".equals(resetFlag)){
			hasGesture = false;
			gestureRecords.clear();
		}
		onInitPage();
		onRefresh();
	}

	private void onRefresh() {
		backButtonIcon.setOnClickListener(new FinishActivityListener(this));
	}

	public void onInitPage(){
		mobileIcon = (ImageView) findViewById(R.id.forget_gesture_pwd_yidong);
		tipText = (TextView) findViewById(R.id.forget_gesture_pwd_tv);
		forgetText = (TextView)findViewById(R.id.forget_gesture_pwd_forget);
		if(hasGesture){
			forgetText.setVisibility(View.VISIBLE);
		}else{
			forgetText.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
		}
		titleBar = (TitleBar)findViewById(R.id.gesture_pwd_forget_titlebar);
		titleBar.setArrowBackButtonListener(new ForgetPasswordClickListener(this));
		forgetText.setOnClickListener(new ForgetToGestureCheckListener(this));
		
		lockView = (GesturePwdLocusPassWordView)findViewById(R.id.gesturePwdLocusPassWordViewForget);
		// With no records, the title becomes the set-password title and the view waits for a fresh
		// pattern.
		if (gestureRecords.size() > 0) {
			loadSavedPattern();
		} else {
			/* 若不存在手势密码 */
			forgetText.setVisibility(View.GONE);
			titleBar.setTitle("设置手势密码");
			lockView.clearPassword();
			resetPatternInput();
		}
		// Runs after resetPatternInput, so its tip text wins: reset type asks for a new pattern,
		// close mode asks for the original one, and any other case gets the plain prompt.
		if (!TextUtils.isEmpty(type) && "重置".equals(type)) {
			tipText.setText("请绘制新的手势密码");
		}else if(!TextUtils.isEmpty(closeFlag) && "close".equals(closeFlag)){
			tipText.setText("请绘制原手势密码");
		}else{
			tipText.setText("请绘制手势密码");
		}
		if(!TextUtils.isEmpty(closeFlag) && "close".equals(closeFlag)){
			titleText.setText("关闭手势密码");
		}else{
			titleText.setText("设置手势密码");
		}
	}


	/**
	 * 加载已保存的手势密码并解密
	 * 设置手势密码的验证回调
	 */
	private void loadSavedPattern() {
		lockView.clearPassword();
		// Reads the "Password" column of the first row and decrypts it with the three fixed keys;
		// the plain pattern is kept in password.
		password = (String)gestureRecords.get(0).get("Password");
		password = desUtil.strDec(password, "1111", "2222", "3333");
		lockView.setOnCompleteListener(new ForgetDrawCallback(this));
	}	

	final void resetPatternInput() {
		if (!TextUtils.isEmpty(type) && "重置".equals(type)) {
			tipText.setText("请绘制新的手势密码");
		}else{
			tipText.setText("请绘制手势密码");
		}
		lockView.setOnCompleteListener(new ForgetSetDrawCallback(this));
	}
	/**
	 * 重新绘制手势密码
	 */
	final void showRedrawPrompt() {
		// Clears the first drawing and arms ForgetConfirmDrawCallback to handle the confirming
		// second drawing.
		lockView.clearPassword();
		if (!TextUtils.isEmpty(type) && "重置".equals(type)) {
			tipText.setText("再次绘制手势密码");
		}else{
			tipText.setText("再次绘制手势密码");
		}
		lockView.setOnCompleteListener(new ForgetConfirmDrawCallback(this));
	}

	
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		// Each case treats status code 0 as success; a null obj counts as failure, and a non-null
		// reply must carry a status object.
		switch (message.what) {
		//保存修改密码的结果
		case 84:
			JSONObject result = (JSONObject) message.obj;
			// Success shows the server msg in reset mode or a fixed success toast otherwise,
			// leaves the screen, then posts 1000 to MoreSetGesturePwd and 1 to
			// AccountSwitchActivity if each is registered.
			if (result != null && result.optJSONObject("status").optInt("code") == 0) {
				if (!TextUtils.isEmpty(type) && "重置".equals(type)) {
					MessageUtil.showToast(this, result.optJSONObject("status").optString("msg"), 1);
				}else{
					MessageUtil.showToast(this, "手势密码修改成功！", 1);
				}
				finishWithRedirect();
				if(MoreSetGesturePwd.handler!=null){
							  MoreSetGesturePwd.handler.sendEmptyMessage(1000);
				}
				if(AccountSwitchActivity.mainHandler != null)
				{
					AccountSwitchActivity.mainHandler.sendEmptyMessage(1);
				}
			}else{
				// Failure resubmits with request code 768, so the reply to this request is handled
				// by the 768 case below.
				GesturePwdRequester.getInstance().submit(getResources().getString(R.string.setGesture),768, this,placeholder,placeholder,handler);
				lockView.clearPassword();
			}
			break;
		case 85:
			result = (JSONObject) message.obj;
			// Only success is handled; a failed reply is ignored.
			if (result != null && result.optJSONObject("status").optInt("code") == 0) {
				MessageUtil.showToast(this, result.optJSONObject("status").optString("msg"), 1);
				finishWithRedirect();
				if(MoreSetGesturePwd.handler!=null){
					MoreSetGesturePwd.handler.sendEmptyMessage(1000);
				}
			}
			break;
		//保存手势解锁的结果
		case 768:
			result = (JSONObject) message.obj;
			if (result != null && result.optJSONObject("status").optInt("code") == 0) {
				finishWithRedirect();
				if(MoreSetGesturePwd.handler!=null){
					MoreSetGesturePwd.handler.sendEmptyMessage(1000);
				}
			} else {
				if (result != null) {
					MessageUtil.showToast(this, result.optJSONObject("status").optString("msg"), 2);
				}
				lockView.clearPassword();
			}
			break;
		case 290:
			result = (JSONObject) message.obj;
			if (result != null && result.optJSONObject("status").optInt("code") == 0) {
				// Success deletes this number's local pattern rows, posts 1000 to
				// MoreSetGesturePwd and 8193 to FingerPrintSettingActivity, and leaves; failure
				// counts as a wrong pattern.
				dbHelper.executeSqlLogged("DELETE FROM tb_gesture_pwd WHERE phoneNumber = ?", (Object[]) new String[]{phoneNumber});
				if (MoreSetGesturePwd.handler != null) {
					MoreSetGesturePwd.handler.sendEmptyMessage(1000);
				}
				if(FingerPrintSettingActivity.handler!=null){
					FingerPrintSettingActivity.handler.sendEmptyMessage(8193);
				}
				finishWithRedirect();
				MessageUtil.showToast(this, result.optJSONObject("status").optString("msg"), 1);
			}  else {
				onPatternError();
				lockView.markError();
				lockView.clearPasswordDelayed(200L);
			}
			break;
		case 12289:
			// The isFinishing check keeps a repeated 12289 from calling finish twice.
			if(!this.isFinishing()){
				finish();
			}
			break;
		}
	}


	/**
	 * 手势密码错误信息提示
	 * 对错误手势密码的次数进行累计
	 * 当累计超过5次时返回登录界面，提示用户重新输入密码
	 */
	int errorCount;

	private void onPatternError() {
		errorCount++;
		// On the fifth failure, opens SettingGestureCheck with the number and finishes. Before
		// that, the toast shows the count and what remains, e.g. after the second failure it
		// reports 2 errors and 3 left.
		if (errorCount >= 5) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("loginNumble", phoneNumber);
			map.put("type","1");
			Intent intent  = new Intent(GesturePwdForgetActivity.this,SettingGestureCheck.class);
			intent.putExtra("loginNum",phoneNumber);
			intent.putExtra("shoushi","shoushi");
			startActivity(intent);
			MessageUtil.showToast(this, "手势密码绘制错误超过5次，请重新登录", Toast.LENGTH_LONG);
			finish();
		} else {
			MessageUtil.showToast(this, "手势密码错误" + errorCount + "次，还剩"
					+ (5 - errorCount) + "次", Toast.LENGTH_LONG);
		}
		// Runs in both branches, including after finish() on the fifth failure.
		lockView.markError();
		lockView.clearPasswordDelayed(200L);
	}
	
}
