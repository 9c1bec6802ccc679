/*
 * Binds a JSONArray of service offers to list rows and turns taps on each row's button into
 * dialogs and rHandler messages. Each row shows a name, a price, an action button and an optional
 * expandable detail text. getView reads the row's JSON object, picking key names by whether
 * iosLink is "6002", and styles the button by login state and buttonType. A tap may send the row
 * object to rHandler (what 1007), send an empty message, or open a count dialog followed by an
 * action dialog built by createActionDialog. That action dialog's buttons are BtnClickListener
 * instances that send message 1003. customDialog, dCustomSubmitDialog and businessName are shared
 * fields that each new dialog or tap overwrites, so the dismiss methods act on the most recent
 * dialog.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.custom.CustomSubmitDialog;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.MyLogger;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are read from jsonArray on every getView call, and the adapter offers no way to replace the
 * array after construction.
 */
public class ServiceBusinessDetailsAdapterHasNext extends BaseAdapter {
	private BaseActivity context;
	private JSONArray jsonArray;
	/**
	 * Latest dialog from crateDialog; the count checks read its input and disMissDialog closes it,
	 * so only the last dialog shown can be read or closed.
	 */
	private CustomDialog customDialog;
	/**
	 * Latest action dialog from crateSubmitDialog; stays null until the first one is shown.
	 */
	private CustomSubmitDialog dCustomSubmitDialog;

	private RIHandlerManager.RIHandler rHandler;
	/**
	 * Raw text from the count dialog, stored before its range check, so it can briefly hold a
	 * rejected value.
	 */
	private String count;
	/**
	 * "6002" selects the offerName/offerPrice/buttonType/redSign keys and the dialog flow on tap;
	 * any other value uses name/price/busi_type and passes taps to rHandler. It must not be null,
	 * since getView calls equals on it.
	 */
	private String iosLink;
	/**
	 * Set to the tapped row's name and read later by BtnClickListener, so it always names the most
	 * recently tapped row.
	 */
	private String businessName = "";// 业务名称
	private String[] btnName;
	private View.OnClickListener[] clickListeners;
	private MyLogger logger = MyLogger.getLogger("IndexActivity");
	
	/**
	 * Shared across getView calls; each call copies it into the final local holder so that a row's
	 * listeners keep that row's own views.
	 */
	ViewHolder viewHolder=null;

	public ServiceBusinessDetailsAdapterHasNext(BaseActivity context,
			JSONArray jsonArray,RIHandlerManager.RIHandler rHandler,String iosLink) {
		super();
		this.context = context;
		this.jsonArray = jsonArray;
		this.iosLink = iosLink;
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
		
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_member_grade_list_item_next, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.offerName = (TextView) convertView
					.findViewById(R.id.share_member_grade_name);
			viewHolder.offerPrice = (TextView) convertView
					.findViewById(R.id.share_member_grade_price);
			viewHolder.offerPrice1 = (TextView) convertView
					.findViewById(R.id.share_member_grade_price1);
			viewHolder.btn = (Button) convertView
					.findViewById(R.id.share_member_grade_btn);
			viewHolder.next=(LinearLayout) convertView.findViewById(R.id.next_resume);
			viewHolder.image_go_down=(ImageView) convertView.findViewById(R.id.image_go_down);
			viewHolder.image_go_up=(ImageView) convertView.findViewById(R.id.image_go_up);
			viewHolder.share_member_grade_name_next=(TextView) convertView.findViewById(R.id.share_member_grade_name_next);
			viewHolder.first_resume=(LinearLayout) convertView.findViewById(R.id.first_resume);
			// Keeps the inflated background so it can be restored after a buttonType "3" row has
			// replaced it with another drawable.
			viewHolder.btnBackground = viewHolder.btn.getBackground();
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final ViewHolder holder = viewHolder;
		String offerNameS = "";
		String offerPriceS = "";
		String buttonTypeS = "";
		// Defaults to "0" because only "6002" rows read redSign, so other rows always use
		// offerPrice.
		String redSign = "0";
		String status = "";
		String detail="";//业务详细属性详情
		String showdetail="";//是否展示业务详细属性
		if (iosLink.equals("6002")){
			buttonTypeS = jsonArray.optJSONObject(position).optString("buttonType");
			offerNameS = jsonArray.optJSONObject(position).optString("offerName");
			offerPriceS = jsonArray.optJSONObject(position).optString("offerPrice");
			redSign = jsonArray.optJSONObject(position).optString("redSign");
			if(jsonArray.optJSONObject(position).optString("detail")!=null){
				detail=jsonArray.optJSONObject(position).optString("detail");
			}
			if(jsonArray.optJSONObject(position).optString("showdetail")!=null){
				showdetail = jsonArray.optJSONObject(position).optString("showdetail");
			}
		}else{
			buttonTypeS = jsonArray.optJSONObject(position).optString("busi_type");
			offerNameS = jsonArray.optJSONObject(position).optString("name");
			offerPriceS = jsonArray.optJSONObject(position).optString("price");
			if(jsonArray.optJSONObject(position).optString("detail")!=null){
				detail=jsonArray.optJSONObject(position).optString("detail");
			}
			if(jsonArray.optJSONObject(position).optString("showdetail")!=null){
				showdetail = jsonArray.optJSONObject(position).optString("showdetail");
			}
		}
		// Read for both key schemes; only buttonType "4" rows use it.
		if(jsonArray.optJSONObject(position).optString("status") != null){
			status = jsonArray.optJSONObject(position).optString("status");
		}
		viewHolder.offerName.setText(offerNameS);

		// redSign "1" swaps in the second price view; the other view is set to GONE so a recycled
		// row never shows both.
		if (redSign.equals("1")) {// 红色标记
			viewHolder.offerPrice.setVisibility(View.GONE);
			viewHolder.offerPrice1.setVisibility(View.VISIBLE);
			viewHolder.offerPrice1.setText(offerPriceS);
		} else {
			viewHolder.offerPrice1.setVisibility(View.GONE);
			viewHolder.offerPrice.setVisibility(View.VISIBLE);
			viewHolder.offerPrice.setText(offerPriceS);
		}
		// Colour, background and visibility are reset before the state-specific styling, so a
		// recycled row does not keep the look of the row it showed before.
		viewHolder.btn.setTextColor(context.getResources().getColor(
				R.color.white));
		viewHolder.btn.setBackgroundDrawable(viewHolder.btnBackground);
		// Needed because a buttonType "4" row with status "1" hides the whole view, and a reused
		// view would otherwise stay hidden.
		convertView.setVisibility(View.VISIBLE);
		// 有登录情况下
		if (isLogin()) {
			// 开通
			if (buttonTypeS.equals("1")) {
				// Logged in: types "1" and "2" give an enabled green button, "3" gives a blue
				// cancel button with its own background, and "4" gives a disabled grey one.
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("开通");
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_8ec31f));
			} else if (buttonTypeS.equals("2")) {// //开通“办理”
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("办理");
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_8ec31f));
			} else if (buttonTypeS.equals("3")) {// 显示“取消”
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("取消");
				viewHolder.btn.setBackgroundResource(R.drawable.btn_0085d0);
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_0085d0));
			} else if (buttonTypeS.equals("4")) {
				// status=1 时隐藏该项
					if (status.equals("1")) {
						// Hidden with GONE but still counted by getCount, so it keeps its position
						// in the list.
						convertView.setVisibility(View.GONE);
					} 
				
				
				viewHolder.btn.setText("办理");
				viewHolder.btn.setEnabled(false);
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.lightgray));
			}

		}
		// 无登录状态
		else {
			// Logged out: every row gets the same enabled button whatever its buttonType, and
			// tapping it leads to the login prompt.
			viewHolder.btn.setEnabled(true);
			viewHolder.btn.setText("办理");
			viewHolder.btn.setTextColor(context.getResources().getColor(
					R.color.btn_8ec31f));
		}
		// 供点击事件使用
		final String serviceName = offerNameS;

		// Login is checked again at tap time, because the state may have changed since the row was
		// drawn.
		viewHolder.btn
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						WebtrendsUtil
								.webtrendsBusinessStart(
										WebtrendsUtil.serviceBusinessGradeActivity
												+ ServiceBusinessGradeActivity.title,
										"21", serviceName);
						businessName = serviceName;
						if (isLogin()) {
							if (iosLink.equals("6002")) {
								// This offer asks for a count of 1 to 10 before opening the action
								// dialog.
								if (jsonArray.optJSONObject(position).optString("offerId").equals("380000185711")) {
									crateDialog(
											"温馨提示",
											"请输入份数，1到10份",
											new String[] { "确定", "取消" },
											true,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													WebtrendsUtil
													.webtrendsBusinessStart(
															WebtrendsUtil.serviceBusinessGradeActivity + ServiceBusinessGradeActivity.title,
															"22",
															serviceName);

													count = customDialog.getInputText();
													// Example: "12" parses to 12 and is rejected; "abc"
													// parses to -1 and is rejected; "3" passes. On
													// rejection a toast is shown and the dialog stays
													// open.
													if (count == null || count.equals("") || (parseCount(count) <= 0 || parseCount(count) > 10)) {
														RiToast.showToast(context,"请输入正确份数", 1);
														return;
													}
													// The input dialog is closed first, then the action
													// dialog opens with the validated count.
													disMissDialog();
													createActionDialog(
															jsonArray
																	.optJSONObject(
																			position)
																	.optJSONArray(
																			"button"),
															jsonArray
																	.optJSONObject(
																			position)
																	.optString(
																			"offerId"),
															count);
												}
											}, new OnClickListener() {

												@Override
												public void onClick(
														View v) {
													WebtrendsUtil.webtrendsBusinessStart(
															WebtrendsUtil.serviceBusinessGradeActivity + ServiceBusinessGradeActivity.title,
															"22",serviceName);
													WebtrendsUtil.webtrendsBusinessStart(
															WebtrendsUtil.serviceBusinessGradeActivity + ServiceBusinessGradeActivity.title,
															"-99",serviceName);
													disMissDialog();
												}
											});
									
								}else if (jsonArray.optJSONObject(position).optString("offerId").equals("390000000081")) {
									// Same flow, but the count is limited to 1 to 4 and no
									// tracking call is made.
									crateDialog(
											"温馨提示",
											"请输入份数，1到4份",
											new String[] { "确定", "取消" },
											true,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													count = customDialog.getInputText();
													if (count == null || count.equals("") || (parseCount(count) <= 0 || parseCount(count) > 4)) {
														RiToast.showToast(context,"请输入正确份数", 1);
														return;
													}
													disMissDialog();
													createActionDialog(
															jsonArray
																	.optJSONObject(
																			position)
																	.optJSONArray(
																			"button"),
															jsonArray
																	.optJSONObject(
																			position)
																	.optString(
																			"offerId"),
															count);
												}
											}, new OnClickListener() {

												@Override
												public void onClick(
														View v) {
													disMissDialog();
												}
											});
									
									
								}else if("1000010_34_177".equals(jsonArray.optJSONObject(position).optString("code"))){
									// Rows with this code skip all dialogs and only send an empty
									// message to rHandler.
									rHandler.sendEmptyMessage(1008);
								
							    }else if("380000184751".equals(jsonArray.optJSONObject(position).optString("offerId"))){
							    	// This offer only shows a toast and performs no action.
							    	RiToast.showToast(context,"敬请等待开放", 1);
							    }else {
									// Other "6002" offers go straight to the action dialog,
									// passing a count of "0".
									createActionDialog(jsonArray.optJSONObject(position).optJSONArray("button"),jsonArray.optJSONObject(position).optString("offerId"),"0");
								}
							} else {				
								// Non-"6002" rows pass their whole JSON object to rHandler as
								// message 1007, without any dialog.
								Message msg = rHandler.obtainMessage();
								msg.what = 1007;
								msg.obj = jsonArray.optJSONObject(position);
								rHandler.sendMessage(msg);
							}
						} else {// 没有登录
							gotoLoginActivityAlertDialog();
						}
					}

				});
		// With showdetail "1", the detail text is set; tapping next collapses it and tapping
		// first_resume expands it. Both taps send 4112 to rHandler.
		if("1".equals(showdetail)){
			viewHolder.next.setVisibility(View.GONE);
			viewHolder.image_go_down.setVisibility(View.VISIBLE);
			viewHolder.image_go_up.setVisibility(View.VISIBLE);
			viewHolder.share_member_grade_name_next.setText(detail);
			viewHolder.next.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					holder.next.setVisibility(View.GONE);
					holder.image_go_down.setVisibility(View.INVISIBLE);
					rHandler.obtainMessage();
					rHandler.sendEmptyMessage(4112);
				}
			});
			
			viewHolder.first_resume.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					holder.next.setVisibility(View.VISIBLE);
					holder.image_go_down.setVisibility(View.GONE);
					rHandler.obtainMessage();
					rHandler.sendEmptyMessage(4112);
				}
			});
		}else{
			// Rows without detail keep the detail block collapsed.
			viewHolder.next.setVisibility(View.GONE);
			viewHolder.image_go_down.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Returns -1 for non-numeric or out-of-int-range text such as "99999999999", so the callers'
	 * "<= 0" check rejects it.
	 */
	private int parseCount(String count) {
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Current time as epoch milliseconds, boxed into a Long.
	 */
	public Long getThisDate() {
		long time = System.currentTimeMillis();
		return time;
	}

	/**
	 * Expects crateSubmitDialog to have run first, because dCustomSubmitDialog is used without a
	 * null check.
	 */
	public void dismissSubmitDialog() {
		if (dCustomSubmitDialog.isShowing()) {
			dCustomSubmitDialog.dismiss();
		}
	}

	/**
	 * Replaces any earlier action dialog reference, so dismissSubmitDialog afterwards closes only
	 * this one.
	 */
	public void crateSubmitDialog(String[] btnNames,
			OnClickListener... onClickListener) {
		dCustomSubmitDialog = new CustomSubmitDialog(context, btnNames,
				onClickListener);
		dCustomSubmitDialog.show();
	}

	/**
	 * Builds one button per entry plus a final cancel button. Example:
	 * [{period:"0",operType:"0"},{period:"1",operType:"1"}] gives "本月生效", "下月取消", "取消". Any period
	 * other than "0" maps to 下月, and any operType other than "0" maps to 取消. An empty array yields
	 * only the cancel button.
	 */
	private void createActionDialog(final JSONArray btnsArray,
			final String offerId, final String count) {
		btnName = new String[btnsArray.length() + 1];
		clickListeners = new OnClickListener[btnsArray.length() + 1];
		for (int i = 0; i < btnsArray.length(); i++) {
			btnName[i] = (btnsArray.optJSONObject(i).optString("period")
					.equals("0") ? "本月" : "下月")
					+ (btnsArray.optJSONObject(i).optString("operType")
							.equals("0") ? "生效" : "取消");
			clickListeners[i] = new BtnClickListener(btnsArray
					.optJSONObject(i).optString("period"), btnsArray
					.optJSONObject(i).optString("operType"), offerId, count);
		}
		btnName[btnsArray.length()] = "取消";
		clickListeners[btnsArray.length()] = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSubmitDialog();
			}
		};
		crateSubmitDialog(btnName, clickListeners);
	}

	// 获取登录状态
	public boolean isLogin() {
		// Read on each call rather than cached, so each check sees the current login state.
		return ElsaVelUtil.getLoginStatus(context);
	}

	/**
	 * Two-button prompt: the first button opens the SMS login screen and then closes the prompt;
	 * the second button only closes it.
	 */
	private void gotoLoginActivityAlertDialog() {
		crateDialog("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" },
				false, new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context,
								LoginActivityWithShortMessage.class);
						intent.putExtra("bole", false);
						intent.putExtra("return_befor_login", 206);
						context.startActivity(intent);
						disMissDialog();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						disMissDialog();
					}
				});
	}

	/**
	 * 
	 * @param title
	 *            对话框标题
	 * @param content
	 *            显示消息
	 * @param btnNames
	 *            显示按钮名称
	 * @param bole
	 *            是否展示输入框
	 * @param onClickListener
	 *            事件监听
	 * 
	 */
	public void crateDialog(String title, String content, String[] btnNames,
			boolean bole, OnClickListener... onClickListener) {
		// bole controls whether an input box is shown, which the count dialogs need for
		// getInputText. The previous customDialog reference is dropped.
		customDialog = new CustomDialog(context, title, content, btnNames,
				onClickListener, bole);
		customDialog.show();
	}

	public void disMissDialog() {
		// Does nothing if no dialog has been created yet or the current one is already closed.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

	/**
	 * period, operType, offerId and count are fixed when the dialog is built, while businessName
	 * is read from the adapter at tap time.
	 */
	private final class BtnClickListener implements OnClickListener {
		private String period;
		private String operType;
		private String offerId;
		private String count;

		public BtnClickListener(String period, String operType,
				String offerId, String count) {
			super();
			this.period = period;
			this.operType = operType;
			this.offerId = offerId;
			this.count = count;
		}

		/**
		 * Login is rechecked at tap time. On success it sends message 1003 with period, operType,
		 * offerId, businessName and count, then closes the action dialog.
		 */
		@Override
		public void onClick(View v) {
			if (!isLogin()) {
				gotoLoginActivityAlertDialog();
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("period", period);
					jsonObject.put("operType", operType);
					jsonObject.put("offerId", offerId);
					jsonObject.put("businessName", businessName);// 业务名称
					jsonObject.put("count", count);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message msg = rHandler.obtainMessage();
				msg.what = 1003;
				msg.obj = jsonObject;
				rHandler.sendMessage(msg);
				dismissSubmitDialog();
			}
		}
	}
	
	/**
	 * offerPrice1 replaces offerPrice for redSign "1" rows; btnBackground keeps the button's
	 * inflated background for restoring on reuse.
	 */
	public static class ViewHolder{
		public TextView offerName;// 名称
		public TextView offerPrice;// 价格
		public TextView offerPrice1;// 价格
		public Button btn;
		public LinearLayout next;
		public LinearLayout first_resume;
		public ImageView image_go_down;
		public ImageView image_go_up;
		public Drawable btnBackground;
		public TextView share_member_grade_name_next;
	}

}
