/*
 * Shows a form for ordering a number of copies of a package, with a tip line giving how many
 * copies are already open, and wires its submit button to BasisSubmitListener. createView inflates
 * the layout, looks up the widgets, and shows or hides the tip based on the service type and the
 * openTimes value in ServiceBusinessDetail.detailInfo, then attaches the listener. The listener
 * calls validateInput before it reads optionalNumEdit, which is why both are package-visible.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

/**
 * 基础自选包点击办理界面
 */
public class BasisOptionalPackage extends BaseBusinessView {

	Context context;
	private View contentView;
	EditText optionalNumEdit;
	private Button submitButton;
	private TextView optionalText;
	/**
	 * String.format puts the openTimes count into this text and Html.fromHtml renders it, so the
	 * count appears in the given colour.
	 */
	private String openedTipFormat = "已开通<font color=\"#00bbaa\">%s</font>份长话自选包基础包";

	public BasisOptionalPackage(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public View createView() {
		contentView = inflater.inflate(R.layout.service_busi_action_basis_layout, null);
		initViews();
		sendRequest();
		return contentView;
	}

	private void sendRequest() {

		submitButton.setOnClickListener(new BasisSubmitListener(this));//点击监听事件
	}

	/**
	 * Checks only that the count field is not empty, so any non-empty text passes; a toast is
	 * shown when the check fails.
	 */
	final boolean validateInput() {
		boolean flag = true;
		if (TextUtils.isEmpty(optionalNumEdit.getText().toString())) {// 判断订购份数的输入值的非空
			MessageUtil.showToast(app, "请填写办理长话自选包份数", 2);
			flag = false;
		}
		return flag;
	}

	/* 加载布局中的所有子组件控件 */
	private void initViews() {
		optionalNumEdit = (EditText) contentView.findViewById(R.id.basis_distance_optional_editnum);
		submitButton = (Button) contentView.findViewById(R.id.basis_distance_optional_submit);
		optionalText = (TextView) contentView.findViewById(R.id.service_basis_optional_text);
		// For type CHZXBJCB the tip stays hidden. Otherwise it is shown unless openTimes is "0".
		// An empty or missing openTimes leaves the layout's own text visible.
		if (getServiceInfo().getFirst().equals("CHZXBJCB")) {
			optionalText.setVisibility(View.INVISIBLE);
		} else {
			optionalText.setVisibility(View.VISIBLE);
			String times = ServiceBusinessDetail.detailInfo.get("openTimes");
			if (!TextUtils.isEmpty(times)) {// 非空判断
				if (times.equals("0")) {
					optionalText.setVisibility(View.INVISIBLE);
				} else {
					optionalText.setText(Html.fromHtml(String.format(openedTipFormat, times)));
				}
			}
		}
	}
}
