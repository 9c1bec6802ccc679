/*
 * Shows a titled agreement dialog whose confirm button stays disabled until a countdown ends. The
 * five-argument constructor stores the texts, the countdown length and the button listeners, and
 * gets a handler for this dialog from RIHandlerManager. onCreate inflates the layout, fills it and
 * starts a CountdownRunnable on a new thread with that handler and length. Progress comes back
 * through obtainMsg, which relabels the confirm button and finally enables it.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.util.CountdownRunnable;
import com.sh.cm.busihall.R;

/**
 * <p>Title: AgreementDialogL</p>
 * <p>Description: 自定义确认提示框</p>
 */
public class AgreementDialogL extends Dialog implements HandlerInterface{
	/**上下文对象*/
	private Context context;
	private String titles;
	private String content;
	/**
	 * Countdown length, passed unchanged to CountdownRunnable.
	 */
	private int date;
	/**
	 * 必须属性，onClickListener，此对象中此数组中的相应的button的onclick事件
	 */
	private View.OnClickListener[] onClickListeners;	
	/**显示时间*/
	private final String time = "确定(%s)";
	private Button agree;
	private StringBuilder builder;
	/**消息处理器*/
	private RIHandlerManager.RIHandler rHandler;
	
	public AgreementDialogL(Context context) {
		super(context);
		this.context = context;
	}
	
	public AgreementDialogL(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public AgreementDialogL(Context context, String title, String content,int date, View.OnClickListener... onClickListener) {
		super(context, R.style.dialog_theme);
		this.context = context;
		this.titles=title;
		this.content=content;
		this.date=date;
		this.builder=new StringBuilder();
		this.onClickListeners = onClickListener;
		this.rHandler=RIHandlerManager.getHandlerManager().getHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_agreement_dialog_l);
		// 初始化该对象的构造控件
		this.initializeView();
	}
	/**
	 * 初始化该对象的构造控件
	 */
	private void initializeView() {
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(titles);
		TextView contentTextView= (TextView)findViewById(R.id.agreenment_content);
		contentTextView.setText(content);
		
		agree= (Button)findViewById(R.id.recharge_agreement_agree_btn);
		Button disAgree= (Button)findViewById(R.id.recharge_agreement_disagree_btn);
		
		// The button starts disabled, and only a message with what 1 in obtainMsg enables it
		// again.
		agree.setEnabled(false);
		//倒计时
		new Thread(new CountdownRunnable(rHandler, date)).start();
		
		// The listener array must hold at least two entries: index 0 goes to agree and index 1 to
		// disagree.
		agree.setOnClickListener(onClickListeners[0]);
		disAgree.setOnClickListener(onClickListeners[1]);

	}

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case 0:
			// Fills the template with arg1, so an arg1 of 5 shows 确定(5).
			agree.setText(String.format(time,msg.arg1));
			break;
		case 1:
			agree.setText("确定");
			agree.setEnabled(true);
			break;
		}
	}
	
}
