/*
 * Collects phone numbers for a shared-data offer and submits them. Input boxes are added on
 * demand, up to four. The "next" button checks that every box has text and then posts the numbers
 * together with the offerId, sign, period and operType extras. The "bole" extra decides which of
 * two addresses is used and which code the reply returns under. onMessage shows a success dialog
 * or the server's error message for each code, and a login prompt for 8193. The static sequence
 * counter, together with ShareMemberGradeActionActivity.logSequence, numbers the analytics events
 * sent from this screen.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员添加界面
 * 
 */
public class ShareMemberActivity extends BaseActivity implements View.OnClickListener {
	/** 类名 */
	public static final String CLASS_NAME = ShareMemberActivity.class.getName();
	/** 统计序号 */
	public static int sequence = 20;
	/** 共享流量申请标识码 */
	private final int NEXT_REQUEST_CODE = 1000;
	/** 成员管理标识码 */
	private final int ADD_REQUEST_CODE = 1001;
	/** title标题 */
	private TitleBar titleBar;
	/** 数据请求 */
	private RequestHelper requestHelper;
	/** handler */
	CallbackHandler handler;
	/** 应用实例 */
	private ElsaVelApplication application;
	/** 手机号码 */
	private String loginNumber;
	/** json */
	JSONObject response;

	/** 容器 */
	private LinearLayout inputContainer;
	/** 号码输入框 */
	private EditText numberInput;
	/** 添加按钮 */
	private ImageButton addButton;
	/** 下一步按钮 */
	private Button nextButton;
	/** 输入框集合 */
	private List<EditText> numberInputs = new ArrayList<EditText>();
	/** offerid */
	private String offerId;
	/** sign */
	private String sign;
	/** operType */
	private String operType;
	/** period */
	private String period;
	/** bole */
	private String bole;

	/** 弹出框 */
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_member_activity);

		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		// 全局变量
		application = (ElsaVelApplication) getApplication();
		loginNumber = (String) application.getLoginInfo().get("currentLoginNumber");

		// Each missing extra leaves its field null. Null values are then left out of the request
		// body, because JSONObject.put drops keys whose value is null.
		Bundle b = this.getIntent().getExtras();
		if (b != null && b.containsKey("offerId")) {
			offerId = b.getString("offerId");
			b.remove("offerId");
		}
		if (b != null && b.containsKey("sign")) {
			sign = b.getString("sign");
			b.remove("sign");
		}
		if (b != null && b.containsKey("period")) {
			period = b.getString("period");
			b.remove("period");
		}
		if (b != null && b.containsKey("operType")) {
			operType = b.getString("operType");
			b.remove("operType");
		}
		if (b != null && b.containsKey("bole")) {
			bole = b.getString("bole");
			b.remove("bole");
		}

		initView();

		// The static counter is reset on each creation, so the first "next" click on a new screen
		// logs 20.
		sequence = 20;
		WebtrendsUtil.logPageView(WebtrendsUtil.addNumber, sequence + "");
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		titleBar = (TitleBar) findViewById(R.id.four_optional_add_title);
		titleBar.setArrowBackButtonListener(new ShareMemberBackClickListener(
				this));
		// Adds the first input box, so the screen always starts with one.
		onRefresh();
		addButton = (ImageButton) findViewById(R.id.four_optional_add_btn);
		addButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.four_optional_next_btn);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.four_optional_add_btn:
			// 点击添加手机号码
			WebtrendsUtil.logError(WebtrendsUtil.addNumber, "添加号码");

			// The first box counts toward the limit, so at most four boxes exist. With three boxes
			// one more is added; with four, the toast is shown.
			if (numberInputs.size() < 4) {
				onRefresh();
			} else {
				MessageUtil.showToast(this, "号码已到最大数!", 1);
			}
			break;
		case R.id.four_optional_next_btn:
			// 点击下一步
			WebtrendsUtil.logPageView(WebtrendsUtil.addNumber, sequence++ + "");
			WebtrendsUtil.logEventWithTag(WebtrendsUtil.shareSubmit, ShareMemberGradeActionActivity.logSequence++ +"", "生效");

			if (onInitPage()) {
				// Requires the "bole" extra. "1" sends the numbers to shareFlowApply with code
				// 1000; any other value sends them to SFmemberManage with code 1001.
				if (bole.equals("1")) {
					requestData(
							getResources().getString(R.string.shareFlowApply),
							NEXT_REQUEST_CODE);
				} else {
					requestData(getResources().getString(
							R.string.SFmemberManage), ADD_REQUEST_CODE);
				}

			} else {
				WebtrendsUtil.logEventWithTag(WebtrendsUtil.shareSubmit,"-99", "生效");
				WebtrendsUtil.logPageView(WebtrendsUtil.addNumber, "-99");
				MessageUtil.showToast(this, "请将号码填写完整!", 1);
			}
			break;
		}
	}

	/**
	 * 检查号码是否填写完整
	 */
	public boolean onInitPage() {
		// Checks only for emptiness: a box with any text passes, and the result is true as soon as
		// no box is empty.
		for (int i = 0; i < numberInputs.size(); i++) {
			if (numberInputs.get(i).getText().toString().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 添加手机号码输入框
	 */
	public void onRefresh() {

		// The container is looked up again on each call; new boxes are appended after the existing
		// ones.
		inputContainer = (LinearLayout) findViewById(R.id.four_optional_add_ll);

		numberInput = new EditText(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(0, 30, 0, 0);
		// Phone-number keyboard, single line, and a length filter that stops input at 11
		// characters.
		numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
		numberInput.setPadding(30, 20, 30, 20);
		numberInput.setSingleLine(true);
		numberInput.setLayoutParams(params);
		numberInput.setHint("请输入对方手机号码");
		numberInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		numberInput.setBackgroundResource(R.drawable.share_ed_type);

		inputContainer.addView(numberInput);

		// List order matches on-screen order, and buildRequestBody sends the numbers in this
		// order.
		numberInputs.add(numberInput);
	}

	/**
	 * 请求服务器
	 */
	public void requestData(String url, int what) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ShareMemberRefreshCallback(this));
		requestHelper.post(url, buildRequestBody(what),
				new ShareMemberRequestCallback(this, what));
	}

	/**
	 * 请求参数
	 * 
	 * @param what
	 *            消息标识码
	 * @return 请求参数
	 */
	private String buildRequestBody(int what) {
		showRandomLoading();
		JSONObject bodyJson = new JSONObject();
		JSONObject requestJson = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			// One entry per box, in list order, taken as typed; onClick has already ensured that
			// none is empty.
			for (int i = 0; i < numberInputs.size(); ++i) {
				array.put(numberInputs.get(i).getText().toString());
			}

			bodyJson.put("mobileNo", loginNumber);
			bodyJson.put("packageofferId", offerId);
			bodyJson.put("mobileNoList", array);
			bodyJson.put("period", period);
			bodyJson.put("operType", operType);
			bodyJson.put("sign", sign);
			requestJson.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case 20010:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_json_parse),
					1);
			break;
		case NEXT_REQUEST_CODE:
			if (response.optBoolean("success")) {
				// Shows the "tips" text from the reply's data object as the success message.
				showWarningWithListener(response.optJSONObject("data").optString("tips"),
						new ShareMemberSubmitListener(
								this));

			} else {
				WebtrendsUtil.logPageView(WebtrendsUtil.addNumber, "-99");
				WebtrendsUtil.logEventWithTag(WebtrendsUtil.shareSubmit,"-99", "生效");
				MessageUtil.showToast(this,
						response.optJSONObject("status").optString("msg"),
						1);
			}
			break;
		case ADD_REQUEST_CODE:
			// Member-management reply: success shows a fixed "添加成功" warning.
			if (response.optBoolean("success")) {
				showWarningWithListener("添加成功",
						new ShareMemberGradeSubmitListener(this));

			} else {
				WebtrendsUtil.logPageView(WebtrendsUtil.addNumber, "-99");
				WebtrendsUtil.logEventWithTag(WebtrendsUtil.shareSubmit,"-99", "生效");
				// After a failure both counters are set to 21, so the next "next" click logs 21
				// again instead of continuing to count up.
				sequence=21;
				ShareMemberGradeActionActivity.logSequence = 21;
				MessageUtil.showToast(this,
						response.optJSONObject("status").optString("msg"),
						1);
			}
			break;
		case 8193:
			// Shows the text carried in msg.obj. "取消" goes to the dismiss listener and "确定" goes
			// to the login listener.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new ShareMemberDismissClickListener(this),
							new ShareMemberLoginClickListener(this) });
			dialog.show();
			break;
		}
	}

}
