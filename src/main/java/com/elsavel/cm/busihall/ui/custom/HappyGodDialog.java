/*
 * Shows a prize-draw result dialog whose layout is inflated in the constructor, so showDialog can
 * fill it whether or not the dialog is showing. showDialog does not show the dialog itself.
 * Whether a prize was won is fixed at construction and decides which buttons and listeners are
 * used.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class HappyGodDialog extends Dialog {

	private ImageView headImg;//头像
	private TextView contentView;//内容
	private Button btnOne;//左侧按钮
	private Button btnTwo;//右侧按钮
	
	private boolean isWin;//中奖标记
	
	public HappyGodDialog(boolean isWin,Context context) {
		super(context, R.style.HappyGodCustomDialog); 
		
		setContentView(R.layout.happy_god_dialog);
		
		initializeView();
		this.isWin=isWin;
	}

	private void initializeView() {
		headImg=(ImageView)findViewById(R.id.happy_god_award_result_img);
		contentView=(TextView)findViewById(R.id.happy_god_award_result_desc);
		btnOne=(Button)findViewById(R.id.happy_god_award_result_btn1);
		btnTwo=(Button)findViewById(R.id.happy_god_award_result_btn2);
	}

	/***
	 * <p>Description: 显示抽奖结果</p> 
	 * @param tpye 奖品类型，0时左侧按钮显示“炫耀一下”，否则显示“去领取”
	 * @param desc 文字描述
	 * @param clickListeners
	 */
	public void showDialog(int tpye,String desc,View.OnClickListener ...clickListeners){
		// A win needs two listeners, left then right. A loss hides the left button and the image
		// and needs only one listener, which goes to the right button.
		if(isWin){//中奖
			if(tpye==0){
				btnOne.setText("炫耀一下");
			}else{
				btnOne.setText("去领取");
			}
			
			headImg.setVisibility(View.VISIBLE);
			btnOne.setVisibility(View.VISIBLE);
			btnOne.setOnClickListener(clickListeners[0]);
			btnTwo.setOnClickListener(clickListeners[1]);
		}else{//没有中奖
			headImg.setVisibility(View.INVISIBLE);
			btnOne.setVisibility(View.GONE);//隐藏
			btnTwo.setOnClickListener(clickListeners[0]);
		}
		contentView.setText(desc);
	}
}
