/*
 * Shows a list of service offers from a JSONArray, one row per element, and turns clicks into
 * Messages for an RIHandler plus Webtrends funnel events. getView reads each row's fields, using
 * the key names chosen by iosLink, and sets the name, the price and an action button whose label
 * and colour depend on login state and buttonType. Clicking the button can open a quantity dialog,
 * then a period/operation dialog built by createActionDialog, whose BtnClickListener sends the
 * final request. Row expand/collapse state lives in showResume, indexed by position, and is
 * changed only through the row header and detail click listeners. Several fields are shared
 * scratch state that each getView call overwrites.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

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
 * Adapter state is shared across all rows: the dialog fields hold only the most recently created
 * dialog, and businessName/count hold the values of the last row clicked.
 */
public class ServiceBusinessDetailsAdapter extends BaseAdapter {

	private BaseActivity context;
	private JSONArray jsonArray;
	/**
	 * Handler that receives every action from this adapter as a Message; the what codes are read
	 * by the owner of the handler.
	 */
	private RIHandlerManager.RIHandler rHandler;
	private CustomSubmitDialog dCustomSubmitDialog;
	private CustomDialog customDialog;
	/**
	 * Label and listener arrays built together by createActionDialog; index i of one pairs with
	 * index i of the other.
	 */
	private String[] btnName;
	private OnClickListener[] clickListeners;
	private ViewGroup mViewGroup;
	private String businessName = "";
	private MyLogger logger = MyLogger.getLogger("IndexActivity");
	/**
	 * When equal to "6002", rows are read with the keys offerName/offerPrice/buttonType/redSign;
	 * otherwise with name/price/busi_type.
	 */
	private String iosLink;
	/**
	 * From here to showdetail, these fields are per-row scratch values that getView rewrites for
	 * the row being bound, so they only hold the last bound row's data.
	 */
	private String buttonType = "1";
	private String name;
	private String price;
	private String redSign = "0";
	private String status = "";
	private String detail = "";
	private String showdetail = "";
	/**
	 * One flag per position; true means the row's detail section is expanded. It is sized once in
	 * the constructor from the array length.
	 */
	private boolean[] showResume; // 展开收起详情
	/**
	 * Quantity typed into a quantity dialog; BtnClickListener reads this field when it builds the
	 * request.
	 */
	private String count; // 份数

	/**
	 * initShowResume runs last so the array length is known; if jsonArray is null, showResume
	 * stays null.
	 */
	public ServiceBusinessDetailsAdapter(BaseActivity context,
			JSONArray jsonArray, RIHandlerManager.RIHandler rHandler,
			String iosLink) {
		this.context = context;
		this.jsonArray = jsonArray;
		this.iosLink = iosLink;
		this.rHandler = rHandler;
		initShowResume();

	}

	/**
	 * Returns the adapter's own flag array, so writes through it change what getView shows.
	 */
	public boolean[] getShowResume() {
		return showResume;
	}

	@Override
	public int getCount() {

		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {

		// JSONArray.opt returns null for an index out of range instead of throwing.
		return jsonArray.opt(position);
	}

	@Override
	public long getItemId(int position) {

		// Positions double as ids; rows have no other stable key.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		mViewGroup = parent;

		if (view == null) {
			// Inflated with a null parent, so the item's root layout params come from the list
			// when it is attached.
			view = LayoutInflater.from(context).inflate(
					R.layout.share_member_grade_list_item_next, null);
			viewHolder = new ViewHolder();
			viewHolder.offerName = (TextView) view
					.findViewById(R.id.share_member_grade_name);
			viewHolder.offerPrice = (TextView) view
					.findViewById(R.id.share_member_grade_price);
			viewHolder.offerPrice1 = (TextView) view
					.findViewById(R.id.share_member_grade_price1);
			viewHolder.btn = (Button) view
					.findViewById(R.id.share_member_grade_btn);
			viewHolder.next_resume = (LinearLayout) view
					.findViewById(R.id.next_resume);
			viewHolder.image_go_down = (ImageView) view
					.findViewById(R.id.image_go_down);

			viewHolder.image_go_up = (ImageView) view
					.findViewById(R.id.image_go_up);
			viewHolder.share_member_grade_name_next = (TextView) view
					.findViewById(R.id.share_member_grade_name_next);
			viewHolder.first_resume = (LinearLayout) view
					.findViewById(R.id.first_resume);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 复用的视图也要更新为当前位置
		viewHolder.next_resume.setTag(position);
		viewHolder.first_resume.setTag(position);

		// Both branches fill the same scratch fields; only the JSON key names differ. The detail
		// and showdetail reads are the same in both.
		if (iosLink.equals("6002")) {
			buttonType = jsonArray.optJSONObject(position).optString(
					"buttonType");
			name = jsonArray.optJSONObject(position).optString("offerName");
			price = jsonArray.optJSONObject(position).optString("offerPrice");
			redSign = jsonArray.optJSONObject(position).optString("redSign");
			if (jsonArray.optJSONObject(position).optString("detail") != null) {
				detail = jsonArray.optJSONObject(position).optString("detail");
			}
			if (jsonArray.optJSONObject(position).optString("showdetail") != null) {
				showdetail = jsonArray.optJSONObject(position).optString(
						"showdetail");
			}
		} else {
			buttonType = jsonArray.optJSONObject(position).optString(
					"busi_type");
			name = jsonArray.optJSONObject(position).optString("name");
			price = jsonArray.optJSONObject(position).optString("price");
			if (jsonArray.optJSONObject(position).optString("detail") != null) {
				detail = jsonArray.optJSONObject(position).optString("detail");
			}
			if (jsonArray.optJSONObject(position).optString("showdetail") != null) {
				showdetail = jsonArray.optJSONObject(position).optString(
						"showdetail");
			}
		}
		// status is used only by buttonType "4", to hide the row.
		if (jsonArray.optJSONObject(position).optString("status") != null) {
			status = jsonArray.optJSONObject(position).optString("status");
		}
		viewHolder.offerName.setText(name);
		// redSign "1" shows the price in the alternate price view and hides the normal one; any
		// other value uses the normal view.
		if (redSign.equals("1")) {
			viewHolder.offerPrice.setVisibility(View.GONE);
			viewHolder.offerPrice1.setVisibility(View.VISIBLE);
			viewHolder.offerPrice1.setText(price);
		} else {
			viewHolder.offerPrice1.setVisibility(View.GONE);
			viewHolder.offerPrice.setVisibility(View.VISIBLE);
			viewHolder.offerPrice.setText(price);
		}
		// White is set first, then every known button state below overwrites it; an unrecognised
		// buttonType while logged in keeps white text.
		viewHolder.btn
				.setTextColor(context.getResources().getColor(R.color.white));

		if (isLogin()) {
			// Mapping while logged in: 1 → open, 2 → handle, 3 → cancel, 4 → disabled handle, 5 →
			// change. Types 3 and 5 also switch the background drawable.
			if (buttonType.equals("1")) {
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("开通");
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_8ec31f));
			} else if (buttonType.equals("2")) {
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("办理");
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_8ec31f));
			} else if (buttonType.equals("3")) {
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("取消");
				viewHolder.btn.setBackgroundResource(R.drawable.btn_0085d0);
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_0085d0));
			} else if (buttonType.equals("4")) {
				// Type 4 with status "1" hides the whole row view, not just the button.
				if (status.equals("1")) {
					view.setVisibility(View.GONE);
				}
				viewHolder.btn.setText("办理");
				viewHolder.btn.setEnabled(false);
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.lightgray));
			} else if (buttonType.equals("5")) {
				viewHolder.btn.setEnabled(true);
				viewHolder.btn.setText("更换");
				viewHolder.btn.setBackgroundResource(R.drawable.btn_0085d0);
				viewHolder.btn.setTextColor(context.getResources().getColor(
						R.color.btn_0085d0));
			}
		} else {
			// Logged-out users always see an enabled "handle" button, whatever buttonType is, so
			// the click can lead them to log in.
			viewHolder.btn.setEnabled(true);
			viewHolder.btn.setText("办理");
			viewHolder.btn.setTextColor(context.getResources().getColor(
					R.color.btn_8ec31f));
		}
		viewHolder.btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each new click restarts the funnel step count at 21.
				if (ServiceBusinessGradeActivity.businessStep != 21) {
					ServiceBusinessGradeActivity.businessStep = 21;
				}
				if (ServiceBusinessGradeActivity.smsLogin == true) {// 登陆状态是短信验证码登陆，点击办理，提示该登陆应该使用密码。（6002）
					gotoLoginActivityAlertDialogForRight6002(ServiceBusinessGradeActivity.notApplyTip);
					// After the password prompt is shown, the hosting activity is also sent back.
					context.performBackPressed();
				} else {
					// businessName is shared and later read by the dialog listeners and
					// BtnClickListener, so it must be set before any of them can run.
					if (iosLink.equals("6002")) {
						businessName = jsonArray.optJSONObject(position)
								.optString("offerName");
					} else {
						businessName = jsonArray.optJSONObject(position)
								.optString("name");
					}

					// A "change" button does nothing on click. For other labels the funnel event
					// sends the current step and then increments it, e.g. 21 is reported and
					// businessStep becomes 22.
					if(!((Button)v).getText().equals("更换")){
					// webtrends精确办理埋点 业务办理漏斗
					WebtrendsUtil
							.webtrendsBusinessStart(
									WebtrendsUtil.serviceBusinessGradeActivity
											+ ServiceBusinessGradeActivity.title,
									ServiceBusinessGradeActivity.businessStep++
											+ "", businessName);
					// Logged out: prompt to log in. Logged in: 6002 rows branch on offerId/code,
					// while other rows hand the whole row JSON to the handler.
					if (!isLogin()) {
						gotoLoginActivityAlertDialog();
					} else {
						if (iosLink.equals("6002")) {
							// This offer asks for a quantity first; the dialog is created with an
							// input field, read back through getInputText.
							if (jsonArray.optJSONObject(position)
									.optString("offerId")
									.equals("380000185711")) {
								crateDialog("温馨提示", "请输入份数，1到10份",new String[] {
										"确定", "取消" }, true,
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												// businessStep = webtrends页面第二个参数值
												// businessName = webtrends页面第三个参数值
												WebtrendsUtil
														.webtrendsBusinessStart(
																WebtrendsUtil.serviceBusinessGradeActivity
																		+ ServiceBusinessGradeActivity.title,
																ServiceBusinessGradeActivity.businessStep++
																		+ "",
																businessName);
												// Accepts 1 to 10 inclusive: "3" goes on, while an
												// empty string, "0" or "11" shows a toast and leaves
												// the dialog open.
												count = customDialog.getInputText();
												if (count != null
														&& !count.equals("")
														&& Integer
																.parseInt(count) > 0
														&& Integer
																.parseInt(count) <= 10) {
													// The quantity dialog is closed before the action
													// dialog opens; the action dialog is a separate
													// CustomSubmitDialog.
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
																			"offerId"),count);
												} else {
													RiToast.showToast(
															context, "请输入正确份数", Toast.LENGTH_LONG);
												}
											}
										}, new OnClickListener() {

											// Cancel records the current step, then the exit
											// marker "-99", then resets the step to 21 for the
											// next attempt.
											@Override
											public void onClick(View v) {
												// businessStep = webtrends页面第二个参数值
												// businessName = webtrends页面第三个参数值
												WebtrendsUtil
														.webtrendsBusinessStart(
																WebtrendsUtil.serviceBusinessGradeActivity
																		+ ServiceBusinessGradeActivity.title,
																ServiceBusinessGradeActivity.businessStep++
																		+ "",
																businessName);
												// businessStep = -99,退出该办理业务
												WebtrendsUtil
														.webtrendsBusinessStart(
																WebtrendsUtil.serviceBusinessGradeActivity
																		+ ServiceBusinessGradeActivity.title,
																"-99",
																businessName);
												ServiceBusinessGradeActivity.businessStep = 21;
												disMissDialog();
											}
										});
							} else if (jsonArray.optJSONObject(position)
									.optString("offerId")
									.equals("390000000081")) {
								// Same flow as above for another offer, but limited to 1 to 4
								// copies and without funnel events.
								crateDialog("温馨提示", "请输入份数，1到4份",new String[] {
										"确定", "取消" }, true,
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												count = customDialog.getInputText();
												if (count != null
														&& !count.equals("")
														&& Integer
																.parseInt(count) > 0
														&& Integer
																.parseInt(count) <= 4) {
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
																			"offerId"),count);
												} else {
													RiToast.showToast(
															context, "请输入正确份数", Toast.LENGTH_LONG);
												}
											}
										}, new OnClickListener() {

											@Override
											public void onClick(View v) {
												disMissDialog();
											}
										});
							} else if ("1000010_34_177".equals(jsonArray
									.optJSONObject(position).optString("code"))) {
								// Rows with this code skip the dialogs and only notify the
								// handler.
								rHandler.sendEmptyMessage(1008);
							} else if ("380000184751".equals(jsonArray
									.optJSONObject(position).optString(
											"offerId"))) {
								// This offer is passed to the handler as its offerId string under
								// code 4113, plus a page event.
								Message msg = rHandler.obtainMessage();
								msg.what = 4113;
								msg.obj = jsonArray.optJSONObject(position)
										.optString("offerId");
								rHandler.sendMessage(msg);
								// webtrends统计
								WebtrendsUtil.webtrendsPage(
										WebtrendsUtil.serviceBusinessGradeActivity
												+ ServiceBusinessGradeActivity.title,
										"多终端流量共享/办理");
							} else {
								// Default 6002 path: go straight to the action dialog with
								// quantity "0".
								createActionDialog(jsonArray.optJSONObject(position).optJSONArray("button"), jsonArray.optJSONObject(position).optString("offerId"),"0");
							}
						} else {
							// Non-6002 rows skip all dialogs; the handler receives the row's
							// JSONObject under code 1007.
							Message msg = rHandler.obtainMessage();
							msg.what = 1007;
							msg.obj = jsonArray.optJSONObject(position);
							rHandler.sendMessage(msg);
						}
					}
				}
					}
			}
		});

		// The "1" case makes the row expandable and fills in the detail text; other values leave
		// the detail views as the recycled view last had them, except "0", which hides them.
		if ("1".equals(jsonArray.optJSONObject(position).optString("showdetail"))) {
			// 这里根据showdetail参数进行显示对应的模块
			viewHolder.image_go_up.setVisibility(View.VISIBLE);
			viewHolder.share_member_grade_name_next.setText(detail);
			viewHolder.first_resume.setClickable(true);
			viewHolder.next_resume.setClickable(true);
			// Expanded rows hide the down arrow, show the detail block and shade both parts light
			// grey (237,237,237); collapsed rows are white.
			if (showResume[position]) {
				// 设置显示下面的布局

				viewHolder.image_go_down.setVisibility(View.INVISIBLE);
				viewHolder.next_resume.setVisibility(View.VISIBLE);
				viewHolder.first_resume.setBackgroundColor(Color.rgb(237, 237,
						237));
				viewHolder.next_resume.setBackgroundColor(Color.rgb(237, 237,
						237));

			} else {

				viewHolder.image_go_down.setVisibility(View.VISIBLE);
				viewHolder.next_resume.setVisibility(View.GONE);
				viewHolder.first_resume.setBackgroundColor(Color.WHITE);
				viewHolder.next_resume.setBackgroundColor(Color.WHITE);
			}
		} else if ("0".equals(jsonArray.optJSONObject(position).optString(
				"showdetail"))) {
			// "0" means the row has no detail: the block is hidden and the header stops taking
			// clicks.
			viewHolder.next_resume.setVisibility(View.GONE);
			viewHolder.image_go_down.setVisibility(View.INVISIBLE);
			viewHolder.first_resume.setClickable(false);
			// 表示什么都不显示
		}
		// Tapping the detail block collapses the row. The position comes from the view's tag, set
		// during binding, and 4112 tells the handler the flags changed.
		viewHolder.next_resume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(jsonArray.optJSONObject(position).optString(
						"showdetail"))) {
					// 先获取tag,根据tag,修改showResume里面的数据,再发消息到汇总的handler
					int posi;

					try {
						// The tag cast and everything after it run inside a try; any exception is
						// only printed, so the flag, the message and the page event may be
						// skipped.
						posi = (Integer) v.getTag();
						setShowResume(posi, false);
						rHandler.sendEmptyMessage(4112);
						
						//追加收起详情webtrends埋点
						String tem_name;
						if (iosLink.equals("6002")) {
							tem_name = jsonArray.optJSONObject(position).optString("offerName");
						} else {
							tem_name = jsonArray.optJSONObject(position).optString("name");
						}
						WebtrendsUtil.webtrendsPage(WebtrendsUtil.serviceBusinessGradeActivity + ServiceBusinessGradeActivity.title, tem_name+"收起详情");
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if ("0".equals(jsonArray.optJSONObject(position)
						.optString("showdetail"))) {
					// 表示什么都不显示
				}
			}
		});
		// Tapping the header expands the row with the same tag lookup, then sends 4112 and a "show
		// details" page event.
		viewHolder.first_resume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(jsonArray.optJSONObject(position).optString(
						"showdetail"))) {
					// 先获取tag,根据tag,修改showResume里面的数据,再发消息到汇总的handler
					int posi;
					try {
						posi = (Integer) v.getTag();
						setShowResume(posi, true);
						rHandler.sendEmptyMessage(4112);
						
						//追加显示详情Webtrends埋点
						String tem_name;
						if (iosLink.equals("6002")) {
							tem_name = jsonArray.optJSONObject(position).optString("offerName");
						} else {
							tem_name = jsonArray.optJSONObject(position).optString("name");
						}
						WebtrendsUtil.webtrendsPage(WebtrendsUtil.serviceBusinessGradeActivity + ServiceBusinessGradeActivity.title, tem_name+"显示详情");

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("0".equals(jsonArray.optJSONObject(position)
						.optString("showdetail"))) {
					// 表示什么都不显示
				}
			}
		});

		return view;
	}

	/**
	 * Current wall-clock time in milliseconds, boxed as a Long.
	 */
	public Long getThisDate() {
		long date = System.currentTimeMillis();
		return date;
	}

	/**
	 * 隐藏取消对话框
	 */
	public void dismissSubmitDialog() {
		// Needs crateSubmitDialog to have run first, since dCustomSubmitDialog is only assigned
		// there.
		if (dCustomSubmitDialog.isShowing()) {
			dCustomSubmitDialog.dismiss();
		}
	}

	/**
	 * 动态创建取消对话框
	 */
	public void crateSubmitDialog(String[] btnNames,
			OnClickListener... onClickListener) {
		// Each call builds a new dialog and replaces the reference, so dismissSubmitDialog only
		// reaches the latest one.
		dCustomSubmitDialog = new CustomSubmitDialog(context, btnNames,
				onClickListener);
		dCustomSubmitDialog.show();
	}

	/**
	 * Builds one button per entry of btnsArray plus a final cancel. Label = (period "0" → this
	 * month, else next month) + (operType "0" → take effect, else cancel). Example: [{period 0,
	 * operType 0}, {period 1, operType 1}] gives "本月生效", "下月取消", "取消".
	 */
	private void createActionDialog(JSONArray btnsArray,final String offerId,String count) {
		btnName = new String[btnsArray.length() + 1];
		clickListeners = new OnClickListener[btnsArray.length() + 1];
		for (int i = 0; i < btnsArray.length(); i++) {
			btnName[i] = (btnsArray.optJSONObject(i).optString("period")
					.equals("0") ? "本月" : "下月")
					+ (btnsArray.optJSONObject(i).optString("operType")
							.equals("0") ? "生效" : "取消");
			clickListeners[i] = new BtnClickListener(btnsArray
					.optJSONObject(i).optString("period"), btnsArray
					.optJSONObject(i).optString("operType"), offerId,count);
		}
		// The extra last slot is always the cancel button, which closes the dialog and logs the
		// step, then "-99", then resets the step to 21.
		btnName[btnsArray.length()] = "取消";
		clickListeners[btnsArray.length()] = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSubmitDialog();
				// businessStep = webtrends页面第二个参数值
				// businessName = webtrends页面第三个参数值
				WebtrendsUtil.webtrendsBusinessStart(
						WebtrendsUtil.serviceBusinessGradeActivity
								+ ServiceBusinessGradeActivity.title,
						ServiceBusinessGradeActivity.businessStep++ + "",
						businessName);
				// businessStep = -99,退出该办理业务
				WebtrendsUtil.webtrendsBusinessStart(
						WebtrendsUtil.serviceBusinessGradeActivity
								+ ServiceBusinessGradeActivity.title, "-99",
						businessName);
				ServiceBusinessGradeActivity.businessStep = 21;
			}
		};
		crateSubmitDialog(btnName, clickListeners);
	}

	/**
	 * Action button that carries one row's period, operType and offerId into the request.
	 */
	private final class BtnClickListener implements OnClickListener {
		private String period;
		private String operType;
		private String offerId;

		public BtnClickListener(String period, String operType, String offerId,String count) {
			this.period = period;
			this.operType = operType;
			this.offerId = offerId;
		}

		@Override
		public void onClick(View v) {
			// businessStep = webtrends页面第二个参数值
			// businessName = webtrends页面第三个参数值
			WebtrendsUtil.webtrendsBusinessStart(
					WebtrendsUtil.serviceBusinessGradeActivity
							+ ServiceBusinessGradeActivity.title,
					ServiceBusinessGradeActivity.businessStep++ + "",
					businessName);
			if (isLogin()) {
				// Request payload: businessName and count are read from the adapter's shared
				// fields at click time, not from this listener.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("period", period);
					jsonObject.put("operType", operType);
					jsonObject.put("offerId", offerId);
					jsonObject.put("businessName", businessName);
					jsonObject.put("count", count);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Code 1003 carries the request JSON to the handler; the choice dialog is closed
				// only after sending.
				Message msg = rHandler.obtainMessage();
				msg.what = 1003;
				msg.obj = jsonObject;
				rHandler.sendMessage(msg);

				dismissSubmitDialog();// 关闭选择对话框
			} else {
				// Logged out: the choice dialog stays open and the login prompt is shown.
				gotoLoginActivityAlertDialog();
			}
		}
	}

	/**
	 * 判断用户是否登录
	 */
	public boolean isLogin() {
		// Login state is read fresh from ElsaVelUtil on every call, not cached.
		return ElsaVelUtil.getLoginStatus(context);
	}

	/**
	 * 用户未登录,展示dialog提示用户进行登录
	 */
	private void gotoLoginActivityAlertDialog() {
		// Confirm opens the SMS login screen with fixed extras and closes the prompt; the second
		// button only closes it.
		crateDialog("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" },
				false, new OnClickListener() {
					@Override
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
	 * Unlike the plain login prompt, the button order here is cancel first, then login; the
	 * message text comes from the caller.
	 */
	private void gotoLoginActivityAlertDialogForRight6002(String msg) {// 用户登录状态是短信验证码登录，进行需要做6002查询的业务要提示用户使用服务密码登录
		crateDialog("", msg, new String[] { "取消", "登录" }, false,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						disMissDialog();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								LoginActivityWithShortMessage.class);
						intent.putExtra("bole", false);
						intent.putExtra("return_befor_login", 206);
						context.startActivity(intent);
						disMissDialog();
					}
				});
	}

	/**
	 * Same dialog with a fixed message and the same login intent extras.
	 */
	private void gotoLoginActivityAlertDialogForRight8002() {// 用户登录状态是短信验证码登录，进行需要做8002查询的业务要提示用户使用服务密码登录
		crateDialog("", "您当前为短信验证码登录，查询该业务需再使用服务密码登录。", new String[] { "取消",
				"登录" }, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						LoginActivityWithShortMessage.class);
				intent.putExtra("bole", false);
				intent.putExtra("return_befor_login", 206);
				context.startActivity(intent);
				disMissDialog();
			}
		});
	}

	/**
	 * Replaces customDialog, so disMissDialog and getInputText only reach the newest dialog. The
	 * quantity prompts pass true and read input; login prompts pass false.
	 */
	public void crateDialog(String title, String content, String[] btnNames,
			boolean bole, OnClickListener... onClickListener) {
		customDialog = new CustomDialog(context, title, content, btnNames,
				onClickListener, bole);
		customDialog.show();
	}

	/**
	 * Safe to call before any dialog exists or after it is closed; it does nothing then.
	 */
	public void disMissDialog() {
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

	/**
	 * Caches the row's views in the item view's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView offerName;
		public TextView offerPrice;
		public TextView offerPrice1;
		public Button btn;
		public LinearLayout next_resume;
		public ImageView image_go_down;
		public ImageView image_go_up;
		public TextView share_member_grade_name_next;
		public LinearLayout first_resume;

	}

	/**
	 * Starts every row collapsed. The loop sets the same false values Java already gives a new
	 * boolean array.
	 */
	private void initShowResume() {
		if (jsonArray != null) {
			showResume = new boolean[jsonArray.length()];
			for (int i = 0; i < showResume.length; i++) {
				showResume[i] = false;
			}
		}

	}

	/**
	 * Positions at or past the array length are ignored, e.g. 5 on a 3-row array changes nothing.
	 */
	public void setShowResume(int position, boolean flag) {
		if (position < showResume.length) {
			showResume[position] = flag;
		}
	}
}
