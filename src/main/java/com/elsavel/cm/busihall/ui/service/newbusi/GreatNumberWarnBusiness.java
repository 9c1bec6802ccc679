/*
 * Screen for setting, changing or cancelling alerts on large spending. Limits from
 * R.array.busi_creditnumber fill a list. Tapping a row selects it, shows the matching text from
 * R.array.busi_great_number_wran_content and records the limit. Two options set warnType to 0 or
 * 1, and the submit button calls sendRequest. init restores the stored limit and warn type from
 * ServiceBusinessDetail.offerList, and getReqParams builds the body, with code XGGETX sending both
 * the old and new limits.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.BusinessSelectAdapter;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大额消费提醒和取消
 */
public class GreatNumberWarnBusiness extends NewBusinessBaseView {

	private View currentView;

	private ListView listView;

	private BusinessSelectAdapter adapter;

	private ImageView _24Hour;

	private ImageView rest;

	private Context context;

	/**
	 * Indexed like title: tapping row i shows content[i], so this array needs at least as many
	 * entries as title.
	 */
	private String[] content;

	private CustomDialog dialog;

	/**
	 * Limit labels. Each one is parsed as an int when its row is tapped.
	 */
	private String[] title;

	/**
	 * This is sent as the limit when neither a tapped row nor the stored limit selects a row.
	 */
	private int limitValue = 300;

	/**
	 * 获取查询消费提醒的时候的额度限制
	 */
	private TextView currentLimit;
	/**
	 * 获取查询消费提醒的时候的处理类型
	 */
	private int warnType;

	private LinearLayout titleLayout;

	/**
	 * Stored limit text from offerList, sent as limitValue for XGGETX.
	 */
	private String oldLimitValue;

	/**
	 * Stored warn type. Only "1" changes the initial option.
	 */
	private String oldWarnType;

	public GreatNumberWarnBusiness(Context context) {
		super(context);
		this.context = context;
		content = context.getResources().getStringArray(R.array.busi_great_number_wran_content);
		title = context.getResources().getStringArray(R.array.busi_creditnumber);
	}

	@Override
	public View getContentView() {

		currentView = layoutInflater.inflate(R.layout.new_business_great_number_warn_layout, null);

		findView();

		setDateToAdapter();

		// findView runs again here to get the three clickable views it returns.
		setListener(findView());
		init();

		return currentView;
	}

	private void setDateToAdapter() {
		adapter = new BusinessSelectAdapter(context, getData(), 1);
		listView.setAdapter(adapter);
		ElsaVelUtil.setListViewHeightBasedOnChildren(listView);
	}

	private List<String> getData() {
		List<String> list = new ArrayList<String>();
		if (title != null && title.length > 0) {
			for (String t : title) {
				list.add(t);
			}
			return list;
		}
		return list;
	}

	private void init() {
		String limit = null;
		// When several offers carry limitValue or warnType, the last non-empty one wins. For
		// example, offers holding "500" and then nothing keep "500".
		for (int i = 0; i < ServiceBusinessDetail.offerList.size(); i++) {

			String tempStr = ServiceBusinessDetail.offerList.get(i).get("limitValue");
			String tempwarn = ServiceBusinessDetail.offerList.get(i).get("warnType");
			if (!TextUtils.isEmpty(tempStr)) {
				limit = tempStr;
			}
			if (!TextUtils.isEmpty(tempwarn)) {
				oldWarnType = tempwarn;
			}

		}

		if (limit != null) {
			titleLayout.setVisibility(View.VISIBLE);
			currentLimit.setText(new StringBuilder().append(limit).append("元").toString());
			oldLimitValue = limit;
			// The stored limit must equal a label exactly. If no label matches, index is -1,
			// limitValue keeps its current value, and the title still shows the stored amount.
			int index = getData().indexOf(limit);
			adapter.setSelect(index);
			if (index >= 0) {
				limitValue = Integer.parseInt(title[index]);
			}
		} else {
			// With no stored limit, the title is hidden and the first row is marked, while
			// limitValue keeps its current value, 300 at first.
			titleLayout.setVisibility(View.GONE);
			adapter.setSelect(0);
		}

		// Only warn type "1" switches to the rest-time option. Otherwise warnType keeps its
		// current value, which is 0 at first.
		if (!TextUtils.isEmpty(oldWarnType) && oldWarnType.equals("1")) {
			setSelect(currentView.findViewById(R.id.busi_great_num_warn_rest_time));
			warnType = Integer.parseInt(oldWarnType);
		}

		adapter.notifyDataSetChanged();

	}

	private View[] findView() {
		final View[] views = { currentView.findViewById(R.id.busi_great_num_warn_rest_time),
				currentView.findViewById(R.id.busi_great_num_btn),
				currentView.findViewById(R.id.busi_great_num_warn_24hour) };
		listView = (ListView) currentView.findViewById(R.id.new_business_credit_number_listview);
		currentLimit = (TextView) currentView.findViewById(R.id.busi_great_num_info_tv);
		_24Hour = (ImageView) currentView.findViewById(R.id.busi_great_num_warn_24hour_icon);
		rest = (ImageView) currentView.findViewById(R.id.busi_great_num_warn_rest_time_icon);
		titleLayout = (LinearLayout) currentView.findViewById(R.id.busi_great_num_amount_300_title_layout);
		return views;
	}

	private void setListener(final View[] views) {

		for (View v : views) {
			v.setOnClickListener(myClick);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelect(position);
				adapter.notifyDataSetChanged();
				showDialog(position);

				// Records the tapped label as a number, so a "500" row makes limitValue 500.
				limitValue = Integer.parseInt(title[position]);
			}
		});

	}

	@Override
	protected String getReqParams() {

		JSONObject rootJson = new JSONObject();
		JSONObject child = new JSONObject();
		try {
			child.put("mobileNo", application.getSession().get("currentLoginNumber"));
			child.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			child.put("type", getBusinessCode().getBusiCode());
			child.put("limitValue", limitValue);
			child.put("warnType", warnType);
			// For XGGETX, the limitValue put above is replaced by the stored old limit text, and
			// the chosen limit moves to newLimitValue. For example, a stored "300" and a tapped
			// 500 send limitValue "300" and newLimitValue 500.
			if(getBusinessCode().getBusiCode().equals("XGGETX")){
				child.put("limitValue", oldLimitValue);
				child.put("newLimitValue", limitValue);
			}
			rootJson.put("body", child);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootJson.toString();

	}

	public void showDialog(int index) {
		dialog = new CustomDialog(context, "提醒说明", content[index], new String[] { "确定" },
				new View.OnClickListener[] { new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				} });
		dialog.show();
	}

	private View.OnClickListener myClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setSelect(v);
		}
	};

	/**
	 * Used by the three clickable views and by init. Each option shows its own icon, hides the
	 * other and sets warnType, while the button submits instead.
	 */
	private void setSelect(View v) {
		switch (v.getId()) {
		case R.id.busi_great_num_warn_24hour:
			_24Hour.setVisibility(View.VISIBLE);
			rest.setVisibility(View.GONE);
			warnType = 0;
			break;
		case R.id.busi_great_num_warn_rest_time:
			_24Hour.setVisibility(View.GONE);
			rest.setVisibility(View.VISIBLE);
			warnType = 1;
			break;
		case R.id.busi_great_num_btn:
			sendRequest();
			break;
		default:
			break;
		}
	}

}
