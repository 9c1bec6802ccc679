/*
 * Shows the remaining allowance of the logged-in number's plan. Each time the screen resumes, it
 * posts a query, and the reply, delivered through onMessage, fills in the current and next-month
 * plan names, the action buttons, and one section per resource kind built from PackageItem rows.
 * At creation it also loads the SF006 floor layout to fill a banner carousel with dots. When it is
 * launched with a floorItemBean, it also fetches the title bar's right-side items. Every reply
 * arrives as a Message code on the handler taken from HandlerManager, so initHelpers must run
 * before any request is sent.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PackageInformationProgressBar;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐余量界面
 */
public class PackageInformationActivity extends BaseActivity {

	private TitleBar titleBar; // 头部标题栏
	private TextView currentPackageView; // 当前套餐视图
	private TextView nextPackageView; // 下月生效套餐视图
	private LinearLayout contentLayout; // 主体内容
	private LinearLayout dotsLayout; // 小点容器
	private LinearLayout viewPagerContainer;// rollviewpager容器
	private RelativeLayout pagerContainerLayout; //rollviewpager的根布局
	private TextView estimateView;
	private LinearLayout estimateLayout;
	private TextView changeView;// 更改套餐
	private TextView recommendView; // 推荐使用
	private JSONObject queryResult; // 查询结果
	private RequestHelper requestHelper;
	protected HandlerManager handlerManager;
	private HandlerManager.CallbackHandler handler; // 消息转换器
	private ElsaVelApplication app;
	/**
	 * Being static, a title written by readIntentExtras stays for later instances whose intent
	 * carries no usable title.
	 */
	public static String pageTitle = "套餐余量"; // 页面标题
	/**
	 * Set from IsMain on each successful reply. Only "1" lets the share button be added under the
	 * data section.
	 */
	private String isMain = "";
	private FloorItemBean currentFloor; // 当前功能位

	/**
	 * These beans come from the GHTC, TJDY and LLZQ entries of queryBtnList, and flowShareBean
	 * comes from LLGX. Each one has its btnTitle copied into content1, and it keeps its earlier
	 * value when a reply carries no queryBtnList.
	 */
	FloorItemBean changeBean; // 更改套餐
	FloorItemBean recommendBean; // 推荐使用
	FloorItemBean flowZoneBean; // 更多专区
	private FloorItemBean flowShareBean; // 流量共享
	
	HomeFloorRenderer floorItemParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_information);

		// Order matters: the handler must exist before the requests below, and currentFloor and
		// pageTitle must be read before onInitPage sets the title and requestShareInfo uses the
		// floor.
		initHelpers();
		readIntentExtras();

		onInitPage();
		// The floor and share requests run once per creation, while the package query runs on
		// every resume.
		requestSurface(); //请求楼层接口
		requestShareInfo();   //请求页头分享information是否在展示
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The loading animation is dismissed in the 12545 branch of onMessage when the query reply
		// arrives.
		showRandomLoading();   //开始加载动画
		requestPackageInfo();  //请求套餐信息
		
		//设置统计页面标题
		WebtrendsUtil.trackPageTitle(pageTitle);
	}

	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.activity_package_information_titlebar);

		contentLayout = (LinearLayout) this.findViewById(R.id.activity_package_information_ll_main);
		currentPackageView = (TextView) findViewById(R.id.activity_package_information_tv_cur);
		nextPackageView = (TextView) findViewById(R.id.activity_package_information_tv_next);
		estimateView = (TextView) findViewById(R.id.activity_package_information_tv_estimate);
		estimateLayout = (LinearLayout) findViewById(R.id.activity_package_information_ll_estimate);
		changeView = (TextView) findViewById(R.id.activity_package_information_tv_change);
		recommendView = (TextView) findViewById(R.id.activity_package_information_tv_tjty);

		titleBar.setTitle(pageTitle);
		titleBar.setOnBackClickListener(new BackClickListener(this));
		
		// Binds the carousel containers that the 1638 branch of onMessage fills later.
		onRefresh();
	}
	
	private void onRefresh(){
		pagerContainerLayout = (RelativeLayout) this.findViewById(R.id.rl_pager_contain);
		viewPagerContainer = (LinearLayout) this.findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) this.findViewById(R.id.dots_ll);
		
		ScreenUtils.setHeightToScreenRatio(viewPagerContainer, this);
	}

	/**
	 * 获取页面传递的数据
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("floorItemBean")) {
			currentFloor = (FloorItemBean) extras.getSerializable("floorItemBean");
			// The static title is replaced only when the passed item has a non-empty title.
			if (currentFloor != null && !TextUtils.isEmpty(currentFloor.getTitle())) {
				pageTitle = currentFloor.getTitle();
			}
		}
	}

	private void initHelpers() {
		// 工厂获取
		handlerManager = HandlerManager.getInstance(); // 消息转换器
		requestHelper = RequestHelper.getInstance(); // 请求数据
		handler = handlerManager.getHandler(this); // 消息转换器

		app = (ElsaVelApplication) getApplication();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// Floor data is read from FloorLoader.floors, which the loader started in requestSurface
		// fills.
		case 1638:
			pagerContainerLayout.setVisibility(View.VISIBLE);
			// The three parallel lists are cleared so that a repeated load does not append to old
			// banners.
			bannerKeys.clear();
			bannerTitles.clear();
			bannerImages.clear();
			// 处理楼层数据
			List<FloorBean> floors = FloorLoader.floors.getFloors();
			// When several floors have type M_2_5, the last one wins. floorItems is not reset, so
			// if no such floor is found it keeps the items of an earlier load.
			for (int i = 0; floors != null && i < floors.size(); i++) {
				// 大轮播图楼层
				if ("M_2_5".equals(floors.get(i).getType())) {
					floorItems = floors.get(i).getItems();
				}
			}
			
			// 处理轮播图
			if (floorItems != null && floorItems.size() != 0) {
				for (FloorItemBean temp : floorItems) {
					bannerKeys.add(temp.getIcon());
					bannerTitles.add(temp.getTitle());
					bannerImages.add(temp.getWebUrl());
				}
				// 动态创建小点
				initDots(dotsLayout);

				// 轮播图
				RollViewPager pager = new RollViewPager(this, dotViews, new PackageRollPageListener(this));
				
				pager.setImageUrls(bannerKeys);
				pager.setImageLinks(bannerTitles);
				pager.setImageTitles(bannerImages);
				pager.setFloorItems(floorItems);
				pager.refreshPages();

				//加载当前页面
				viewPagerContainer.removeAllViews();
				viewPagerContainer.addView(pager);
				// Starts at 100 times the banner count, for example 300 for three banners, which
				// is a position that is an exact multiple of the count.
				pager.setCurrentItem(100 * dotViews.size());
			} else {
				// With no banner items, the whole carousel block is hidden rather than left empty.
				pagerContainerLayout.setVisibility(View.GONE);
			}
			break;
		case 12545:
			dismissLoading();
			queryResult = (JSONObject) msg.obj; // 结果返回
			handleQueryResult(queryResult);
			break;

		case 8449:
			// Posted by handleQueryResult for status -110120. It opens a two-button dialog with
			// the server's message, where the first button uses FinishClickListener and the second
			// uses LoginRedirectClickListener.
			showDialog(true, this, "温馨提示",(String) msg.obj, new String[]{"取消","确定"}, new FinishClickListener(this),new LoginRedirectClickListener(this));
			break;
		case 16386:
			JSONObject data = (JSONObject) msg.obj;
			if(currentFloor!=null){
				// The share request is only sent when currentFloor exists, and the same check
				// guards the binding here.
				titleBar.bindRightItems(data,currentFloor.getSurfaceCode(),currentFloor.getItemsId(),currentFloor.getId()+"",currentFloor.getCategory(),"","");
			}
			break;

		}
	}
	
	/**处理接口*/
	private void handleQueryResult(JSONObject json) {
		if (json != null) {
			JSONObject status = json.optJSONObject("status");
			JSONObject data = json.optJSONObject("data");
			if (status != null) {
				String code = status.optString("code");
				// Instead of opening a dialog directly, this posts message 8449 to the handler, so
				// the dialog is shown on a later pass through onMessage.
				if ("-110120".equals(code)) {
					// 此接口返回-110120时弹出提示
					String msg = status.optString("msg");
					Message message = handler.obtainMessage();
					message.obj = msg;
					message.what = 8449;
					handler.sendMessage(message);
				} else if ("0".equals(code) && data != null) {
					// 查询成功
					String curName = data.optString("curPkgName"); // 当前套餐
					String nextName = data.optString("nextPkgName"); // 下个月生效套餐

					// 数据详情
					JSONArray wlanList = data.optJSONArray("wlanList");
					JSONArray dcxList = data.optJSONArray("dcxList");
					JSONArray yyList = data.optJSONArray("yyList");
					JSONArray gprsList = data.optJSONArray("gprsList");
					
					// 判断该移动号码是否 是主卡
					isMain = data.optString("IsMain");
					
					// 按钮列表
					JSONObject queryBtnList = data.optJSONObject("queryBtnList");
					if (queryBtnList != null) {
						// 更换套餐
						JSONObject btnDetail = queryBtnList.optJSONObject("GHTC");
						// parseFloorItemJson is given btnDetail even when it is null. The title is
						// copied only when both the bean and its JSON exist, and the same pattern
						// repeats for LLGX, LLZQ and TJDY.
						changeBean = HomeFloorRenderer.parseFloorItemJson(btnDetail);
						if (changeBean != null && btnDetail != null) {
							changeBean.setContent1(btnDetail.optString("btnTitle"));
						}

						// 流量共享
						JSONObject btnDetail_LLGX = queryBtnList.optJSONObject("LLGX");
						flowShareBean = HomeFloorRenderer.parseFloorItemJson(btnDetail_LLGX);
						if (flowShareBean != null && btnDetail_LLGX != null) {
							flowShareBean.setContent1(btnDetail_LLGX.optString("btnTitle"));
						}

						// 流量专区/更多专区
						JSONObject btnDetail_LLZQ = queryBtnList.optJSONObject("LLZQ");
						flowZoneBean = HomeFloorRenderer.parseFloorItemJson(btnDetail_LLZQ);
						if (flowZoneBean != null && btnDetail_LLZQ != null) {
							flowZoneBean.setContent1(btnDetail_LLZQ.optString("btnTitle"));
						}

						// 推荐体验
						JSONObject btnDetail_TJDY = queryBtnList.optJSONObject("TJDY");
						recommendBean = HomeFloorRenderer.parseFloorItemJson(btnDetail_TJDY);
						if (recommendBean != null && btnDetail_TJDY != null) {
							recommendBean.setContent1(btnDetail_TJDY.optString("btnTitle"));
						}

						// 更换套餐
						if (changeBean != null) {
							changeView.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(changeBean.getContent1())) {
								changeView.setText(changeBean.getContent1());
							}
							changeView.setOnClickListener(new FirstItemClickListener(this));
						}

						// 推荐使用
						if (recommendBean != null) {
							estimateLayout.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(recommendBean.getContent1())) {
								recommendView.setText(recommendBean.getContent1());
							}
							// The label goes on recommendView, but the click listener is attached
							// to estimateView.
							estimateView.setOnClickListener(new SecondItemClickListener(this));
						}
					}

					// 显示当前套餐
					if (currentPackageView != null && !TextUtils.isEmpty(curName)) {
						currentPackageView.setText(curName);
					}
					// 显示下月生效套餐
					if (nextPackageView != null && !TextUtils.isEmpty(nextName)) {
						// For example, nextPkgName "A" displays as 下月生效：A. An empty name leaves
						// the view's earlier text in place.
						nextPackageView.setText("下月生效：" + nextName);
					}

					// 各种流量套餐详情
					contentLayout.removeAllViews();

					// 数据流量
					if (gprsList != null) {
						List<PackageItem> items_data = parsePackageList(gprsList);
						addPackageSection(typeData, items_data);
					}
					// 语音通话
					if (yyList != null) {
						List<PackageItem> items_voice = parsePackageList(yyList);
						addPackageSection(typeVoice, items_voice);
					}
					// WLAN
					if (wlanList != null) {
						List<PackageItem> items_wlan = parsePackageList(wlanList);
						addPackageSection(typeWlan, items_wlan);
					}
					// 短/彩信
					if (dcxList != null) {
						List<PackageItem> items_sms = parsePackageList(dcxList);
						addPackageSection(typeSms, items_sms);
					}
				}
			}
		}
	}
	
	/**
	 * These section type ids are shared by addPackageSection and createSectionHeader to choose the
	 * icon, the title and the extras that apply only to data.
	 */
	private final int typeData = 1; // 分区类型
	private final int typeSms = 2;
	private final int typeVoice = 3;
	private final int typeWlan = 4;

	/**
	 * 根据类型创建一个分区
	 * 
	 * @param type
	 * @param packageItems
	 */
	@SuppressWarnings("deprecation")
	private void addPackageSection(int type, List<PackageItem> packageItems) {
		// An empty list adds nothing, not even the header.
		if (packageItems == null || packageItems.size() <= 0) {
			return;
		}
		// 创建菜单头
		View headerView = createSectionHeader(type);
		if (contentLayout != null && headerView != null) {
			contentLayout.addView(headerView);
		}

		PackageItem current = null; // 正在设置 的
		boolean hasNext = false; // 下一个是否为同类型
		PackageItem next = null; // 下一个
		// hasNext chooses each row's divider. A progress row gets true when the next row is also a
		// progress row, and false when it is the last row. A plain row gets true when the next row
		// is a progress row or when it is the last row, and false otherwise. For example,
		// [progress, progress, plain, plain] gives true, false, false, true.
		for (int i = 0; i < packageItems.size(); i++) {
			current = packageItems.get(i);
			if (current.isRatio) { // 构建进度条的
				if (i == packageItems.size() - 1) {
					hasNext = false;
				} else {
					// 获取下一个进行对比,看是否也为带进度条的
					next = (i + 1 < packageItems.size()) ? packageItems.get(i + 1) : null;
					hasNext = next == null || next.isRatio;
					next = null;// 置空
				}

				View itemView = createPackageItemView(current, hasNext);
				if (itemView != null) {
					contentLayout.addView(itemView);
				}
				current = null;// 置空
			} else { // 显示价格的
				if (i == packageItems.size() - 1) {
					hasNext = true;
				} else {
					hasNext = true;

					// 获取下一个进行对比,看是否也为 不带进度条的
					next = (i + 1 < packageItems.size()) ? packageItems.get(i + 1) : null;
					if (next == null || next.isRatio) {
						hasNext = true;
					}
					if (next == null || (!next.isRatio)) {
						hasNext = false;
					}
					next = null;// 置空
				}
				View itemView = createDetailItemView(current, hasNext);
				if (itemView != null) {
					contentLayout.addView(itemView);
				}
				current = null;// 置空
			}
		}
		
		// 流量共享
		if ("1".equals(isMain) && type == typeData) {
			if( flowShareBean != null) {
				View createButtonView = createButtonView(flowShareBean);
				if (createButtonView != null) {
					contentLayout.addView(createButtonView);
				}
			}
		}
	}

	/**
	 * 创建分区头部
	 * 
	 * @param type
	 */
	private View createSectionHeader(int type) {
		View view = View.inflate(this, R.layout.item_package_information_1, null);
		// 图标
		ImageView imageView = (ImageView) view.findViewById(R.id.item_package_information1_iv);
		TextView tv1 = (TextView) view.findViewById(R.id.item_package_information1_tv_left);
		TextView tvMore = (TextView) view.findViewById(R.id.item_package_information1_tv_right);

		// 根据类型设置图标和标题
		if (type == typeData) {
			imageView.setImageResource(R.drawable.package_information_data);
			tv1.setText("数据流量");
			
			// Only the data header uses the right-hand link. It is hidden without an LLZQ bean,
			// and it reads 流量专区 when the bean has no title.
			tvMore.setVisibility(View.VISIBLE);
			if (flowZoneBean == null) {
				tvMore.setVisibility(View.GONE);
			} else if (TextUtils.isEmpty(flowZoneBean.getContent1())) {
				tvMore.setText("流量专区");
			} else {
				tvMore.setText(flowZoneBean.getContent1());
			}
			// The listener is attached even when the link is hidden.
			tvMore.setOnClickListener(new ThirdItemClickListener(this));
		} else if (type == typeSms) {
			imageView.setImageResource(R.drawable.package_information_msm);
			tv1.setText("短/彩信");
		} else if (type == typeVoice) {
			imageView.setImageResource(R.drawable.package_information_phone);
			tv1.setText("语音通话");
		} else if (type == typeWlan) {
			imageView.setImageResource(R.drawable.package_information_wlan);
			tv1.setText("WLAN");
		}

		return view;
	}

	/**
	 * 创建一个进度条类型的按钮,并设置详情
	 * 
	 * @param item
	 * @return
	 */
	private View createPackageItemView(PackageItem item, boolean hasNext) {
		View view = null;
		if (item != null) {
			view = View.inflate(this, R.layout.item_package_information_2, null);

			View title = view.findViewById(R.id.item_package_information2_ll_name);
			TextView tv1 = (TextView) view.findViewById(R.id.item_package_information2_tv_name);
			TextView tv2 = (TextView) view.findViewById(R.id.item_package_information2_tv_tip);
			ImageView imageView = (ImageView) view.findViewById(R.id.item_package_information2_img);
			TextView tv3 = (TextView) view.findViewById(R.id.item_package_information2_tv_amount);
			TextView tv4 = (TextView) view.findViewById(R.id.item_package_information2_tv_remain);
			PackageInformationProgressBar bar = (PackageInformationProgressBar) view.findViewById(R.id.item_package_information2_progressbar);
			LinearLayout detailView = (LinearLayout) view.findViewById(R.id.item_package_information_2_ll_3);
			View divider = view.findViewById(R.id.item_package_information2_divider);
			View divider_01 = view.findViewById(R.id.item_package_information2_divider2);
			
			//根据下一个item是否也带进度条选择分割线
			if (!hasNext) {
				divider.setVisibility(View.GONE);
				divider_01.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
				divider_01.setVisibility(View.GONE);
			}
			
			// Slices start collapsed, and ExpandToggleClickListener receives this container and
			// the arrow so it can toggle them.
			detailView.setVisibility(View.GONE);
			
			// 设置套餐名
			tv1.setText(item.resourceName);
			// The upgrade tip appears only when there is both tip text and a parsed recommend bean
			// for the click to use.
			if (!TextUtils.isEmpty(item.recommendTip) && item.recommend != null) {
				tv2.setVisibility(View.VISIBLE);
				// 设置升档提示
				tv2.setText(item.recommendTip);
				tv2.setOnClickListener(new BoundItemClickListener(this, item));
			} else {
				tv2.setVisibility(View.GONE);
			}

			// Without detail slices there is no arrow and no click handler, so the row cannot
			// expand.
			if (item.details == null || item.details.size() == 0) {
				// 隐藏展开箭头
				imageView.setVisibility(View.GONE);
			} else {
				if (item.details != null && item.details.size() > 0) {
					// 设置具体流量包详情
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.package_information_down);

					detailView.removeAllViews();
					// 往detailView中添加rowView
					for (int i = 0; i < item.details.size(); i++) {
						PackageDetail detail = item.details.get(i);
						View rowView = createDetailRowView(detail);
						if (rowView != null) {
							detailView.addView(rowView);
						}
					}
					// 添加展开动作
					title.setOnClickListener(new ExpandToggleClickListener(this, detailView, imageView));
				}
			}
			// 设置是否有上月结余
			String amount = item.amount + item.unit;
			if (!TextUtils.isEmpty(item.lastMonthTransfer)) {
				amount += "（其中上月结余" + item.lastMonthTransfer + item.unit + ")";
			}
			tv3.setText(amount);
			// 剩余流量
			if (!TextUtils.isEmpty(item.remainValue)) {
				tv4.setText(item.remainValue + item.unit);
			} else {
				tv4.setText(item.remainValue);
			}
			// 进度条
			bar.setRatioOfRight((float) (1 - item.ratio));
		}
		return view;
	}

	/**
	 * 创建流量详情
	 * 
	 * @param detail
	 * @return
	 */
	private View createDetailRowView(PackageDetail detail) {
		View contentView = null;
		if (detail != null) {
			contentView = View.inflate(this, R.layout.item_package_information_3, null);
			TextView tview1 = (TextView) contentView.findViewById(R.id.item_package_information3_tv1);
			TextView tview2 = (TextView) contentView.findViewById(R.id.item_package_information3_tv2);
			TextView tview3 = (TextView) contentView.findViewById(R.id.item_package_information3_tv3);
			tview1.setText(detail.expireDate);
			// Blank placeholders keep the row's columns in place when a value is missing.
			if (!TextUtils.isEmpty(detail.amount)) {
				tview2.setText(detail.amount + detail.unit);
			} else {
				tview2.setText("      ");
			}
			if (!TextUtils.isEmpty(detail.remainValue)) {
				tview3.setText(detail.remainValue + detail.unit);
			} else {
				tview3.setText("      ");
			}
		}
		return contentView;
	}

	/**
	 * 创建一个没有进度条类型的按钮,并设置详情
	 * 
	 * @param item
	 * @return
	 */
	private View createDetailItemView(PackageItem item, boolean hasNext) {
		View view = null;
		if (item != null) {
			view = View.inflate(this, R.layout.item_package_information_4, null);
			TextView tview1 = (TextView) view.findViewById(R.id.item_package_information4_tv1);
			TextView tview2 = (TextView) view.findViewById(R.id.item_package_information4_tv2);
			View viewDivider = view.findViewById(R.id.item_package_information4_view_divider);
			
			tview1.setText(item.resourceName);
			// As in the slice rows, a missing used value shows blank spaces instead of a bare
			// unit.
			if (!TextUtils.isEmpty(item.usedValue)) {
				tview2.setText(item.usedValue + item.unit);
			} else {
				tview2.setText("     ");
			}
			//判断底部是否有下一个item
			if (hasNext) {
				viewDivider.setVisibility(View.VISIBLE);
			} else {
				viewDivider.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	/**
	 * 创建流量共享按钮
	 * 
	 * @param flowShareBean
	 * @return
	 */
	private View createButtonView(FloorItemBean flowShareBean) {
		View view = null;
		if (flowShareBean != null) {
			view = View.inflate(this, R.layout.item_package_information_5, null);
			TextView tv1 = (TextView) view.findViewById(R.id.item_package_information5_tv1);
			TextView tv2 = (TextView) view.findViewById(R.id.item_package_information5_tv2);

			// Without a title, the button keeps its layout text. A click goes to
			// FloorItemClickListener with the LLGX bean.
			if (!TextUtils.isEmpty(flowShareBean.getContent1())) {
				tv2.setText(flowShareBean.getContent1());
			}
			tv2.setOnClickListener(new FloorItemClickListener(this, flowShareBean));
		}
		return view;
	}

	/**
	 * JSONArray转换成List<PackageItem>集合
	 * 
	 * @param items
	 * @return
	 */
	private List<PackageItem> parsePackageList(JSONArray items) {
		// parse returns an item even for a null entry, so the list is as long as the JSON array.
		List<PackageItem> packageItems = new ArrayList<PackageItem>();
		PackageItem item = null;
		for (int j = 0; j < items.length(); j++) {
			item = PackageItem.parse(items.optJSONObject(j));
			packageItems.add(item);
			item = null;
		}
		return packageItems;
	}
	
	/**
	 * Builds {"body":{"mobileNo":...}} from the session's current login number. If the number is
	 * null, put removes the key.
	 */
	private String buildRequestBody(int requestCode){
		JSONObject body = new JSONObject();
		
		JSONObject myBody = new JSONObject();
		try {
			myBody.put("mobileNo", app.getSessionMap().get("currentLoginNumber"));
			body.put("body", myBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}
	
	/** 请求套餐信息 */
	private void requestPackageInfo() {
		// The reply comes back through the handler with what = 12545, and the path is taken from
		// the flowPrefecture string resource.
		CommonRequester.getInstance().sendOfferRequest(
				this, getString(R.string.flowPrefecture), handler,  buildRequestBody(12545), 12545);
	}
	
	private void requestShareInfo(){
		if(currentFloor!=null){
			// The body is built from the passed floor's controller, the value "1", the floor id
			// and the category. The reply comes back as message 16386.
			String body = CommonRequester.getInstance().buildSimpleRequestBody(currentFloor.getController(), "1", currentFloor.getId()+"", currentFloor.getCategory());
			CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), body, 16386, this, handler);
		}
	}
	
	private FloorLoader floorManager;
	/**
	 * 请求楼层接口
	 */
	private void requestSurface() {
		// 首页加载楼层布局
		if (floorManager == null) {
			floorManager = new FloorLoader(this, "SF006", handler);
		}
		// 设置楼层个数和接口
		floorManager.load(getResources().getString(R.string.getSurface));
	}
	
	/** 动态创建（红/灰）小点 */
	private void initDots(LinearLayout dotsLayout) {
		// Old dots are removed first, so dotViews matches the current banner count.
		dotsLayout.removeAllViews();
		dotViews.clear();
		// 创建底部小点，添加图片
		for (int i = 0; i < bannerKeys.size(); i++) {
			ImageView image = new ImageView(this);
			// The first dot starts in the selected state, matching the first banner.
			if (i == 0) {
				image.setBackgroundResource(R.drawable.banner_select);
			} else {
				image.setBackgroundResource(R.drawable.banner_default);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Each dot gets a 7dp right margin, converted to pixels for the screen's density.
			layoutParams.setMargins(0, 0,
					ScreenUtils.dpToPx(this, 7.0F), 0);
			dotsLayout.addView(image, layoutParams);
			dotViews.add(image);
		}
	}

	/**
	 * This is not cleared between loads, so the 1638 branch may reuse the previous banner items.
	 */
	private List<FloorItemBean> floorItems = null;
	/**
	 * These lists run in parallel: index i in each one belongs to the same banner.
	 */
	private List<String> bannerKeys = new ArrayList<String>();
	private List<String> bannerTitles = new ArrayList<String>();
	private List<String> bannerImages = new ArrayList<String>();
	/**
	 * The dots are shared with RollViewPager, which receives this list.
	 */
	private List<View> dotViews = new ArrayList<View>(); // 轮播图的小点
	
}
