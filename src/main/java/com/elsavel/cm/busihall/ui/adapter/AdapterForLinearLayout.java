/*
 * Serves six row styles, chosen by the layoutParam passed at construction (0 to 5), each with its
 * own item layout and its own map keys. getView inflates and wires the chosen layout once per new
 * row, then binds that style's data on every call. Style 1 talks back to the owning screen through
 * the RIHandler and opens the package comparison screen through MainFrame. Style 5 shares
 * selection state with RechargeActivitiesActivity through its static tickWarehouse and offerId
 * fields and this class's static num.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.activities.RechargeActivitiesActivity;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.packages.PhonePackageContrastActivity;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterForLinearLayout extends BaseAdapter {
	/**
	 * Static, so it is shared by every instance. Layout 5 writes the row position of the selected
	 * offer here, and constructing a layout 5 adapter sets it back to 0.
	 */
	public static int num = 0;
	private Activity activity;

	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> data;
	/**
	 * Fixed for the adapter's lifetime, so every row it produces uses the same style.
	 */
	private int layoutParam;
	/**
	 * Receives style 1 messages: what 3 with arg1 set to the row when a logged-out user taps open,
	 * and an empty what 4 for each unusable row bound.
	 */
	private RIHandlerManager.RIHandler riHandler;

	private MainFrame mf;

	public AdapterForLinearLayout(Context context,
			List<HashMap<String, Object>> infoList, int inflaterLayoutFrom,
			Activity activity, MainFrame mf, RIHandlerManager.RIHandler rih) {
		data = infoList;
		// The inflater comes from the activity argument, not from the context argument.
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutParam = inflaterLayoutFrom;
		// Resetting num makes a freshly built style 5 list start with its first row selected.
		if (layoutParam == 5) {
			num = 0;
		}
		this.activity = activity;
		riHandler = rih;
		this.mf = mf;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// Listeners attached in this branch live as long as the view, so they must read their row
		// from the view tag or from binding state, because the view is reused for other positions.
		if (convertView == null) {
			holder = new ViewHolder();
			// 选择模板布局
			switch (layoutParam) {
				case 0:
					convertView = mInflater.inflate(R.layout.phone_package_listitem, null);
					holder.llItem = (LinearLayout) convertView.findViewById(R.id.pp_ll_item);
					holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
					holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
					holder.thirdTextView = (TextView) convertView.findViewById(R.id.textview_03);

					break;
				case 1:
					convertView = mInflater.inflate(
							R.layout.phone_package_listitem2, null);
					holder.llDediver = (LinearLayout) convertView.findViewById(R.id.divder_line);
					holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
					holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
					holder.openText = (Button) convertView.findViewById(R.id.open_btn);
					// The button's original background and text colors are saved so that binding
					// can restore them after an earlier row grayed the button out.
					holder.openBackground = holder.openText.getBackground();
					holder.openTextColors = holder.openText.getTextColors();
					holder.openText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tag holds the position set during binding, so a recycled button
							// acts on its current row.
							int pos = (Integer) v.getTag();
							if (ElsaVelUtil.isNetworkAvailable(activity)) {
								// A logged-out tap goes to the screen's handler instead of opening
								// the comparison screen.
								if (!isLogin()) {
									Message msg = new Message();
									msg.what = 3;
									msg.arg1 = pos;
									riHandler.sendMessage(msg);
								} else {
									// The comparison screen receives the offer id and name from
									// data, plus the title and price text shown in the row.
									Map<String, String> infoMap = new HashMap<String, String>();
									infoMap.put("newOfferId",
											data.get(pos).get("id").toString());
									infoMap.put("newName",
											data.get(pos).get("name").toString());
									infoMap.put("titleTextView",
											holder.titleTextView.getText().toString());
									infoMap.put("secondTextView",
											holder.secondTextView.getText().toString());
									mf.startActivityById(PhonePackageContrastActivity.THIS_KEY,
											infoMap);
								}

							} else {
								RiToast.showToast(activity, "网络不给力啊~~", 2);
							}
						}

					});

					break;
				case 2:
					convertView = mInflater.inflate(
							R.layout.phone_package_listitem3, null);
					holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
					holder.llDediver = (LinearLayout) convertView.findViewById(R.id.divder_line);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.imageview_01);
					holder.iv2 = (ImageView) convertView.findViewById(R.id.imageview_02);
					break;

				case 3:
					convertView = mInflater.inflate(
							R.layout.service_busi_history_item, null);
					holder.llDediver = (LinearLayout) convertView.findViewById(R.id.divder_line);
					holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
					holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
					holder.conditionTextView = (TextView) convertView.findViewById(R.id.textview_03);
					break;

				case 4:
					convertView = mInflater.inflate(
							R.layout.phone_package_listitem2, null);
					holder.llDediver = (LinearLayout) convertView.findViewById(R.id.divder_line);
					holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
					holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
					holder.openText = (Button) convertView.findViewById(R.id.open_btn);
					holder.openText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (ElsaVelUtil.isNetworkAvailable(activity)) {
								// Style 4's button shows only a short "ok" toast when the network
								// is available.
								Toast.makeText(activity, "ok", Toast.LENGTH_SHORT).show();
							} else {
								RiToast.showToast(activity, "网络不给力啊~~", 2);
							}
						}

					});

					break;
				case 5:
					convertView = mInflater.inflate(
							R.layout.recharge_activities_listitem, null);
					holder.rl = (LinearLayout) convertView.findViewById(R.id.recharge_activirites_list_item_layout);
					holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
					holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
					holder.thirdTextView = (TextView) convertView.findViewById(R.id.textview_03);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.iv_tick);
					// Every inflated tick image is appended to the activity's shared list, which
					// the click handler walks to clear all ticks.
					RechargeActivitiesActivity.tickWarehouse.add(holder.iv1);
					break;

				default:
					break;
			}
			// 标签用来留存view
			convertView.setTag(holder);
			// 每一个view都有一个id
			convertView.setId(position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 对当前的页面进行处理
		switch (layoutParam) {
			case 0:
				if (data.get(position).get("name") != null) {
					holder.titleTextView.setText(data.get(position).get("name").toString());
				}
				if (data.get(position).get("id") != null) {
					holder.secondTextView.setText(data.get(position).get("id").toString());
				}
				if (data.get(position).get("pkgCode") != null) {
					holder.thirdTextView.setText(data.get(position).get("pkgCode").toString());
				}

				break;

			case 1:
				holder.titleTextView.setText(data.get(position).get("name").toString());
				holder.secondTextView.setText(data.get(position).get("price").toString());
				holder.openText.setTag(position);
				// Each bind first resets the button to clickable with its saved look and only then
				// grays it when needed, so a recycled button never keeps an earlier row's disabled
				// state.
				holder.openText.setClickable(true);
				holder.openText.setBackgroundDrawable(holder.openBackground);
				holder.openText.setTextColor(holder.openTextColors);

				// Usability is checked only for logged-in users; "usable" equal to "false"
				// disables and grays the button and sends message 4 to the handler.
				if (isLogin()) {
					if (data.get(position).get("usable").toString().equals("false")) {
						holder.openText.setClickable(false);
						holder.openText.setBackgroundColor(Color.GRAY);
						holder.openText.setTextColor(Color.rgb(247, 241, 241));
						riHandler.sendEmptyMessage(4);
					}
				}

				break;

			case 2:
				if (data.get(position).get("name") != null) {
					holder.titleTextView.setText(data.get(position).get("name").toString());
				}
				// "cat" picks the two icons: "cancel" gives normal then disabled, "incoming" gives
				// disabled then normal, and "unchanged" gives both normal; any other value leaves
				// the previous images in place.
				if (data.get(position).get("cat").toString().equals("cancel")) {
					holder.iv1.setBackgroundResource(R.drawable.package_normal);
					holder.iv2.setBackgroundResource(R.drawable.package_disablel);
				} else if (data.get(position).get("cat").toString().equals("incoming")) {
					holder.iv1.setBackgroundResource(R.drawable.package_disablel);
					holder.iv2.setBackgroundResource(R.drawable.package_normal);
				} else if (data.get(position).get("cat").toString().equals("unchanged")) {
					holder.iv1.setBackgroundResource(R.drawable.package_normal);
					holder.iv2.setBackgroundResource(R.drawable.package_normal);
				}
				break;

			case 3:
				holder.titleTextView.setText(data.get(position).get("name").toString());
				holder.secondTextView.setText(data.get(position).get("time").toString());
				holder.conditionTextView.setText(data.get(position).get("condition").toString());
				break;

			case 4:

				holder.titleTextView.setText(data.get(position).get("name").toString());
				holder.secondTextView.setText(data.get(position).get("price").toString());
				// The divider of the last row is hidden; with 4 rows, position 3 hides it and
				// positions 0 to 2 show it.
				if (position == getCount() - 1) {
					holder.llDediver.setVisibility(View.INVISIBLE);
				} else {
					holder.llDediver.setVisibility(View.VISIBLE);
				}
				// A "state" of "false" labels the button 开通; any other value labels it 取消.
				if (data.get(position).get("state").toString().equals("false")) {
					holder.openText.setText("开通");
				} else {
					holder.openText.setText("取消");
				}

				break;

			case 5:
				holder.titleTextView.setText(data.get(position).get("offerName").toString());
				holder.secondTextView.setText(data.get(position).get("offerPrice").toString());
				holder.thirdTextView.setText(data.get(position).get("offerId").toString());

				// 初始状态默认选中第一项
				holder.iv1.setVisibility(position == num ? View.VISIBLE : View.INVISIBLE);
				// Binding the selected row republishes its offerId, so scrolling back to it keeps
				// RechargeActivitiesActivity.offerId on that offer.
				if (position == num) {
					RechargeActivitiesActivity.offerId = holder.thirdTextView.getText().toString();
				}

				// 绑定事件
				holder.rl.setOnClickListener(new View.OnClickListener() {

					// A click hides every tick in tickWarehouse, records this row in num, shows
					// this row's tick and makes its offerId the selected one. num then decides
					// which tick is visible when rows are bound again.
					@Override
					public void onClick(View arg0) {
						for (int i = 0; i < RechargeActivitiesActivity.tickWarehouse.size(); i++) {
							RechargeActivitiesActivity.tickWarehouse.get(i).setVisibility(View.INVISIBLE);
							num = position;
						}
						holder.iv1.setVisibility(View.VISIBLE);

						RechargeActivitiesActivity.offerId = holder.thirdTextView.getText().toString();
					}
				});

				break;

			default:
				break;
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView titleTextView;
		public TextView secondTextView;
		public TextView thirdTextView;
		public TextView conditionTextView;
		public ImageView iv1;
		public ImageView iv2;
		public ImageButton ibOpen;
		public Button openText;
		public LinearLayout llItem;
		public LinearLayout llDediver;
		public LinearLayout rl;
		public Drawable openBackground;
		public ColorStateList openTextColors;
	}

	/**
	 * 检查是否登录的方法
	 */
	public boolean isLogin() {
		return ElsaVelUtil.getLoginStatus(activity);
	}
}
