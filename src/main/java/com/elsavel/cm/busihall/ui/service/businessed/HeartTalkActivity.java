/*
 * Lets the logged-in user run one of several group-offer operations, with the mode chosen by the
 * "code" intent extra: mode 0 or 4 collects sub numbers, mode 2 takes a main number and mode 8
 * takes a transfer number. onCreate reads the extras, binds the views and then lays out the page
 * for the mode. The order matters because operCode, position and point must be set before the page
 * is built. submit validates the input and opens a choice dialog built from
 * ServiceBusinessDetail.buttonGroups at position, and each choice leads to a confirmation dialog.
 * sendRequest posts a JSON body through the RequestHelper singleton, and replies come back through
 * onMessage.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 甜蜜心语Activity
 *
 */
public class HeartTalkActivity extends BaseActivity {

	public static final String className = HeartTalkActivity.class.getName();
	private Button talkButton, openButton;
	private EditText messageInput;
	LinearLayout rootLayout;
	private ElsaVelApplication application;
	private ProgressDialog loadingDialog;
	private ImageButton backButton;
	/**
	 * mobileNo is the logged-in number taken from the application value map; point is optional
	 * explanatory text from the intent.
	 */
	private String mobileNo, point;
	/**
	 * Rebuilt on each sub-number submit by collectSubNumbers; buildSubNumberBody reads this field
	 * rather than the list passed to sendRequest.
	 */
	List<String> selectedNumbers;
	/**
	 * operCode selects the mode, and values other than 0, 2, 4 and 8 leave the inflated layout
	 * untouched and make submit do nothing. position indexes both offerList and buttonGroups.
	 */
	private int position, operCode;
	ScrollView scrollView = null;

	private TextView titleText, detailText;
	/**
	 * Snapshot of the sub-number count taken when the instance is constructed, before any rows are
	 * added or removed.
	 */
	public int itemCount = ServiceBusinessDetail.subNumberList.size();
	private TitleBar titleBar;
	/**
	 * Field initializers run before onCreate while position is still 0, so this reads offer 0 and
	 * requires offerList to be non-empty at construction. readIntentExtras recomputes it for the
	 * real position. An empty or missing "maxMember" falls back to "4".
	 */
	String maxMemberText = TextUtils.isEmpty(ServiceBusinessDetail.offerList.get(position).get(
			"maxMember")) ? "4" : ServiceBusinessDetail.offerList.get(position).get(
			"maxMember");// 甜蜜心语套餐最大副号码个数
	int maxMember = Integer.valueOf(maxMemberText);
	private SubmitDialog choiceDialog;
	MessageDialog confirmDialog;
	HandlerManager.CallbackHandler handlerRegistry;


	/**
	 * One listener instance serves both buttons and the title bar's back arrow (see onRefresh).
	 */
	private View.OnClickListener clickListener = new HeartTalkClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 填充布局文件
		setContentView(R.layout.service_heanrt_talk_smooth);
		titleBar = (TitleBar) findViewById(R.id.service_busi_setup_titlebar);

		/**
		 * 向处理中心注册
		 */
		handlerRegistry = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		mobileNo = (String) application.getValueMap().get("currentLoginNumber");

		loadingDialog = new ProgressDialog(this);
		titleText = (TextView) findViewById(R.id.service_business_group_handle_title);

		// Must run before onInitPage, which reads point, and before setupByCode, which switches on
		// operCode and indexes by position.
		readIntentExtras();
		onInitPage();
		onRefresh();
		setupByCode();

	}

	/**
	 * 读取Intent中的参数
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("code")) {
				// If the key is absent, operCode keeps its default 0 and the page runs in mode 0;
				// a non-numeric string throws NumberFormatException.
				operCode = Integer.valueOf(extras.getString("code"));
				extras.remove("code");
			}
			if (extras.containsKey("position")) {
				position = Integer.valueOf(extras.getString("position"));
				extras.remove("position");
				// Recomputed now that position is known. For example, position "2" whose offer has
				// an empty "maxMember" yields maxMember 4.
				maxMemberText = TextUtils.isEmpty(ServiceBusinessDetail.offerList.get(position).get(
						"maxMember")) ? "4" : ServiceBusinessDetail.offerList.get(position).get(
						"maxMember");
				maxMember = Integer.valueOf(maxMemberText);
			}
			if (extras.containsKey("point")) {
				point = extras.getString("point");
			}
		}
	}

	/**
	 * 初始化布局文件中的控件
	 */
	public void onInitPage() {
		talkButton = (Button) findViewById(R.id.heart_talk_btn);

		messageInput = (EditText) findViewById(R.id.busi_group_msg_edittext);
		rootLayout = (LinearLayout) findViewById(R.id.group_root);
		scrollView = (ScrollView) findViewById(R.id.group_scroll_root);
		openButton = (Button) findViewById(R.id.heart_talk_btn_kaitong);
		detailText = (TextView) findViewById(R.id.tv_detail);
		backButton = (ImageButton) findViewById(R.id.title_back_icon);
		// 有说明文字时显示，否则隐藏
		if (!TextUtils.isEmpty(point)) {
			detailText.setText(point);
			detailText.setVisibility(View.VISIBLE);
		} else {
			detailText.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定点击监听
	 */
	public void onRefresh() {
		talkButton.setOnClickListener(clickListener);
		openButton.setOnClickListener(clickListener);
		titleBar.setArrowBackButtonListener(clickListener);
	}

	/**
	 * 根据Code显示不同的页面
	 */
	private void setupByCode() {
		// Only modes 0, 2, 4 and 8 change the layout.
		switch (operCode) {
		case 0:
			titleText.setVisibility(View.GONE);
			talkButton.setVisibility(View.VISIBLE);
			messageInput.setHint("");
			break;
		// Mode 2 shows a title, hides talkButton and reuses the single input field for the main
		// number.
		case 2:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("\u4f5c\u4e3a\u526f\u53f7\u7801\u7533\u8bf7\u52a0\u5165");
			talkButton.setVisibility(View.GONE);
			messageInput.setHint("\u8f93\u5165\u624b\u673a\u53f7\u7801");
			break;
		// Pre-fills the existing sub numbers. Entry 0 goes into the row already in the layout, and
		// each later entry is inflated and inserted at index 1 of rootLayout. Later rows therefore
		// end up above earlier ones: with numbers A, B and C, C is inserted after B and pushes B
		// down, giving A's row, then C, then B.
		case 4:
			talkButton.setVisibility(View.VISIBLE);
			for (int i = 0; i < ServiceBusinessDetail.subNumberList.size(); i++) {
				if (i == 0) {
					ImageView iv_detail = (ImageView) findViewById(R.id.busi_group_msg_iv);
					Button button = (Button) findViewById(R.id.busi_group_button_del_view);
					button.setVisibility(View.VISIBLE);
					messageInput.setText(ServiceBusinessDetail.subNumberList.get(i).get(
							"phone"));
					// The built-in row gets a remove-input listener, while inflated rows get a
					// remove-view listener bound to their own row view.
					button.setOnClickListener(new HeartTalkRemoveInputListener(this));
					if (!TextUtils.isEmpty(ServiceBusinessDetail.subNumberList.get(i).get(
							"msg"))) {
						iv_detail.setVisibility(View.VISIBLE);
						// The info icon appears only when the entry has a non-empty "msg", and its
						// listener receives the entry index so it can look the entry up.
						iv_detail.setOnClickListener(new HeartTalkHintListener(this, i));
					} else {
						iv_detail.setVisibility(View.GONE);
					}
				} else {
					// Inflated with a null parent, so the row takes its sizing from the params
					// built below, not from the XML root.
					View itemView = LayoutInflater.from(this).inflate(R.layout.busi_group_handle_layout, null);
					// This local shadows the messageInput field, which keeps pointing at the first
					// row's input.
					EditText messageInput = (EditText) itemView.findViewById(R.id.busi_group_msg_edittext);
					ImageView iv_detail = (ImageView) itemView.findViewById(R.id.busi_group_msg_iv);
					Button button_del_view = (Button) itemView.findViewById(R.id.busi_group_button_del_view);

					button_del_view.setOnClickListener(new HeartTalkRemoveViewListener(this, itemView));
					// Each inflated input keeps the shared input id, so collectSubNumbers reads it
					// directly wherever later adds or removals move its row.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.topMargin = 5;
					params.bottomMargin = 5;
					messageInput.setText(ServiceBusinessDetail.subNumberList.get(i).get(
							"phone"));

					if (!TextUtils.isEmpty(ServiceBusinessDetail.subNumberList.get(i).get(
							"msg"))) {
						iv_detail.setVisibility(View.VISIBLE);
						iv_detail.setOnClickListener(new HeartTalkHintClickListener(this, i));
					} else {
						iv_detail.setVisibility(View.GONE);
					}

					// Inserting at index 1 keeps every added row directly after rootLayout's first
					// child; requestLayout lets the scroll view re-measure its grown content.
					rootLayout.addView(itemView, 1, params);
					scrollView.requestLayout();
				}
			}
			break;
		// Mode 8 hides the delete button and pre-fills the currently stored transfer number when
		// detailInfo has a non-empty one.
		case 8:
			findViewById(R.id.busi_group_button_del_view).setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			talkButton.setVisibility(View.GONE);
			titleText.setText("\u8bbe\u7f6e\u56fd\u5185\u547c\u53eb\u8f6c\u79fb\u53f7\u7801");
			if (!TextUtils.isEmpty(ServiceBusinessDetail.detailInfo.get("transferedNumber"))) {
				messageInput.setText(ServiceBusinessDetail.detailInfo.get("transferedNumber"));
			}
			messageInput.setHint("");
			break;
		}
	}

	/**
	 * Dispatches on operCode. Modes 0 and 4 validate every row through collectSubNumbers, and
	 * modes 2 and 8 validate the single input and build the choice dialog here.
	 */
	final void submit() {

		switch (operCode) {
		case 0:
			collectSubNumbers();
			break;
		case 2:
			String text = messageInput.getText().toString().trim();

			List<Map<String, String>> offerDetailList = ServiceBusinessDetail.buttonGroups.get(position);

			// An empty input or a number that fails CommonUtils.isMobileNumber shows a toast and
			// stops without opening a dialog.
			if (TextUtils.isEmpty(text)) {
				MessageUtil.showToast(this, "\u8bf7\u6dfb\u52a0\u4e3b\u53f7\u7801", 2);
			} else if (CommonUtils.isMobileNumber(text)) {
				if (ServiceBusinessDetail.buttonGroups != null && ServiceBusinessDetail.buttonGroups.get(position).size() != 0) {
					// The arrays hold one slot per option plus a trailing cancel slot. For
					// example, 2 entries give length 3, with cancel at index 2.
					String[] values = new String[offerDetailList.size() + 1];
					View.OnClickListener[] onClickListeners = new View.OnClickListener[offerDetailList.size() + 1];

					for (int i = 0; i < offerDetailList.size(); i++) {
						// Each label joins a period part ("0" versus anything else) and an
						// operType part ("0" versus anything else), giving four possible labels.
						// Each option's listener captures the typed number and the option index.
						values[i] = (offerDetailList.get(i).get("period").equals(
								"0") ? "\u672c\u6708" : "\u4e0b\u6708")
								+ (offerDetailList.get(i).get("operType").equals("0") ? "\u5f00\u901a"
										: "\u53d6\u6d88");
						onClickListeners[i] = new ConfirmClickListener(text, i);
					}
					values[offerDetailList.size()] = "\u53d6\u6d88";
					onClickListeners[offerDetailList.size()] = new HeartTalkInitListener(this);
					showChoiceDialog(this, values, onClickListeners);
				} else {
					MessageUtil.showToast(this, "\u53c2\u6570\u5f02\u5e38", 2);
				}

			} else {
				MessageUtil.showToast(this, "\u4e3b\u53f7\u7801\u683c\u5f0f\u6709\u8bef", 2);
			}
			break;
		case 4:
			collectSubNumbers();
			break;
		case 8:
			// Unlike mode 2, an empty value shows a dialog instead of a toast, and this path
			// applies no mobile-number format check.
			String number = messageInput.getText().toString().trim();

			List<Map<String, String>> detailList = ServiceBusinessDetail.buttonGroups.get(position);

			if (TextUtils.isEmpty(number)) {
				showDialogDeprecated("\u6e29\u99a8\u63d0\u793a", "\u8bf7\u8f93\u5165\u9700\u8981\u8bbe\u7f6e\u7684\u53f7\u7801",
						new String[] { "\u786e\u5b9a" }, new HeartTalkDismissListener(this));
			} else {
				// When the option list is empty, nothing is shown and no feedback is given.
				if (ServiceBusinessDetail.buttonGroups != null && ServiceBusinessDetail.buttonGroups.get(position).size() != 0) {
					String[] values = new String[detailList.size() + 1];
					View.OnClickListener[] onClickListeners = new View.OnClickListener[detailList.size() + 1];

					for (int i = 0; i < detailList.size(); i++) {
						values[i] = (detailList.get(i).get("period").equals("0") ? "\u672c\u6708"
								: "\u4e0b\u6708")
								+ (detailList.get(i).get("operType").equals("0") ? "\u5f00\u901a"
										: "\u53d6\u6d88");
						onClickListeners[i] = new ConfirmClickListener(number, i);
					}
					values[detailList.size()] = "\u53d6\u6d88";
					onClickListeners[detailList.size()] = new HeartTalkReinitListener(this);
					showChoiceDialog(this, values, onClickListeners);
				}
			}
			break;
		}
	}

	/**
	 * Walks every child of rootLayout and reads its input by the shared input id, falling back to
	 * id 100 + child index (the third child, i = 2, looks for 102). Children with neither id are
	 * skipped. The first empty or malformed number shows a toast and returns, leaving
	 * selectedNumbers partly filled and opening no dialog.
	 */
	private void collectSubNumbers() {
		selectedNumbers = new ArrayList<String>();
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			String subNum = "";
			// View.findViewById also matches the view itself, so a child that is itself the input
			// is found too.
			if (rootLayout.getChildAt(i).findViewById(R.id.busi_group_msg_edittext) instanceof EditText) {
				EditText editText = (EditText) rootLayout.getChildAt(i).findViewById(R.id.busi_group_msg_edittext);
				subNum = editText.getText().toString().trim();
				if (operCode == 0 || operCode == 4) {
					if (TextUtils.isEmpty(subNum)) {
						MessageUtil.showToast(this, "\u8bf7\u6dfb\u52a0\u526f\u53f7\u7801", 2);
						return;
					} else if (!CommonUtils.isMobileNumber(subNum)) {
						MessageUtil.showToast(this, "\u526f\u53f7\u7801\u683c\u5f0f\u6709\u8bef", 2);
						return;
					} else {
						selectedNumbers.add(subNum);
					}
				}
			} else if (rootLayout.getChildAt(i).findViewById((100 + i)) instanceof EditText) {
				EditText editText = (EditText) rootLayout.getChildAt(i).findViewById((100 + i));
				subNum = editText.getText().toString().trim();
				if (operCode == 0 || operCode == 4) {
					if (TextUtils.isEmpty(subNum)) {
						MessageUtil.showToast(this, "\u8bf7\u6dfb\u52a0\u526f\u53f7\u7801", 2);
						return;
					} else if (!CommonUtils.isMobileNumber(subNum)) {
						MessageUtil.showToast(this, "\u526f\u53f7\u7801\u683c\u5f0f\u6709\u8bef", 2);
						return;
					} else {
						selectedNumbers.add(subNum);
					}
				}
			}

		}
		// If all numbers pass but the option list is empty, the method ends silently.
		if (ServiceBusinessDetail.buttonGroups != null && ServiceBusinessDetail.buttonGroups.get(position).size() != 0) {
			List<Map<String, String>> offerDetailList = ServiceBusinessDetail.buttonGroups.get(position);
			String[] values = new String[offerDetailList.size() + 1];
			View.OnClickListener[] onClickListeners = new View.OnClickListener[offerDetailList.size() + 1];

			for (int i = 0; i < offerDetailList.size(); i++) {
				values[i] = (offerDetailList.get(i).get("period").equals("0") ? "\u672c\u6708"
						: "\u4e0b\u6708")
						+ (offerDetailList.get(i).get("operType").equals("0") ? "\u5f00\u901a"
								: "\u53d6\u6d88");
				// Only the option index is captured here; the numbers reach the request through
				// the selectedNumbers field.
				onClickListeners[i] = new PeriodConfirmListener(i);
			}
			values[offerDetailList.size()] = "\u53d6\u6d88";
			onClickListeners[offerDetailList.size()] = new HeartTalkStartListener(this);
			showChoiceDialog(this, values, onClickListeners);
		}

	}

	/**
	 * Shows the loading dialog and then reconfigures the shared RequestHelper singleton before
	 * posting to the groupapply URL resource. The varargs are forwarded unchanged to
	 * buildRequestBody.
	 */
	void sendRequest(List<String> selectedNumbers, String... object) {
		showLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.setListener(new HeartTalkRefreshCallback(this));

		helper.post(getResources().getString(R.string.groupapply), buildRequestBody(operCode, object),
				new HeartTalkResponseListener(this));
	}

	/**
	 * Modes 2 and 8 need four strings (operType, offerId, period, number), and every other mode
	 * needs at least three. Fewer arguments throw ArrayIndexOutOfBoundsException.
	 */
	private String buildRequestBody(int code, String... obj) {
		String requestBody = null;
		switch (code) {
		case 2:
		case 8:
			requestBody = buildNumberBody(obj[0], obj[1], obj[2], obj[3]);
			break;
		default:
			requestBody = buildSubNumberBody(obj[0], obj[1], obj[2], selectedNumbers);
			break;
		}
		return requestBody;
	}

	/**
	 * Produces {"body":{mobileNo,type,period,operType,offerId,subNumber:[...]}}, where a null list
	 * gives an empty subNumber array. A JSONException is only logged, so whatever was put before
	 * it is still returned.
	 */
	private String buildSubNumberBody(String operType, String offerId, String period, List<String> subNumbers) {
		JSONObject requestBody = new JSONObject();
		JSONObject body = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			body.put("mobileNo", mobileNo);
			body.put("type", operCode);
			body.put("period", period);
			body.put("operType", operType);
			body.put("offerId", offerId);

			if (subNumbers != null) {
				for (int i = 0; i < subNumbers.size(); i++) {
					array.put(subNumbers.get(i));
				}
			}

			body.put("subNumber", array);

			requestBody.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody.toString();
	}

	/**
	 * Same body shape, with the number sent as mainNumber in mode 2 and as transferNumber in mode
	 * 8. Other codes carry no number field.
	 */
	private String buildNumberBody(String operType, String offerId, String period, String number) {
		JSONObject requestBody = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", mobileNo);
			body.put("type", operCode);
			body.put("period", period);
			body.put("operType", operType);
			body.put("offerId", offerId);
			if (operCode == 2) {
				body.put("mainNumber", number);
			} else if (operCode == 8) {
				body.put("transferNumber", number);
			}
			requestBody.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody.toString();
	}

	/**
	 * what 0 carries the response text; what 1 shows the given text or a default failure text;
	 * 8193 opens a two-button dialog whose confirm button uses HeartTalkLoginListener; 10006 shows
	 * a parameter toast. Any other code leaves the loading dialog up.
	 */
	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 0:
			handleResponse(message.obj.toString());
			hideLoading();
			break;
		case 1:
			MessageUtil.showToast(this, message.obj == null ? "\u529e\u7406\u5931\u8d25" : message.obj.toString(),
					2);
			hideLoading();
			break;
		case 8193:
			String dialogMessage = (String) message.obj;
			confirmDialog = new MessageDialog(this, "\u6e29\u99a8\u63d0\u793a", dialogMessage, new String[] { "\u53d6\u6d88", "\u786e\u5b9a" },
					new View.OnClickListener[] { new HeartTalkCloseListener(this), new HeartTalkLoginListener(this)});
			confirmDialog.show();
			break;
		case 10006:
			MessageUtil.showToast(this, "\u53c2\u6570\u5f02\u5e38", 2);
			hideLoading();
			break;
		}
	}

	/**
	 * The activity finishes even when parsing fails, so malformed data closes the page without a
	 * success page. Calling hideLoading again after onMessage is harmless because it checks
	 * isShowing.
	 */
	private void handleResponse(String data) {
		hideLoading();
		try {
			JSONObject object = new JSONObject(data);
			FloorNavigator.launchSuccessPage(this, object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
	}

	private void showLoading() {

		loadingDialog.show();
	}

	final void hideLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Each call replaces choiceDialog, so dismissChoiceDialog affects only the latest one.
	 * dismissChoiceDialog needs this to have run first, or the field is still null.
	 */
	protected void showChoiceDialog(Context context, String[] values, View.OnClickListener... onClickListeners) {
		choiceDialog = new SubmitDialog(context, values, onClickListeners);
		choiceDialog.show();
	}

	protected void dismissChoiceDialog() {
		if (choiceDialog.isShowing()) {
			choiceDialog.dismiss();
		}
	}

	/**
	 * Used in modes 2 and 8: it closes the choice dialog and asks for confirmation of option index
	 * with the typed number.
	 */
	private class ConfirmClickListener implements android.view.View.OnClickListener {
		private int index;
		private String number;

		public ConfirmClickListener(String text, int index) {
			this.index = index;
			this.number = text;
		}

		@Override
		public void onClick(View v) {
			dismissChoiceDialog();
			confirmOperation(number, index);
		}

	}

	/**
	 * Confirmation for the sub-number modes: OK passes the option list and index to
	 * HeartTalkOperListener, and the other button goes to HeartTalkRetryListener.
	 */
	private void confirmPeriodOperation(int index) {
		List<Map<String, String>> offerDetailList = ServiceBusinessDetail.buttonGroups.get(position);

		showDialogDeprecated("\u6e29\u99a8\u63d0\u793a", "\u60a8\u786e\u5b9a\u529e\u7406\u4e1a\u52a1",
				new String[] { "\u786e\u5b9a", "\u53d6\u6d88" }, new HeartTalkOperListener(this, offerDetailList, index), new HeartTalkRetryListener(this));
	}

	/**
	 * Same confirmation as confirmPeriodOperation, but the number is also handed to
	 * HeartTalkOperWithExtraListener.
	 */
	private void confirmOperation(String number, int index) {
		List<Map<String, String>> offerDetailList = ServiceBusinessDetail.buttonGroups.get(position);

		showDialogDeprecated("\u6e29\u99a8\u63d0\u793a", "\u60a8\u786e\u5b9a\u529e\u7406\u4e1a\u52a1",
				new String[] { "\u786e\u5b9a", "\u53d6\u6d88" }, new HeartTalkOperWithExtraListener(this, offerDetailList, index, number), new HeartTalkReloadListener(this));
	}

	/**
	 * Used in modes 0 and 4: it carries only the option index into confirmPeriodOperation.
	 */
	class PeriodConfirmListener implements android.view.View.OnClickListener {
		private int index;
		public PeriodConfirmListener(int tag) {
			this.index = tag;
		}

		@Override
		public void onClick(View v) {
			dismissChoiceDialog();
			confirmPeriodOperation(index);
		}
	}

}
