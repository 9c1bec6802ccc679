/*
 * Loads the optional package items for the logged-in number and shows them in three tabs: voice,
 * data-flow plus WLAN, and data services. It keeps a running monthly total as items are ticked,
 * shows a detail dialog per item, and posts the chosen offer ids. The four item lists are shared
 * state: each row is a map whose "tick" flag is the current choice and whose "isSelected" flag
 * marks an item the number already holds. Detail text is fetched once and then kept on the row as
 * "intro". Clicks and adapters talk to the activity only through messages on the shared handler,
 * which onMessage dispatches by code. Network replies are also handled there: 1010 for the list,
 * 1013 for detail and 1014 for apply.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.OptionAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.LinearLayoutForListView;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选套餐和附加业务
 */
public class PhonePackageOptionActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The class name, also reused as THIS_KEY.
	 */
	public static final String TAG = PhonePackageOptionActivity.class.getName();
	public static final String THIS_KEY = TAG;

	private RelativeLayout sumLayout;
	private TextView sumText;
	private ImageView voiceTab;
	private ImageView surfTab;
	private ImageView buzTab;
	private ScrollView voiceScroll;
	private ScrollView surfScroll;
	private ScrollView buzScroll;
	private LinearLayoutForListView voiceList;
	private LinearLayoutForListView surfList;
	private LinearLayoutForListView buzList;
	private Button goButton;
	private ImageView failIcon;
	private RelativeLayout failLayout;
	private RelativeLayout pageLayout;
	private TitleBar titleBar;
	/**
	 * Relative request paths for the three posts made through RequestHelper.
	 */
	private String optionalListUrl = "/package/optionalList";
	private String optionalDetailUrl = "/package/optionalDetail";
	private String optionalApplyUrl = "/package/optionalApply";
	/**
	 * Totals are whole currency units parsed from each item's "price". The voice, surf and WLAN
	 * totals are replaced on each choice, while dataTotal is added to and subtracted from. Message
	 * 1005 prints their sum.
	 */
	private int voiceTotal = 0;
	private int surfTotal = 0;
	private int wlanTotal = 0;
	private int dataTotal = 0;
	private DisplayMetrics metrics;
	/**
	 * Notice text from the list reply, reset to null on every parse. When it is non-empty, btn_go
	 * shows it through onInitPage before the confirmation dialog.
	 */
	private String mzoneTips;
	/**
	 * The first entries of each list are header rows carrying only "sign" and "name". Real items
	 * also carry "offerId", "price", "type", "isSelected" and "tick", and "intro" once detail is
	 * cached.
	 */
	private ArrayList<HashMap<String, Object>> voiceItems = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> surfItems = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> wlanItems = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * Taken from HandlerManager for this activity; messages sent to it come back through
	 * onMessage.
	 */
	HandlerManager.CallbackHandler handler;
	private ElsaVelApplication app;

	private String pendingOfferName;// 待处理的项目名称
	private LinearLayoutForListView pendingListView;// 待处理的列表
	/**
	 * The inflated detail layout whose dialog is shown only after message 1013 delivers the detail
	 * rows.
	 */
	private View pendingDialogView;
	MessageDialog confirmDialog;
	/**
	 * Every dialog built here is stored in this one field. Each cancel listener acts on whatever
	 * dialog the field holds when it is clicked.
	 */
	AlertDialog dialog;
	/**
	 * Replaced by each successful parseDetail and bound by message 1013.
	 */
	private ArrayList<HashMap<String, Object>> detailItems;// 业务说明数据集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_option);
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) this.getApplication();
		// Views must be bound first, because checkNetworkAndLoad toggles failLayout and the
		// handler sends 1012.
		onRefresh();
		checkNetworkAndLoad();
	}

	@Override
	protected void onDestroy() {
		// The adapter's row lists are static: emptied here, they keep no row of a closed page.
		OptionAdapter.firstGroupViews.clear();
		OptionAdapter.secondGroupViews.clear();
		super.onDestroy();
	}

	/**
	 * Binds every view, wires clicks, and gives the three tab scroll views one shared height taken
	 * from the screen size.
	 */
	private void onRefresh() {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		sumLayout = (RelativeLayout) findViewById(R.id.rl_sum);
		sumLayout.setOnClickListener(this);
		sumText = (TextView) findViewById(R.id.tv_sum);
		voiceTab = (ImageView) findViewById(R.id.ib_voice);
		surfTab = (ImageView) findViewById(R.id.ib_surf);
		buzTab = (ImageView) findViewById(R.id.ib_buz);
		voiceTab.setOnClickListener(this);
		surfTab.setOnClickListener(this);
		buzTab.setOnClickListener(this);
		voiceScroll = (ScrollView) findViewById(R.id.sl_voice);
		surfScroll = (ScrollView) findViewById(R.id.sl_surf);
		buzScroll = (ScrollView) findViewById(R.id.sl_buz);
		voiceScroll.setVisibility(View.VISIBLE);// 打开页面时显示“语音”的滚动框

		// The fraction is chosen by exact pixel size. A 960x640 screen gets 960*0.36=345.6, cast
		// to 345 px. A 1280-high screen matching neither case gets 1280*0.45=576 px.
		double maxHeight;// 最大高度
		if (metrics.heightPixels == 960 && metrics.widthPixels == 640) {
			maxHeight = metrics.heightPixels * 0.36;
		} else if (metrics.heightPixels == 800 && metrics.widthPixels == 480) {
			maxHeight = metrics.heightPixels * 0.40;
		} else {
			maxHeight = metrics.heightPixels * 0.45;
		}

		// All three scroll views get the same height, so switching tabs does not change the page
		// height.
		ViewGroup.LayoutParams p1 = voiceScroll.getLayoutParams();
		p1.height = (int) maxHeight;
		voiceScroll.setLayoutParams(p1);

		ViewGroup.LayoutParams p2 = surfScroll.getLayoutParams();
		p2.height = (int) maxHeight;
		surfScroll.setLayoutParams(p2);

		ViewGroup.LayoutParams p3 = buzScroll.getLayoutParams();
		p3.height = (int) maxHeight;
		buzScroll.setLayoutParams(p3);

		voiceList = (LinearLayoutForListView) findViewById(R.id.lv_voice);
		surfList = (LinearLayoutForListView) findViewById(R.id.lv_surf);
		buzList = (LinearLayoutForListView) findViewById(R.id.lv_buz);

		goButton = (Button) findViewById(R.id.btn_go);
		goButton.setOnClickListener(this);

		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failIcon = (ImageView) findViewById(R.id.fail_iv);
		pageLayout = (RelativeLayout) findViewById(R.id.rl_page);
		failIcon.setOnClickListener(this);

		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PhonePackageOptionActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * 检查网络是否联通并加载配置信息
	 */
	private void checkNetworkAndLoad() {
		// Offline, the page is hidden behind the fail layout; tapping fail_iv calls this method
		// again.
		if (!CommonUtils.isNetworkConnected(this)) {
			failLayout.setVisibility(View.VISIBLE);
			pageLayout.setVisibility(View.GONE);
		} else {
			failLayout.setVisibility(View.GONE);
			// Online, the list request runs 300 ms later through message 1012. pageLayout is made
			// visible only when message 1010 parses a successful reply.
			handler.sendEmptyMessageDelayed(1012, 300L);
		}
	}

	/**
	 * Each request method sets up the shared RequestHelper instance in the same order (init,
	 * setSync(true), a failure listener) before posting. Only the URL, the body and the callback
	 * classes differ.
	 */
	private void requestOptionalList() {
		showLoading("数据加载中...");
		RequestHelper rh = RequestHelper.getInstance();
		rh.init(this);
		rh.setSync(true);
		rh.setListener(new OptionFailureListener(this));

		rh.post(optionalListUrl, buildOptionalListBody(), new PackageOptionResultCallback(this));
	}

	/**
	 * flag is the row's type code (1, 21, 22 or 3). Message 1013 hands its arg1 to parseDetail as
	 * that code.
	 */
	private void requestDetail(String offerId, int flag) {
		showLoading("数据加载中...");
		RequestHelper rh = RequestHelper.getInstance();
		rh.init(this);
		rh.setSync(true);
		rh.setListener(new PackageOptionFailureCallback(this));

		rh.post(optionalDetailUrl, buildDetailBody(offerId), new PackageOptionItemResultCallback(this, flag));
	}

	/**
	 * newOffer is the confirmation dialog's list, including its header row. buildApplyBody skips
	 * any entry without an offerId.
	 */
	void submitApply(ArrayList<HashMap<String, Object>> newOffer) {
		showLoading("数据加载中...");
		RequestHelper rh = RequestHelper.getInstance();
		rh.init(this);
		rh.setSync(true);
		rh.setListener(new PackageOptionCancelCallback(this));

		rh.post(optionalApplyUrl, buildApplyBody(newOffer), new PackageOptionDeleteResultCallback(this));
	}

	/**
	 * 页面Adapter匹配
	 * 
	 * @param listview
	 * @param items
	 */
	private void bindListAdapter(LinearLayoutForListView listview,
			List<HashMap<String, Object>> items, int type) {
		// Each adapter gets the shared handler, so any message it sends reaches onMessage.
		OptionAdapter adapter = new OptionAdapter(this, items, type, null,
				handler);
		listview.setAdapter(adapter);
	}

	/**
	 * 弹出提交确认框
	 */
	void showOptionDialog(boolean isLogin) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.option_dialog, null);
		dialog = new AlertDialog.Builder(this).create();
		boolean hasVoice = false; // 是否已选择语音通话业务

		// 设置弹框的大小
		RelativeLayout rl_dialog = (RelativeLayout) layout
				.findViewById(R.id.rl_dialog);
		// The dialog takes 80% of screen height; on an 800 px screen that is 640 px.
		double maxHeight = metrics.heightPixels * 0.80;
		ViewGroup.LayoutParams params = rl_dialog.getLayoutParams();
		params.height = (int) maxHeight;
		rl_dialog.setLayoutParams(params);

		LinearLayoutForListView selectedList = (LinearLayoutForListView) layout
				.findViewById(R.id.lv_selected);
		// The listener below captures this list, which is filled after the listener is set but
		// before any click, so a click sees the full list.
		ArrayList<HashMap<String, Object>> newItems = new ArrayList<HashMap<String, Object>>();
		final ArrayList<HashMap<String, Object>> oldItems = new ArrayList<HashMap<String, Object>>();

		// 确定按钮
		if (isLogin) {
			LinearLayout ll_open = (LinearLayout) layout
					.findViewById(R.id.ll_open);
			ll_open.setVisibility(View.VISIBLE);
			Button openBt = (Button) layout.findViewById(R.id.btn_open);
			Button cancelBt = (Button) layout.findViewById(R.id.btn_cancel);

			openBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list always starts with the "新套餐" header row, so size > 1 means at least
					// one real item. Otherwise the open page is started with json "null" and
					// newOfferId "-1".
					if (newItems.size() > 1) {
						submitApply(newItems);
					} else {
						Map<String, String> extraParams = new HashMap<String, String>();
						extraParams.put("json", "null");
						extraParams.put("newOfferId", "-1");
						extraParams.put("newName", "自选套餐");
						FloorNavigator
								.startActivityByClassName(
										PhonePackageOptionActivity.this,
										extraParams,
										PhonePackageOpenActivity.TAG);
					}
					dialog.cancel();
				}
			});

			cancelBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});

		} else {
			Button bottomBt = (Button) layout.findViewById(R.id.btn_lookover);
			bottomBt.setVisibility(View.VISIBLE);
			bottomBt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});
		}

		// 首先选择“新套餐”的业务部分
		HashMap<String, Object> itemNew = new HashMap<String, Object>();
		itemNew.put("sign", "新套餐");
		newItems.add(itemNew);

		// 语音业务
		for (int i = 0; i < voiceItems.size(); i++) {
			// The null check skips header rows, which have no "tick" key.
			if (voiceItems.get(i).get("tick") != null
					&& (Boolean) voiceItems.get(i).get("tick")) {
				newItems.add(voiceItems.get(i));
				hasVoice = true;
			}
		}
		// 流量上网
		for (int i = 0; i < surfItems.size(); i++) {
			if (surfItems.get(i).get("isSelected") != null
					&& !(Boolean) surfItems.get(i).get("isSelected")) {
				if (surfItems.get(i).get("tick") != null
						&& (Boolean) surfItems.get(i).get("tick")) {
					newItems.add(surfItems.get(i));
				}
			}
		}
		// 无线上网
		for (int i = 0; i < wlanItems.size(); i++) {
			if (wlanItems.get(i).get("isSelected") != null
					&& !(Boolean) wlanItems.get(i).get("isSelected")) {
				if (wlanItems.get(i).get("tick") != null
						&& (Boolean) wlanItems.get(i).get("tick")) {
					newItems.add(wlanItems.get(i));
				}
			}
		}
		// 数据业务
		for (int i = 0; i < dataItems.size(); i++) {
			if (dataItems.get(i).get("tick") != null
					&& (Boolean) dataItems.get(i).get("tick")) {
				newItems.add(dataItems.get(i));
			}
		}

		// 其次选择“旧套餐”的业务部分
		HashMap<String, Object> itemOld = new HashMap<String, Object>();
		itemOld.put("sign", "旧套餐");
		oldItems.add(itemOld);

		// 语音业务
		for (int i = 0; i < voiceItems.size(); i++) {
			if (voiceItems.get(i).get("isSelected") != null
					&& (Boolean) voiceItems.get(i).get("isSelected")) {
				oldItems.add(voiceItems.get(i));
			}
		}
		// 流量上网业务
		for (int i = 0; i < surfItems.size(); i++) {
			if (surfItems.get(i).get("isSelected") != null
					&& (Boolean) surfItems.get(i).get("isSelected")) {
				oldItems.add(surfItems.get(i));
			}
		}
		// 无线上网
		for (int i = 0; i < wlanItems.size(); i++) {
			if (wlanItems.get(i).get("isSelected") != null
					&& (Boolean) wlanItems.get(i).get("isSelected")) {
				oldItems.add(wlanItems.get(i));
			}
		}
		// 数据业务
		for (int i = 0; i < dataItems.size(); i++) {
			if (dataItems.get(i).get("isSelected") != null
					&& (Boolean) dataItems.get(i).get("isSelected")) {
				oldItems.add(dataItems.get(i));
			}
		}
		// The old group comes first, then the new group; each starts with its own sign header row.
		oldItems.addAll(newItems);
		bindListAdapter(selectedList, oldItems, 4);
		// With no voice item ticked, a notice is shown instead of this dialog. The notice's button
		// cancels the field dialog, which was created here but not shown.
		if (hasVoice) {
			dialog.show();
			// The window content is replaced only after show(), since the AlertDialog sets up its
			// own content when first shown.
			dialog.getWindow().setContentView(layout);
		} else {
			showDialogDeprecated("温馨提示", "亲,您还未选择语音通话业务",
					new String[] { "知道了" }, new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.cancel();
						}
					});
		}
	}

	/**
	 * 弹出业务说明界面
	 */
	private void showDetailDialog(boolean isMultiSelect,
			RelativeLayout rowLayout) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.option_detail_dialog, null);
		dialog = new AlertDialog.Builder(this).create();

		// 设置弹框的大小
		RelativeLayout rl_dialog = (RelativeLayout) layout
				.findViewById(R.id.rl_dialog);
		double maxHeight = metrics.heightPixels * 0.80;

		ViewGroup.LayoutParams params = rl_dialog.getLayoutParams();
		params.height = (int) maxHeight;
		rl_dialog.setLayoutParams(params);

		final TextView subTitle1 = (TextView) layout
				.findViewById(R.id.tv_subtitle_1);
		final TextView subTitle2 = (TextView) layout
				.findViewById(R.id.tv_subtitle_2);
		final TextView subTitle3 = (TextView) layout
				.findViewById(R.id.tv_subtitle_3);
		final TextView subTitle4 = (TextView) layout
				.findViewById(R.id.tv_subtitle_4);
		final TextView subTitle5 = (TextView) layout
				.findViewById(R.id.tv_subtitle_5);
		final LinearLayout bottom = (LinearLayout) layout
				.findViewById(R.id.bottom);
		final Button closeBtn = (Button) layout.findViewById(R.id.btn_close);
		final Button addBtn = (Button) layout.findViewById(R.id.btn_add);
		final Button bottomBtn = (Button) layout.findViewById(R.id.bottom_btn);

		// 获取当前行中的数据
		final ImageView tick = (ImageView) rowLayout.findViewById(R.id.tick);
		final TextView name = (TextView) rowLayout.findViewById(R.id.name);
		final TextView offerId = (TextView) rowLayout.findViewById(R.id.offerId);
		final TextView selected = (TextView) rowLayout
				.findViewById(R.id.selected);

		// A held row gets only the bottom close button. Any other row gets the close/add bar,
		// labelled for removal if already ticked.
		if (selected.getVisibility() == View.VISIBLE) {
			bottomBtn.setVisibility(View.VISIBLE);
		} else {
			bottom.setVisibility(View.VISIBLE);
			if (tick.getVisibility() == View.VISIBLE) {
				addBtn.setText("从套餐移除");
			}
		}

		LinearLayoutForListView list = (LinearLayoutForListView) layout
				.findViewById(R.id.lv_selected);// 业务说明表格

		// 获取业务详情列表
		TextView type = (TextView) rowLayout.findViewById(R.id.type);
		// The hidden type view holds the internal code 1, 21, 22 or 3 that parseOptionalList
		// assigned.
		int code = Integer.parseInt(type.getText().toString());
		ArrayList<HashMap<String, Object>> items = findIntro(code, name
				.getText().toString());
		// On a cache miss the list, name and layout are parked in the pending fields. The dialog
		// is then shown by message 1013, and only if the detail reply parses as a success.
		if (items == null) {
			// 请求接口获取业务详情
			pendingListView = list;
			pendingOfferName = name.getText().toString();
			pendingDialogView = layout;
			requestDetail(offerId.getText().toString(), code);
		} else {
			bindListAdapter(list, items, 5);
			dialog.show();
			dialog.getWindow().setContentView(layout);
		}

		// The headline takes the part of the display name before the unit. For example, "100分钟
		// (20元)" split on "分钟" gives "100", and price "20" fills the second figure. Rows can
		// change after the dialog is shown because these views belong to its layout.
		if (code == 1) {
			// 语音业务部分加载资费详情中的标题显示文字
			for (int i = 0; i < voiceItems.size(); i++) {
				if (voiceItems.get(i).get("offerId") != null) {
					if (offerId.getText().toString()
							.equals(voiceItems.get(i).get("offerId").toString())) {
						subTitle1.setText("本地通话+长途通话");
						subTitle2.setText((voiceItems.get(i).get("name")
								.toString().split("分钟"))[0]);
						subTitle3.setText("分钟");
						subTitle4.setText((voiceItems.get(i).get("price"))
								.toString());
						subTitle5.setText("元/月");
						break;
					}
				}
			}

		} else if (code == 21) {
			// 流量上网部分加载资费详情中的标题显示文字
			for (int i = 0; i < surfItems.size(); i++) {
				if (surfItems.get(i).get("offerId") != null) {
					if (offerId.getText().toString()
							.equals(surfItems.get(i).get("offerId").toString())) {
						subTitle1.setText("数据流量");
						subTitle2
								.setText((surfItems.get(i).get("name")
										.toString().split("M"))[0]);
						subTitle3.setText("M");
						subTitle4.setText((surfItems.get(i).get("price"))
								.toString());
						subTitle5.setText("元/月");
						break;
					}
				}
			}

		} else if (code == 22) {
			// 无线上网部分加载资费详情中的标题显示文字
			for (int i = 0; i < wlanItems.size(); i++) {
				if (wlanItems.get(i).get("offerId") != null) {
					if (offerId.getText().toString()
							.equals(wlanItems.get(i).get("offerId").toString())) {
						subTitle1.setText("WLAN");
						subTitle2.setText((wlanItems.get(i).get("name")
								.toString().split("小时"))[0]);
						subTitle3.setText("");
						subTitle4.setText((wlanItems.get(i).get("price"))
								.toString());
						subTitle5.setText("元/月");
						break;
					}
				}
			}

		} else if (code == 3) {
			// 数据业务部分加载资费详情中的标题显示文字
			for (int i = 0; i < dataItems.size(); i++) {
				if (dataItems.get(i).get("offerId") != null) {
					if (offerId.getText().toString()
							.equals(dataItems.get(i).get("offerId").toString())) {
						subTitle1.setText("数据业务");
						subTitle2.setText((dataItems.get(i).get("name")
								.toString().split(" "))[0]);
						subTitle3.setText("");
						subTitle4.setText((dataItems.get(i).get("price"))
								.toString());
						subTitle5.setText("元/月");
						break;
					}
				}
			}
		}

		// 已办理套餐中选择业务

		bottomBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// 关闭按钮
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 添加按钮
		addBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selected.getVisibility() == View.VISIBLE) {
					// 已办理套餐中选择业务,无需任何操作
				} else {
					// Multi-select rows toggle both the row's tick image and the button label, and
					// leave the dialog open. The choice is then reported as 1 or 0: message 1004
					// carries it for data services, message 1008 for data-flow and WLAN.
					if (isMultiSelect) {
						int ticked;
						if (tick.getVisibility() == View.VISIBLE) {
							tick.setVisibility(View.GONE);
							addBtn.setText("点击添加");
							ticked = 0;
						} else {
							tick.setVisibility(View.VISIBLE);
							addBtn.setText("从套餐移除");
							ticked = 1;
						}
						Message msg = new Message();
						msg.obj = name.getText().toString();
						if (code == 3) {
							// 数据业务：arg1为是否勾选
							msg.what = 1004;
							msg.arg1 = ticked;
						} else {
							// 流量上网/WLAN：arg1为业务类型，arg2为是否勾选
							msg.what = 1008;
							msg.arg1 = code;
							msg.arg2 = ticked;
						}
						handler.sendMessage(msg);
					} else {
						// 处理语音通话单选
						if (tick.getVisibility() == View.GONE) {
							Message msg = new Message();
							msg.what = 1003;
							msg.obj = name.getText().toString();
							handler.sendMessage(msg);
							dialog.cancel();
						}
					}
				}
			}
		});
	}

	/**
	 * 查找业务说明
	 * 
	 * @param code
	 * @param name
	 * @return
	 */
	private ArrayList<HashMap<String, Object>> findIntro(int code, String name) {
		if (code == 1) {
			for (int i = 0; i < voiceItems.size(); i++) {
				if (voiceItems.get(i).get("name").equals(name)) {
					if (voiceItems.get(i).get("intro") != null) {
						return (ArrayList<HashMap<String, Object>>) voiceItems
								.get(i).get("intro");
					}
				}
			}
		} else if (code == 21) {
			for (int i = 0; i < surfItems.size(); i++) {
				if (surfItems.get(i).get("name").equals(name)) {
					if (surfItems.get(i).get("intro") != null) {
						return (ArrayList<HashMap<String, Object>>) surfItems
								.get(i).get("intro");
					}
				}
			}
		} else if (code == 22) {
			for (int i = 0; i < wlanItems.size(); i++) {
				if (wlanItems.get(i).get("name").equals(name)) {
					if (wlanItems.get(i).get("intro") != null) {
						return (ArrayList<HashMap<String, Object>>) wlanItems
								.get(i).get("intro");
					}
				}
			}
		} else if (code == 3) {
			for (int i = 0; i < dataItems.size(); i++) {
				if (dataItems.get(i).get("name").equals(name)) {
					if (dataItems.get(i).get("intro") != null) {
						return (ArrayList<HashMap<String, Object>>) dataItems
								.get(i).get("intro");
					}
				}
			}
		}
		return null;
	}

	/**
	 * 保存业务说明
	 * 
	 * @param code
	 * @param name
	 * @param intro
	 */
	private void saveIntro(int code, String name,
			ArrayList<HashMap<String, Object>> intro) {
		if (code == 1) {
			for (int i = 0; i < voiceItems.size(); i++) {
				if (voiceItems.get(i).get("name").equals(name)) {
					voiceItems.get(i).put("intro", intro);
				}
			}
		} else if (code == 21) {
			for (int i = 0; i < surfItems.size(); i++) {
				if (surfItems.get(i).get("name").equals(name)) {
					surfItems.get(i).put("intro", intro);
				}
			}
		} else if (code == 22) {
			for (int i = 0; i < wlanItems.size(); i++) {
				if (wlanItems.get(i).get("name").equals(name)) {
					wlanItems.get(i).put("intro", intro);
				}
			}
		} else if (code == 3) {
			for (int i = 0; i < dataItems.size(); i++) {
				if (dataItems.get(i).get("name").equals(name)) {
					dataItems.get(i).put("intro", intro);
				}
			}
		}
	}

	/**
	 * Produces {"body":{"mobileNo":...}}; the number is an empty string when the session has none.
	 */
	private String buildOptionalListBody() {
		Map<String, Object> body = new HashMap<String, Object>();
		if (app.getSession().get("currentLoginNumber") == null) {
			body.put("mobileNo", "");
		} else {
			body.put("mobileNo", app.getSession().get("currentLoginNumber"));
		}

		JSONObject bodyJsonObj = (JSONObject) JSON.toJSON(body);
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("body", bodyJsonObj);
		JSONObject jsonObj = (JSONObject) JSON.toJSON(json);
		return jsonObj.toString();
	}

	/**
	 * Produces {"body":{"offerId":...}} with the id taken from the row's hidden view.
	 */
	private String buildDetailBody(String offerId) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("offerId", offerId);
		JSONObject bodyJsonObj = (JSONObject) JSON.toJSON(body);
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("body", bodyJsonObj);
		JSONObject jsonObj = (JSONObject) JSON.toJSON(json);
		return jsonObj.toString();
	}

	/**
	 * With rows holding offerIds 101 and 102 plus the header, offerId becomes ["101","102"].
	 * mobileNo is left out entirely when the session has no number.
	 */
	private String buildApplyBody(ArrayList<HashMap<String, Object>> newOffer) {
		Map<String, Object> body = new HashMap<String, Object>();
		if (app.getSession().get("currentLoginNumber") != null) {
			body.put("mobileNo", app.getSession().get("currentLoginNumber"));
		}

		List<String> offerIdList = new ArrayList<String>();
		for (int i = 0; i < newOffer.size(); i++) {
			if (newOffer.get(i).get("offerId") != null) {
				offerIdList.add(newOffer.get(i).get("offerId").toString());
			}
		}
		body.put("offerId", offerIdList);

		JSONObject bodyJsonObj = (JSONObject) JSON.toJSON(body);
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("body", bodyJsonObj);
		JSONObject jsonObj = (JSONObject) JSON.toJSON(json);
		return jsonObj.toString();
	}

	@Override
	public void onClick(View v) {
		// The three tab cases show one scroll view and mark its tab with the "shrink" background
		// while the others get "shrink2".
		switch (v.getId()) {

		case R.id.fail_iv:
			checkNetworkAndLoad();
			break;

		case R.id.ib_voice:
			voiceScroll.setVisibility(View.VISIBLE);
			surfScroll.setVisibility(View.GONE);
			buzScroll.setVisibility(View.GONE);
			voiceTab.setBackgroundResource(R.drawable.shrink);
			surfTab.setBackgroundResource(R.drawable.shrink2);
			buzTab.setBackgroundResource(R.drawable.shrink2);
			break;

		case R.id.ib_surf:
			voiceScroll.setVisibility(View.GONE);
			surfScroll.setVisibility(View.VISIBLE);
			buzScroll.setVisibility(View.GONE);
			voiceTab.setBackgroundResource(R.drawable.shrink2);
			surfTab.setBackgroundResource(R.drawable.shrink);
			buzTab.setBackgroundResource(R.drawable.shrink2);
			break;

		case R.id.ib_buz:
			voiceScroll.setVisibility(View.GONE);
			surfScroll.setVisibility(View.GONE);
			buzScroll.setVisibility(View.VISIBLE);
			voiceTab.setBackgroundResource(R.drawable.shrink2);
			surfTab.setBackgroundResource(R.drawable.shrink2);
			buzTab.setBackgroundResource(R.drawable.shrink);
			break;

		case R.id.rl_sum:
			// The sum bar opens the summary without the open/cancel buttons.
			showOptionDialog(false);
			break;

		case R.id.btn_go:
			// 判断网络状态
			if (CommonUtils.isNetworkConnected(this)) {
				boolean isLogin = isLoggedIn();
				if (isLogin) {
					if (mzoneTips == null || mzoneTips.equals("")) {
						showOptionDialog(true);
					} else {
						onInitPage();
					}
				} else {
					showLoginPrompt();
				}
			} else {
				MessageUtil.showToast(this, "网络异常~~", 2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// msg.obj is the tapped row layout; 1001 opens its detail as a single-choice row and 1002
		// as a multi-choice row.
		case 1001: {
			RelativeLayout sub = (RelativeLayout) msg.obj;
			showDetailDialog(false, sub);
			break;
		}
		case 1002: {
			RelativeLayout sub = (RelativeLayout) msg.obj;
			showDetailDialog(true, sub);
			break;
		}
		// Ticks the voice row whose name matches and unticks all others, header rows included. The
		// price then goes out in message 1006. For example, price "20" sets voiceTotal to 20.
		// Prices must parse as integers.
		case 1003: {
			String name = (String) msg.obj;
			for (int i = 0; i < voiceItems.size(); i++) {
				if (voiceItems.get(i).get("name").equals(name)) {
					voiceItems.get(i).put("tick", true);
					Message message = new Message();
					message.what = 1006;
					message.arg1 = Integer.parseInt(voiceItems.get(i)
							.get("price").toString());
					handler.sendMessage(message);
				} else {
					voiceItems.get(i).put("tick", false);
				}
			}
			handler.sendEmptyMessage(1005);
			break;
		}
		// Sets the matching data row's tick to arg1, then sends its price with arg2 1 (add) or 0
		// (subtract) in message 1007. The loop stops at the first match.
		case 1004: {
			String name = (String) msg.obj;
			int which = msg.arg1;
			for (int i = 0; i < dataItems.size(); i++) {
				if (dataItems.get(i).get("name").equals(name)) {
					if (which == 1) {
						dataItems.get(i).put("tick", true);
						Message message = new Message();
						message.what = 1007;
						message.arg1 = Integer.parseInt(dataItems.get(i)
								.get("price").toString());
						message.arg2 = 1;
						handler.sendMessage(message);
						break;
					} else if (which == 0) {
						dataItems.get(i).put("tick", false);
						Message message = new Message();
						message.what = 1007;
						message.arg1 = Integer.parseInt(dataItems.get(i)
								.get("price").toString());
						message.arg2 = 0;
						handler.sendMessage(message);
						break;
					}
				}
			}
			break;
		}
		// For example, voice 20, surf 30, WLAN 0 and data 10 print "60.00元".
		case 1005: {
			sumText.setText(voiceTotal + surfTotal + wlanTotal + dataTotal
					+ ".00元");
			break;
		}
		// Replaced rather than added, because only one voice item can be ticked.
		case 1006: {
			voiceTotal = msg.arg1;
			handler.sendEmptyMessage(1005);
			break;
		}
		// Ticking a 10-unit item then unticking it moves dataTotal 0 → 10 → 0.
		case 1007: {
			int price = msg.arg1;
			int op = msg.arg2;
			if (op == 0) {
				dataTotal = dataTotal - price;
			} else {
				dataTotal = dataTotal + price;
			}
			handler.sendEmptyMessage(1005);
			break;
		}
		// Within the group named by arg1 (21 or 22), the matching row takes tick arg2. Every other
		// row not already held is unticked, so at most one new item is chosen per group. The group
		// total becomes the row's price, or 0 when unticked, through message 1009.
		case 1008: {
			String name = (String) msg.obj;
			int which = msg.arg1;
			if (which == 21) {
				for (int i = 0; i < surfItems.size(); i++) {
					if (surfItems.get(i).get("name").equals(name)) {
						if (msg.arg2 == 1) {
							surfItems.get(i).put("tick", true);
							Message message = new Message();
							message.what = 1009;
							message.arg1 = Integer.parseInt(surfItems.get(i)
									.get("price").toString());
							message.arg2 = 21;
							handler.sendMessage(message);
						} else if (msg.arg2 == 0) {
							surfItems.get(i).put("tick", false);
							Message message = new Message();
							message.what = 1009;
							message.arg1 = 0;
							message.arg2 = 21;
							handler.sendMessage(message);
						}
					} else {
						// 对未被点击的业务进行数据的整理
						if (surfItems.get(i).get("isSelected") != null
								&& !(Boolean) surfItems.get(i).get("isSelected")) {
							surfItems.get(i).put("tick", false);
						}
					}
				}
			} else if (which == 22) {
				for (int i = 0; i < wlanItems.size(); i++) {
					if (wlanItems.get(i).get("name").equals(name)) {
						if (msg.arg2 == 1) {
							wlanItems.get(i).put("tick", true);
							Message message = new Message();
							message.what = 1009;
							message.arg1 = Integer.parseInt(wlanItems.get(i)
									.get("price").toString());
							message.arg2 = 22;
							handler.sendMessage(message);
						} else if (msg.arg2 == 0) {
							wlanItems.get(i).put("tick", false);
							Message message = new Message();
							message.what = 1009;
							message.arg1 = 0;
							message.arg2 = 22;
							handler.sendMessage(message);
						}
					} else {
						// 对未被点击的业务进行数据的整理
						if (wlanItems.get(i).get("isSelected") != null
								&& !(Boolean) wlanItems.get(i).get("isSelected")) {
							wlanItems.get(i).put("tick", false);
						}
					}
				}
			}
			break;
		}
		// arg2 says which group's total to replace with arg1.
		case 1009: {
			int type = msg.arg2;
			if (type == 21) {
				surfTotal = msg.arg1;
			} else if (type == 22) {
				wlanTotal = msg.arg1;
			}
			handler.sendEmptyMessage(1005);
			break;
		}
		// parseOptionalList returns null when the reply has no "status" key, "" on success, and
		// otherwise the server message. Only success reveals the page and rebuilds the lists.
		case 1010:
			String optionalListResult = parseOptionalList(msg.obj);
			dismissLoading();
			if (optionalListResult == null) {
				showDialogDeprecated("温馨提示", "数据返回错误", new String[] { "确定" },
						new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			} else if (optionalListResult.equals("")) {
				pageLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				refreshLists();
			} else {
				String[] buttons = { "确定" };
				showDialogDeprecated("温馨提示", optionalListResult.toString(),
						buttons, new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			}
			break;
		// Shows the retry layout in place of the page.
		case 1011:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			pageLayout.setVisibility(View.GONE);
			break;
		case 1012: {
			// 请求自选套餐和附加业务的列表信息
			requestOptionalList();
			break;
		}
		// arg1 is the type code passed to requestDetail. On success the pending list and layout
		// are shown in the field dialog, which holds the detail dialog unless another dialog was
		// built in between.
		case 1013: {
			String optionalDetailResult = parseDetail(msg.obj, msg.arg1);
			dismissLoading();
			if (optionalDetailResult == null) {
				showDialogDeprecated("温馨提示", "数据返回错误", new String[] { "确定" },
						new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			} else if (optionalDetailResult.equals("")) {
				bindListAdapter(pendingListView, detailItems, 5);
				dialog.show();
				dialog.getWindow().setContentView(pendingDialogView);
			} else {
				String[] buttons = { "确定" };
				showDialogDeprecated("温馨提示",
						optionalDetailResult.toString(), buttons,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			}
			break;
		}
		case 1014: {
			dismissLoading();
			// 清除可能会出现的异常，可以避免用户在关闭提示框前就退出应用的情况
			try {
				dialog.cancel();
				dialog.dismiss();
			} catch (Exception e) {
			}

			// On success the raw reply text is forwarded to the open page as "json".
			String applyResult = parseApplyResult(msg.obj);
			if (applyResult == null) {
				showDialogDeprecated("温馨提示", "数据返回错误", new String[] { "确定" },
						new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			} else if (applyResult.equals("")) {
				Map<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("json", msg.obj.toString());
				extraParams.put("newOfferId", "-1");
				extraParams.put("newName", "自选套餐");
				FloorNavigator.startActivityByClassName(
						PhonePackageOptionActivity.this, extraParams,
						PhonePackageOpenActivity.TAG);
			} else {
				String[] buttons = { "确定" };
				showDialogDeprecated("温馨提示", applyResult.toString(), buttons,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			}
			break;
		}
		// Closes the loading view and reports a network failure.
		case 1015: {
			dismissLoading();
			MessageUtil.showToast(this, "网络异常,请稍候重试", 2);
			break;
		}
		case 1016: {
			showLoginPrompt();
			break;
		}
		case 1017: {
			// 重新上载数据
			checkNetworkAndLoad();
			break;
		}
		// Shows msg.obj text with cancel/confirm; confirm goes through onInitPage, and cancel only
		// dismisses.
		case 8193: {
			String msgTip = (String) msg.obj;
			confirmDialog = new MessageDialog(this, "温馨提示", msgTip,
					new String[] { "取消", "确定" }, new OnClickListener[] {
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									confirmDialog.dismiss();
								}
							},
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									onInitPage();
								}
							} });
			confirmDialog.show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 获得自选套餐列表信息：调用接口需要传入用户的手机号码，判断用户号码是否已被管理，提供明细信息
	 * 
	 * @param data
	 */
	private String parseOptionalList(Object data) {
		String optionalListResult = null;
		voiceItems.clear();
		surfItems.clear();
		wlanItems.clear();
		dataItems.clear();
		mzoneTips = null;

		// 如果返回数据不是JSON格式，直接返回相应错误提示信息
		if (!JsonValidator.isValidJson((String) data)) {
			optionalListResult = this.getResources().getString(
					R.string.exception_json_parse);
			return optionalListResult;
		}
		JSONObject allDataJson = JSON.parseObject(data.toString());

		if (allDataJson.containsKey("status")) {
			JSONObject statusJson = (JSONObject) allDataJson.get("status");

			// The status code is compared as text, so numeric 0 and "0" both succeed.
			if (statusJson.get("code").toString().equals("0")) { // 查询成功
				JSONObject dataJson = (JSONObject) allDataJson.get("data");

				if (dataJson.get("mzoneTips") != null) {
					mzoneTips = dataJson.get("mzoneTips").toString();
				}
				// 加载语音业务中的提示文字部分
				HashMap<String, Object> voiceTipItem = new HashMap<String, Object>();
				voiceTipItem.put("sign", "0");
				voiceTipItem.put("name", "  请选择您需要的语音通话业务");
				voiceItems.add(voiceTipItem);

				HashMap<String, Object> voiceTipItem2 = new HashMap<String, Object>();
				voiceTipItem2.put("sign", "1");
				voiceTipItem2.put("name", dataJson.get("voiceCallTips"));
				voiceItems.add(voiceTipItem2);

				// 加载流量上网中的提示文字部分
				HashMap<String, Object> netTipItem = new HashMap<String, Object>();
				netTipItem.put("sign", "0");
				netTipItem.put("name", "  请选择您需要的数据流量业务");
				surfItems.add(netTipItem);

				HashMap<String, Object> netTipItem2 = new HashMap<String, Object>();
				netTipItem2.put("sign", "1");
				netTipItem2.put("name", dataJson.get("netFlowTips"));
				surfItems.add(netTipItem2);
				// 加载WLAN套餐的提示文字部分
				HashMap<String, Object> wlanTipItem = new HashMap<String, Object>();
				wlanTipItem.put("sign", "0");
				wlanTipItem.put("name", "  请选择您需要的WLAN业务");
				wlanItems.add(wlanTipItem);

				// 加载数据业务中的提示文字部分
				HashMap<String, Object> dataTipItem = new HashMap<String, Object>();
				dataTipItem.put("sign", "0");
				dataTipItem.put("name", "  请选择您需要的数据业务");
				dataItems.add(dataTipItem);

				HashMap<String, Object> dataTipItem2 = new HashMap<String, Object>();
				dataTipItem2.put("sign", "1");
				dataTipItem2.put("name", dataJson.get("dataBusiTips"));
				dataItems.add(dataTipItem2);

				HashMap<String, Object> item;
				JSONArray optionalListJsonArray = (JSONArray) dataJson
						.get("items");
				for (int j = 0; j < optionalListJsonArray.size(); j++) {
					item = new HashMap<String, Object>();
					JSONObject optionalObject = (JSONObject) optionalListJsonArray
							.get(j);

					// The display name gets the raw price appended, for example "100分钟 (20元)".
					// findIntro and the message handlers match on this full string.
					item.put("name",
							optionalObject.getString("name") + " ("
									+ optionalObject.get("price") + ")");
					item.put("offerId", optionalObject.get("offerId"));
					// Keeps the text before the first "元", so "20元/月" becomes "20".
					item.put("price",
							optionalObject.get("price").toString().split("元")[0]);

					// Items without "type" are skipped, as are type values other than 0 to 3. A
					// row's tick starts equal to whether it is already held.
					if (optionalObject.get("type") != null) {
						// 业务类型type:{0：语音，1：上网，2：WLAN，3：数据}
						// 是否选择标志isSelected:{true：已选，false：未选}
						if (optionalObject.get("isSelected") != null) {
							boolean isSelected = (Boolean) optionalObject
									.get("isSelected");
							item.put("isSelected", isSelected);
							if (isSelected) {
								item.put("tick", true);
							} else {
								item.put("tick", false);
							}
						} else {
							item.put("isSelected", false);
							item.put("tick", false);
						}
						// Server types are remapped to internal codes: 0→1, 1→21, 2→22, 3→3. These
						// codes drive findIntro, saveIntro and the 1008 routing.
						int type = optionalObject.getInteger("type");
						if (type == 0) {
							// 语音业务
							item.put("type", 1);
							voiceItems.add(item);
						} else if (type == 1) {
							// 流量上网业务
							item.put("type", 21);
							surfItems.add(item);
						} else if (type == 2) {
							// WLAN业务
							item.put("type", 22);
							wlanItems.add(item);
						} else if (type == 3) {
							// 数据业务
							item.put("type", 3);
							dataItems.add(item);
						}
					}
				}
				optionalListResult = "";
			} else {
				optionalListResult = statusJson.get("msg").toString();
			}
		}
		return optionalListResult;
	}

	/**
	 * 重新配置业务列表
	 */
	private void refreshLists() {
		// 清空表格
		voiceList.removeAllViews();
		surfList.removeAllViews();
		buzList.removeAllViews();

		// 重新组合上网流量业务和WLAN业务的数据
		ArrayList<HashMap<String, Object>> surfItemsAndWlan = new ArrayList<HashMap<String, Object>>();
		surfItemsAndWlan.addAll(surfItems);
		surfItemsAndWlan.addAll(wlanItems);

		// 每次刷新表格，需要清空缓存数据
		OptionAdapter.firstGroupViews.clear();
		OptionAdapter.secondGroupViews.clear();

		// 重新加载表格
		bindListAdapter(voiceList, voiceItems, 1);
		bindListAdapter(surfList, surfItemsAndWlan, 2);
		bindListAdapter(buzList, dataItems, 3);
	}

	/**
	 * Turns the name/detail pairs into key/value rows. It caches them under pendingOfferName,
	 * which showDetailDialog set before the request, and returns the same null, "" or message
	 * result as the list parser.
	 */
	private String parseDetail(Object data, int type) {
		String optionalDetailResult = null;

		// 如果返回数据不是JSON格式，直接返回相应错误提示信息
		if (!JsonValidator.isValidJson((String) data)) {
			optionalDetailResult = this.getResources().getString(
					R.string.exception_json_parse);
			return optionalDetailResult;
		}
		JSONObject allDataJson = JSON.parseObject(data.toString());

		if (allDataJson.containsKey("status")) {
			JSONObject statusJson = (JSONObject) allDataJson.get("status");

			if (statusJson.get("code").toString().equals("0")) { // 查询成功
				JSONObject dataJson = (JSONObject) allDataJson.get("data");

				detailItems = new ArrayList<HashMap<String, Object>>();
				JSONArray optionalDetailJsonArray = (JSONArray) dataJson
						.get("optionalDetail");
				for (int j = 0; j < optionalDetailJsonArray.size(); j++) {
					JSONObject optionalDetailJsonObject = (JSONObject) optionalDetailJsonArray
							.get(j);

					HashMap<String, Object> detailItemsTmp = new HashMap<String, Object>();

					detailItemsTmp.put("key", optionalDetailJsonObject
							.get("name"));
					detailItemsTmp.put("value", optionalDetailJsonObject
							.get("detail"));
					detailItems.add(detailItemsTmp);
				}
				// 保存业务说明数据
				saveIntro(type, pendingOfferName, detailItems);
				optionalDetailResult = "";
			} else {
				optionalDetailResult = statusJson.get("msg").toString();
			}
		}
		return optionalDetailResult;
	}

	/**
	 * Only the status block is read; any other content of the reply is passed on unparsed by
	 * message 1014.
	 */
	private String parseApplyResult(Object data) {
		String applyResult = null;

		// 如果返回数据不是JSON格式，直接返回相应错误提示信息
		if (!JsonValidator.isValidJson((String) data)) {
			applyResult = this.getResources().getString(
					R.string.exception_json_parse);
			return applyResult;
		}
		JSONObject allDataJson = JSON.parseObject(data.toString());

		if (allDataJson.containsKey("status")) {
			JSONObject statusJson = (JSONObject) allDataJson.get("status");

			if (statusJson.get("code").toString().equals("0")) { // 查询成功
				applyResult = "";
			} else {
				applyResult = statusJson.get("msg").toString();
			}
		}
		return applyResult;
	}

	/**
	 * 提示用户登录
	 */
	@Override
	public void showLoginPrompt() {
		// Two buttons: the first opens SMS login, the second only closes.
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] {
				"立即登录", "再逛逛" },
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the SMS login page and closes the prompt. The 再逛逛 button does nothing
						// further.
						startActivity(new android.content.Intent(PhonePackageOptionActivity.this, com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage.class));
						dismissDialog();
					}
				}, new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
	}

	/**
	 * Shows the mzoneTips notice; "继续" opens the logged-in confirmation dialog and "取消" adds
	 * nothing.
	 */
	public void onInitPage() {
		showDialogDeprecated("温馨提示", mzoneTips, new String[] { "取消",
				"继续" }, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionDialog(true);
			}
		});
	}

}
