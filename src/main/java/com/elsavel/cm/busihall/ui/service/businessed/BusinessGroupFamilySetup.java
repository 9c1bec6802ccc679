/*
 * Lets a logged-in user edit the member numbers of a group or family offer and submit the change.
 * On create it lays out read-only rows from ServiceBusinessDetail.curMemberList and editable rows
 * from nextMemberList. The add button then appends editable rows up to the offer's member limit.
 * The action button validates every editable number and lists the operations in
 * ServiceBusinessDetail.buttonGroups at the intent's position. Picking one opens a confirm dialog,
 * and submitApply posts a JSON body through RequestHelper, whose result comes back to onMessage,
 * where code 0 opens the success page and closes the activity.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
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

public class BusinessGroupFamilySetup extends BaseActivity implements View.OnClickListener {
	/**
	 * Read once from the application cache in onCreate and sent as mobileNo. A null value leaves
	 * that key out of the JSON, because org.json's put removes a key when given null.
	 */
	private String loginNumber;
	HandlerManager.CallbackHandler handler;
	private LinearLayout currentMembersLayout;
	private TextView currentTitleText;
	private TextView nextTitleText;
	LinearLayout nextMembersLayout;
	private int businessCode;
	private ScrollView scrollRoot;
	private TitleBar titleBar;
	private int position;
	private Button actionButton;
	private Button addNumberButton;
	public static final String TAG = BusinessGroupFamilySetup.class.getName();
	MessageDialog confirmDialog;
	private SubmitDialog listDialog;
	/**
	 * Compared with maxMember before each added row and incremented after it; fillMemberViews sets
	 * its starting value.
	 */
	int memberCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_szx_family_number_setup);
		loginNumber = (String) ((com.elsavel.cm.busihall.ElsaVelApplication) getApplication()).getCache().get("currentLoginNumber");
		handler = HandlerManager.getInstance().getHandler(this);
		// findViews must run first: fillMemberViews and onRefresh dereference the views it looks
		// up, and would throw NullPointerException while the fields are still null.
		findViews();
		onInitPage();
		// A missing "code" or "position" extra leaves that field at 0. position later indexes
		// ServiceBusinessDetail.buttonGroups, and businessCode is sent as "type".
		readIntentExtras();
		fillMemberViews();
		onRefresh();
	}

	private void onInitPage() {
	}

	/**
	 * Makes this activity the click listener for the add button, the action button and the title
	 * bar's back arrow; onClick tells them apart by view id.
	 */
	private void onRefresh() {
		addNumberButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		titleBar.setArrowBackButtonListener(this);
	}

	@Override
	public void onMessage(Message message) {
		// Codes 1 and 10006 only toast and hide the loading indicator, while code 8193 shows a
		// two-button dialog with the message text and leaves loading as it is. Every message,
		// handled or not, is passed on to BaseActivity.onMessage afterwards.
		switch (message.what) {
		case 0:
			handleSubmitResponse(message.obj.toString());
			dismissLoading();
			break;
		case 1:
			// A null obj falls back to the fixed failure text; otherwise obj's toString is shown.
			MessageUtil
					.showToast(
							this,
							null == message.obj ? "办理失败" : message.obj
									.toString(), 2);
			dismissLoading();
			break;
		case 8193:
			confirmDialog = new MessageDialog(this, "温馨提示",
					(String) message.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new BusinessGroupCloseListener(this),
							new BusinessGroupLoginListener(this) });
			confirmDialog.show();
			break;
		case 10006:
			MessageUtil.showToast(this, "参数异常", 2);
			dismissLoading();
			break;
		default:
			break;
		}
		super.onMessage(message);
	}

	/**
	 * finish runs after the try block, so the activity closes even when the response is not valid
	 * JSON and no success page was launched.
	 */
	private void handleSubmitResponse(String jsonString) {
		dismissLoading();
		try {
			JSONObject root = new JSONObject(jsonString);
			FloorNavigator.launchSuccessPage(this, root);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
	}

	private void fillMemberViews() {
		List<String> currentMembers = ServiceBusinessDetail.curMemberList;
		List<String> nextMembers = ServiceBusinessDetail.nextMemberList;
		// Both lists must be non-null here; only buildApplyBody checks ServiceBusinessDetail.curMemberList for
		// null.
		if (currentMembers.size() != 0) {
			currentTitleText.setVisibility(View.VISIBLE);
			for (int i = 0; i < currentMembers.size(); i++) {
				View curListItem = LayoutInflater.from(this).inflate(
						R.layout.group_unedit_item, null);
				EditText number = (EditText) curListItem
						.findViewById(R.id.busi_group_unedittext_item);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = 5;
				params.bottomMargin = 5;
				number.setText(currentMembers.get(i));
				// Each row is inserted at index 1, so the layout must already hold at least one
				// child, or ViewGroup.addView throws IndexOutOfBoundsException. Rows end up in
				// reverse list order: [a, b, c] gives c, b, a after the first child.
				currentMembersLayout.addView(curListItem, 1, params);
				scrollRoot.requestLayout();
			}
		} else {
			currentTitleText.setVisibility(View.GONE);
		}
		if (nextMembers.size() != 0) {
			nextTitleText.setVisibility(View.VISIBLE);
			for (int i = 0; i < nextMembers.size(); i++) {
				// Only the last assignment survives, so the loop leaves size minus one. Three
				// preset rows leave 2, and with a limit of 4 the add button then passes twice (2
				// and 3) before the limit toast.
				memberCount = i;
				View nextListItem = LayoutInflater.from(this).inflate(
						R.layout.group_edit_item, null);
				EditText number = (EditText) nextListItem
						.findViewById(R.id.busi_group_family_msg_edittext);
				Button delView = (Button) nextListItem
						.findViewById(R.id.busi_group_family_button_del_view);
				// Preset editable rows get BusinessGroupRemoveViewListener, while rows made by the
				// add button get RemoveRowClickListener; both are handed the row view.
				delView.setOnClickListener(new BusinessGroupRemoveViewListener(
						this, nextListItem));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = 5;
				params.bottomMargin = 5;
				number.setText(nextMembers.get(i));
				nextMembersLayout.addView(nextListItem, 1, params);
				scrollRoot.requestLayout();
			}
		} else {
			nextTitleText.setVisibility(View.GONE);
		}
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.service_busi_setup_titlebar);
		currentMembersLayout = (LinearLayout) findViewById(R.id.group_family_current);
		nextMembersLayout = (LinearLayout) findViewById(R.id.group_family_next);
		currentTitleText = (TextView) findViewById(R.id.group_family_current_handle_title);
		nextTitleText = (TextView) findViewById(R.id.group_family_next_handle_title);
		actionButton = (Button) findViewById(R.id.group_action_btn);
		addNumberButton = (Button) findViewById(R.id.add_subnumber_btn);
		scrollRoot = (ScrollView) findViewById(R.id.group_family_scroll_root);
	}

	/**
	 * getString returns null when an extra was stored as a non-String type, and Integer.valueOf
	 * then throws NumberFormatException, as it does for non-numeric text.
	 */
	private void readIntentExtras() {
		Intent data = getIntent();
		Bundle extras = data.getExtras();
		if (null != extras) {
			if (extras.containsKey("code")) {
				businessCode = Integer.valueOf(extras.getString("code"));
				extras.remove("code");
			}
			if (extras.containsKey("position")) {
				position = Integer.valueOf(extras.getString("position"));
				extras.remove("position");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon:
			finishWithRedirect();
			break;
		case R.id.add_subnumber_btn:
			// The limit falls back to 4 when "maxMember" is absent; non-numeric text throws.
			// Because of the < test, a limit of 4 with no preset rows lets memberCount 0 through
			// 3 pass, adding 4 rows.
			int maxMember = Integer
					.valueOf(ServiceBusinessDetail.detailInfo.get("maxMember") == null ? "4"
							: ServiceBusinessDetail.detailInfo.get("maxMember"));
			if (memberCount < maxMember) {
				View nextListItem = LayoutInflater.from(this).inflate(
						R.layout.group_edit_item, null);
				EditText number = (EditText) nextListItem
						.findViewById(R.id.busi_group_family_msg_edittext);
				Button delView = (Button) nextListItem
						.findViewById(R.id.busi_group_family_button_del_view);
				delView.setOnClickListener(new RemoveRowClickListener(this,
						nextListItem));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = 5;
				params.bottomMargin = 5;
				// Reassigning the resource id keeps the field findable by the action branch's
				// findViewById lookup.
				number.setId(R.id.busi_group_family_msg_edittext);
				number.setHint(R.string.family_add_number);
				// Entry is capped at 11 digit characters; the action branch still checks the
				// format with CommonUtils.isMobileNumber.
				number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
				number.setInputType(InputType.TYPE_CLASS_NUMBER);
				nextMembersLayout.addView(nextListItem, 1, params);
				memberCount++;
				scrollRoot.requestLayout();
			} else {
				MessageUtil.showToast(this, "号码已达上限", 2);
			}

			break;
		case R.id.group_action_btn:
			List<String> allNumbers = new ArrayList<String>();
			// A child without the edit field is skipped, because findViewById returns null and
			// fails the instanceof test. The first empty or badly formed number stops with a toast
			// and nothing is submitted. With no editable rows the list stays empty and the flow
			// goes on.
			for (int i = 0; i < nextMembersLayout.getChildCount(); i++) {
				View view = nextMembersLayout.getChildAt(i).findViewById(
						R.id.busi_group_family_msg_edittext);
				if (view instanceof EditText) {
					EditText editText = (EditText) nextMembersLayout
							.getChildAt(i).findViewById(
									R.id.busi_group_family_msg_edittext);
					String mobile = editText.getText().toString().trim();
					if (TextUtils.isEmpty(mobile)) {
						MessageUtil.showToast(this, "请添加号码", 2);
						return;
					}
					if (!CommonUtils.isMobileNumber(mobile)) {
						MessageUtil.showToast(this, "号码格式有误", 2);
						return;
					}
					allNumbers.add(mobile);
				}
			}

			// 显示办理业务的对话框
			if (null != ServiceBusinessDetail.buttonGroups
					&& 0 != ServiceBusinessDetail.buttonGroups.get(position).size()) {
				// When buttonGroups is null or the group at position is empty, the click ends here
				// with no dialog and no toast. get(position) needs position within buttonGroups'
				// bounds.
				List<Map<String, String>> submitList = ServiceBusinessDetail.buttonGroups
						.get(position);
				// One slot per operation plus a final 取消 entry bound to
				// BusinessGroupRefreshListener, so a group of two operations yields three items.
				String[] items = new String[submitList.size() + 1];
				View.OnClickListener[] listeners = new View.OnClickListener[submitList
						.size() + 1];
				for (int i = 0; i < submitList.size(); i++) {
					// period "0" gives 本月 (this month) and any other value 下月 (next month);
					// operType "0" gives 开通 (open) and any other value 取消 (cancel). An entry with
					// period "1" and operType "0" reads 下月开通. Each map must hold both keys, since
					// equals is called on the looked-up value.
					items[i] = (submitList.get(i).get("period").equals("0") ? "本月"
							: "下月")
							+ (submitList.get(i).get("operType").equals("0") ? "开通"
									: "取消");
					// Each listener holds the same allNumbers list and its entry index i, which
					// confirmOperation applies to the group at position.
					listeners[i] = new OperClickListener(allNumbers, i);
				}
				items[submitList.size()] = "取消";
				listeners[submitList.size()] = new BusinessGroupRefreshListener(
						this);
				showListDialog(this, items, listeners);
			}
			break;
		default:
			break;
		}

	}

	private void showListDialog(Context context, String[] items,
			View.OnClickListener... listeners) {
		listDialog = new SubmitDialog(context, items, listeners);
		listDialog.show();
	}

	/**
	 * Needs showListDialog to have run first, since listDialog stays null until then.
	 */
	final void dismissListDialog() {
		if (listDialog.isShowing()) {
			listDialog.dismiss();
		}
	}

	/**
	 * Closes the operation list, then asks for confirmation of the entry at index.
	 */
	private class OperClickListener implements View.OnClickListener {
		List<String> list;
		private int index;

		public OperClickListener(List<String> list, int index) {
			this.index = index;
			this.list = list;
		}

		@Override
		public void onClick(View v) {
			dismissListDialog();
			confirmOperation(list, index);
		}

	}

	/**
	 * Looks up the group at position again when the choice is made. The first button, 确定, gets
	 * SubmitOrderClickListener with the numbers, the group and the index, and the second, 取消, gets
	 * RefreshClickListener.
	 */
	private void confirmOperation(final List<String> allNumbers,
			final int index) {
		List<Map<String, String>> submitList = ServiceBusinessDetail.buttonGroups
				.get(position);
		showDialogDeprecated("温馨提示", "您确定办理业务", new String[] { "确定", "取消" },
				new SubmitOrderClickListener(this, allNumbers, submitList,
						index), new RefreshClickListener(this));
	}

	/**
	 * args must hold at least three values in the order operType, offerId, period; fewer throws
	 * ArrayIndexOutOfBoundsException. The shared RequestHelper instance is given init, setSync and
	 * setListener before post sends the request.
	 */
	void submitApply(List<String> allNumbers, String... args) {
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.setListener(new FamilySetupRefreshCallback(this));
		helper.post(
				getResources().getString(R.string.groupapply),
				buildApplyBody(allNumbers, args[0], args[1], args[2]),
				new OrderResponseListener(this));
	}

	/**
	 * Builds {"body": {mobileNo, type, period, operType, offerId, curMember, nextMember}}, with
	 * nextMember from the validated numbers and curMember from
	 * ServiceBusinessDetail.curMemberList; a null list gives an empty array. If a put throws, the
	 * exception is printed and the partly built root is returned, which is "{}" when body was
	 * never attached.
	 */
	private String buildApplyBody(List<String> allNumbers, String operType,
			String offerId, String allDate) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		JSONArray curMember = new JSONArray();
		JSONArray nextMember = new JSONArray();
		try {
			body.put("mobileNo", loginNumber);
			body.put("type", businessCode);
			body.put("period", allDate);
			body.put("operType", operType);
			body.put("offerId", offerId);
			if (null != allNumbers) {
				for (int i = 0; i < allNumbers.size(); i++) {
					nextMember.put(allNumbers.get(i));
				}
			}
			if (null != ServiceBusinessDetail.curMemberList) {
				for (int i = 0; i < ServiceBusinessDetail.curMemberList.size(); i++) {
					curMember.put(ServiceBusinessDetail.curMemberList.get(i));
				}
			}
			body.put("curMember", curMember);
			body.put("nextMember", nextMember);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
}
