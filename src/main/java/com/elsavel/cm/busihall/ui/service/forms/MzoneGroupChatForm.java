/*
 * Collects a member phone number and a school, then submits them as a group request. createView
 * inflates the layout, finds the widgets and attaches GroupChatClickListener to the school row and
 * the submit button. The school choices come from ServiceBusinessDetail.allSchoolList.
 * showSchoolPicker lists the names in a DropDownPopup, and SchoolItemClickListener writes the
 * chosen name into schoolText and its id into schoolId, which buildRequestBody sends as groupId.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信多媒体群聊天办理界面
 */
public class MzoneGroupChatForm extends BaseBusinessView {

	private Context context;
	private View contentView;
	private LinearLayout schoolLayout;
	DropDownPopup schoolPopup;
	private Button submitButton;
	private EditText memberNoEdit;
	private String[] schoolNames;
	TextView schoolText;
	/**
	 * Id of the chosen school, null until a popup row is tapped; sent as groupId.
	 */
	String schoolId;

	private View.OnClickListener clickListener = new GroupChatClickListener(this);//学校选择与提交按钮的点击监听

	public MzoneGroupChatForm(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public View createView() {
		contentView = inflater.inflate(R.layout.new_business_mzone_group_chat_layout, null);
		initViews();
		sendRequest();
		return contentView;
	}

	private void sendRequest() {
		schoolLayout.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * 初始小控件子布局的操作
	 */
	private void initViews() {
		schoolLayout = (LinearLayout) contentView.findViewById(R.id.busi_mzone_group_school);
		schoolText = (TextView) contentView.findViewById(R.id.busi_mzone_group_school_text);
		submitButton = (Button) contentView.findViewById(R.id.busi_mzone_group_btn);
		memberNoEdit = (EditText) contentView.findViewById(R.id.busi_mzone_group_edit);
	}

	/**
	 * 输入号码与学校选择的非空判断
	 */
	final boolean validateInput() {
		// Both checks always run, so both toasts can appear. The school check fails only when
		// schoolId is null and schoolText is also empty.
		boolean result = true;
		if (TextUtils.isEmpty(memberNoEdit.getText().toString())) {// 输入字符判断的非空
			MessageUtil.showToast(context, "请输入要办理的手机号码", 2);
			result = false;
		}

		if (schoolId == null && TextUtils.isEmpty(schoolText.getText().toString())) {// schoolText.getText()学校的id的判断
			MessageUtil.showToast(context, "请选择学校", 2);
			result = false;
		}

		return result;
	}

	/* 获取界面的选择学校 */
	final void showSchoolPicker() {
		// The popup and the name array are built once and then reused. Names are copied from
		// allSchoolList on first use, so later changes to that list do not appear, yet
		// SchoolItemClickListener still uses popup positions as indexes into allSchoolList.
		if (schoolPopup == null) {
			schoolPopup = new DropDownPopup(context, schoolLayout, 1);
		}
		if (schoolNames == null) {
			schoolNames = new String[ServiceBusinessDetail.allSchoolList.size()];// 学校选择的填充
			for (int i = 0; i < ServiceBusinessDetail.allSchoolList.size(); i++) {
				schoolNames[i] = ServiceBusinessDetail.allSchoolList.get(i).get("schoolName");
			}
		}
		schoolPopup.setItems(schoolNames);
		schoolPopup.setItemClickListener(new SchoolItemClickListener(this));
		schoolPopup.show();
	}
	/**
	 * 生成JSON封装传输给服务器
	 */
	@Override
	protected String buildRequestBody() {
		JSONObject requestBean = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			Object userNumber = app.getSessionData().get("currentLoginNumber");
			body.put("mobileNo", userNumber);
			body.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			body.put("type", getServiceInfo().getFirst());
			body.put("groupId", schoolId);
			body.put("memberNo", memberNoEdit.getText().toString().trim());
			requestBean.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBean.toString();
	}
}
