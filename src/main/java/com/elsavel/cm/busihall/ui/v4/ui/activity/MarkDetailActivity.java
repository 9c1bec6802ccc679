/*
 * Shows points detail on three pages, one each for the exchangeCountList, sendExchangeList and
 * usedExchangeList arrays of one server response. onCreate binds the views, then requestDetail
 * posts the current login number with request code 8448. The reply comes back through onMessage,
 * which parses it and builds the three fragments and the pager adapter. The other handled codes
 * build the pages from null input, so the fragments get whatever the arrays already hold. Tabs and
 * pager are linked by listener classes that receive this activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarkAllFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarkExtendFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarkUseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.NoScrollViewPager;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkDetailActivity extends BaseActivity {

	NoScrollViewPager viewPager;
	// 3个RadioButton
	RadioButton tabAll, tabExtend, tabUse;
	MarkAllFragment allFragment;
	MarkExtendFragment extendFragment;
	MarkUseFragment useFragment;
	private TextView titleText;
	private TextView backText;
	private RadioGroup tabGroup;
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private HandlerManager.CallbackHandler handler;

	private JSONArray exchangeCountList;
	private JSONArray sendExchangeList;
	private JSONArray usedExchangeList;
	private LinearLayout addViewContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark);
		onInitPage();
		onRefresh();
	}

	private void onInitPage() {
		// handlerManager comes from the base class; this handler is passed to the requester so
		// replies arrive in onMessage.
		handler = handlerManager.getHandler(this);

		viewPager = (NoScrollViewPager) findViewById(R.id.vp_mark);
		tabAll = (RadioButton) findViewById(R.id.rb1);
		tabExtend = (RadioButton) findViewById(R.id.rb2);
		tabUse = (RadioButton) findViewById(R.id.rb3);
		tabGroup = (RadioGroup) findViewById(R.id.rg_layout);
		addViewContainer = (LinearLayout) findViewById(R.id.line_addview);

		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);

		titleText.setText("积分明细");

		backText.setOnClickListener(new MarkDetailBackClickListener(this));
	}

	private void onRefresh() {
		requestDetail();

		viewPager.setCurrentItem(0, false);
		// The adapter is only set later, in showPages, so the pager has no pages when item 0 is
		// selected here.
		viewPager.setNoScroll(false);

		tabGroup.setOnCheckedChangeListener(new MarkDetailTabCheckListener(this));
		viewPager.setOnPageChangeListener(new MarkDetailPageChangeListener(this));
	}

	private void requestDetail() {
		showRandomLoading();
		// The reply reaches onMessage with what equal to 8448, the last argument here.
		CommonRequester.getInstance().sendCategoryRequest(
				this,
				handler,
				getString(R.string.getMarkDetail),
				buildRequestBody(), 8448);
	}

	private String buildRequestBody() {
		JSONObject body = new JSONObject();
		JSONObject bodyContent = new JSONObject();
		try {
			// Produces {"body":{"mobileNo":...}} using the number cached under
			// "currentLoginNumber"; on a JSONException the body is returned as built so far.
			bodyContent.put("mobileNo", app.getCache().get("currentLoginNumber"));
			body.put("body", bodyContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	private void parseResult(JSONObject feedback) {
		if (feedback != null) {
			JSONObject data = feedback.optJSONObject("data");
			JSONObject status = feedback.optJSONObject("status");
			// optInt returns 0 when "code" is absent, so a status without a code counts as
			// success. When status or data is missing, the three arrays keep their previous
			// values, which are null on first use.
			if (status != null && status.optInt("code") == 0) {
				if (data != null) {
					exchangeCountList = data.optJSONArray("exchangeCountList");
					sendExchangeList = data.optJSONArray("sendExchangeList");
					usedExchangeList = data.optJSONArray("usedExchangeList");
				}
			}
		}
	}

	@Override
	public void onMessage(Message msg) {
		// The loading indicator is dismissed for every message, including codes not listed below.
		dismissLoading();
		switch (msg.what) {
		case 1:
			showPages(null);
			break;
		case 8448:
			// The reply object is cast to JSONObject as it stands.
			showPages((JSONObject) msg.obj);
			break;
		case 20010:
			showPages(null);
			break;
		case 139777:
			showPages(null);
			break;
		default:
			break;
		}
	}

	/**
	 * With null input, parseResult changes nothing, so the fragments are built from the arrays'
	 * current values.
	 */
	private void showPages(JSONObject data) {
		parseResult(data);

			allFragment = new MarkAllFragment(exchangeCountList);
			extendFragment = new MarkExtendFragment(sendExchangeList);
			useFragment = new MarkUseFragment(usedExchangeList);

			// fragments is not cleared here, so each call appends three more entries and a new
			// adapter is built over the whole list.
			fragments.add(allFragment);
			fragments.add(extendFragment);
			fragments.add(useFragment);

		viewPager.setClipChildren(false);  // 设置Viewpager不剪切子控件，可留出空间
		// A limit of 3 keeps all three pages alive when switching tabs.
		viewPager.setOffscreenPageLimit(3); // 设置当前页两侧保留的页面数

		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
	}

}
