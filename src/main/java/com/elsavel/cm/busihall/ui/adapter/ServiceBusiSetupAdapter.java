/*
 * Renders each BusiSelect as a row with name, price and an action button, and turns a button press
 * into a Message posted to the RIHandler set through setrHandler. getView draws the button from
 * buttonType, but only while logged in. A press first checks login, which offers to open the login
 * screen. Two offer groups get a confirmation or a quantity dialog first; every press then reaches
 * the same dispatch on type. The single customDialog field holds whichever dialog crateDialog
 * opened last, and disMissDialog closes it.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.service.busi.BusiSelect;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * <p>业务办理 添加/取消 适配器</p>
 */
public class ServiceBusiSetupAdapter extends BaseAdapter {
	private Context context;
	private List<BusiSelect> list;
	/**
	 * Static, so it is shared by every instance; the quantity dialog writes the text it accepted
	 * here before dispatching.
	 */
	public static String count;
	/**
	 * Replaced on each crateDialog call, so disMissDialog and getInputText always act on the most
	 * recently shown dialog.
	 */
	private CustomDialog customDialog;
	/**
	 * Chooses the dispatch: 0 sends what 10008, 111 sends what 296, any other value reads a code
	 * from ServiceBusinessDetail.offerList at positionType. It also chooses the login extra 205 or
	 * 206.
	 */
	private int type;
	/**
	 * Must be set before a press reaches a dispatch branch, because every branch calls
	 * obtainMessage on it.
	 */
	private RIHandlerManager.RIHandler rHandler;

	// 用于从 ServiceBusinessDetail.offerList 中取 code
	private int positionType;

	public ServiceBusiSetupAdapter(Context context, List<BusiSelect> list) {
		this.context = context;
		this.list = list;
	}

	public ServiceBusiSetupAdapter(Context context, List<BusiSelect> list,
			int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	/**
	 * Only this constructor sets positionType; with the other two it stays 0.
	 */
	public ServiceBusiSetupAdapter(Context context, List<BusiSelect> list,
			int type, int position) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.positionType = position;
	}

	/**
	 * Only swaps the reference; the list view redraws only after notifyDataSetChanged, as for any
	 * BaseAdapter.
	 */
	public void setList(List<BusiSelect> list) {
		this.list = list;
	}

	public void setrHandler(RIHandlerManager.RIHandler rHandler) {
		this.rHandler = rHandler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A new listener is attached on every call, so a recycled row always acts on the position it
	 * now shows.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder temp;
		// Inflates and looks up the three views once per new row; recycled rows take them from the
		// tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.service_busi_action_list_item, null);
			temp = new ViewHolder();
			temp.busiName = (TextView) view
					.findViewById(R.id.service_busi_action_name);
			temp.busiFee = (TextView) view
					.findViewById(R.id.service_busi_action_fee);
			temp.btn = (Button) view.findViewById(R.id.service_busi_action_btn);
			view.setTag(temp);
		} else {
			temp = (ViewHolder) view.getTag();
		}

		temp.busiName.setText(list.get(position).offerName);
		temp.busiFee.setText(list.get(position).offerPrice);

		// 根据登录状态及button状态 判断业务的处理状态为 退订 or 开通
		if (isLogin()) {
			// buttonType "1", "2" and "3" give an enabled button labelled 开通, 办理 and 取消. "4" gives
			// a disabled 办理 button in the plain style.
			if (list.get(position).buttonType.equals("1")) {
				// 1为开通 2为 办理 3为 取消 4为不可点击
				temp.btn.setEnabled(true);
				temp.btn.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
				temp.btn.setTextColor(context.getResources().getColor(R.color.white));
				temp.btn.setText("开通");
			} else if (list.get(position).buttonType.equals("2")) {
				temp.btn.setEnabled(true);
				temp.btn.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
				temp.btn.setTextColor(context.getResources().getColor(R.color.white));
				temp.btn.setText("办理");
			} else if (list.get(position).buttonType.equals("3")) {
				temp.btn.setEnabled(true);
				temp.btn.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
				temp.btn.setTextColor(context.getResources().getColor(R.color.white));
				temp.btn.setText("取消");
			} else if (list.get(position).buttonType.equals("4")) {
				temp.btn.setEnabled(false);
				temp.btn.setBackgroundResource(R.drawable.common_simple_btn_b_style_click);
				temp.btn.setTextColor(context.getResources().getColor(R.color.new_color_title_col));
				temp.btn.setText("办理");
			}
		}

		// The anonymous listeners need final copies; finalPosition becomes arg1 of the 10008 and
		// 296 messages.
		final int finalPosition = position;
		final ViewHolder temp2 = temp;
		temp.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a login no Message is sent; the user only gets the prompt to log in.
				if (!isLogin()) {
					gotoLoginActivityAlertDialog(ServiceBusiSetupAdapter.this.type);
				// 只有登录后才能办理业务
				} else {
					// This one hard-coded offerId is the only offer that may ask for a second
					// confirmation first.
					if ("350380232001".equals(list.get(position).offerId)) {
						// With twiceConfirm equal to 1, the item's msg is shown and the dispatch
						// runs only on 确定; 取消 just closes the dialog.
						if(list.get(position).twiceConfirm == 1) {
							//二次确认
							crateDialog(
									"温馨提示",
									list.get(position).msg,
									new String[] { "确定", "取消" },
									false,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											disMissDialog();
											// Example: with type 0 and row 3 pressed, the handler
											// gets what 10008, arg1 3, arg2 1.
											if (type == 0) {
												temp2.btn.setClickable(true);
												Message msg = rHandler.obtainMessage();
												msg.what = 10008;
												msg.arg1 = finalPosition;
												msg.arg2 = 1;
												rHandler.sendMessage(msg);
											} else if (type == 111) {
												temp2.btn.setClickable(true);
												Message msg = rHandler.obtainMessage();
												msg.what = 296;
												msg.arg1 = finalPosition;
												msg.arg2 = 2;
												rHandler.sendMessage(msg);
											} else {
												// Throws if positionType is outside offerList.
												String code = ServiceBusinessDetail.offerList
														.get(positionType).get("code");
												// Numeric codes map as follows: "0" sends what 257
												// with arg1 0. "1", "3" and "9" send what 256 with
												// arg1 set to that digit. "2" and "4" to "8" send
												// nothing, and so does any other numeric value.
												if (ElsaVelUtil.isNumeric(code)) {
													if (code.equals("0")) {
														Message msg = rHandler.obtainMessage();
														msg.arg1 = 0;
														msg.what = 257;
														rHandler.sendMessage(msg);
													} else if (code.equals("1")) {
														Message msg = rHandler.obtainMessage();
														msg.arg1 = 1;
														msg.what = 256;
														rHandler.sendMessage(msg);
													} else if (code.equals("2")) {
													} else if (code.equals("3")) {
														Message msg = rHandler.obtainMessage();
														msg.arg1 = 3;
														msg.what = 256;
														rHandler.sendMessage(msg);
													} else if ("4".equals(code)
															|| "5".equals(code)
															|| "6".equals(code)
															|| "7".equals(code)
															|| "8".equals(code)) {

													} else if ("9".equals(code)) {
														Message msg = rHandler.obtainMessage();
														msg.arg1 = 9;
														msg.what = 256;
														rHandler.sendMessage(msg);
													}
												} else {
													// A non-numeric code is passed on unchanged in obj
													// with what 256 and arg1 left at 0.
													Message msg = rHandler.obtainMessage();
													msg.obj = code;
													msg.what = 256;
													rHandler.sendMessage(msg);
												}
											}
										}
									},
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											disMissDialog();
										}
									});
						}else {
							// With twiceConfirm not 1, the same dispatch runs at once, with no
							// dialog.
							if (type == 0) {
								temp2.btn.setClickable(true);
								Message msg = rHandler.obtainMessage();
								msg.what = 10008;
								msg.arg1 = finalPosition;
								msg.arg2 = 1;
								rHandler.sendMessage(msg);
							} else if (type == 111) {
								temp2.btn.setClickable(true);
								Message msg = rHandler.obtainMessage();
								msg.what = 296;
								msg.arg1 = finalPosition;
								msg.arg2 = 2;
								rHandler.sendMessage(msg);
							} else {
								String code = ServiceBusinessDetail.offerList
										.get(positionType).get("code");
								if (ElsaVelUtil.isNumeric(code)) {
									if (code.equals("0")) {
										Message msg = rHandler.obtainMessage();
										msg.arg1 = 0;
										msg.what = 257;
										rHandler.sendMessage(msg);
									} else if (code.equals("1")) {
										Message msg = rHandler.obtainMessage();
										msg.arg1 = 1;
										msg.what = 256;
										rHandler.sendMessage(msg);
									} else if (code.equals("2")) {
									} else if (code.equals("3")) {
										Message msg = rHandler.obtainMessage();
										msg.arg1 = 3;
										msg.what = 256;
										rHandler.sendMessage(msg);
									} else if ("4".equals(code)
											|| "5".equals(code)
											|| "6".equals(code)
											|| "7".equals(code)
											|| "8".equals(code)) {

									} else if ("9".equals(code)) {
										Message msg = rHandler.obtainMessage();
										msg.arg1 = 9;
										msg.what = 256;
										rHandler.sendMessage(msg);
									}
								} else {
									Message msg = rHandler.obtainMessage();
									msg.obj = code;
									msg.what = 256;
									rHandler.sendMessage(msg);
								}
							}
						}
					} else if (list.get(position).offerId.equals("380000185711")
							|| list.get(position).offerId.equals("390000000081")
							|| list.get(position).offerId.equals("390000001062")) {
						// The prompt states a range of 1 to 4 copies, or 1 to 10 for the first of
						// the three offerIds.
						String s = "，1到4份.";
						if(list.get(position).offerId.equals("380000185711")){
							s="，1到10份.";
						}
						crateDialog("温馨提示", "请输入份数" + s, new String[] {
								"确定", "取消" }, true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only an empty input is rejected; the dialog then stays open with
								// a toast. Any other text is stored as typed.
								if (customDialog.getInputText().equals("")) {
									RiToast.showToast(context, "请填写开通份数!",
											2);
								} else {
									// count is written before the dialog closes and before the
									// Message is sent, so it already holds the new value when the
									// handler gets the Message.
									count = customDialog.getInputText();
									disMissDialog();
									if (type == 0) {
										temp2.btn.setClickable(true);
										Message msg = rHandler.obtainMessage();
										msg.what = 10008;
										msg.arg1 = finalPosition;
										msg.arg2 = 1;
										rHandler.sendMessage(msg);
									} else if (type == 111) {
										temp2.btn.setClickable(true);
										Message msg = rHandler.obtainMessage();
										msg.what = 296;
										msg.arg1 = finalPosition;
										msg.arg2 = 2;
										rHandler.sendMessage(msg);
									} else {
										String code = ServiceBusinessDetail.offerList
												.get(positionType).get("code");
										if (ElsaVelUtil.isNumeric(code)) {
											if (code.equals("0")) {
												Message msg = rHandler.obtainMessage();
												msg.arg1 = 0;
												msg.what = 257;
												rHandler.sendMessage(msg);
											} else if (code.equals("1")) {
												Message msg = rHandler.obtainMessage();
												msg.arg1 = 1;
												msg.what = 256;
												rHandler.sendMessage(msg);
											} else if (code.equals("2")) {
											} else if (code.equals("3")) {
												Message msg = rHandler.obtainMessage();
												msg.arg1 = 3;
												msg.what = 256;
												rHandler.sendMessage(msg);
											} else if ("4".equals(code)
													|| "5".equals(code)
													|| "6".equals(code)
													|| "7".equals(code)
													|| "8".equals(code)) {

											} else if ("9".equals(code)) {
												Message msg = rHandler.obtainMessage();
												msg.arg1 = 9;
												msg.what = 256;
												rHandler.sendMessage(msg);
											}
										} else {
											Message msg = rHandler.obtainMessage();
											msg.obj = code;
											msg.what = 256;
											rHandler.sendMessage(msg);
										}
									}
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								disMissDialog();
							}
						});
					} else {
						// Offers outside both special groups dispatch directly, the same way as
						// the no-confirmation path.
						if (type == 0) {
							temp2.btn.setClickable(true);
							Message msg = rHandler.obtainMessage();
							msg.what = 10008;
							msg.arg1 = finalPosition;
							msg.arg2 = 1;
							rHandler.sendMessage(msg);
						} else if (type == 111) {
							temp2.btn.setClickable(true);
							Message msg = rHandler.obtainMessage();
							msg.what = 296;
							msg.arg1 = finalPosition;
							msg.arg2 = 2;
							rHandler.sendMessage(msg);
						} else {
							String code = ServiceBusinessDetail.offerList
									.get(positionType).get("code");
							if (ElsaVelUtil.isNumeric(code)) {
								if (code.equals("0")) {
									Message msg = rHandler.obtainMessage();
									msg.arg1 = 0;
									msg.what = 257;
									rHandler.sendMessage(msg);
								} else if (code.equals("1")) {
									Message msg = rHandler.obtainMessage();
									msg.arg1 = 1;
									msg.what = 256;
									rHandler.sendMessage(msg);
								} else if (code.equals("2")) {
								} else if (code.equals("3")) {
									Message msg = rHandler.obtainMessage();
									msg.arg1 = 3;
									msg.what = 256;
									rHandler.sendMessage(msg);
								} else if ("4".equals(code) || "5".equals(code)
										|| "6".equals(code) || "7".equals(code)
										|| "8".equals(code)) {

								} else if ("9".equals(code)) {
									Message msg = rHandler.obtainMessage();
									msg.arg1 = 9;
									msg.what = 256;
									rHandler.sendMessage(msg);
								}
							} else {
								Message msg = rHandler.obtainMessage();
								msg.obj = code;
								msg.what = 256;
								rHandler.sendMessage(msg);
							}
						}
					}
				}
			}
		});
		return view;
	}

	class ViewHolder {
		TextView busiName;// 业务名称
		TextView busiFee;// 业务资费
		Button btn;// 添加/取消按钮
	}

	/**
	 * Called both while drawing and at press time, so a login made after the row was drawn still
	 * counts on the next press.
	 */
	public boolean isLogin() {
		return ElsaVelUtil.getLoginStatus(context);
	}

	private void gotoLoginActivityAlertDialog(final int type) {
		crateDialog("温馨提示", "亲，请您先登录",
				new String[] { "立即登录", "再逛逛" }, false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LoginActivityWithShortMessage.class);
						// Example: type 0 puts 205 under "return_befor_login"; any other type,
						// such as 111, puts 206.
						if (type == 0) {
							intent.putExtra("return_befor_login",
									205);
						} else {
							intent.putExtra("return_befor_login",
									206);
						}
						context.startActivity(intent);
						disMissDialog();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						disMissDialog();
					}
				});
	}

	// =====对话框==============
	public void crateDialog(String title, String msg, String[] btnNames, boolean b,
                            View.OnClickListener... onClick) {
		// The b flag and the button names are passed to CustomDialog; the quantity dialog passes
		// true, and getInputText is read from that dialog.
		customDialog = new CustomDialog(context, title, msg, btnNames, onClick, b);
		customDialog.show();
	}

	public void disMissDialog() {
		// This is a no-op when no dialog was ever created or the current one is already closed.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}
}
