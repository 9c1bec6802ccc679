/*
 * Binds a JSONArray of offer entries to list rows: getView reads each entry's name, price, button
 * type and detail flags, shows the price in one of two text views, and sets the action button's
 * label and enabled state from login state and button type. Entry keys depend on adapterType:
 * "6002" reads offerName, offerPrice, buttonType and redSign, and any other value reads name,
 * price and busi_type. Each bind attaches fresh listeners that capture the row position. The
 * expand and collapse listeners write expandedStates through setExpanded, and getView reads it
 * back to open or close the detail block. The option dialog built by showOperationOptions sends
 * message 1003 through the same CallbackHandler, carrying the chosen period, operation, offer and
 * count.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DebugLog;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessGradeAdapter extends BaseAdapter {
	JSONArray items;
	BaseActivity activity;
	private DebugLog logger = DebugLog.getLogger("IndexActivity");
	 String adapterType;
	 /**
	  * buttonType through status hold the entry getView is binding at the moment; they are
	  * overwritten on each call, so they only mean something inside getView.
	  */
	 private String buttonType = "1";
	private String offerName;
	private String offerPrice;
	private String detail = "";
	private String showDetail = "";
	/**
	 * Only assigned for "6002" rows, so other adapter types keep "0" and always show the price in
	 * priceText.
	 */
	private String redSign = "0";
	private String status = "";
	/**
	 * One flag per entry, sized once from items.length() at construction.
	 */
	private boolean[] expandedStates;
	private ViewGroup parentView;
	/**
	 * These three are static, so every adapter instance and the listeners in this package read and
	 * overwrite the same values; ItemButtonClickListener sets them when a row button is clicked.
	 */
	public static String currentBusinessName = ""; //当前办理或者叶面的offerName
	public static String currentPrice = ""; //当前办理或者业务设的资费
	public static boolean priceValid=false;
	/**
	 * Receives every message this adapter and its listeners send: 1003, 1007, 1008, 4112 and 4113.
	 */
	CallbackHandler handler;
	
	public BusinessGradeAdapter(BaseActivity activity, JSONArray items, CallbackHandler handler, String adapterType) {
		this.activity = activity;
		this.items = items;
		this.adapterType = adapterType;
		this.handler = handler;
		// Must run after items is assigned, since it sizes expandedStates from it.
		initExpandedStates();
	}
	
	/**
	 * 判断用户是否登录
	 * 
	 * @return 已经登录则为true，否则为false
	 */

	public boolean isLoggedIn() {
		// Called on every getView and on each click, so labels follow the current login state
		// whenever the list is redrawn.
		return CommonUtils.isLoggedIn(this.activity);
	}
	
	public boolean[] getExpandedStates() {
		// Returns the live array, so a caller's writes change what getView shows on the next
		// redraw.
		return expandedStates;
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		// opt returns null rather than throwing when position is out of range.
		return items.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.parentView = parent;
		ViewHolder holder;

		// Views are inflated and looked up only for a new row; a recycled convertView brings its
		// ViewHolder back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.share_member_grade_list_item_next, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.share_member_grade_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.share_member_grade_price);
			holder.priceText1 = (TextView) convertView.findViewById(R.id.share_member_grade_price1);
			holder.actionButton = (Button) convertView.findViewById(R.id.share_member_grade_btn);
			// Kept so a recycled row can get its original background back after button types 3 or
			// 5 set the blue one.
			holder.defaultButtonBackground = holder.actionButton.getBackground();
			holder.nextResumeLayout = (LinearLayout) convertView.findViewById(R.id.next_resume);
			holder.arrowDownImage = (ImageView) convertView.findViewById(R.id.image_go_down);
			holder.arrowUpImage = (ImageView) convertView.findViewById(R.id.image_go_up);
			holder.detailText = (TextView) convertView.findViewById(R.id.share_member_grade_name_next);
			holder.firstResumeLayout = (LinearLayout) convertView.findViewById(R.id.first_resume);
			
			// These tags are set only when the row is inflated; the expand and collapse listeners
			// pass them to setExpanded.
			holder.nextResumeLayout.setTag(position);
			holder.firstResumeLayout.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches fill the same fields from differently named keys, so the binding code
		// below is shared.
		if(adapterType.equals("6002")){
			 buttonType = items.optJSONObject(position).optString("buttonType");
			 offerName = items.optJSONObject(position).optString("offerName");
			 offerPrice = items.optJSONObject(position).optString("offerPrice");
			redSign = items.optJSONObject(position).optString("redSign");
			 if (items.optJSONObject(position).optString("detail") != null )
				 	detail = items.optJSONObject(position).optString("detail");
			 	if (items.optJSONObject(position).optString("showdetail") != null )
				 	showDetail = items.optJSONObject(position).optString("showdetail");
		}else{
			 buttonType = items.optJSONObject(position).optString("busi_type");
			 offerName = items.optJSONObject(position).optString("name");
			 offerPrice = items.optJSONObject(position).optString("price");
			if (items.optJSONObject(position).optString("detail") != null )
				 detail = items.optJSONObject(position).optString("detail");
			 if (items.optJSONObject(position).optString("showdetail") != null )
				 showDetail = items.optJSONObject(position).optString("showdetail");
		}
		 // status is read for every adapter type but only used for button type 4.
		 if (items.optJSONObject(position).optString("status") != null )
			 status = items.optJSONObject(position).optString("status");
		 
		holder.nameText.setText(offerName);
		
		// redSign "1" shows the price in priceText1 and hides priceText; any other value does the
		// reverse.
		if (redSign.equals("1")){
			holder.priceText.setVisibility(View.GONE);
			holder.priceText1.setVisibility(View.VISIBLE);
			holder.priceText1.setText(offerPrice);
		}else{
			holder.priceText1.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.VISIBLE);
			holder.priceText.setText(offerPrice);
		}
		
		// Rows are recycled, so the row visibility, button background and text colour are reset
		// before the branch below sets them again.
		convertView.setVisibility(View.VISIBLE);
		holder.actionButton.setBackgroundDrawable(holder.defaultButtonBackground);
		holder.actionButton.setTextColor(activity.getResources().getColor(R.color.white));//设置按钮默认颜色
		// Logged-in labels by buttonType: 1 gives 开通, 2 and 4 give 办理, 3 gives 取消 and 5 gives 更换,
		// with 3 and 5 on the blue background. Type 4 is disabled in grey, and its whole row is
		// hidden when status is "1". Any other value gets only the reset background and white
		// text.
		if (isLoggedIn()){   
		   if(buttonType.equals("1")){
			   holder.actionButton.setEnabled(true);
			   holder.actionButton.setText("开通");
			   holder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_8ec31f));
		   }else if(buttonType.equals("2")){
			   holder.actionButton.setEnabled(true);
			   holder.actionButton.setText("办理");
			   holder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_8ec31f));
		   }else if(buttonType.equals("3")){
			   holder.actionButton.setEnabled(true);
			   holder.actionButton.setText("取消");
			   holder.actionButton.setBackgroundResource(R.drawable.btn_0085d0);
			   holder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_0085d0));
		   }else if(buttonType.equals("4")){
			   if (status.equals("1")){
				   convertView.setVisibility(View.GONE);
			   }
			   holder.actionButton.setText("办理");
			   holder.actionButton.setEnabled(false);
			   holder.actionButton.setTextColor(activity.getResources().getColor(R.color.lightgray));
		   }else if(buttonType.equals("5")){
			   holder.actionButton.setEnabled(true);
			   holder.actionButton.setText("更换"); 
			   holder.actionButton.setBackgroundResource(R.drawable.btn_0085d0);
			   holder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_0085d0));
		   }
           // This one offer is enabled whatever its buttonType. When its first "button" entry has
           // a non-empty name, that name becomes the label; for example, [{"name":"A"}] shows "A".
           if("350380103001".equals(items.optJSONObject(position).optString("offerId"))){
				holder.actionButton.setEnabled(true);
				String b = "";
				JSONArray button = items.optJSONObject(position).optJSONArray("button");
				if (button != null && button.length()>0){
					b = button.optJSONObject(0).optString("name");
				}
				if (!TextUtils.isEmpty(b))
				{	
					holder.actionButton.setText(b); 
					holder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_8ec31f));						
				}
			}
		}else{
			// Logged-out users see an enabled 办理 on every row; the click then reaches the login
			// check in ItemButtonClickListener.
			holder.actionButton.setEnabled(true);
			holder.actionButton.setText("办理");
			holder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_8ec31f));
		}	
		
		// A new listener per bind captures this position and replaces the one left by the row this
		// view showed before.
		holder.actionButton.setOnClickListener(new ItemButtonClickListener(this,position));//按钮点击事件
		
		// showdetail "1" makes the row expandable, and expandedStates picks the open look (grey
		// 237,237,237) or the closed look (white). "0" hides the detail block and makes the header
		// unclickable. Any other value leaves these views as they were.
		if ("1".equals(items.optJSONObject(position).optString("showdetail"))){
			holder.arrowUpImage.setVisibility(View.VISIBLE);
			holder.detailText.setText(detail);
			holder.firstResumeLayout.setClickable(true);
			holder.nextResumeLayout.setClickable(true);
			if (expandedStates[position])
	        {
	        	holder.arrowDownImage.setVisibility(View.INVISIBLE);
	        	holder.nextResumeLayout.setVisibility(View.VISIBLE);
	        	holder.firstResumeLayout.setBackgroundColor(Color.rgb(237, 237, 237));
	            holder.nextResumeLayout.setBackgroundColor(Color.rgb(237, 237, 237));
	        }else{
	        	holder.arrowDownImage.setVisibility(View.VISIBLE);
	        	holder.nextResumeLayout.setVisibility(View.GONE);
	        	holder.firstResumeLayout.setBackgroundColor(Color.WHITE);
	            holder.nextResumeLayout.setBackgroundColor(Color.WHITE);
	        }
		}else if("0".equals(items.optJSONObject(position).optString("showdetail"))){
			holder.nextResumeLayout.setVisibility(View.GONE);
			holder.arrowDownImage.setVisibility(View.INVISIBLE);
			holder.firstResumeLayout.setClickable(false);
		}
		
		// Both listeners are attached to every row; each checks showdetail itself and acts only
		// when it is "1".
		holder.nextResumeLayout.setOnClickListener(new CollapseClickListener(this,position));//收起详情点击事件

		holder.firstResumeLayout.setOnClickListener(new ExpandClickListener(this,position));//显示详情点击事件

		return convertView;
	}

	/**
	 * Cached child views of one row, stored in the row's tag so a recycled row skips findViewById.
	 */
	public static class ViewHolder {
		public TextView nameText;
		public TextView priceText;
		public TextView priceText1;
		public Button actionButton;
		public Drawable defaultButtonBackground;
		public TextView detailText;
		public LinearLayout nextResumeLayout;
		public ImageView arrowDownImage;
		public ImageView arrowUpImage;
		public LinearLayout firstResumeLayout;
	}
	
	private SubmitDialog choiceDialog;
	private String[] optionLabels;
	private OnClickListener[] optionListeners;
	/**
	 * Set by the quantity confirm listeners to the typed text and read by OperationClickListener
	 * as the request count; for offers without a quantity dialog it holds the last value stored,
	 * or null.
	 */
	String quantity; //用户输入的份数
	
	public void dismissChoiceDialog() {
		// Expects showChoiceDialog to have created choiceDialog.
		if (choiceDialog.isShowing()) {
			choiceDialog.dismiss();
		}
	}
	
	public void showChoiceDialog(String[] options,
			OnClickListener... listeners) {
		// Each call builds a new dialog and replaces the reference, so dismissChoiceDialog reaches
		// only the latest one.
		choiceDialog = new SubmitDialog(activity, options,
				listeners);
		choiceDialog.show();
	}
	
	  
	/**
	 * One instance per option shown by showOperationOptions, carrying that option's period,
	 * operType and the offer id.
	 */
	private final class OperationClickListener implements OnClickListener {
		private String period;
		private String operType;
		private String offerId;

		public OperationClickListener(
				String period, String operType,
				String offerId,String quantity) {
			this.period = period;
			this.operType = operType;
			this.offerId = offerId;
		}

		@Override
		public void onClick(View v) {	        
		    	// pageSize++ logs the current counter and then advances it; for example, "22" is
		    	// logged and pageSize becomes 23.
		    	WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, currentPrice, ServiceBusinessGradeActivity.pageSize++ +"", null);
				// When not logged in, the login prompt replaces the request and the choice dialog
				// stays open.
				if (!isLoggedIn()) {
					showLoginRequired();
				} else {

					// count is the adapter's quantity field as it stands at click time.
					JSONObject obj = new JSONObject();
					try {
						obj.put("period", this.period);
						obj.put("operType", this.operType);
						obj.put("offerId", this.offerId);
						obj.put("businessName", currentBusinessName);
						obj.put("count", quantity);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 发送请求
					Message msg = handler.obtainMessage();
					msg.what = 1003;
					msg.obj = obj;
					handler.sendMessage(msg);
					// Closed only after the message is queued.
					dismissChoiceDialog();
				}
			
			
		}
	}
	
	/**
	 * Builds one label and one listener per entry of array, plus a trailing 取消 option, and shows
	 * them in a SubmitDialog; nothing is shown when array is null. Each label joins a month prefix
	 * and an action; for example, {period:"1", operType:"0"} gives 下月生效 and {period:"0",
	 * operType:"21", name:"N"} gives 本月N.
	 */
	void showOperationOptions(JSONArray array,String offerId,String quantity) {
		if (array != null ) {
			optionLabels = new String[array.length()+1];
			optionListeners = new OnClickListener[array.length()+1];

			for (int i = 0; i < array.length(); i++) {
				String temp = "";
				// operType "0" gives 生效 and any other value gives 取消, unless operType is 21 or 22,
				// which take the entry's own name.
				if (array.optJSONObject(i).optString("operType").equals("0")) {
					temp = "生效";
				} else{
					temp = "取消";					
				}
				String operType = array.optJSONObject(i).optString("operType");							
				if ("21".equals(operType)||"22".equals(operType)) {
					temp = array.optJSONObject(i)
							.optString("name");
				}
				
				String p = "";
				// period "0" gives 本月; any other value, including a missing key (read as ""),
				// gives 下月.
				if (array.optJSONObject(i).optString("period")
						.equals("0")) {
					p = "本月";
				} else {
					p = "下月";
				}
			
				
				optionLabels[i] = p + temp;
				optionListeners[i] = new OperationClickListener(
						array.optJSONObject(i).optString("period"), 
						array.optJSONObject(i).optString("operType"),
						offerId,quantity);
			
			}
			// The extra last slot holds the cancel option, handled by GradeSubmitClickListener.
			optionLabels[array.length()] = "取消";
			optionListeners[array.length()] = new GradeSubmitClickListener(this);
			showChoiceDialog(optionLabels, optionListeners);
		}
	}
	
	/** 显示一个警告框，并应用desc数组中的信息作为按钮文本 */
	MessageDialog alertDialog;

	public void showAlertDialog(String title, String content, String[] desc,
			boolean reverseColor, OnClickListener... listeners) {
		// Replaces alertDialog on each call; the quantity listeners read their input from
		// whichever dialog was stored here last.
		alertDialog = new MessageDialog(activity, title, content, desc,
				listeners, reverseColor);
		alertDialog.show();
	}

	public void dismissAlertDialog() {
		// The null check lets this run before any alert has been shown.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	

		
    /**
     * Shown in place of any other click handling when ServiceBusinessGradeActivity.smsLogin is
     * set; the labels 取消 and 登录 are passed with ResetClickListener and LoginPromptClickListener in
     * that order.
     */
    void showLoginConfirm(String msg){
    	showAlertDialog("", msg, new String[] {
				"取消","登录"}, false,
				new ResetClickListener(this), new LoginPromptClickListener(this));
	}
	
	/**
	 * Shown by ItemButtonClickListener and OperationClickListener when CommonUtils reports no
	 * login.
	 */
	final void showLoginRequired(){
		showAlertDialog("温馨提示", "亲，请您先登录", new String[] {
				"立即登录","再逛逛"},false,
				new LoginRedirectClickListener(this), new HideClickListener(this));
	}
	
	
			
/*************************这些数据主要用于记录列表项中详情布局显示和隐藏的状态******************************/
	/**
     * 这里根据传入的Items数组来构造数据保存这些东西
     */
    private void initExpandedStates()
    {
    	// Every entry starts collapsed; with null items no array is created.
    	if (items != null){
    	   expandedStates = new boolean[items.length()];
    	   for (int i = 0; i < expandedStates.length; ++i)
          {
              expandedStates[i] = false;
          }
    	}else{
    		return;
    	}         
    }
    /**
     * 设置指定position位置展开或闭合
     * 
     * @param position
     * @param isOpen
     */
    public void setExpanded(int position, boolean isOpen)
    {
        // Only the upper bound is checked, so positions at or past the length are ignored; for
        // example, with length 5, position 5 changes nothing.
        if (position < expandedStates.length)
        {
            expandedStates[position] = isOpen;
        }
    }
	/**
	 * Returns -1 for anything Integer.parseInt rejects, including null, empty or padded text. For
	 * example, "3" gives 3, while " 3" and "abc" give -1. Callers treat values below 1 as invalid.
	 */
	final int parseIntSafe(String s) {
		int v = -1;
		try {
			v = Integer.parseInt(s);
		} catch (Exception w) {
		} catch (Throwable t) {
		}
		return v;
	}
}
