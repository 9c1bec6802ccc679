/*
 * Shows five history questions, each with three radio options, built from the JSON array passed in
 * the launching intent under "data", and collects one answer per question into answers. onCreate
 * wires the views through onInitPage before fillQuestions writes titles and option texts, storing
 * each question's code as its RadioGroup tag and each option's answerCode as its RadioButton tag.
 * onCheckedChanged turns every selection into a code/answerCode pair, and the next button posts
 * those pairs with the login number only once five pairs exist. onMessage then branches on the
 * message code and reads responseJson to show a continue warning, open ServiceDSSWRZFSActivity, or
 * toast the server's status message.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务-实名制-历史回答页面
 */
public class ServiceDSSWLSHDActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Fully qualified class name, the form FloorNavigator.startActivityByClassName takes when
	 * other pages open this one.
	 */
	public static final String className = ServiceDSSWLSHDActivity.class.getName();

	/**
	 * 请求Code
	 */
	private final int historyRequestCode = 1001;

	/**
	 * 公共属性
	 */
	private RequestHelper requestHelper;
	CallbackHandler handler;
	private ElsaVelApplication app;
	/**
	 * Read once in onCreate from the session key currentLoginNumber and sent as serviceNum in
	 * every request body.
	 */
	private String loginNumber;

	/**
	 * 控件相关
	 */
	private TitleBar titleBar;
	private Button nextButton;
	// 第一题
	private TextView questionTitle1;
	private RadioGroup questionGroup1;
	private RadioButton question1Option1;
	private RadioButton question1Option2;
	private RadioButton question1Option3;
	// 第二题
	private TextView questionTitle2;
	private RadioGroup questionGroup2;
	private RadioButton question2Option1;
	private RadioButton question2Option2;
	private RadioButton question2Option3;
	// 第三题
	private TextView questionTitle3;
	private RadioGroup questionGroup3;
	private RadioButton question3Option1;
	private RadioButton question3Option2;
	private RadioButton question3Option3;
	// 第四题
	private TextView questionTitle4;
	private RadioGroup questionGroup4;
	private RadioButton question4Option1;
	private RadioButton question4Option2;
	private RadioButton question4Option3;
	// 第五题
	private TextView questionTitle5;
	private RadioGroup questionGroup5;
	private RadioButton question5Option1;
	private RadioButton question5Option2;
	private RadioButton question5Option3;
	// 集合
	private TextView[] questionTitles;
	/**
	 * Parallel to questionTitles: index i of both arrays belongs to entry i of the question JSON
	 * array, which lets fillQuestions fill them in one loop.
	 */
	private RadioGroup[] questionGroups;
	MessageDialog dialog;

	/**
	 * 数据相关
	 */
	private JSONArray answers = new JSONArray();

	/**
	 * Rebuilt for every selection in onCheckedChanged; only the latest item is held here, while
	 * answers keeps the whole list.
	 */
	private JSONObject answerItem;
	/**
	 * This class never assigns responseJson; onMessage reads it for historyRequestCode, so it must
	 * already hold the parsed reply when that message arrives.
	 */
	JSONObject responseJson;
	/**
	 * Stays null when the intent carries no "data" extra.
	 */
	private String dataJson;
	private JSONArray questionsJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dssw_lshd_activity);

		/**
		 * 公共属性
		 */
		requestHelper = RequestHelper.getInstance();
		// handler is fetched here but not used anywhere else in this class.
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		/**
		 * 公共属性
		 */
		app = (ElsaVelApplication) getApplication();
		// The session value is cast to String, so the session must store the login number as a
		// String under this key.
		loginNumber = (String) app.getSession().get("currentLoginNumber");

		/**
		 * 初始化控件
		 */
		onInitPage();

		Bundle extras = getIntent().getExtras();
		// Only a "data" extra feeds the page; without it, dataJson keeps its null value when it is
		// parsed below.
		if (extras != null && extras.containsKey("data")) {
			dataJson = extras.getString("data");
			extras.remove("data");
		}

		try {
			// A JSONException here skips fillQuestions entirely and is only printed, so the titles
			// and options keep whatever the layout defines.
			questionsJson = new JSONArray(dataJson);
			fillQuestions(questionsJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化控件
	 */
	public void onInitPage() {

		// 标题
		questionTitle1 = (TextView) findViewById(R.id.lshd_question1);
		questionTitle2 = (TextView) findViewById(R.id.lshd_question2);
		questionTitle3 = (TextView) findViewById(R.id.lshd_question3);
		questionTitle4 = (TextView) findViewById(R.id.lshd_question4);
		questionTitle5 = (TextView) findViewById(R.id.lshd_question5);
		// Groups the titles so that fillQuestions can address them by question index.
		questionTitles = new TextView[] { questionTitle1, questionTitle2,
				questionTitle3, questionTitle4, questionTitle5 };

		// 容器
		questionGroup1 = (RadioGroup) findViewById(R.id.lshd_question1_rg);
		questionGroup2 = (RadioGroup) findViewById(R.id.lshd_question2_rg);
		questionGroup3 = (RadioGroup) findViewById(R.id.lshd_question3_rg);
		questionGroup4 = (RadioGroup) findViewById(R.id.lshd_question4_rg);
		questionGroup5 = (RadioGroup) findViewById(R.id.lshd_question5_rg);

		// Every group reports to the same onCheckedChanged, which tells the groups apart by view
		// id.
		questionGroup1.setOnCheckedChangeListener(this);
		questionGroup2.setOnCheckedChangeListener(this);
		questionGroup3.setOnCheckedChangeListener(this);
		questionGroup4.setOnCheckedChangeListener(this);
		questionGroup5.setOnCheckedChangeListener(this);

		questionGroups = new RadioGroup[] { questionGroup1, questionGroup2,
				questionGroup3, questionGroup4, questionGroup5 };

		// 第一题选项
		question1Option1 = (RadioButton) findViewById(R.id.lshd_question1_rbtn1);
		question1Option2 = (RadioButton) findViewById(R.id.lshd_question1_rbtn2);
		question1Option3 = (RadioButton) findViewById(R.id.lshd_question1_rbtn3);
		// setSelected changes only the view's selected state, not the RadioButton checked state,
		// so these calls neither record an answer nor trigger onCheckedChanged.
		question1Option1.setSelected(true);
		question1Option2.setSelected(true);
		question1Option3.setSelected(true);
		// 第二题选项
		question2Option1 = (RadioButton) findViewById(R.id.lshd_question2_rbtn1);
		question2Option2 = (RadioButton) findViewById(R.id.lshd_question2_rbtn2);
		question2Option3 = (RadioButton) findViewById(R.id.lshd_question2_rbtn3);
		question2Option1.setSelected(true);
		question2Option2.setSelected(true);
		question2Option3.setSelected(true);

		// 第三题选项
		question3Option1 = (RadioButton) findViewById(R.id.lshd_question3_rbtn1);
		question3Option2 = (RadioButton) findViewById(R.id.lshd_question3_rbtn2);
		question3Option3 = (RadioButton) findViewById(R.id.lshd_question3_rbtn3);
		question3Option1.setSelected(true);
		question3Option2.setSelected(true);
		question3Option3.setSelected(true);

		// 第四题选项
		question4Option1 = (RadioButton) findViewById(R.id.lshd_question4_rbtn1);
		question4Option2 = (RadioButton) findViewById(R.id.lshd_question4_rbtn2);
		question4Option3 = (RadioButton) findViewById(R.id.lshd_question4_rbtn3);
		question4Option1.setSelected(true);
		question4Option2.setSelected(true);
		question4Option3.setSelected(true);

		// 第五题选项
		question5Option1 = (RadioButton) findViewById(R.id.lshd_question5_rbtn1);
		question5Option2 = (RadioButton) findViewById(R.id.lshd_question5_rbtn2);
		question5Option3 = (RadioButton) findViewById(R.id.lshd_question5_rbtn3);
		question5Option1.setSelected(true);
		question5Option2.setSelected(true);
		question5Option3.setSelected(true);

		titleBar = (TitleBar) findViewById(R.id.service_dssw_lshd_titlebar);
		// The back arrow is handled by DssLshdClickListener, which receives this activity.
		titleBar.setArrowBackButtonListener(new DssLshdClickListener(this));
		nextButton = (Button) findViewById(R.id.lshd_next);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 事件点击
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lshd_next:
			// answers holds at most one entry per question code (see onCheckedChanged), so with
			// five distinct codes a length of 5 means every group has a choice.
			if (answers.length() < 5) {
				MessageUtil.showToast(this, "请将答案填写完整!",
						2);
			} else {
				// The URL comes from the checkHistoryQuestions string resource, and
				// historyRequestCode selects the answers body and the matching onMessage branch.
				sendRequest(
						getResources().getString(R.string.checkHistoryQuestions),
						historyRequestCode);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 * @param requestCode
	 */
	public void sendRequest(String url, int requestCode) {
		// Each call resets sync mode, context and retry listener on the instance from getInstance
		// before posting, so no earlier request's settings carry over.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new DssLshdRetryListener(this));
		// buildRequestBody is evaluated first, so the loading indicator is shown before the post
		// starts; the reply goes to DssLshdResponseCallback tagged with requestCode.
		requestHelper.post(url, buildRequestBody(requestCode),
				new DssLshdResponseCallback(this, requestCode));
	}

	/**
	 * 构建请求参数
	 * 
	 * @param requestCode
	 */
	private String buildRequestBody(int requestCode) {

		// 显示信息提示框
		showRandomLoading();
		// The payload is nested one level, e.g.
		// {"body":{"answers":[{"code":…,"answerCode":…},…],"serviceNum":…}}.
		JSONObject body = new JSONObject();
		JSONObject message = new JSONObject();
		try {
			// Only the history request carries answers; any other code sends serviceNum alone.
			if (requestCode == historyRequestCode) {
				//提交历史答案
				body.put("answers", answers);
			}
			body.put("serviceNum", loginNumber);
			message.put("body", body);
		} catch (JSONException e) {
			// On a JSONException the exception is only printed and whatever was built so far is
			// still returned and posted.
			e.printStackTrace();
		}
		return message.toString();
	}

	/**
	 * 消息处理
	 * 
	 */
	@Override
	public void onMessage(Message msg) {

		// The base class sees every message first; this switch then adds page-specific handling.
		super.onMessage(msg);

		switch (msg.what) {
		// Message code 1 shows the exception_data_is_null toast.
		case 1:
			MessageUtil.showToast(this, getResources().getString(
					R.string.exception_data_is_null), 2);
			break;
		case historyRequestCode:
			// A missing or false success flag falls through to the status message toast.
			if (this.responseJson.optBoolean("success")) {
				// isContinue为0时弹出提示
				if (this.responseJson.optJSONObject("data").optString(
						"isContinue").equals("0")) {
					showWarningWithListener(this.responseJson.optJSONObject(
							"data").optString("continueMsg"),
							new DssLshdSubmitListener(this));
				} else {
					// 跳转至认证方式页面
					FloorNavigator.startActivityByClassName(this, null,
							ServiceDSSWRZFSActivity.className);
				}
			} else {
				MessageUtil.showToast(this,
						this.responseJson.optJSONObject("status").optString(
								"msg"), 2);
			}
			break;
		// Builds a two-button dialog from the text in msg.obj: the first button dismisses through
		// DssLshdDismissListener, the second goes to DssLshdLoginListener.
		case 8193:
			dialog = new MessageDialog(this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new DssLshdDismissListener(this),
							new DssLshdLoginListener(this) });
			dialog.show();
			break;
		// Message code 20010 shows the exception_json_parse toast.
		case 20010:
			MessageUtil.showToast(this, getResources().getString(
					R.string.exception_json_parse), 2);
			break;
		default:
			break;
		}

	}

	/**
	 * 填充问题
	 * 
	 * @param jsonArray
	 */
	public void fillQuestions(JSONArray jsonArray) {
		// jsonArray must hold at most five entries for this loop, since the view arrays have five
		// slots, and at least five for the fixed reads that follow.
		for (int i = 0; i < jsonArray.length(); i++) {
			questionTitles[i].setText(jsonArray.optJSONObject(i).optString(
					"title"));
			// The question code stored as the group tag is what onCheckedChanged reads as the
			// answer's "code" and uses to replace an earlier answer.
			questionGroups[i].setTag(jsonArray.optJSONObject(i).optString(
					"code"));
		}

		// Each question's "answers" array must hold at least three objects, one per radio option,
		// in display order.
		JSONArray question1JsonArray = jsonArray.optJSONObject(0)
				.optJSONArray("answers");
		JSONArray question2JsonArray = jsonArray.optJSONObject(1)
				.optJSONArray("answers");
		JSONArray question3JsonArray = jsonArray.optJSONObject(2)
				.optJSONArray("answers");
		JSONArray question4JsonArray = jsonArray.optJSONObject(3)
				.optJSONArray("answers");
		JSONArray question5JsonArray = jsonArray.optJSONObject(4)
				.optJSONArray("answers");

		// Every option shows "answer" and keeps "answerCode" as its tag; onCheckedChanged sends
		// that tag as the chosen answer.
		question1Option1.setText(question1JsonArray.optJSONObject(0).optString(
				"answer"));
		question1Option1.setTag(question1JsonArray.optJSONObject(0).optString(
				"answerCode"));
		question1Option2.setText(question1JsonArray.optJSONObject(1).optString(
				"answer"));
		question1Option2.setTag(question1JsonArray.optJSONObject(1).optString(
				"answerCode"));
		question1Option3.setText(question1JsonArray.optJSONObject(2).optString(
				"answer"));
		question1Option3.setTag(question1JsonArray.optJSONObject(2).optString(
				"answerCode"));

		question2Option1.setText(question2JsonArray.optJSONObject(0).optString(
				"answer"));
		question2Option1.setTag(question2JsonArray.optJSONObject(0).optString(
				"answerCode"));
		question2Option2.setText(question2JsonArray.optJSONObject(1).optString(
				"answer"));
		question2Option2.setTag(question2JsonArray.optJSONObject(1).optString(
				"answerCode"));
		question2Option3.setText(question2JsonArray.optJSONObject(2).optString(
				"answer"));
		question2Option3.setTag(question2JsonArray.optJSONObject(2).optString(
				"answerCode"));

		question3Option1.setText(question3JsonArray.optJSONObject(0).optString(
				"answer"));
		question3Option1.setTag(question3JsonArray.optJSONObject(0).optString(
				"answerCode"));
		question3Option2.setText(question3JsonArray.optJSONObject(1).optString(
				"answer"));
		question3Option2.setTag(question3JsonArray.optJSONObject(1).optString(
				"answerCode"));
		question3Option3.setText(question3JsonArray.optJSONObject(2).optString(
				"answer"));
		question3Option3.setTag(question3JsonArray.optJSONObject(2).optString(
				"answerCode"));

		question4Option1.setText(question4JsonArray.optJSONObject(0).optString(
				"answer"));
		question4Option1.setTag(question4JsonArray.optJSONObject(0).optString(
				"answerCode"));
		question4Option2.setText(question4JsonArray.optJSONObject(1).optString(
				"answer"));
		question4Option2.setTag(question4JsonArray.optJSONObject(1).optString(
				"answerCode"));
		question4Option3.setText(question4JsonArray.optJSONObject(2).optString(
				"answer"));
		question4Option3.setTag(question4JsonArray.optJSONObject(2).optString(
				"answerCode"));

		question5Option1.setText(question5JsonArray.optJSONObject(0).optString(
				"answer"));
		question5Option1.setTag(question5JsonArray.optJSONObject(0).optString(
				"answerCode"));
		question5Option2.setText(question5JsonArray.optJSONObject(1).optString(
				"answer"));
		question5Option2.setTag(question5JsonArray.optJSONObject(1).optString(
				"answerCode"));
		question5Option3.setText(question5JsonArray.optJSONObject(2).optString(
				"answer"));
		question5Option3.setTag(question5JsonArray.optJSONObject(2).optString(
				"answerCode"));

	}

	/**
	 * 选中状态发生改变
	 */
	@Override
	public void onCheckedChanged(RadioGroup checkedRadioGroup, int selection) {
		// selection is the id of the newly checked button; its tag, set in fillQuestions, is the
		// answerCode to record.
		RadioButton choice = (RadioButton) findViewById(selection);
		// Copies every answer except the one for this group's code, so changing a choice replaces
		// it instead of adding a second entry; e.g. picking two options in turn for question 1
		// leaves answers with one entry, the second pick.
		JSONArray keptAnswers = new JSONArray();
		// String.valueOf turns a missing tag into "null" instead of throwing.
		String groupCode = String.valueOf(checkedRadioGroup.getTag());
		for (int i = 0; i < answers.length(); i++) {
			JSONObject item = answers.optJSONObject(i);
			if (item != null && !groupCode.equals(item.optString("code"))) {
				keptAnswers.put(item);
			}
		}
		answers = keptAnswers;
		// The group that fired is the one matched here, so its tag equals the groupCode used in
		// the filter above.
		switch (checkedRadioGroup.getId()) {
		case R.id.lshd_question1_rg:
			answerItem = new JSONObject();
			try {
				answerItem.put("code", questionGroup1.getTag().toString());
				answerItem.put("answerCode", choice.getTag().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The item is appended even if a put threw, so an item without both keys can still
			// count toward the five answers.
			answers.put(answerItem);
			break;
		case R.id.lshd_question2_rg:
			answerItem = new JSONObject();
			try {
				answerItem.put("code", questionGroup2.getTag().toString());
				answerItem.put("answerCode", choice.getTag().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			answers.put(answerItem);
			break;
		case R.id.lshd_question3_rg:
			answerItem = new JSONObject();
			try {
				answerItem.put("code", questionGroup3.getTag().toString());
				answerItem.put("answerCode", choice.getTag().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			answers.put(answerItem);
			break;
		case R.id.lshd_question4_rg:
			answerItem = new JSONObject();
			try {
				answerItem.put("code", questionGroup4.getTag().toString());
				answerItem.put("answerCode", choice.getTag().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			answers.put(answerItem);
			break;
		case R.id.lshd_question5_rg:
			answerItem = new JSONObject();
			try {
				answerItem.put("code", questionGroup5.getTag().toString());
				answerItem.put("answerCode", choice.getTag().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			answers.put(answerItem);
			break;
		// Groups not listed add nothing, although the filter above has already run for them.
		default:
			break;
		}
	}

}
