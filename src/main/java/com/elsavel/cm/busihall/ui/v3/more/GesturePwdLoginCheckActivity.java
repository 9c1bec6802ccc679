/*
 * Asks the user to draw the gesture password for the current login number and handles the server's
 * verdict. onCreate copies the optional "link", "pkgCode", "old", "addAccountCheck" and "phoneNum"
 * extras into fields. onInitPage then resolves the number and, only if tb_gesture_pwd holds a row
 * for it, decrypts the saved pattern and arms LoginCheckDrawCallback. A reply with code 512 either
 * notifies other screens and leaves through finishWithRedirect, or counts a failure; the fifth
 * failure sends the user to AddAccountActivity.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v3.home.AddAccountActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceQueryActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint.FingerPrintSettingActivity;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GesturePwdLoginCheckActivity extends BaseActivity{

	public static final String className = GesturePwdLoginCheckActivity.class.getName();
	private TitleBar titleBar;
	private TextView forgetText;
	private ElsaVelApplication app;
	private String savedPassword;
	private GesturePwdLocusPassWordView lockView;
	private TextView patternHint;
	private String[] dialogButtons = new String[]{"取消","重新验证"};
	
	private String linkUrl;
	private String packageCode;

	String loginNumber;
	private DatabaseHelper dbHelper;
	private String querySql;

	private String addAccountFlag;

	private SharedPreferences prefs;

	private String phoneNum;
	/**
	 * Defaults to "" so onInitPage can call endsWith even when the "old" extra is absent.
	 */
	private String oldFlag = "";

	private DesUtil desUtil = new DesUtil();
	HandlerManager.CallbackHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_gesture_pwd);
		app = (ElsaVelApplication) getApplication();
		handler = handlerManager.getHandler(this);
		dbHelper = new DatabaseHelper(this);
		// Supplies the fallback login number under key "p_n".
		prefs = getSharedPreferences("p_r_p", Activity.MODE_PRIVATE);
		Bundle bundle = this.getIntent().getExtras();
		// Each extra found is copied to a field and removed from this extras bundle.
		if(bundle != null && bundle.containsKey("link")) {
			linkUrl = bundle.getString("link");
			bundle.remove("link");
		}
		if(bundle != null && bundle.containsKey("pkgCode")) {
			packageCode = bundle.getString("pkgCode");
			bundle.remove("pkgCode");
		}
		if(bundle != null && bundle.containsKey("old")) {
			oldFlag = bundle.getString("old");
			bundle.remove("old");
		}
		if (bundle != null  && bundle.containsKey("addAccountCheck")) {
			addAccountFlag = bundle.getString("addAccountCheck");
			bundle.remove("addAccountCheck");
		}
		if (bundle != null  && bundle.containsKey("phoneNum")) {
			phoneNum = bundle.getString("phoneNum");
			bundle.remove("phoneNum");
		}
		onInitPage();
	}

	public void onInitPage() {
		this.titleBar = (TitleBar) this.findViewById(R.id.more_gesture_pwd_titlebar);
		titleBar.setArrowBackButtonListener(new LoginCheckBackListener(this));
        // Any value ending in "old" hides the title bar but keeps its space, because INVISIBLE is
        // used rather than GONE.
        if (oldFlag.endsWith("old")) {
			titleBar.setVisibility(View.INVISIBLE);
		}
        titleBar.setTitle("手势验证");
        titleBar.hideRightButton();
		patternHint = (TextView)this.findViewById(R.id.more_draw_gesture_pwd);
		forgetText = (TextView) this.findViewById(R.id.forget_reset_gesture_pwd_forget);
		lockView = (GesturePwdLocusPassWordView)this.findViewById(R.id.gesturePwdLocusPassWordView);
		// The session's "currentLoginNumber" is used first; prefs "p_n" replaces it when it is
		// null, empty or the text "null", and a non-empty "phoneNum" extra overrides both. E.g.
		// session null, prefs "A" and extra "" give "A".
		loginNumber = (String) app.getSessionMap().get("currentLoginNumber");
		if (loginNumber == null ||loginNumber.equals("")|| loginNumber.equals("null")) {
			loginNumber = prefs.getString("p_n", "");
		}
		if (!TextUtils.isEmpty(phoneNum)) {
			loginNumber = phoneNum;
		}
		querySql = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";
		
		
		// Without a saved row, onRefresh is skipped, so no draw listener or forget-link listener
		// is set here.
		if(dbHelper.hasRows(querySql, new String[]{loginNumber})){
			forgetText.setVisibility(View.VISIBLE);
			onRefresh();
		}
	}
	
	private void onRefresh(){
		lockView.clearPassword();
		patternHint.setText("请绘制手势密码");
		List<Map<String, Object>> gestureRecords = dbHelper.queryMaps(querySql,
				new String[] { loginNumber });
		// Relies on the hasRows check in onInitPage; the first row's "Password" column is
		// decrypted with the three fixed keys.
		savedPassword = (String) gestureRecords.get(0).get("Password");
		savedPassword = desUtil.strDec(savedPassword, "1111", "2222", "3333");
		forgetText.setOnClickListener(new LoginCheckAddAccountListener(this));
		lockView.setOnCompleteListener(new LoginCheckDrawCallback(this));
	}
	/**
	 * 验证通过后的处理：无链接时保存标记并关闭页面
	 */
	private void routeAfterCheck() {
		// Without a link, saves a false fingerprint flag for the number and leaves through
		// finishWithRedirect; with a link, it only fills a local map, and onMessage does the
		// leaving.
		Map<String, String> map = new HashMap<String, String>();
		if (linkUrl == null) {
			FingerprintUtils.saveFlag(GesturePwdLoginCheckActivity.this,this.loginNumber, false);
			finishWithRedirect();
		}else{
			map.put("pkgCode", packageCode);
		}
	}
	
	@Override
	public void finishWithRedirect() {
        // Posts 2000 to ServiceQueryActivity if it is registered; finishAndReturn always finishes
        // and returns true, so the base redirect always runs.
        if (ServiceQueryActivity.handler != null) {
			ServiceQueryActivity.handler.sendEmptyMessage(2000);
		}
		if (finishAndReturn()) {
    		super.finishWithRedirect();
    	}
    }
	
	private boolean finishAndReturn() {
		finish();
		return true;
	}

	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
		case 512:
			JSONObject result = (JSONObject) message.obj;
			if (result != null && result.optJSONObject("status").optInt("code") == 0){
				if (MoreSetGesturePwd.handler != null) {
					MoreSetGesturePwd.handler.sendEmptyMessage(1000);
				}
				if(FingerPrintSettingActivity.handler!=null){
					FingerPrintSettingActivity.handler.sendEmptyMessage(8193);
				}
				
				routeAfterCheck();
				// routeAfterCheck already left when there is no link, so each success path reaches
				// finishWithRedirect exactly once.
				if (linkUrl != null) {
					finishWithRedirect();
				}
				MessageUtil.showToast(this, result.optJSONObject("status").optString("msg"), 1);
				// In add-account checks, mainHandler is used without a null check, so
				// AccountSwitchActivity must have registered it.
				if ("addAccountCheck".equals(addAccountFlag)) {
					AccountSwitchActivity.mainHandler.sendEmptyMessage(1);
				}
			} else {
				onPatternError();
				lockView.markError();
				lockView.clearPasswordDelayed(200L);
			}
			break;
		}
	}
	
/**
 * Counts failed checks for this instance; it is reset only when a new activity is created.
 */
private int errorCount;
    
	/**
	 * 手势密码错误信息提示
	 * 对错误手势密码的次数进行累计
	 * 当累计超过5次时返回登录界面，提示用户重新输入密码
	 */
	final void onPatternError() {
		errorCount++;
		// At the fifth failure, opens AddAccountActivity with the number and finishes; earlier
		// failures report the remaining tries, e.g. the first shows 1 error and 4 left.
		if (errorCount >= 5) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("loginNumble", loginNumber);
			Intent intent  = new Intent(GesturePwdLoginCheckActivity.this,AddAccountActivity.class);
			intent.putExtra("loginNum",loginNumber);
			intent.putExtra("shoushi","shoushi");
			startActivity(intent);
			MessageUtil.showToast(this, "手势密码绘制错误超过5次，请重新登录", Toast.LENGTH_LONG);
			finish();
		} else {
			MessageUtil.showToast(this, "手势密码错误" + errorCount + "次，还剩"+ (5 - errorCount) + "次", Toast.LENGTH_LONG);
		}
		// Runs in both branches, including after finish() on the fifth failure.
		lockView.markError();
		lockView.clearPasswordDelayed(200L);
	}
}
