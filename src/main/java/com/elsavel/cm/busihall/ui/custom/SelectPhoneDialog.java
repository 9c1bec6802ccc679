package com.elsavel.cm.busihall.ui.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 从通讯录里一个联系人的多个号码中选一个的列表框。未设置监听器时，选中的号码直接填入输入框。
 */
public class SelectPhoneDialog implements DialogInterface.OnClickListener {

	private Context context;
	private EditText phoneInput;
	private String[] phoneNumbers;
	private DialogInterface.OnClickListener listener;

	/**
	 * @param type 号码用途，充值为 1
	 */
	public SelectPhoneDialog(Context context, EditText phoneInput, int type) {
		this.context = context;
		this.phoneInput = phoneInput;
	}

	public void setPhoneNumbers(String[] phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public void setOnPhoneSelectedListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void showList() {
		new AlertDialog.Builder(context).setTitle("请选择号码").setItems(phoneNumbers, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onClick(dialog, which);
		} else {
			phoneInput.setText(phoneNumbers[which]);
		}
	}
}
