/*
 * Lets the user choose an amount from the busi_creditnumber list and a reminder mode, either
 * 24-hour or rest-time, and submit them. createView fills the list and wires
 * WarnOptionClickListener to the two mode rows and the submit button, and WarnItemClickListener to
 * the list. refreshWarnInfo then preloads the stored amount and mode from
 * ServiceBusinessDetail.offerList. A row tap sets amountLimit and shows its explanation; a mode
 * tap sets warnMode, and buildRequestBody sends both.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.StringListAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListView上方有一个自定义的标题,下方是一个ListView的填充
 * 办理界面的外显数额
 */
public class GreatNumberWarnForm extends BaseBusinessView {

	private Context context;
	private View contentView;

	private ListView limitList;// 设置金额的ListView
	private ImageView hour24Icon;// 24小时提醒图标
	private ImageView restTimeIcon;// 休息时间提醒图标
	/**
	 * Row texts in list order. A tapped position picks both the entry parsed into amountLimit and
	 * the dialog text in warnContents.
	 */
	String[] limitOptions;// 金额的类别
	StringListAdapter limitAdapter;// 金额类别的Adapter
	private LinearLayout amountTitleLayout;// 自定义的金额的标题
	private TextView infoText;// 金额选择的结果的布局
	MessageDialog dialog;//弹回框的提醒
	private View.OnClickListener clickListener = new WarnOptionClickListener(this);
	private String[] warnContents;//提醒说明的内容
	/**
	 * 0 for the 24-hour option and 1 for rest-time; starts at 0 and is sent as warnType.
	 */
	private int warnMode;//选择的类型
	private String warnTypeValue;
	/**
	 * Stored amount text found by refreshWarnInfo, or null if there is none; sent as the old
	 * limitValue only for XGGETX.
	 */
	private String selectedLimit;
	/**
	 * Sent as limitValue, or as newLimitValue for XGGETX. It starts as the stored limit when one
	 * is shown, else 300, until a list row is picked.
	 */
	int amountLimit = 300;//设置金额的默认值

	public GreatNumberWarnForm(Context context) {
		super(context);
		this.context = context;
		warnContents = context.getResources().getStringArray(R.array.busi_great_number_wran_content);
		limitOptions = context.getResources().getStringArray(R.array.busi_creditnumber);
	}

	@Override
	public View createView() {
		contentView = inflater.inflate(R.layout.new_business_great_number_warn_layout, null);
		initViews();
		sendRequest();
		bindClicks(initViews());
		// Must come after sendRequest and bindClicks, because it selects a row in limitAdapter and
		// may fire handleOptionClick on a mode row.
		refreshWarnInfo();
		return contentView;
	}

	private void sendRequest() {
		limitAdapter = new StringListAdapter(context, loadLimitOptions(), 1);
		limitList.setAdapter(limitAdapter);
		CommonUtils.measureListHeight(limitList);
	}

	private List<String> loadLimitOptions() {
		List<String> result = new ArrayList<String>();
		if (limitOptions != null && limitOptions.length > 0) {
			for (String option : limitOptions) {
				result.add(option);
			}
			return result;
		}
		return result;
	}

	/**
	 * Walks every entry of offerList and keeps the last non-empty limitValue and warnType, so
	 * later entries override earlier ones.
	 */
	private void refreshWarnInfo() {
		String limitValue = null;
		for (int i = 0; i < ServiceBusinessDetail.offerList.size(); i++) {
			String tempLimitValue = ServiceBusinessDetail.offerList.get(i).get("limitValue");
			String tempWarnType = ServiceBusinessDetail.offerList.get(i).get("warnType");
			if (!TextUtils.isEmpty(tempLimitValue))
				limitValue = tempLimitValue;
			if (!TextUtils.isEmpty(tempWarnType)) {
				warnTypeValue = tempWarnType;
			}
		}

		// A stored amount is shown in yuan and its row is selected by matching text; for example,
		// "500" selects the row whose text is 500, and text not in the list passes -1. With no
		// stored amount the title row is hidden, row 0 is marked and amountLimit stays 300.
		if (limitValue != null) {//判断数据的有无
			amountTitleLayout.setVisibility(View.VISIBLE);
			infoText.setText(limitValue + "元");
			selectedLimit = limitValue;
			try {
				amountLimit = Integer.parseInt(limitValue.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			limitAdapter.select(loadLimitOptions().indexOf(limitValue));
		} else {
			amountTitleLayout.setVisibility(View.GONE);
			limitAdapter.select(0);
		}
		// Only warnType "1" is applied, by acting as a click on the rest-time row; any other value
		// keeps warnMode at 0.
		if (!TextUtils.isEmpty(warnTypeValue)) {
			if (warnTypeValue.equals("1")) {
				handleOptionClick(contentView.findViewById(R.id.busi_great_num_warn_rest_time));
				warnMode = Integer.parseInt(warnTypeValue);
			}
		}
		limitAdapter.notifyDataSetChanged();
	}

	private View[] initViews() {
		// 需要响应点击的视图
		View[] views = new View[] { contentView.findViewById(R.id.busi_great_num_warn_rest_time), contentView.findViewById(R.id.busi_great_num_btn),
				contentView.findViewById(R.id.busi_great_num_warn_24hour) };

		limitList = (ListView) contentView.findViewById(R.id.new_business_credit_number_listview);
		infoText = (TextView) contentView.findViewById(R.id.busi_great_num_info_tv);
		hour24Icon = (ImageView) contentView.findViewById(R.id.busi_great_num_warn_24hour_icon);
		restTimeIcon = (ImageView) contentView.findViewById(R.id.busi_great_num_warn_rest_time_icon);
		amountTitleLayout = (LinearLayout) contentView.findViewById(R.id.busi_great_num_amount_300_title_layout);
		return views;
	}

	private void bindClicks(View[] views) {
		for (View view : views) {
			view.setOnClickListener(clickListener);//点击特定的获取监听事件
		}
		limitList.setOnItemClickListener(new WarnItemClickListener(this));
	}

	@Override
	protected String buildRequestBody() {
		JSONObject requestBean = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			Object userNumber = app.getSessionData().get("currentLoginNumber");
			body.put("mobileNo", userNumber);
			body.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			body.put("type", getServiceInfo().getFirst());
			body.put("limitValue", amountLimit);
			body.put("warnType", warnMode);

			// For XGGETX, limitValue is overwritten with the stored text and the chosen amount
			// moves to newLimitValue. For example, stored 300 and picked 500 send "300" and 500.
			if (getServiceInfo().getFirst().equals("XGGETX")) {
				body.put("limitValue", selectedLimit);
				body.put("newLimitValue", amountLimit);
			}
			requestBean.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBean.toString();
	}

	/**
	 * index is the tapped row and picks the text from warnContents; the single button closes the
	 * dialog through WarnDialogDismissListener.
	 */
	public void showWarnDialog(int index) {
		dialog = new MessageDialog(context, "提醒说明", warnContents[index], new String[] { "确定" },
				new View.OnClickListener[] { new WarnDialogDismissListener(this) });//设置按钮的监听事件
		dialog.show();
	}

	/*处理不同的选项显示不同的内容*/
	void handleOptionClick(View view) {
		switch (view.getId()) {
		case R.id.busi_great_num_warn_24hour:
			hour24Icon.setVisibility(View.VISIBLE);
			restTimeIcon.setVisibility(View.GONE);
			warnMode = 0;
			break;
		case R.id.busi_great_num_warn_rest_time:
			hour24Icon.setVisibility(View.GONE);
			restTimeIcon.setVisibility(View.VISIBLE);
			warnMode = 1;
			break;
		case R.id.busi_great_num_btn:
			confirmSubmit();
			break;

		default:
			break;
		}
	}
}
