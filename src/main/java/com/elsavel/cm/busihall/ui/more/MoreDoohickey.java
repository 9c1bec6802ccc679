/*
 * Shows a tips screen: an HTML text block at the top and a list of SMS operations, each an sms
 * text with its number. onCreate finds the views, attaches the item and scroll listeners, and
 * sends the request through requestDoohickey. Its body builder hides the retry layout and starts
 * the loading indicator. onMessage reads the stored response: what 0 renders data.content and
 * builds two parallel lists for the list adapter, 1 or a parse error shows the retry layout with a
 * toast, and 8193 opens a two-button dialog. Tapping the fail image repeats the request.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小提示
 * 
 */
public class MoreDoohickey extends BaseActivity implements View.OnClickListener {

	public static final String TAG = MoreDoohickey.class.getName();
	public static final String ACTIVITY_KEY = TAG;
	SetupCornerListView listView;
	private RelativeLayout failLayout;
	private ImageView failImage;

	private TitleBar titleBar;
	private TextView topText;
	private RequestHelper requestHelper;
	JSONObject response;
	JSONObject data;
	List<String> smsList;
	List<String> numberList;
	private HandlerManager handlerManager;
	CallbackHandler handler;
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_doohickey_layout);
		onInitPage();
		onRefresh();
		requestDoohickey();
		setScrollListener();
	}

	/**
	 * 初始化界面数据
	 */
	public void onInitPage() {
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		listView = (SetupCornerListView) findViewById(R.id.more_doohickey_list);
		topText = (TextView) findViewById(R.id.more_doohickey_top_txt);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl_doohickey);
		failImage = (ImageView) findViewById(R.id.fail_iv_doohickey);
		failImage.setOnClickListener(this);

		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new MoreDoohickeyBackClickListener(this));
	}

	/**
	 * 绑定列表点击监听
	 */
	public void onRefresh() {
		listView.setOnItemClickListener(new MoreDoohickeySmsItemClickListener(this));
	}

	public void setScrollListener() {
		listView.setOnScrollListener(new MoreDoohickeyScrollListener(this));
	}

	/**
	 * 组装界面数据
	 */
	public List<Map<String, Object>> buildAdapterData() {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// Zips the two lists by index, and onMessage fills them in lockstep. With operations
		// [{sms:"A",number:"1"}], the result is [{title:"1", sms:"A"}].
		for (int i = 0; i < smsList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", numberList.get(i));
			map.put("sms", smsList.get(i));
			result.add(map);
		}
		return result;
	}

	/**
	 * 向后台发送数据请求
	 */
	public void requestDoohickey() {
		requestHelper.setSync(true);
		// requestDoohickey is also the retry path from onClick, so each call resets the helper's
		// sync flag and listener before posting.
		requestHelper.init(this);
		requestHelper.setListener(new MoreDoohickeyRefreshCallback(this));
		requestHelper.post(getResources().getString(R.string.hints), buildRequestBody(), new MoreDoohickeyResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				// getJSONObject throws JSONException when data is missing, which routes to the
				// retry layout below; optString gives an empty string when content is missing.
				data = response.getJSONObject("data");
				topText.setText(Html.fromHtml(data.optString("content")));
				JSONArray smsArray = data.optJSONArray("operations");
				smsList = new ArrayList<String>();
				numberList = new ArrayList<String>();
				for (int i = 0; i < smsArray.length(); i++) {
					smsList.add(smsArray.optJSONObject(i).opt("sms").toString());
					numberList.add(smsArray.optJSONObject(i).opt("number").toString());
				}
				// sms is bound to the body view, and the number, stored as title, to the num view.
				SimpleAdapter adapter = new SimpleAdapter(this, buildAdapterData(), R.layout.more_doohickey, new String[] { "sms", "title" }, new int[] { R.id.more_doohickey_body, R.id.more_doohickey_num });
				listView.setAdapter(adapter);
				// On success, loading is dismissed after the list is bound. A JSONException is handled below.
				dismissLoading();
			} catch (JSONException e) {
				e.printStackTrace();
				failLayout.setVisibility(View.VISIBLE);
				dismissLoading();
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			}
			break;
		case 1:
			failLayout.setVisibility(View.VISIBLE);
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		// Labels pair with listeners by index: 取消 with the first, 确定 with the second.
		case 8193:
			// 创建 MessageDialog 对话框 ，显示错误信息
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new MoreDoohickeyDismissClickListener(this), new MoreDoohickeyLoginClickListener(this) });
			dialog.show();
			break;
		}
		// Runs for every what value after the screen-specific handling.
		super.onMessage(msg);
	}

	private String buildRequestBody() {
		String requestBody = "";
		JSONObject jsonRequest = new JSONObject();
		JSONObject body = new JSONObject();
		// Starting the loading indicator here means every requestDoohickey call shows it;
		// onMessage cases 0 and 1 dismiss it.
		showRandomLoading();
		failLayout.setVisibility(View.GONE);
		try {
			// The request carries an empty body object, giving {"body":{}}.
			jsonRequest.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonRequest.toString();
		return requestBody;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retries the whole request after a failure.
		case R.id.fail_iv_doohickey:
			requestDoohickey();
			break;
		}
	}
}
