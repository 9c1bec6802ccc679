/*
 * Adapter for a list of offers in which each row shows a name, a price and one action button. The
 * button's label, color and enabled state come from the row's "buttonType" and the login status. A
 * click checks login again: signed-out users get a dialog that can start the SMS login screen, and
 * signed-in users cause a message carrying the row's JSON object to be sent to the handler given
 * to setrHandler.
 */
package com.elsavel.cm.busihall.ui.aa;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class ShareMemberGradeActionAdapter extends BaseAdapter {
	
	private Context context;
	private JSONArray jsonArray;
	/**
	 * Holds the last dialog shown, which disMissDialog closes.
	 */
	private CustomDialog customDialog;
	
	/**
     * 接收按钮点击消息的Handler
     */
	private RIHandlerManager.RIHandler rHandler;

	public ShareMemberGradeActionAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}

	/**
	 * Must be called before a signed-in user clicks a button, since the listener uses this handler
	 * directly.
	 */
	public void setrHandler(RIHandlerManager.RIHandler rHandler) {
        this.rHandler = rHandler;
    }
	
	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return jsonArray.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_member_grade_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.offerName = (TextView)convertView.findViewById(R.id.share_member_grade_name);
			viewHolder.offerPrice = (TextView)convertView.findViewById(R.id.share_member_grade_price);
			viewHolder.btn = (Button)convertView.findViewById(R.id.share_member_grade_btn);
			// The background is captured from the freshly inflated layout so that types 1, 2 and 4
			// can restore it after a type 3 row has replaced it on a recycled view.
			viewHolder.btnBackground = viewHolder.btn.getBackground();
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.offerName.setText(jsonArray.optJSONObject(position).optString("offerName"));			// 名称
		viewHolder.offerPrice.setText(jsonArray.optJSONObject(position).optString("offerPrice"));		// 价格
		
		// Login status is read once per bind.
		if(this.isLogin()){//已登录
			// Types 1 and 2 differ only in their label (开通 or 办理). A signed-in row with any other
			// value leaves the button as the recycled view had it.
			if(jsonArray.optJSONObject(position).optString("buttonType").equals("1")){// 可开通
				viewHolder.btn.setBackgroundDrawable(viewHolder.btnBackground);
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("开通");
				viewHolder.btn.setTextColor(context.getResources().getColor(R.color.btn_8ec31f));
			}else if(jsonArray.optJSONObject(position).optString("buttonType").equals("2")){
				viewHolder.btn.setBackgroundDrawable(viewHolder.btnBackground);
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("办理");
				viewHolder.btn.setTextColor(context.getResources().getColor(R.color.btn_8ec31f));
				
			}else if(jsonArray.optJSONObject(position).optString("buttonType").equals("3")){// 可退定
				// Type 3 gets the cancel label and swaps in the btn_0085d0 drawable and text
				// color.
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("取消");
				
				viewHolder.btn.setBackgroundResource(R.drawable.btn_0085d0);
				viewHolder.btn.setTextColor(context.getResources().getColor(R.color.btn_0085d0));
			}else if(jsonArray.optJSONObject(position).optString("buttonType").equals("4")){// 不可办理
				// Type 4 keeps the default background but grays the text and disables the button.
				viewHolder.btn.setBackgroundDrawable(viewHolder.btnBackground);
				viewHolder.btn.setText("办理");
				viewHolder.btn.setEnabled(false);
				viewHolder.btn.setTextColor(context.getResources().getColor(R.color.lightgray));
			}
		}else{// 未登录统一为办理
			// When signed out, every row gets the same enabled 办理 button, so a click can prompt
			// for login.
			viewHolder.btn.setBackgroundDrawable(viewHolder.btnBackground);
			viewHolder.btn.setEnabled(true);
			viewHolder.btn.setText("办理");
			viewHolder.btn.setTextColor(context.getResources().getColor(R.color.btn_8ec31f));
		}
		
		// 办理、开通、取消等点击事件按钮
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果未登录，则优先去登录,否则进行之前的业务
				if(!isLogin()){
					// Checked at click time, since the login status may have changed after the row
					// was bound.
					gotoLoginActivityAlertDialog();
					return;
				}else{
					// The handler receives what = 1001 with the row's JSON object as obj; position
					// is final so the listener can capture it.
					Message msg = rHandler.obtainMessage();
					msg.what = 1001;  
					msg.obj = jsonArray.opt(position);
					rHandler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * 判断当前用户登录状态
	 */
	public boolean isLogin(){
		return ElsaVelUtil.getLoginStatus(context);
	}
	
	
	/**
	 * 处理登录
	 */
	private void gotoLoginActivityAlertDialog(){
		// The buttons "立即登录" and "再逛逛" are passed with their listeners in the same order, and
		// false goes to CustomDialog as its last argument.
		crateDialog("温馨提示", "亲，请您先登录" , new String[]{
		"立即登录","再逛逛"}, false,new View.OnClickListener(){
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(context, LoginActivityWithShortMessage.class);
			// The login screen receives return_befor_login = 206, and the dialog is dismissed
			// after the screen starts.
			intent.putExtra("return_befor_login", 206);
			context.startActivity(intent);
			disMissDialog();
		}
		},new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			disMissDialog();
		}
		});
	}
	
	/**
	 * customDialog is replaced by the new dialog before it is shown, so disMissDialog only closes
	 * the latest one.
	 */
	public void crateDialog(String title,String content,String[] btnNames,boolean bole,View.OnClickListener ...onClickListener){
		customDialog = new CustomDialog(context, title, content, btnNames, onClickListener, bole);
		customDialog.show();
	}
	
	public void disMissDialog(){
		// Does nothing when no dialog has been created or it is not showing.
		if(customDialog!=null&&customDialog.isShowing()){
			customDialog.dismiss();
		}
	}
	
	public static class ViewHolder {
		public TextView offerName;
		public TextView offerPrice;
		public Button btn;
		public Drawable btnBackground;
	}
}
