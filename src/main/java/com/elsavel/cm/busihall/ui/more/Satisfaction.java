/*
 * The feedback form: the user writes comments, ticks shortcomings, rates service and enters email
 * and phone. Click, check and radio events are routed to separate listener classes holding this
 * activity. validateInput copies the form into fields, and onInitPage posts those fields as the
 * request body. The reply reaches onMessage as 0 for data, 1 for no data or 8193 for an expired
 * session. validateInput must run before onInitPage, or the request is built from unset fields.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.JudgeInformationUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/** 意见反馈 */
public class Satisfaction extends BaseActivity {
	public static final String TAG = Satisfaction.class.getName();
	/**
	 * The activity key is the same string as TAG, the class name.
	 */
	public static final String ACTIVITY_KEY = TAG;
	private Resources resources;//资源
	private RequestHelper requestHelper;//http请求的   请求对象
	private HandlerManager handlerManager;
	/**
	 * Taken from HandlerManager for this activity in onCreate; messages posted to it arrive in
	 * onMessage.
	 */
	HandlerManager.CallbackHandler handler;

	// 内容指导滚动
	private LinearLayout contentLayout;
	// 参考例子按钮
	Button optionA, optionB, optionC, optionD;
	//评分
	int rate;
	private Button emailDelButton, phoneCodeDelButton;
	TitleBar titleBar;
	// 不足控制类 -- 那些地方需要改进 , 意见委婉扯成文本
	String optionTextA = "", optionTextB = "", optionTextC = "",optionTextD = "",optionTextE = "",optionTextF = "";
	/**
	 * Sent as the string "false", not a boolean.
	 */
	String inclination = "false";
	// 标识    不足是否 选中判断
	boolean flagA = true;
	boolean flagB = true;
	boolean flagC = true;
	boolean flagD = true;
	// 提交按钮
	private Button submitButton;
	//服务评价部分
	LinearLayout rootLayout;
	LinearLayout manyiLayout;
	private LinearLayout inputLayout;
	private RadioGroup rateGroup;
	RadioButton radio1,radio2,radio3,radio4;//满意度选择框
	EditText staffNoEdit;
	String staffNo;
	int appSource;
	
	Drawable checkedDrawable;//被选中的图像
	Drawable uncheckedDrawable;//未选中的图像
	
	MessageDialog promptDialog;//提示框
	/**
	 * Case 0 of onMessage reads this, so it must hold the parsed reply before message 0 is posted.
	 */
	public JSONObject responseData;
	/** 联系电子邮件 */
	private EditText emailEdit;
	private String email;
	/** 联系手机 */
	private EditText phoneCodeEdit;
	private String mobileNo;
	/** 内容指导编辑框 */
	private EditText contentEdit;
	private String content;
	/** 不足数据 */
	private String deficiency;
	private CheckBox checkBoxA, checkBoxB, checkBoxE, checkBoxC, checkBoxD,checkBoxF,checkBoxG;
	/* 监听 */
	private View.OnClickListener feedbackClickListener = new SatisfactionClickListener(this);
	private CompoundButton.OnCheckedChangeListener feedbackCheckListener = new SatisfactionCheckListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.satisfaction);
		
		resources = getResources();
		handlerManager = HandlerManager.getInstance();
		// The handler is obtained before bindViews, so listeners created during binding can
		// already post to it.
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		bindViews();//绑定视图
		onRefresh();
	}
	
	private void onRefresh(){

		checkedDrawable = this.resources.getDrawable(R.drawable.s_cb_checked);
		uncheckedDrawable = this.resources.getDrawable(R.drawable.s_cb_uncheck);
			
		// Drawables have empty bounds until set; fixing them to their minimum size lets them be
		// drawn at that size.
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
		uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
	}

	/** 绑定视图 */
	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.satisfaction_ll_content);
		optionA = (Button) findViewById(R.id.satisfaction_a);
		optionB = (Button) findViewById(R.id.satisfaction_b);
		optionC = (Button) findViewById(R.id.satisfaction_c);
		optionD = (Button) findViewById(R.id.satisfaction_d);
		contentEdit = (EditText) findViewById(R.id.satisfaction_et);
		emailEdit = (EditText) findViewById(R.id.satisfaction_email_edittext);
		phoneCodeEdit = (EditText) findViewById(R.id.satisfaction_phonecode_edittext);
		checkBoxA = (CheckBox) findViewById(R.id.satisfaction_checkbox);
		checkBoxB = (CheckBox) findViewById(R.id.satisfaction_A);
		checkBoxE = (CheckBox) findViewById(R.id.satisfaction_B);
		checkBoxC = (CheckBox) findViewById(R.id.satisfaction_C);
		checkBoxD = (CheckBox) findViewById(R.id.satisfaction_D);
		checkBoxF = (CheckBox) findViewById(R.id.satisfaction_F);
		checkBoxG = (CheckBox) findViewById(R.id.satisfaction_G);
		submitButton = (Button) findViewById(R.id.satisfction_submit);
		rootLayout = (LinearLayout) findViewById(R.id.satisfaction_ll);//根布局
		manyiLayout = (LinearLayout) findViewById(R.id.manyi_ll);//评分   布局
		inputLayout = (LinearLayout) findViewById(R.id.satisfaction_input);//填写  布局
		emailDelButton = (Button) findViewById(R.id.satisfaction_email_del_view);
		phoneCodeDelButton = (Button) findViewById(R.id.satisfaction_phonecode_del_view);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		
		//服务评价部分
		rateGroup = (RadioGroup) findViewById(R.id.manyi_ll_rg);
		rateGroup.setOnCheckedChangeListener(new SatisfactionRadioListener(this));
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
		staffNoEdit = (EditText) findViewById(R.id.manyi_ll_tj);
		
		radio1.setOnClickListener(feedbackClickListener);
		radio2.setOnClickListener(feedbackClickListener);
		radio3.setOnClickListener(feedbackClickListener);
		radio4.setOnClickListener(feedbackClickListener);
		
		Bundle bundle = getIntent().getExtras();//获取从其他activity中，跳转到意见反馈的页面是，那一页传过来的BUNDLE数据
		// 判断是否存在title
		if (bundle == null) {
			titleBar.setTitle("意见反馈");
		} else if (bundle.containsKey("key")) {
			titleBar.setTitle(bundle.getString("key"));
		}

		bindListeners();
	}

	/** 绑定事件 */
	private void bindListeners() {
		contentLayout.setOnClickListener(feedbackClickListener);

		checkBoxB.setOnCheckedChangeListener(feedbackCheckListener);
		checkBoxE.setOnCheckedChangeListener(feedbackCheckListener);
		checkBoxC.setOnCheckedChangeListener(feedbackCheckListener);
		checkBoxD.setOnCheckedChangeListener(feedbackCheckListener);
		checkBoxF.setOnCheckedChangeListener(feedbackCheckListener);
		checkBoxG.setOnCheckedChangeListener(feedbackCheckListener);
		checkBoxA.setOnCheckedChangeListener(feedbackCheckListener);

		submitButton.setOnClickListener(feedbackClickListener);
		optionA.setOnClickListener(feedbackClickListener);
		optionB.setOnClickListener(feedbackClickListener);
		optionC.setOnClickListener(feedbackClickListener);
		optionD.setOnClickListener(feedbackClickListener);

		// Each binder links an edit box to its delete button; the instance does not need to be
		// kept.
		new ClearButtonBinder(emailEdit, emailDelButton);
		new ClearButtonBinder(phoneCodeEdit, phoneCodeDelButton);
		titleBar.setArrowBackButtonListener(new SatisfactionSubmitListener(this));
	}

	public void onInitPage() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SatisfactionDoneCallback(this));
		// The body is built at call time, from whatever validateInput last stored.
		requestHelper.post(getResources().getString(R.string.feedback), buildRequestBody(), new SatisfactionResponseHandler(this));
	}

	/** requestBody */
	private String buildRequestBody() {
		JSONObject body = new JSONObject();
		JSONObject requestBody = new JSONObject();
		// The loading indicator is shown while the body is built; onMessage dismisses it when any
		// reply arrives.
		showLoading(null);
		try {
			// org.json's put removes the key when the value is null, so fields validateInput never
			// set are left out of the body.
			body.put("mobileNo", mobileNo);//手机号
			body.put("content", content);//意见
			body.put("email", email);//邮箱
			body.put("deficiency", deficiency);//不足
			body.put("inclination", inclination);//委婉
			body.put("rate", rate);//评分
			body.put("staff_no", staffNo);//员工工号
			body.put("app_source", appSource);//应用来源
			requestBody.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a JSONException, the partially filled object is still returned and sent.
		return requestBody.toString();
	}

	/* 处理提交反馈信息 */
	@Override
	public void onMessage(Message msg) {
		dismissLoading();// 隐藏等待提示框
		switch (msg.what) {
		case 0:
			try {
				// getJSONObject and getInt throw if status or code is missing. That is caught
				// below and only printed, so the user gets no toast.
				if (responseData.getJSONObject("status").getInt("code") == 0) {
					finishWithRedirect();
					MessageUtil.showToast(this, "感谢您的意见，我们会做得更好！", 1);
				} else {
					MessageUtil.showToast(this, responseData.optJSONObject("status").optString("msg"), 2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			dismissLoading();
			MessageUtil.showToast(this,getString(R.string.exception_data_is_null), 2);
			break;
		case 8193:
			// Button 0 "取消" uses SatisfactionDismissFinishListener and button 1 "确定" uses
			// SatisfactionLoginClickListener; msg.obj holds the server's message text.
			promptDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new SatisfactionDismissFinishListener(this), new SatisfactionLoginClickListener(this) });
			promptDialog.show();
			break;
		}
		// The base class sees every message after the local handling.
		super.onMessage(msg);
	}

	/** 验证输入是否正确 */
	final boolean validateInput() {
		content = contentEdit.getText().toString().trim();//获取正文内容
		staffNo = staffNoEdit.getText().toString().trim();
		email = emailEdit.getText().toString().trim();//获取邮箱地址
		mobileNo = phoneCodeEdit.getText().toString().trim();//获取手机号
		// Options the user left unset add empty strings to the concatenation.
		deficiency = optionTextA + optionTextB + optionTextC + optionTextD + optionTextE + optionTextF;//把optionText 字符串 拼凑起来

		// Both fields are required. For example, an email with an empty phone shows
		// satisfaction_tishi_1 and returns false.
		if (email.equals("") || mobileNo.equals("")) {
			MessageUtil.showToast(this, resources.getString(R.string.satisfaction_tishi_1), 2);//只要手机号邮箱  有一个为空，提示信息
		} else {
			if (!CommonUtils.isMobileNumber(mobileNo)) {//手机号码格式
				MessageUtil.showToast(this, resources.getString(R.string.login_check_error), 2);//提示框     手机号码格式不正确
			} else {
				if (!JudgeInformationUtil.judgeEmail(email)) {//邮箱格式
					MessageUtil.showToast(this, resources.getString(R.string.satisfaction_tishi_3), 2);//提示框   邮箱格式不正确
				} else {
					return true;
				}
			}
		}
		// Every failed check ends here, after its toast has been shown.
		return false;
	}
}
