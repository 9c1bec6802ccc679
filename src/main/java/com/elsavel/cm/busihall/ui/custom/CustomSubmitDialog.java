/*
 * Shows a full-width action dialog anchored to the bottom, with up to three action buttons plus a
 * cancel button. The constructor stores the button labels and listeners. onCreate inflates the
 * layout and looks up the four buttons, then selectButton wires labels and listeners by the label
 * count before the window is styled. The label count chooses the layout: two, three or four
 * labels, and in each handled case the last label and listener go to the cancel button.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.sh.cm.busihall.R;

/**
 * <p>Title: CustomSubmitDialog</p>
 * <p>Description: 自定义提示框</p>
 */
public class CustomSubmitDialog extends Dialog {
	//按钮总数（含取消按钮）
	private final int ONEBUTTON=2;
	private final int TWOBUTTON=3;
	private final int THREEBUTTON=4;
	private Button btnOne;
	private Button btnTwo;
	private Button btnThree;
	private Button btnCancel;
	
	
	/**
	 * 必须属性，onClickListener，此对象中此数组中的相应的button的onclick事件
	 * 此对象后是数组类型，在创建对时，可以按以下表达式：
	 * new View.OnClickListener[]{
	 * 		new View.OnClickListener(){
	 * 			事件
	 * 		},//相应的btnOne的clickListener事件
	 * 		new View.OnClickListener(){
	 * 			事件
	 * 		}//相应的btnCancel的clickListener事件
	 * 	}
	 */
	private View.OnClickListener[] onClickListeners;
	/**
	 * Labels in display order; the array's length selects the case in selectButton, and
	 * onClickListeners must have at least as many entries.
	 */
	private String[]  btnNames;
	
	public CustomSubmitDialog(Context context) {
		super(context);
	}
	public CustomSubmitDialog(Context context, int theme) {
		super(context, theme);
	}
	public CustomSubmitDialog(Context context,String [] btnNames, View.OnClickListener ...onClickListener) {
		super(context, R.style.submit_dialog_theme);
		this.onClickListeners = onClickListener;
		this.btnNames = btnNames;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_dialog_layout);
		initializeView();
		selectButton();
		setCanceledOnTouchOutside(true);//触摸外部
		Window win = getWindow();
		win.setWindowAnimations(R.style.style_login);
		// Routes window callbacks such as key and touch events to this dialog.
		win.setCallback(this);
		// Full width and content height, combined with bottom gravity, make the dialog span the
		// bottom of the screen.
		win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置对话框的宽高
		win.setGravity(Gravity.BOTTOM);	
	}
	/**初始化dialog的view*/
	private void initializeView() {
		btnOne = (Button) findViewById(R.id.submit_dialog_btn_one);
		btnTwo = (Button) findViewById(R.id.submit_dialog_btn_two);
		btnThree= (Button)findViewById(R.id.submit_dialog_btn_three);
		btnCancel=(Button)findViewById(R.id.submit_dialog_cancel);
	}
	/**根据传入的按钮数，设置按钮的监听事件；
	* @return void
	*/
	private void selectButton(){
		// A length other than 2, 3 or 4 falls to default, and then no labels, visibility or
		// listeners are set here, so the buttons keep the layout's state.
		int length=btnNames.length;
		switch (length) {
		case ONEBUTTON://两个按钮
			btnOne.setOnClickListener(onClickListeners[0]);
			btnCancel.setOnClickListener(onClickListeners[1]);
			
			btnOne.setText(btnNames[0]);
			btnCancel.setText(btnNames[1]);
			
			btnTwo.setVisibility(View.GONE);
			btnThree.setVisibility(View.GONE);
			
			break;
		case TWOBUTTON://三个按钮
			btnOne.setOnClickListener(onClickListeners[0]);
			btnTwo.setOnClickListener(onClickListeners[1]);
			btnCancel.setOnClickListener(onClickListeners[2]);
			
			btnOne.setText(btnNames[0]);
			btnTwo.setText(btnNames[1]);
			btnCancel.setText(btnNames[2]);
			
			// For example, three labels set btnOne, btnTwo and btnCancel from indexes 0, 1 and 2
			// and hide btnThree.
			btnThree.setVisibility(View.GONE);
				
			break;
		case THREEBUTTON://四个按钮
			btnOne.setOnClickListener(onClickListeners[0]);
			btnTwo.setOnClickListener(onClickListeners[1]);
			btnThree.setOnClickListener(onClickListeners[2]);
			btnCancel.setOnClickListener(onClickListeners[3]);
			
			btnOne.setText(btnNames[0]);
			btnTwo.setText(btnNames[1]);
			btnThree.setText(btnNames[2]);
			btnCancel.setText(btnNames[3]);
			
			btnThree.setVisibility(View.VISIBLE);//显示第三个按钮
			
			
			break;
		default:
			break;
		}		
	}
	
}
