/*
 * Shows a fixed login number, checks the typed password against local rules, and reacts to login
 * results that arrive through onMessage. onCreate registers the activity with HandlerManager,
 * creates the database helper and loading dialog, and reads the number from the intent. initViews
 * then wires both buttons to GesturePwdButtonListener and the title-bar back arrow to
 * LogoffAndSwitchListener. The two validation methods fill the phoneNumber and password fields
 * that onMessage and verifyPassword later read. Back or home marks the session logged out and
 * returns to MainFrame.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GesturePwdAddAccountReturnable2 extends Activity implements MessageCallback, ErrorCallback {
	
	private TextView phoneNumberText;
	private EditText passwordInput;
	/**
	 * Set only by the validation methods from the trimmed TextView text, and reported to
	 * WebtrendsUtil in onMessage.
	 */
	String phoneNumber;
	private String password;
	private Button loginButton;
	private Button forgetButton;
	
	private ResultCallback messageHandler = new LoginResponseHandler(this);
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	/**
	 * Read without a null check by onMessage case 0, so it must hold the login response before
	 * that message is handled.
	 */
	JSONObject result;
	private ElsaVelApplication app;
	private DatabaseHelper dbHelper;
	private DesUtil desUtil = new DesUtil();
	
	private String loginNumber;
	MessageDialog messageDialog;
	int retryCount;
	ProgressDialog loadingDialog;
	
	private View.OnClickListener clickListener = new GesturePwdButtonListener(this);
	
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
          
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesturepwd_add_account_returnable);
		// Registers this activity as a message target; goToMainFrame removes it again before
		// finishing.
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication)getApplication();
		requestHelper = RequestHelper.getInstance();
		dbHelper = new DatabaseHelper(this);
		loadingDialog = new ProgressDialog(this); 
		// The extra key is spelled "loginNumble", and callers must use that exact spelling; if the
		// extra is absent, loginNumber is null.
		loginNumber = getIntent().getStringExtra("loginNumble");
		
		initViews();
	}
	
	private void initViews() {
		phoneNumberText = (TextView)findViewById(R.id.gesturepwd_addAccount_phoneNumber);
		passwordInput = (EditText)findViewById(R.id.gesturepwd_addAccount_password);
		loginButton = (Button)findViewById(R.id.gesturepwd_addAccount_login);
		forgetButton = (Button)findViewById(R.id.gesturepwd_addAccount_forgePassword);
		// The number is only displayed here; both validation methods read it back from this
		// TextView.
		phoneNumberText.setText(loginNumber);
		loginButton.setOnClickListener(clickListener);
		forgetButton.setOnClickListener(clickListener);
		
		titleBar = (TitleBar)findViewById(R.id.gesturepwd_addAccount_title);
		titleBar.setArrowBackButtonListener(new LogoffAndSwitchListener(this));
	}

	/**
	 * Checks in this order: both fields non-empty, the number passes CommonUtils.isMobileNumber,
	 * and the password is exactly 6 characters after trimming. The first failing check shows its
	 * toast and returns false; for example, a valid number with a 5-character password gets the
	 * six-character toast.
	 */
	final boolean validateInput(){
		boolean i=false;
		phoneNumber = phoneNumberText.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if(phoneNumber.equals("")||password.equals("")){
			MessageUtil.showToast(this, getResources().getString(R.string.login_check_null), 2);
		}else{
			if(!CommonUtils.isMobileNumber(phoneNumber)){
				MessageUtil.showToast(this, getResources().getString(R.string.login_check_error), 2);
			}else{
				if(password.length()!=6){
					MessageUtil.showToast(this, getResources().getString(R.string.login_check_six), 2);
				}else{
					i=true;
				}
			}
		}
		return i;
	}
	
	/**
	 * Same checks as validateInput minus the password rules, though it still stores the trimmed
	 * password.
	 */
	final boolean validatePhoneNumber(){
		boolean i=false;
		phoneNumber = phoneNumberText.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if(phoneNumber.equals("")){
			MessageUtil.showToast(this, getResources().getString(R.string.login_check_null), 2);
		}else{
			if(!CommonUtils.isMobileNumber(phoneNumber)){
				MessageUtil.showToast(this, getResources().getString(R.string.login_check_error), 2);
			}else{
				i=true;
			}
		}
		return i;
	}
	
	
	
	@Override
	public void onMessage(Message message) {
		// Codes not listed below are ignored.
		switch (message.what) {
		// 登录验证结果
		case 0:{
			// On success, records the login, sets FloorState.selectedIndex to 3 and replaces this
			// screen with GesturePwdSplashActivity; on failure, sets the index to 1 and shows a
			// toast.
			if (result.optBoolean("success")) {
				WebtrendsUtil.trackAutoLogin("",phoneNumber,null);
				FloorState.selectedIndex=3;
				Intent intent = new Intent();
				intent.setClass(GesturePwdAddAccountReturnable2.this, GesturePwdSplashActivity.class);
				startActivity(intent);
				finish();
			} else {
				// The tracking reason is the status code followed directly by msg, e.g. code 5 and
				// msg "x" give "5x"; the response must contain a status object.
				WebtrendsUtil.trackAutoLogin("",phoneNumber,result.optJSONObject("status").optInt("code")+result.optJSONObject("status").optString("msg"));
				FloorState.selectedIndex=1;
				// optString yields "" for a missing msg, so the fixed "verification failed" toast
				// covers that case.
				if(result.optJSONObject("status").optString("msg").equals("")){
					MessageUtil.showToast(this, "验证失败！", 2);
				}else{
					MessageUtil.showToast(this, result.optJSONObject("status").optString("msg"), 2);
				}
				
			}
			break;
		}
		case 1:
			MessageUtil.showToast(this, "验证失败！", 2);
			break;
		case 8208: {
			// message.obj must be a String; it becomes the dialog body, with cancel and confirm
			// handled by the two dialog listeners.
			messageDialog = new MessageDialog(this, "温馨提示",(String)message.obj,new String[]{"取消","确定"},
					new View.OnClickListener[]{new DialogCancelListener(this), new DialogConfirmListener(this)});
			messageDialog.show();
			break;
		}
		case 20010:{
			MessageUtil.showToast(this, "JSON解析异常！", 2);
			break;
		}
		}
	}
	
	        //back to mainframe 
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
				markLoggedOut();
				goToMainFrame();
				}
				return super.onKeyDown(keyCode, event);
			}
			
			/**
			 * Forwards this activity's extras to MainFrame with FLAG_ACTIVITY_CLEAR_TOP, so
			 * activities above an existing MainFrame in the task are cleared; then it unregisters
			 * the handler and finishes.
			 */
			final void goToMainFrame() {
				Bundle mBundle = this.getIntent().getExtras();
				Intent intent = new Intent(this, MainFrame.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
				if (mBundle != null) {
					intent.putExtras(mBundle);
			    }
		
				this.startActivity(intent);
				HandlerManager.getInstance().removeHandler(this);
				finish();
			}
			
			final void markLoggedOut() {
				// The session map belongs to the application object, so this flag outlives the
				// activity.
				app.getSessionMap().put("isLogin", false);
			}
			    
					/**
					 * Encrypts the typed password with the three fixed keys and compares it to the
					 * stored value for loginNumber. The stored value is taken from the first row
					 * map's toString: "{password=abc}" drops "password=" and then its braces,
					 * leaving "abc". At least one row is required; otherwise get(0) throws
					 * IndexOutOfBoundsException.
					 */
					public boolean verifyPassword() {
						String pwd = desUtil.strEnc(password, "1111", "2222", "3333");
						String selectSql2 = "SELECT password FROM tb_account WHERE phoneNumber = ?";
						List<Map<String, Object>> accounts = dbHelper.queryMaps(selectSql2,new String[] {loginNumber});
						String sql = accounts.get(0).toString().replace("password=", "");
						sql = sql.substring(1,sql.length()-1);
						return sql.equals(pwd);
					}


					@Override
					public void onError() {
					}
			
}
