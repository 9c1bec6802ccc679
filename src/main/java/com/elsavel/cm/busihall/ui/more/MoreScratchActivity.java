/*
 * Runs the scratch-card screen. onCreate binds the views, attaches the listeners and posts message
 * 4352, and onMessage answers it by sending the config request built by requestConfig and
 * onInitPage. Message 0 carries the config JSON: parseConfig turns it into a ScratchInfo, and
 * applyConfig shows it and ends in resetScratch for a fresh card. Message 17 carries a scratch
 * result, and showScratchResult flips the ViewFlipper to the fail page (child 1) or the win page
 * (child 2). Messages 1 and 20010 report errors and also end in resetScratch. The surplus and
 * isGold fields are written by the parsers and read each time the card or the chances line is
 * redrawn.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.scratch.ScratchView;
import com.elsavel.cm.busihall.ui.more.scratch.bean.ScratchInfo;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @describe [刮刮乐]
 */
public class MoreScratchActivity extends BaseActivity implements MessageCallback {

	private TitleBar titleBar;// 标题
	private TextView infoText;// 刮刮乐信息
	private TextView surplusText;// 今天您还有%s次中奖机会
	private TextView winText, winInfoText;// 中奖信息
	private TextView resultText;// 未中奖信息
	private ImageView againButton;// 再刮一次
	private Button justDoButton;// 立即参与按钮
	private ImageView againWinButton;// 中奖后再刮一次
	private ImageView showoffButton;// 中奖后分享炫耀
	private ImageView goAwardButton;// 中奖之后显示的 立即领奖的button
	private ImageView shareButton;// 分享按钮
	private Button detailButton;// 活动详情button
	private ViewFlipper viewFlipper;// 刮刮奖对象
	private ScratchView scratchView;// 刮刮视图
	/**
	 * Set from the config's isGold flag. resetScratch applies it to the card colour and then
	 * clears it, so only the first card after a config load is gold.
	 */
	private boolean isGold;// 是否为刮刮金
	private boolean isBusi;// 奖品是否需要领取
	private boolean isEasyGprs;// 是否显示立即参与按钮
	/**
	 * Kept as the server's string. The format calls print it as is, and only the 4353 branch
	 * parses it as an int.
	 */
	private String surplus;// 剩余的抽奖次数
	MessageDialog winDialog;// 提示框
	ScratchInfo scratchInfo;// 刮刮奖信息
	HandlerManager.CallbackHandler handler;
	String awardCategoryCode;
	String categoryCode;
	/**
	 * Path that requestConfig posts to when message 4352 is handled.
	 */
	private String actConfigPath = "/sactivity/getActConfig";// 获取刮刮乐信息
	/**
	 * Filled with surplus through String.format; a null surplus prints as the text null.
	 */
	private String surplusFormat = "今天您还有%s次中奖机会";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_scratch_layout);
		handler = DataFactory.createHandler(this);
		// bindViews must run before onRefresh, because onRefresh attaches the listener fields to
		// the views that bindViews looks up.
		bindViews();
		onRefresh();
		// Posting message 4352 routes the first config request through onMessage instead of
		// calling requestConfig here.
		handler.sendEmptyMessage(4352);
	}

	/**
	 * Sends the JSON from onInitPage to methodPath and hands the reply to responseCallback. The
	 * HomeConfig cached under splash_data is used, or BeanHolder's bean when that cache entry is
	 * null. The call goes through postEncrypted to the activeAddr address only when the addresses
	 * map holds that key. A missing config, a null or empty map, or a missing key all fall back to
	 * plain post.
	 */
	private void requestConfig(String methodPath,
			ResultCallback responseCallback) {
		showRandomLoading();
		RequestHelper request = RequestHelper.getInstance();
		// *****联网请求*****//
		request.setContext(this);
		request.setSync(true);
		request.setListener(new ScratchPageCallback(this));
		HomeConfig home = (HomeConfig) DataCache.getDataMap().get(
				"splash_data");

		if (home == null) {
			home = BeanHolder.getBean();
		}
		if (home != null) {
			Map<String, String> addressMap = home.addresses;
			if (addressMap != null && addressMap.size() != 0) {
				if (addressMap.containsKey("activeAddr")) {
					String ip = addressMap.get("activeAddr");
					request.postEncrypted(ip, methodPath, this.onInitPage(),
							responseCallback);
				} else
					request.post(methodPath, this.onInitPage(), responseCallback);
			} else
				request.post(methodPath, this.onInitPage(), responseCallback);
		} else
			request.post(methodPath, this.onInitPage(), responseCallback);
	}

	/**
	 * 
	 * @describe [请求包：mobileNo(手机号) actId token]
	 */
	private String onInitPage() {
		// Builds {"body":{mobileNo, actId, token}} with actId fixed at 1002. token is added only
		// when a MenuItem2 is cached under homeData. On a JSONException it returns null, and that
		// null becomes the request payload.
		JSONObject jsondata = new JSONObject();
		JSONObject body = new JSONObject();
		String str = null;
		try {
			// 设置请求包
				body.put("mobileNo", this.getLoginNumber());
				body.put("actId",1002);
				MenuItem2 item = (MenuItem2) DataCache.getDataMap().get("homeData");
				if (item != null)
					body.put("token", item.detail.token);
				jsondata.put("body", body);
				str = jsondata.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	/**
	 * One shared clickListener serves every button and both title-bar actions. scratchListener is
	 * attached here and again on each resetScratch.
	 */
	private void onRefresh() {
		againButton.setOnClickListener(clickListener);
		againWinButton.setOnClickListener(clickListener);
		showoffButton.setOnClickListener(clickListener);
		scratchView.setScratchListener(scratchListener);
		shareButton.setOnClickListener(clickListener);
		goAwardButton.setOnClickListener(clickListener);
		detailButton.setOnClickListener(clickListener);
		titleBar.setRightButtonLinstener(clickListener);
		titleBar.setArrowBackButtonListener(clickListener);
		justDoButton.setOnClickListener(clickListener);
	}

	private void bindViews() {
		viewFlipper = (ViewFlipper) findViewById(R.id.scratch_group_viewflipper);
		scratchView = (ScratchView) findViewById(R.id.scratch_view);
		infoText = (TextView) findViewById(R.id.sctatch_info_text);
		surplusText = (TextView) findViewById(R.id.more_scratch_activity_sctatch_info_text);
		titleBar = (TitleBar) findViewById(R.id.scratch_title_bar);
		resultText = (TextView) findViewById(R.id.scratch_result_text_info);
		againButton = (ImageView) findViewById(R.id.more_scratch_again_btn);
		againWinButton = (ImageView) findViewById(R.id.more_scratch_again_btn_win);
		showoffButton = (ImageView) findViewById(R.id.more_scratch_showoff_btn);
		winText = (TextView) findViewById(R.id.sctarch_win_text);
		winInfoText = (TextView) findViewById(R.id.sctarch_win_text_infor);
		detailButton = (Button) findViewById(R.id.scratch_active_detail);
		shareButton = (ImageView) findViewById(R.id.more_scratch_share_btn);
		justDoButton = (Button) findViewById(R.id.scratch_just_do_it_id);
		goAwardButton = (ImageView) findViewById(R.id.scratch_go_award_btn);
	}

	/**
	 * A null bean skips the text updates but still resets the card.
	 */
	private void applyConfig(ScratchInfo scratchBean) {
		if (null != scratchBean) {
			surplusText.setText(String.format(surplusFormat, surplus));
			titleBar.setTitle(scratchBean.title);
			infoText.setText(scratchBean.introduce);
		}
		resetScratch();
	}

	/**
	 * @describe [获取刮刮乐信息]
	 */
	private ScratchInfo parseConfig(JSONObject obj) {
		// Reads data.configs. An empty list returns the current scratchInfo field unchanged;
		// otherwise a new ScratchInfo replaces it before surplus, isGold, categoryCode and
		// isEasyGPRS are read.
		JSONObject data = obj.optJSONObject("data");
		JSONArray array = data.optJSONArray("configs");
		if (0 != array.length())
			scratchInfo = new ScratchInfo();
		else
			return scratchInfo;
		surplus = data.optString("surplus");// 剩余的抽奖次数
		// optInt gives 0 for a missing key, so isGold and isEasyGprs are true only for an explicit
		// 1.
		isGold = 1 == data.optInt("isGold") ? true : false; // 是否为刮刮金
		categoryCode = data.optString("categoryCode");

		isEasyGprs = 1 == data.optInt("isEasyGPRS") ? true : false;
		// This is the only place the join button's visibility is set, so once shown it stays
		// visible.
		if (isEasyGprs) {
			justDoButton.setVisibility(View.VISIBLE);
		}

		// Each pass overwrites the same four fields, so with several configs only the last entry's
		// introduce, sharecontent, title and webUrl remain.
		for (int i = 0; i < array.length(); i++) {
			// 刮刮乐介绍
			scratchInfo.introduce = array.optJSONObject(i).optString(
					"introduce");
			// 刮刮乐分享的文字
			scratchInfo.shareContent = array.optJSONObject(i).optString(
					"sharecontent");
			scratchInfo.title = array.optJSONObject(i).optString("title");
			/**
			 * 刮刮乐活动详情的网址
			 */
			scratchInfo.webUrl = array.optJSONObject(i).optString("webUrl");
		}
		return scratchInfo;
	}

	/**
	 * Dispatches on msg.what; the loading indicator is dismissed by the reply branches 0, 17 and
	 * 1.
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 4352:
			// 请求刮刮乐配置
			requestConfig(actConfigPath, requestCallback);
			break;

		case 0:
			// 解析从服务器获取的配置
			String conf = (String) msg.obj;
			// An empty reply skips parsing but still dismisses the loading indicator.
			if (!TextUtils.isEmpty(conf)) {
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					ScratchInfo sb = parseConfig(obj);
					applyConfig(sb);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure is routed to message 20010, which shows a toast and resets
					// the card.
					this.handler.sendEmptyMessage(20010);
				}
			}
			dismissLoading();
			break;

		case 17:
			// 刮奖结果
			String result = (String) msg.obj;
			if (!TextUtils.isEmpty(result)) {
				this.showScratchResult(result);
			}
			dismissLoading();
			break;

		case 20010:
			MessageUtil.showToast(MoreScratchActivity.this,
					getString(R.string.exception_json_parse), 2);
			this.resetScratch();
			break;

		case 1:
			int code = msg.arg1;
			String errormsg = (String) msg.obj;
			// An empty error text shows the generic null-data toast instead. For code 4354 the
			// scratch view is reset before resetScratch runs.
			if (!TextUtils.isEmpty(errormsg)) {
				MessageUtil.showToast(MoreScratchActivity.this, errormsg, 2);
				if (code == 4354)
					scratchView.reset();
			} else {
				MessageUtil.showToast(MoreScratchActivity.this,
						getString(R.string.exception_data_is_null), 2);
			}
			this.resetScratch();
			dismissLoading();
			break;

		case 8193:
			// Two-button dialog with msg.obj as its text: the first button goes to
			// ScratchDismissListener and the second to ScratchLoginClickListener.
			winDialog = new MessageDialog(MoreScratchActivity.this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new ScratchDismissListener(this),
							new ScratchLoginClickListener(this) });
			winDialog.show();
			break;

		case 4353:
			// 按 arg1 调整剩余的次数
			surplusText.setText(String.format(surplusFormat, Integer
					.parseInt(surplus) + (Integer) msg.arg1));
			break;

		default:
			break;
		}
	}

	/**
	 * @describe [显示刮奖的结果]
	 */
	private void showScratchResult(String jsonResult) {
		// A data object holding awardInfo counts as a win: it shows the award name and tip on
		// child 2. Any other data object shows failResult on child 1. Text widths are pinned to
		// the width of the flipper's first child. Both paths then store and redraw the server's
		// new surplus.
		try {
			JSONObject result = new JSONObject(jsonResult)
					.optJSONObject("data");
			int width = this.viewFlipper.getChildAt(0).getWidth();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (result.has("awardInfo")) {
				JSONObject awardInfo = result.optJSONObject("awardInfo");
				winText.setText(awardInfo.optString("awardName"));
				winInfoText.setText(awardInfo.optString("awardTip"));// 中奖之后获取信息
				winInfoText.setLayoutParams(params);

				awardCategoryCode = awardInfo.optString("categoryCode");
				isBusi = result.optBoolean("isBusi");
				// isBusi chooses which button a win shows: the claim button when it is true, the
				// show-off button when it is false.
				if (isBusi)
				{
					goAwardButton.setVisibility(View.VISIBLE);
					showoffButton.setVisibility(View.GONE);
				} else {
					goAwardButton.setVisibility(View.GONE);
					showoffButton.setVisibility(View.VISIBLE);
				}
				viewFlipper.setDisplayedChild(2);
			} else {
				viewFlipper.setDisplayedChild(1);
				resultText.setLayoutParams(params);
				resultText.setText(result.optString("failResult"));// 未中奖之后获取
			}
			surplus = result.optString("surplus");
			surplusText.setText(String.format(surplusFormat, surplus));
		} catch (JSONException e) {
			e.printStackTrace();
			this.handler.sendEmptyMessage(20010);
		}
	}

	/**
	 * @describe [重新进行刮刮乐活动]
	 */
	final void resetScratch() {
		// Brings back the card page (child 0) with a new bitmap and the scratch listener
		// reattached.
		scratchView.setGoldColor(isGold);
		if (isGold)
			isGold = !isGold;
		scratchView.initBitmap();
		scratchView.reset();
		scratchView.setScratchListener(scratchListener);
		viewFlipper.setDisplayedChild(0);
		surplusText.setText(String.format(surplusFormat, surplus));
	}

	/**
	 * Field initialisers run when the activity is constructed, so these listeners already exist
	 * when onCreate calls onRefresh.
	 */
	private ScratchView.ScratchListener scratchListener = new ScratchFinishListener(this);

	private ResultCallback requestCallback = new ScratchResponseHandler(this);
	private View.OnClickListener clickListener = new ScratchClickListener(this);

}
