/*
 * Shows a business list whose entries are either section tags, drawn as disabled title rows, or
 * @-separated records, drawn as a title, a price and an action button. For a record, fields 1 and
 * 6 decide whether the button is filled from the matching FloorItemBean through bindButton.
 * Otherwise, fields 4 and 5 decide whether it offers 取消, which posts message 10008 to the handler
 * given to setListener. Clicks on a 取消 button are also reported through WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageExchangeActivty;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务办理
 */
public class ServiceBusinessAdapter extends BaseAdapter {
	// 列表集合
	private List<String> items;
	// 标签集合
	private List<String> tags;
	// 业务集合
	private List<FloorItemBean> floorItems;
	private LayoutInflater inflater;
	private HandlerManager.CallbackHandler handler;
	/**
	 * Written by each tag row bind; record rows use a local variable of the same name.
	 */
	private TextView titleView;
	private Context context;
	HomeFloorRenderer helper;

	public ServiceBusinessAdapter(BaseActivity context, List<String> items,
			List<String> tags, List<FloorItemBean> floorItems) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.tags = tags;
		this.floorItems = floorItems;
		this.context = context;
		helper = new HomeFloorRenderer(context);
	}

	/**
	 * Must be called before a 取消 button is clicked, since action 0 posts through this handler.
	 */
	public void setListener(HandlerManager.CallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is not reused, so no state carries
		// over between rows.
		View view = null;
		// A row is a tag when its string equals an entry in tags.
		if (tags.contains(getItem(position))) {
			view = inflater.inflate(R.layout.service_busi_logined_list_item_tag, null);
			titleView = (TextView) view.findViewById(R.id.service_busi_logined_list_item_tag_title);
			titleView.setText(getItem(position).toString());
		} else {
			view = inflater.inflate(R.layout.service_busi_logined_list_item, null);
			TextView titleView = (TextView) view.findViewById(R.id.service_busi_logined_list_item_title);
			TextView priceView = (TextView) view.findViewById(R.id.service_busi_logined_list_item_price);
			Button btn = (Button) view.findViewById(R.id.service_busi_logined_list_item_btn);

			// Record fields by index are 0 title, 1 button flag, 2 offerId, 3 price text, 4 and 5
			// current and next button status, and 6 a code. For example,
			// "A@false@88@10元/月@true@false@1" gives title A, price 10元/月 and a 取消 button for offer
			// 88.
			String[] values = getItem(position).toString().split("@");
			String offerId = "";
			// offerId stays empty when there are fewer than three fields.
			if (values != null && values.length > 2) {
				offerId = values[2];
			}
			titleView.setText(values[0]);

			// A price of 0元/月 is shown as 见业务介绍.
			if(values.length == 4 && values[3] != null && values[3].equals("0元/月")){
				values[3] = "见业务介绍";
			}
			if(values[3].equals("0元/月")){
				priceView.setText("见业务介绍");
			}else{
				priceView.setText(values[3]);
			}
			priceView.setSelected(true);

			// 是否移除列表项中的按钮
			// true代表不移除 false代表移除
			if (values != null && values[1] != null
					&& values[1].equals("true")) {
				// Field 1 equal to true, or field 6 equal to 2 or 5, keeps the button and lets
				// bindButton fill it from floorItems.
				bindButton(position, btn, values);
			} else if (values[6].equals("2") || values[6].equals("5")) {
				bindButton(position, btn, values);
			} else {
				// 当前按钮状态和下一按钮状态
				if (values[4].equals("true") || values[5].equals("true")) {
					// Either status being true shows 取消; the listener gets action 0 along with
					// both statuses, the offerId and the title.
					btn.setText("取消");
					btn.setVisibility(View.VISIBLE);
					btn.setOnClickListener(new ServiceActionClickListener(
							0, offerId, values[0], values[4],
							values[5], btn.getText().toString()));
				} else {
					// INVISIBLE keeps the button's space in the layout.
					btn.setVisibility(View.INVISIBLE);
				}
			}
		}
		return view;
	}

	/**
	 * Looks up floorItems at the same position as items, so the two lists must line up index for
	 * index, tag rows included. When floorItems is null or empty, the button keeps its layout
	 * defaults. A bean with no name labels the button 更换, and a null bean gets 更换 with no click
	 * listener.
	 */
	private void bindButton(int position, Button btn, String[] values) {
		// 绑定按钮功能
		if (floorItems != null && floorItems.size() > 0) {
			FloorItemBean mItemBean = floorItems.get(position);
			if (mItemBean != null) {
				if (!TextUtils.isEmpty(mItemBean.getName())) {
					btn.setText(mItemBean.getName());
				} else {
					btn.setText("更换");
				}
				btn.setOnClickListener(new BusinessItemClickListener(this,
						mItemBean, values));
			} else {
				btn.setText("更换");
			}
			btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Tag rows are disabled so the list does not treat them as clickable items.
		if (tags.contains(getItem(position))) {
			return false;
		}
		return super.isEnabled(position);
	}

	/**
	 * Action 0 posts 10008 through handler. Actions 1 to 3 open screens, and any other action
	 * only records the tracking event.
	 */
	class ServiceActionClickListener implements View.OnClickListener {
		Map<String, String> params = new HashMap<String, String>();

		// 点击行为
		private int action;
		// 业务ID
		private String offerId;
		// 业务名称
		private String title;
		// 当前按钮状态 true表示可取消
		private String currStatus;
		// 下一按钮状态 true表示可取消
		private String nextStatus;
		// 按钮名称
		private String btnName;

		public ServiceActionClickListener(int action, String offerId,
				String title, String currStatus, String nextStatus,
				String btnName) {
			this.action = action;
			this.offerId = offerId;
			this.title = title;
			this.btnName = btnName;
			this.currStatus = currStatus;
			this.nextStatus = nextStatus;
		}

		@Override
		public void onClick(View v) {

			// 事件统计
			WebtrendsUtil.trackNavigation(AlreadyBusinessActivity.defaultTitle
					+ "_" + title + "_" + btnName, WebtrendsUtil
					.lookupEventCode(title) + "_" + btnName);

			Map<String, String> params = new HashMap<String, String>();

			// The tracking call runs first for every action; e.g. title X with button 取消 is
			// tracked as AlreadyBusinessActivity.defaultTitle followed by _X_取消.
			switch (action) {
			case 0:
				// 发送消息
				JSONObject jo = new JSONObject();
				// A JSONException only prints a trace; the message is still posted with whatever
				// fields were already added.
				try {
					jo.put("offerId", offerId);
					jo.put("title", title);
					jo.put("btnName", btnName);
					jo.put("currBottonStatus", currStatus);
					jo.put("nextBottonStatus", nextStatus);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.what = 10008;
				msg.obj = jo;
				handler.sendMessage(msg);
				break;
			case 1:
				FloorNavigator.startActivityByClassName(context, null,
						ServicePackageExchangeActivty.TAG);

				break;

			case 2:
				// Actions 2 and 3 pass offerId under different keys, pkgCode and serviceId, to the
				// screens they open.
				params.put("pkgCode", offerId);
				params.put("title", title);
				FloorNavigator.startActivityByClassName(context, params,
						ServiceBusinessDetail.CLASS_NAME);
				break;
			case 3:
				params.put("serviceId",
						offerId);
				params.put("iosLink", "6002");
				params.put("title", title);
				FloorNavigator.startActivityByClassName(context, params,
						ServiceBusinessGradeActivity.TAG);
				break;
			}
		};
	}

}
