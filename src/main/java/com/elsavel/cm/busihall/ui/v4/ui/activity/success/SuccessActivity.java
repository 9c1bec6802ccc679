/*
 * Shows the page for a completed request. onCreate reads display texts, button flags and an
 * optional floor item from the intent extras, binds and fills the views, then sends two requests
 * whose replies come back through onMessage. One reply gives share data for the title bar. The
 * other may give a random banner that replaces the floor item and redraws the ad area. The back
 * arrow and both buttons clear the activity stack down to the main activity, while the "more" text
 * by default clears it down to home.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.success;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.service.recharge.AutoPayActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.ActivityStack;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 办理成功
 * 
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {
	private ImageLoader2 imageLoader;

	private ElsaVelApplication app103;
	protected HandlerManager handlerManager;
	/** 消息处理 */
	private HandlerManager.CallbackHandler handler;
	/** 请求助手 */
	private RequestHelper requestHelper;

	/**
	 * This field is package-visible so DetailClickListener can open it. It starts from the intent
	 * extra and may be replaced by the banner reply in onMessage.
	 */
	FloorItemBean floorItem;
	private JSONObject shareData;
	private JSONObject bannerData;

	private String shareJson = null;
	private String title;
	private String subheading;
	private String content;
	private String subContent;
	private String more;
	private String controller;
	private String category;
	private String type;
	private String offerId;
	private String introduce;
	/**
	 * The show flags are set only when the intent carries fRecharge or fRechargeSetting. When the
	 * button text is empty, the layout's own label is kept.
	 */
	private boolean showFirstButton = false;
	private String firstButtonText = "";
	private boolean showSecondButton = false;
	private String secondButtonText = "";

	/**
	 * Holds the ExitClickListener created in initViews. setMoreClickListener falls back to it when
	 * given null.
	 */
	private View.OnClickListener defaultClickListener;

	private TitleBar titleBar;
	private TextView titleText;
	private TextView contentText;
	private TextView subContentText;
	private TextView moreText;
	/**
	 * This field is package-visible so DrawableLoadListener can set its background once an image
	 * finishes loading.
	 */
	LinearLayout adLayout;
	private LinearLayout introduceLayout;
	private TextView introduceText;
	private Button firstButton;
	private Button secondButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);

		// Each key is removed from the bundle after it is read, except fRecharge and
		// fRechargeSetting. A null bundle leaves every field at its default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("floorItemBean")) {
			// The value is cast straight to FloorItemBean, so an extra of any other type throws
			// ClassCastException.
			floorItem = (FloorItemBean) bundle.get("floorItemBean");
			bundle.remove("floorItemBean");
		}
		if (bundle != null && bundle.containsKey("controller")) {
			controller = bundle.getString("controller");
			bundle.remove("controller");
		}
		if (bundle != null && bundle.containsKey("shareJSONObject")) {
			shareJson = bundle.getString("shareJSONObject");
			bundle.remove("shareJSONObject");
		}

		if (bundle != null && bundle.containsKey("category")) {
			category = bundle.getString("category");
			bundle.remove("category");
		}

		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
			bundle.remove("title");
		}

		if (bundle != null && bundle.containsKey("subheading")) {
			subheading = bundle.getString("subheading");
			bundle.remove("subheading");
		}

		if (bundle != null && bundle.containsKey("content")) {
			content = bundle.getString("content");
			bundle.remove("content");
		}

		if (bundle != null && bundle.containsKey("subContent")) {
			subContent = bundle.getString("subContent");
			bundle.remove("subContent");
		}

		if (bundle != null && bundle.containsKey("more")) {
			more = bundle.getString("more");
			bundle.remove("more");
		}

		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getString("type");
			bundle.remove("type");
		}

		if (bundle != null && bundle.containsKey("offerId")) {
			offerId = bundle.getString("offerId");
			bundle.remove("offerId");
		}

		if (bundle != null && bundle.containsKey("introduce")) {
			introduce = bundle.getString("introduce");
			bundle.remove("introduce");
		}

		if (bundle != null) {

			// The mere presence of the key shows the button, even when its value is empty or null.
			if (bundle.containsKey("fRecharge")) {
				showFirstButton = true;
				firstButtonText = bundle.getString("fRecharge");
			}

			if (bundle.containsKey("fRechargeSetting")) {
				showSecondButton = true;
				secondButtonText = bundle.getString("fRechargeSetting");
			}
		}

		// The loader must exist before initViews, because refreshAdvertisement there uses it.
		imageLoader = new ImageLoader2();

		// Order matters here. onRefresh sets handler, which onInitPage hands to both requests,
		// and initViews binds the views that onMessage later uses.
		onRefresh();
		initViews();
		onInitPage();
	}

	private void onInitPage() {
		// One body built from controller, category and offerId serves both requests below.
		String body = CommonRequester.getInstance().buildRequestBody(controller,
				"2", "", category, offerId);

		// Each request's code, 16386 here and 16387 below, is the case that onMessage matches its
		// reply by.
		CommonRequester.getInstance().sendPlainRequest(
				getResources().getString(R.string.getShareAndMore), body,
				16386, this, handler);

		CommonRequester.getInstance().sendPlainRequest(
				getResources().getString(R.string.getRandomBanner), body,
				16387, this, handler);

	}

	private void onRefresh() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app103 = (ElsaVelApplication) getApplication();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.activity_success_titlebar);
		titleText = (TextView) findViewById(R.id.activity_success_title);
		contentText = (TextView) findViewById(R.id.activity_success_content);
		subContentText = (TextView) findViewById(R.id.activity_success_subcontent);
		moreText = (TextView) findViewById(R.id.activity_success_more);
		adLayout = (LinearLayout) findViewById(R.id.activity_success_ll_advertisement);
		introduceLayout = (LinearLayout) findViewById(R.id.activity_success_ll_introduce);
		introduceText = (TextView) findViewById(R.id.activity_success_ll_tv_introduce);
		firstButton = (Button) findViewById(R.id.activity_success_btn1);
		secondButton = (Button) findViewById(R.id.activity_success_btn2);

		// Listeners are attached only to visible buttons, so a hidden button never reaches
		// onClick.
		if (showFirstButton) {
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setOnClickListener(this);
			if (!TextUtils.isEmpty(firstButtonText)) {
				firstButton.setText(firstButtonText);
			}
		} else {
			firstButton.setVisibility(View.GONE);
		}

		if (showSecondButton) {
			secondButton.setVisibility(View.VISIBLE);
			secondButton.setOnClickListener(this);
			if (!TextUtils.isEmpty(secondButtonText)) {
				secondButton.setText(secondButtonText);
			}
		} else {
			secondButton.setVisibility(View.GONE);
		}

		titleBar.setOnBackClickListener(new BackClickListener(this));
		if (TextUtils.isEmpty(title)) {
			titleBar.setTitle("办理成功");
		} else {
			titleBar.setTitle(title);
		}

		// This listener must exist before setMoreClickListener, which falls back to it for a null
		// listener.
		defaultClickListener = new ExitClickListener(this);

		setTitleText(subheading);
		setContentText(content);
		setSubContentText(subContent);
		setMoreText(more);
		setMoreClickListener(defaultClickListener);
		// Draws the ad area from the intent's floorItem now. The banner reply may redraw it later.
		refreshAdvertisement();

		if (TextUtils.isEmpty(introduce)) {
			introduceLayout.setVisibility(View.GONE);
		} else {
			introduceLayout.setVisibility(View.VISIBLE);
			introduceText.setText(Html.fromHtml(introduce));
		}
	}

	private void refreshAdvertisement() {
		// Without a floor item the whole ad area is hidden. Because this also runs on the banner
		// reply, that reply can make the area visible.
		if (this.floorItem != null) {
			adLayout.setVisibility(View.VISIBLE);

			// An empty icon leaves the background untouched. loadDrawable may return a drawable at
			// once. When it returns null, a placeholder colour shows until DrawableLoadListener
			// applies the loaded image.
			if (!TextUtils.isEmpty(floorItem.getIcon())) {
				Drawable drawable = imageLoader.loadDrawable(floorItem.getIcon(), new DrawableLoadListener(this));
				if (null == drawable) {
					adLayout.setBackgroundColor(0xFFE4E4EA);
				} else {
					adLayout.setBackgroundDrawable(drawable);
				}
			}

			adLayout.setOnClickListener(new DetailClickListener(this));
		} else {

			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty or null text falls back to a default success line rather than leaving the title blank.
	 */
	public void setTitleText(String text) {
		if (!TextUtils.isEmpty(text)) {
			titleText.setText(text);
		} else {
			titleText.setText("业务办理成功");
		}
	}

	/**
	 * Empty text leaves whatever the layout already shows, and non-empty text is parsed as HTML.
	 */
	public void setContentText(String text) {
		if (!TextUtils.isEmpty(text)) {
			contentText.setText(Html.fromHtml(text));
		}
	}

	/**
	 * Unlike the content line, this one is hidden outright when empty.
	 */
	public void setSubContentText(String text) {
		if (TextUtils.isEmpty(text)) {
			subContentText.setVisibility(View.GONE);
		} else {
			subContentText.setVisibility(View.VISIBLE);
			subContentText.setText(Html.fromHtml(text));
		}
	}

	public void setMoreText(String text) {
		if (!TextUtils.isEmpty(text)) {
			moreText.setText(text);
		}
	}

	public void setMoreClickListener(View.OnClickListener listener) {
		if (listener != null) {
			moreText.setOnClickListener(listener);
		} else {
			moreText.setOnClickListener(defaultClickListener);
		}
	}

	@Override
	public void onMessage(Message m) {
		// super runs first so the base activity sees every message, including codes not handled
		// here.
		super.onMessage(m);
		switch (m.what) {
		case 16386:
			shareData = (JSONObject) m.obj;
			titleBar.bindRightItems(shareData, "", "", "", category, type,
					offerId);
			break;
		case 16387:
			bannerData = (JSONObject) m.obj;
			if (bannerData != null) {
				JSONObject status = bannerData.optJSONObject("status");
				JSONObject data = bannerData.optJSONObject("data");
				// The banner is used only when status.code is 0 and data holds a randomBanner
				// object. For example, a code of 1 or a missing data object leaves the current ad
				// as it is, while a missing code reads as 0 and passes.
				if (status != null && status.optInt("code") == 0
						&& data != null) {
					JSONObject randomBanner = data.optJSONObject("randomBanner");
					if (randomBanner != null) {
						floorItem = HomeFloorRenderer
								.parseFloorItemJson(randomBanner);
						refreshAdvertisement();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves both buttons. The first button broadcasts it with the action and tab
		// extra, and the second uses it to start AutoPayActivity. Both then clear the stack down
		// to the main activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.activity_success_btn1:
			intent.setAction("com.example.corn");
			intent.putExtra("positionOfCurrentTab", "positonOfPhoneRecharge");
			sendBroadcast(intent);
			ActivityStack.getInstance().finishAllExceptMain();
			break;
		case R.id.activity_success_btn2:
			intent.setClass(this, AutoPayActivity.class);
			startActivity(intent);
			ActivityStack.getInstance().finishAllExceptMain();
			break;
		}
	}

}
