/*
 * Lets the user create a gesture password by drawing it twice, or change one by first drawing the
 * stored pattern. onCreate reads the intent flags, and onInitPage sets up the title bar and
 * resolves the login number. On each resume the screen picks set mode or change mode, depending on
 * whether tb_gesture_pwd holds a row for that number. Each mode attaches its own completion
 * listener to locusView. Server replies come back through onMessage on the static handler, which
 * also notifies MoreSetGesturePwd and ServiceQueryActivity on success.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceQueryActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手势密码创建与确认
 * 
 */
public class MoreGesturePwdActivity extends BaseActivity{

	public static final String TAG = MoreGesturePwdActivity.class.getName();
	TitleBar titleBar;
	private TextView drawHintText,forgetText;
	GesturePwdLocusPassWordView locusView;

	DatabaseHelper dbHelper;
	private String skipFlag,handFlag,reName;
	/**
	 * Only "2" changes behaviour: it forces set mode even when a stored pattern exists. A missing
	 * "type" extra keeps "0".
	 */
	private String typeFlag = "0";
	private Bundle extras;
	private ElsaVelApplication app;
	String loginNumber, sqlQuery, gestureValue;

	/**
	 * Static so listeners and other screens can post to this screen; each onCreate overwrites it
	 * with the newest instance's handler.
	 */
	public static HandlerManager.CallbackHandler handler;
	DesUtil desUtil = new DesUtil();
	/**
	 * Filled only in change mode, by decrypting the first row's Password column with
	 * DesUtil.strDec.
	 */
	String decodedPwd;// 数据库存着的手势密码
	SharedPreferences prefs;
	int attemptCount = 0;
	private String[] dialogButtons = {"取消", "重新登录" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_gesture_pwd);
		app = (ElsaVelApplication) getApplication();
		dbHelper = new DatabaseHelper(this);
		handler = handlerManager.getHandler(this);
		prefs = getSharedPreferences("p_r_p", MODE_PRIVATE);
		extras = getIntent().getExtras();
		// Without extras, skipFlag, handFlag and reName stay null, so the skip button and rename
		// hint stay off and the back button stays visible.
		if(extras != null){
			if(extras.containsKey("skip")){
				skipFlag = extras.getString("skip");
				extras.remove("skip");
			}
			if(extras.containsKey("hand")){
				handFlag = extras.getString("hand");
				extras.remove("hand");
			}
			if(extras.containsKey("type")){
				typeFlag = extras.getString("type");
				extras.remove("type");
			}
			if(extras.containsKey("reName")){
				reName = extras.getString("reName");
				extras.remove("reName");
			}
		}
		onInitPage();
	}

	public void onInitPage(){
		titleBar = (TitleBar) findViewById(R.id.more_gesture_pwd_titlebar);
		titleBar.setArrowBackButtonListener(new MoreGesturePwdSkipListener(MoreGesturePwdActivity.this));
		titleBar.setRightButtonLinstener(new MoreGesturePwdSkipSaveListener(MoreGesturePwdActivity.this));
		drawHintText = (TextView) findViewById(R.id.more_draw_gesture_pwd);
		forgetText = (TextView) findViewById(R.id.forget_reset_gesture_pwd_forget);
		locusView = (GesturePwdLocusPassWordView) findViewById(R.id.gesturePwdLocusPassWordView);
		loginNumber = (String) app.getGlobalData().get("currentLoginNumber");
		// Falls back to the number saved in preferences when the global value is null, empty or
		// the literal text "null".
		if (loginNumber == null || loginNumber.equals("")
				|| loginNumber.equals("null")) {
			loginNumber = prefs.getString("p_n", "");
		}
		
		// The skip button appears only with the "skip" flag and no "skip-" key for this number.
		// For number A, the key checked is "skip-A".
		if("skip".equals(skipFlag)){
			if(prefs.contains("skip-"+loginNumber)){
				titleBar.hideRightButton();
			}else{
				titleBar.showRightButton();
				titleBar.setRightButText("跳过");
			}
		}else{
			titleBar.hideRightButton();
		}
		sqlQuery = "select * from tb_gesture_pwd where phoneNumber = ?";
		if("hand".equals(handFlag)){
			titleBar.setBackButtonVisible(View.GONE);
		}else{
			titleBar.setBackButtonVisible(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mode is re-chosen on every resume, so a pattern stored while this screen was in the
		// background switches it to change mode.
		locusView.clearPassword();
		if (dbHelper.hasRows(sqlQuery, new String[]{ loginNumber})) {
			if(typeFlag.equals("2")){
				showSetGesture();
			}else{
				showChangeGesture();
			}
		} else {
			showSetGesture();
		}
	}

	private void showChangeGesture() {
		forgetText.setVisibility(View.VISIBLE);
		locusView.clearPassword();
		titleBar.setTitle("修改手势密码");
		if("reName".equals(reName)){
			drawHintText.setText("请绘制原手势密码");
		}else{
			drawHintText.setText("请绘制手势密码");
		}
		
		// get(0) depends on hasRows having found a row in onResume, which is the only caller path
		// into change mode.
		List<Map<String, Object>> queryMaps = dbHelper.queryMaps(sqlQuery, new String[]{ loginNumber});
		decodedPwd = (String)queryMaps.get(0).get("Password");
		decodedPwd= desUtil.strDec(decodedPwd, "1111", "2222", "3333");
		forgetText.setOnClickListener(new MoreGesturePwdBackListener(MoreGesturePwdActivity.this));
		locusView.setOnCompleteListener(new MoreGesturePwdDrawListener(MoreGesturePwdActivity.this));
	}
	
	/**
	 * 忘记手势密码时提示重新登录
	 */
	protected void onRefresh() {
		// A two-button dialog (cancel / log in again); each button gets its own listener.
		showDialog(true, MoreGesturePwdActivity.this, "温馨提示", "忘记手势密码，需重新登录", 
				dialogButtons, new MoreGesturePwdResetClickListener(MoreGesturePwdActivity.this), new MoreGesturePwdLoginClickListener(MoreGesturePwdActivity.this));
	}

	/**
	 * 首次设置手势密码
	 */
	final void showSetGesture() {
		titleBar.setTitle("设置手势密码");
		forgetText.setVisibility(View.GONE);
		drawHintText.setText("请绘制新的手势密码");
		// In set mode, a finished draw goes to MoreSetGesturePwdDrawListener. showRedrawGesture
		// later swaps in the confirm listener for the second draw.
		locusView.setOnCompleteListener(new MoreSetGesturePwdDrawListener(MoreGesturePwdActivity.this));
	}

	/**
	 * 再次绘制手势密码
	 */
	final void showRedrawGesture() {
		locusView.clearPassword();
		drawHintText.setText("再次绘制手势密码");
		locusView.setOnCompleteListener(new MoreSetGesturePwdConfirmListener(MoreGesturePwdActivity.this));
	}

	@Override
	public void finishWithRedirect() {
        // When ServiceQueryActivity has a live handler, it is told 2000, this screen is finished,
        // and then the base redirect runs; otherwise only the base redirect runs.
        if (ServiceQueryActivity.handler != null) {
            ServiceQueryActivity.handler.sendEmptyMessage(2000);
            if (finishAndReturn())
                super.finishWithRedirect();
        } else {
            super.finishWithRedirect();
        }
    }

    private boolean finishAndReturn() {
        this.finish();
        return true;
    }
	
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
			// Reply to saving a new pattern. Status 0 refreshes MoreSetGesturePwd (1000) and
			// ServiceQueryActivity (2000), clears the fingerprint flag and leaves. Status -2
			// resubmits setGesture with gestureValue as both arguments and the reply routed to
			// 768. Any other status marks the drawing as an error and restarts set mode.
			case 567:
				JSONObject response = (JSONObject) message.obj;
				if (response != null && response.optJSONObject("status").optInt("code") == 0) {
					if(MoreSetGesturePwd.handler!=null){
						MoreSetGesturePwd.handler.sendEmptyMessage(1000);
					}
					if(ServiceQueryActivity.handler!=null){
						ServiceQueryActivity.handler.sendEmptyMessage(2000);
					}
					FingerprintUtils.saveFlag(this, loginNumber, false);
					finishWithRedirect();
				} else if(response != null && response.optJSONObject("status").optInt("code") == -2){
					GesturePwdRequester.getInstance().submit(getResources().getString(R.string.setGesture), 768, this, gestureValue, gestureValue, handler);
					locusView.clearPassword();
				}else{
					locusView.markError();
					locusView.clearPasswordDelayed(100L);
					showSetGesture();
				}
				break;
			// Only status 0 is handled; any other status leaves the screen unchanged.
			case 768:
				response = (JSONObject) message.obj;
				if(response!=null&&response.optJSONObject("status").optInt("code") == 0){
					FingerprintUtils.saveFlag(this, loginNumber, false);
					if(MoreSetGesturePwd.handler!=null){
						MoreSetGesturePwd.handler.sendEmptyMessage(1000);
					}
					if(ServiceQueryActivity.handler!=null){
						ServiceQueryActivity.handler.sendEmptyMessage(2000);
					}
					FingerprintUtils.saveFlag(this, loginNumber, false);
					MessageUtil.showToast(this, "手势密码设置成功", Toast.LENGTH_SHORT);
					finishWithRedirect();
				}
				break;
			// Reply to verifying the original pattern. Status 0 moves on to drawing a new one. A
			// non-zero status whose msg is "5" opens SettingGestureCheck with this login number.
			case 599:
				JSONObject jo = (JSONObject) message.obj;
				if (jo != null && jo.optJSONObject("status").optInt("code") == 0) {
					locusView.clearPassword();
					showSetGesture();

				} else if(jo!=null){
					if (jo.optJSONObject("status").optString("msg").equals("5")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("loginNumble", loginNumber);
						Intent intent = new Intent(MoreGesturePwdActivity.this, SettingGestureCheck.class);
						intent.putExtra("loginNum", loginNumber);
						intent.putExtra("shoushi", "shoushi");
						startActivity(intent);
					}
				}
	
				break;
	
			// Message 39 closes the screen without the redirect logic.
			case 39:
				this.finish();
				break;
		}
	}
}
