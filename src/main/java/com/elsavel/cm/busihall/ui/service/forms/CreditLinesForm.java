/*
 * Lets the user pick a credit level from a list loaded from the busi_creditlines string array and
 * submit it. createView inflates the layout, builds the adapter, and attaches CreditSubmitListener
 * and CreditItemClickListener. It then reads the allowed level from detailInfo into maxLevel and
 * shows it. The item listener writes selectedIndex, which buildRequestBody sends as
 * newCreditLevel, so the list position also serves as the level number.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.StringListAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调整人民币授信额度界面
 * 
 */
public class CreditLinesForm extends BaseBusinessView {

	private Context context;
	private LayoutInflater layoutInflater;
	private View contentView;
	private ListView creditList;
	private Button submitButton;
	/**
	 * Zero-based position of the picked row; 0 is sent when no row has been tapped.
	 */
	int selectedIndex;
	private TextView creditValueText;//授信显示
	/**
	 * Highest row position that may be picked; CreditItemClickListener refuses any larger
	 * position.
	 */
	int maxLevel;
	StringListAdapter adapter;//设置ListViewAdapter

	public CreditLinesForm(Context context) {
		super(context);
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View createView() {
		contentView = layoutInflater.inflate(R.layout.service_business_creditlines_layout, null);
		initViews();
		setupAdapter();
		bindListeners();
		sendRequest();
		return contentView;
	}

	private void sendRequest() {
		//数据的逻辑判断进行匹配其额度值。在设置值
		if (ServiceBusinessDetail.detailInfo.containsKey("selectedCreditLevel")) {
			try {
				maxLevel = Integer.parseInt(ServiceBusinessDetail.detailInfo.get("selectedCreditLevel"));
			} catch (Exception e) {
				MessageUtil.showToast(app, "数据获取失败", 2);
			}
		}
		creditValueText.setText(maxLevel + "档");
	}

	/**
	 * 给每个添加点击监听事件
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(new CreditSubmitListener(this));
		creditList.setOnItemClickListener(new CreditItemClickListener(this));//额度列表项的点击监听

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
			body.put("newCreditLevel", selectedIndex);
			requestBean.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBean.toString();
	}

	/* 加载布局中的所有子组件控件 */
	private void initViews() {
		creditList = (ListView) contentView.findViewById(R.id.new_business_credit_listview);
		submitButton = (Button) contentView.findViewById(R.id.new_business_credit_btn);
		creditValueText = (TextView) contentView.findViewById(R.id.new_busi_creditlines_creditvalue);
	}

	/**
	 * 初始化Adatper的设置
	 */
	private void setupAdapter() {
		adapter = new StringListAdapter(context, loadCreditLevels(), 1);
		creditList.setAdapter(adapter);
	}

	/**
	 * 加载额度string.xml中的值
	 */
	private List<String> loadCreditLevels() {
		List<String> result = new ArrayList<String>();
		String[] creditLevels = context.getResources().getStringArray(R.array.busi_creditlines);
		for (String creditLevel : creditLevels) {
			result.add(creditLevel);
		}
		return result;
	}
}
