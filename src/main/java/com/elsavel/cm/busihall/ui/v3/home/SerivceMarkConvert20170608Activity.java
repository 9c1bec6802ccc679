/*
 * Shows a points-exchange screen made of several parts: a banner pager fed by a surface floor
 * load, the user's exchangeable score, a grid and a list of exchange products, a scrolling market
 * strip, and links to more, about and detail pages. onCreate binds the views in onInitPage, then
 * starts the floor load with code SF007 and the share request. onResume posts the exchange request
 * again, so the data reloads each time the screen returns. All results arrive through onMessage on
 * the handler from HandlerManager, keyed by msg.what, and each message first dismisses the loading
 * indicator that buildRequestBody shows. Several fields are static, so values such as the page
 * title and the exchange floor item outlive one instance and are seen by the next.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ScoreGoodsAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MyGridView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ScrollTextView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerivceMarkConvert20170608Activity extends BaseActivity {
	/**
	 * Set from amountExchange in the 0x0101 response and from exchangeScore in the 1001 response,
	 * whichever is handled last; being public static, the latest value is readable without an
	 * instance.
	 */
	public static String exchangeScore;
	public static int exchangeCount;

	public static final String TAG = SerivceMarkConvert20170608Activity.class
			.getName();
	public static final String ACTIVITY_KEY = TAG;
	public static int pageSize = 20;
	/**
	 * Static: holds the item from the latest intent that carried floorItemBean, and its
	 * templateParamsAction picks the promotion (1) or consume (0) route in the list click handler.
	 */
	public static FloorItemBean exchangeFloorItem;
	/**
	 * Default title; because it is static, a title taken from one intent stays for later instances
	 * whose intent carries none.
	 */
	public static String pageTitle = "积分兑换";
	// 非生效积分
	private String noEffectiveScore;
	private MyGridView markGrid;
	private TitleBar titleBar;
	ConfirmDialog dialogWidget;

	private final int firstRequestCode = 1000;
	HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	JSONObject resultJson;
	private ElsaVelApplication app;
	private HomeConfig splashData;
	private JSONObject responseData;

	private final int secondRequestCode = 1001;

	ImageView moreIcon;
	FloorItemBean aboutItem;
	FloorInfo exchangeData;
	FloorItemBean detailItem;
	MessageDialog dialog;

	private LinearLayout moreLayout;
	private TextView moreView;
	private LinearLayout scrollLayout;
	private LinearLayout containsLayout;
	private TextView markDetailView;
	private View heightView;
	private RelativeLayout pagerContainer;
	private ImageLoader2 imageLoader;
	private FloorItemBean intentItem;

	private FloorLoader surfaceLoader;
	HomeFloorRenderer helper;

	/**
	 * Page titles read from myExchange in the 0x0101 response; they stay null until that response
	 * arrives, and each click handler does nothing while the title it needs is empty.
	 */
	String infoTitle;
	String promotionExchange;
	String consumeExchange;

	private TextView exchangeScoreView;
	private TextView noEffectiveView;
	private TextView effectiveView;

	private ListView exchangeListView;

	private TextView historyView;
	private LinearLayout pagerLayout;
	private LinearLayout dotsLayout;

	/**
	 * Index-aligned with bannerItems: entry i of each list comes from the same banner, and
	 * buildDots makes one dot per URL.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	private List<String> imageTitles = new ArrayList<String>();
	private List<String> imageSubtitles = new ArrayList<String>();
	private List<View> dotViews = new ArrayList<View>();

	private List<FloorItemBean> bannerItems;
	private TextView noEffectivePointView;
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serivce_mark_convert_activity_20170608);

		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		// Prefers the config stored in the application session; BeanHolder is the fallback when
		// the session has none.
		splashData = (HomeConfig) app.getSession().get("splash_data");
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		imageLoader = new ImageLoader2();

		/* 读取传过来的数据 */
		Intent intent = getIntent();
		
		intentItem = (FloorItemBean) intent
				.getSerializableExtra("floorItemBean");
		// A non-empty title from the intent replaces the static pageTitle before onInitPage puts
		// it on the title bar.
		if(intentItem!=null&&!TextUtils.isEmpty(intentItem.getTitle())){
			pageTitle=intentItem.getTitle();
		}
		onInitPage();
		// Must follow onInitPage, which looks up pagerLayout.
		ScreenUtils.setHeightToScreenRatio(pagerLayout, this);

		/* 请求层楼面内容数据 */
		initSurface();

		// Must run after onInitPage, which assigns exchangeFloorItem from the intent. Without that
		// extra, the static field keeps whatever an earlier instance stored, or an empty item if none
		// did.
		WebtrendsUtil.trackWithMap("/BizTrans",
				exchangeFloorItem.getTitle(), null,
				"20", null, (Map) null);

		//分享相关
		shareMarkInfo();

	}

	/**
	 * Posts the getMarkChange request with the body from buildRequestBody, with the listener and
	 * response callback bound to this activity. Called from onResume, so it runs on first show and
	 * after each return to the screen.
	 */
	private void onRefresh() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MarkConvertRefreshCallback(this));
		requestHelper.post(getString(R.string.getMarkChange), buildRequestBody(), new MarkConvertResponseCallback(this));
	}

	private void initSurface() {
	
		/*初始化楼面负载*/
		if (surfaceLoader == null) {
			// Created once and reused, so later calls only trigger a new load of the getSurface
			// URL with the same handler.
			surfaceLoader = new FloorLoader(this, "SF007", handler);
		}
		surfaceLoader.load(getResources().getString(R.string.getSurface));
	}

	private List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();


	/**
	 * Looks up every view and sets the click handlers, so it must run before any method that uses
	 * the views.
	 */
	public void onInitPage() {
		helper = new HomeFloorRenderer(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("floorItemBean")) {
			exchangeFloorItem = (FloorItemBean) bundle
					.get("floorItemBean");
		} else if (exchangeFloorItem == null) {
			exchangeFloorItem = new FloorItemBean();
		}
		containsLayout = (LinearLayout) findViewById(R.id.line_contains);
		markDetailView = (TextView) findViewById(R.id.mark_detail);
		heightView = findViewById(R.id.view_height);
		scrollLayout = (LinearLayout) findViewById(R.id.line_scroll);
		moreLayout = (LinearLayout) findViewById(R.id.service_exchange_more_ll);
		titleBar = (TitleBar) findViewById(R.id.service_mark_convert_titlebar);
		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		markGrid = (MyGridView) findViewById(R.id.gv_mark);
		titleBar.setTitle(pageTitle);
		titleBar.setOnBackClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		pagerLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
		exchangeScoreView = (TextView) findViewById(R.id.service_exchange_tv);
		noEffectiveView = (TextView) findViewById(R.id.service_exchange_wsx);
		effectiveView = (TextView) findViewById(R.id.service_exchange_w);
		noEffectivePointView = (TextView) findViewById(R.id.service_exchange_wsx_point);
		historyView = (TextView) findViewById(R.id.service_exchange_history);
		scrollView=(ScrollView) findViewById(R.id.serivce_mark_convert_activity_20170608_scroll);

		containsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// infoTitle is set only by a successful 0x0101 response, so taps before that do
				// nothing.
				if (!TextUtils.isEmpty(infoTitle)) {
					FloorItemBean bean = new FloorItemBean();
					bean.setTitle(infoTitle);
					bean.setController("ct00213");
					bean.setTemplateParamsAction(1);
					helper.openFloorItem(bean);
				}
			}
		});
		exchangeListView = (ListView) findViewById(R.id.service_exchange_list);
		exchangeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// exchangeData is assigned when a 0x0101 response succeeds; position indexes its
				// items list.
				FloorInfo.ExchangeProduct product = exchangeData.items
						.get(position);
				/*剩余库存为0不给点击*/
				if("0".equals(product.remainStock)){
					return;
				}
				
				// Routing: with no infoTitle, the promotion page opens without storing exID.
				// Otherwise, action 1 opens the promotion page and action 0 the consume page, each
				// after putting the product's exchangeNo in the session under exID. Any other
				// action does nothing.
				if (TextUtils.isEmpty(infoTitle)) {
					if (TextUtils.isEmpty(promotionExchange)) {
						return;
					}
					FloorItemBean bean = new FloorItemBean();
					bean.setTitle(promotionExchange);
					bean.setController("ct00214");
					bean.setTemplateParamsAction(3);
					helper.openFloorItem(bean);
					return;
				}
				if (exchangeFloorItem.getTemplateParamsAction() == 1) {
					if (TextUtils.isEmpty(promotionExchange)) {
						return;
					}
					FloorItemBean bean = new FloorItemBean();
					bean.setTitle(promotionExchange);
					bean.setController("ct00214");
					bean.setTemplateParamsAction(3);
					app.getSession().put("exID",product.exchangeNo);
					helper.openFloorItem(bean);
					return;
				}
				if (exchangeFloorItem.getTemplateParamsAction() == 0) {
					if (TextUtils.isEmpty(consumeExchange)) {
						return;
					}
					FloorItemBean bean = new FloorItemBean();
					bean.setTitle(consumeExchange);
					bean.setController("ct00215");
					bean.setTemplateParamsAction(2);
					app.getSession().put("exID",product.exchangeNo);
					helper.openFloorItem(bean);
					return;
				}
			}
		});
		moreView = (TextView) findViewById(R.id.service_exchange_more);
		moreIcon = (ImageView) findViewById(R.id.service_point_exchange_iv_more);
		markGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LayoutInflater layoutInflater = LayoutInflater.from(parent
						.getContext());
				// Reads the product through the grid's adapter, which is the ScoreGoodsAdapter
				// built from exchangeData.
				FloorInfo.ExchangeProduct exchangeProduct = (FloorInfo.ExchangeProduct) parent
						.getItemAtPosition(position);
				View inflate = layoutInflater.inflate(R.layout.dialog_storage,
						null);
				dialogWidget = new ConfirmDialog(
						SerivceMarkConvert20170608Activity.this,
						exchangeProduct.exchangeNo, exchangeProduct.name,
						exchangeProduct.icon, exchangeProduct.exchangePrice,
						exchangeProduct.needScore, exchangeProduct.stock,
						exchangeProduct.permissionType, inflate,
						exchangeProduct.nolimitexchage, exchangeProduct.inStock,exchangeProduct.remainStock);
				// The same inflated view is passed to the dialog and becomes its window content,
				// stretched to fill the screen.
				Window dialogWindow = dialogWidget.getWindow();
				dialogWindow.setContentView(inflate);
				dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				dialogWidget.show();
			}
		});
	}

	/**
	 * Builds {"body":{"mobileNo":...}} from the session's currentLoginNumber. It also shows the
	 * loading indicator, which onMessage dismisses on the next message. A JSONException is only
	 * printed, and the partly built string is still returned.
	 */
	private String buildRequestBody() {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			body.put("mobileNo", app.getSession().get("currentLoginNumber"));
			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Runs for every message, including ones that did not follow a request.
		dismissLoading();
		switch (msg.what) {
		/* 楼层数据 */
		case 1638:
			pagerContainer.setVisibility(View.VISIBLE);
			imageUrls.clear();
			imageTitles.clear();
			imageSubtitles.clear();
			// Reads FloorLoader's static floors, so it relies on a floor load having filled them.
			// If several floors have type M_2_5, the last one wins, since the loop keeps
			// overwriting bannerItems.
			List<FloorBean> floors = FloorLoader.floors.getFloors();
			for (int i = 0; floors != null && i < floors.size(); i++) {
				if ("M_2_5".equals(floors.get(i)
						.getType())) {
					bannerItems = floors.get(i).getItems();
				}
			}
			// No banners hides the pager container and skips building the pager.
			if(bannerItems==null||bannerItems.size()==0){
				pagerContainer.setVisibility(View.GONE);
				break;
			}
			for (FloorItemBean bean : bannerItems) {
				imageUrls.add(bean.getIcon());
				imageTitles.add(bean.getTitle());
				imageSubtitles.add(bean.getWebUrl());
			}

			// Dots must be built first, because the pager is created with dotViews.
			buildDots(dotsLayout);
			RollViewPager viewPager = new RollViewPager(this, dotViews,
					new RollViewPager.OnViewClickListener() {
						@Override
						public void onItemClick(String url, String imageLink, FloorItemBean view, int position) {
							helper.openFloorItem(view);
						}
					});

			viewPager.setImageUrls(imageUrls);
			viewPager.setImageLinks(imageTitles);
			viewPager.setImageTitles(imageSubtitles);
			viewPager.setFloorItems(bannerItems);
			viewPager.refreshPages();

			// Replaces any pager from an earlier message, so repeated loads do not stack pagers.
			pagerLayout.removeAllViews();
			pagerLayout.addView(viewPager);
			int size = dotViews.size();
			// Starts far from zero at a multiple of the banner count; with 3 banners this is item
			// 300, leaving room to swipe backwards.
			viewPager.setCurrentItem(size * 100);
			break;

		/* 分享 */
		case 16386:
			JSONObject shareData = (JSONObject) msg.obj;

			// Share items are bound only when the screen was opened with a floorItemBean;
			// shareMarkInfo sends its request under the same condition.
			if (intentItem != null) {
				titleBar.bindRightItems(shareData,
						intentItem.getSurfaceCode(),
						intentItem.getItemsId(), intentItem.getId() + "",
						intentItem.getCategory(), "", "");
			}
			break;
		case 1:
			MessageUtil.showToast(SerivceMarkConvert20170608Activity.this,
					this.getResources()
							.getString(R.string.exception_data_is_null),
					Toast.LENGTH_LONG);
			break;
		case 20010:
			MessageUtil.showToast(SerivceMarkConvert20170608Activity.this,
					this.getResources().getString(R.string.exception_json_parse),
					Toast.LENGTH_LONG);
			break;
		case 0x0101:
			// Reads resultJson, which must hold the getMarkChange response by the time this
			// message arrives.
			JSONObject object = resultJson.optJSONObject("data");
			JSONObject status = resultJson.optJSONObject("status");
			// Only status code 0 counts as success. Codes 2100 and -8081 show a dialog whose
			// button closes the screen. Any other failure shows a toast with the server message,
			// or a fixed text when status is missing. In every failure case nothing below runs.
			if (!(status != null && status.optInt("code") == 0)) {
				if (status != null && ( status.optInt("code") == 2100||status.optInt("code") ==-8081)) {
					showDialogDeprecated("温馨提示", status.optString("msg"),
							new String[] { "确认" },
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									SerivceMarkConvert20170608Activity.this.finish();
								}
							});
				} else {
					MessageUtil.showToast(SerivceMarkConvert20170608Activity.this,status == null ? "获取数据失败"
									: status.optString("msg"),
							Toast.LENGTH_SHORT);
				}
				break;
			}
			if (object != null) {
				JSONObject myExchange = object.optJSONObject("myExchange");
				if (myExchange != null) {
					exchangeScore = myExchange
							.optString("amountExchange");
					exchangeScoreView.setText(exchangeScore);
					infoTitle = myExchange.optString("infoTitle");
					promotionExchange = myExchange
							.optString("promotionExchange");
					consumeExchange = myExchange.optString("consumeExchange");
				}

				showMarketFloor(object.optJSONObject("marketFloor"));
				JSONArray items = object.optJSONArray("queryExchangeList");
				// A fresh FloorInfo replaces the previous one on each success; it is also kept in
				// the session under exchangeList and backs the grid adapter.
				exchangeData = new FloorInfo();
				FloorInfo.ExchangeProduct exchangeProduct = exchangeData.new ExchangeProduct();
				exchangeData.items = exchangeProduct.parseProducts(items);
				app.getSession().put("exchangeList", exchangeData);
				markGrid.setAdapter(new ScoreGoodsAdapter(
						SerivceMarkConvert20170608Activity.this, exchangeData));

				JSONObject moreScore = object.optJSONObject("moreExchange");
				if (moreScore != null) {
					moreLayout.setVisibility(View.VISIBLE);
					final FloorItemBean bean = HomeFloorRenderer
							.parseFloorItemJson(moreScore);
					moreView.setText(moreScore.optString("moreBtTile"));
					moreView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							helper.openFloorItem(bean);
						}
					});
					// The callbacks passed to imageLoader.load are empty, so only a drawable it
					// returns at once is shown. Otherwise the default image is set, and a later
					// load is not applied here.
					if (bean != null && !TextUtils.isEmpty(bean.getIcon())) {
						Drawable load = imageLoader.load(bean.getIcon(),
								new ImageLoader2.ImageCallback() {

									@Override
									public void imageLoaded(Bitmap imageBitmap,
											String imageUrl) {
									}

									@Override
									public void error(String imageUrl) {
									}
								});
						if (load != null) {
							moreIcon.setImageDrawable(load);
						} else {
							moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.activities_default));
						}
					}
				}else{
					// Without moreExchange, both the row and its separate view are hidden.
					moreLayout.setVisibility(View.GONE);
					findViewById(R.id.service_exchange_more_view).setVisibility(View.GONE);
				}
				
				aboutItem = HomeFloorRenderer.parseFloorItemJson(object
						.optJSONObject("aboutExchange"));
				detailItem = HomeFloorRenderer
						.parseFloorItemJson(object.optJSONObject("exchangeDetail"));

				if (aboutItem != null) {
					historyView.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(aboutItem.getTitle())) {
						historyView.setText(aboutItem.getTitle());
					}
					historyView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The about link sets scorollType to 3 and the detail link sets it to
							// 1 before opening the item.
							app.getSession().put("scorollType", 3);
							helper.openFloorItem(aboutItem);
						}
					});
				}
				if (detailItem != null) {
					markDetailView.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(detailItem.getTitle())) {
						markDetailView.setText(detailItem.getTitle());
					}
					markDetailView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							app.getSession().put("scorollType", 1);
							helper.openFloorItem(detailItem);
						}
					});
				}
				// Returns to the top once the content has been refilled.
				scrollView.smoothScrollTo(0, 0);
			}
			break;
		case 1001:
			// Reads responseData, which must hold the response before this message arrives; on a
			// false success flag nothing changes.
			if (responseData.optBoolean("success")) {
				exchangeScore = responseData.optJSONObject("data").optString("exchangeScore");
				exchangeScoreView.setText(responseData.optJSONObject("data").optString("exchangeScore"));
				noEffectiveScore = responseData.optJSONObject("data").optString("noEffectiveScore");
				noEffectiveView.setText(responseData.optJSONObject("data").optString("noEffectiveScore"));
				// The three non-effective views show only when tabTitle is "1" and
				// noEffectiveScore is not "0". For example, tabTitle "1" with score "120" shows
				// them, while score "0" hides them. With no splash config their visibility is left
				// as it was.
				if (splashData != null) {
					// 判断显示内容
					if (splashData.tabTitle != null&& splashData.tabTitle.equals("1")) {
						if ("0".equals(noEffectiveScore)) {
							noEffectiveView.setVisibility(View.GONE);
							effectiveView.setVisibility(View.GONE);
							noEffectivePointView.setVisibility(View.GONE);
						} else {
							noEffectiveView.setVisibility(View.VISIBLE);
							effectiveView.setVisibility(View.VISIBLE);
							noEffectivePointView.setVisibility(View.VISIBLE);
						}
					} else {
						noEffectiveView.setVisibility(View.GONE);
						effectiveView.setVisibility(View.GONE);
						noEffectivePointView.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 8193:
			 // Both buttons only dismiss the dialog; the message text comes from msg.obj.
			 dialog = new MessageDialog(true, this,  
			 "温馨提示", (String)msg.obj,  
			 new String[]{"取消","确定"},  
			 new OnClickListener[]{  
			 new OnClickListener() { 
          
			 @Override  
			 public void onClick(View v) {  
			  dialog.dismiss(); 
			 }}, new OnClickListener() {  
			 @Override  
			 public void onClick(View v) {  
			 dialog.dismiss(); 
			 } 
			 }  
			 });  
			 dialog.show(); 
			 break;  
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void showMarketFloor(JSONObject marketFloor){
		List<FloorItemBean> beans = new ArrayList<FloorItemBean>();
		if(marketFloor==null||!"M_2_11".equalsIgnoreCase(marketFloor.optString("modelCode"))){
			return;
		}
		// Fields are mapped into FloorBean as used here: the title into code, the type into style
		// and the icon into floorName, which is then loaded as the image URL.
		FloorBean bean = new FloorBean();
		bean.setCode(marketFloor.optString("title"));
		bean.setStyle(marketFloor.optString("type"));
		bean.setType(marketFloor.optString("modelCode"));
		bean.setFloorName(marketFloor.optString("icon"));
		bean.setIndex(marketFloor.optInt("id"));
		JSONArray items = marketFloor.optJSONArray("items");
		for(int i = 0;i<items.length();i++){
			beans.add(HomeFloorRenderer.parseFloorItemJson(items.optJSONObject(i)));
		}
		bean.setItems(beans);
		View inflate = View.inflate(this, R.layout.model_2_11, null);
		ScrollTextView stv = (ScrollTextView) inflate
				.findViewById(R.id.m_2_11_stv);
		ImageView imageView = (ImageView) inflate
				.findViewById(R.id.m_2_11_iv);
		ImageLoaderHelper helper = new ImageLoaderHelper(this);
		helper.displayImageWithFade(imageView, bean.getFloorName());
		ImageView imageView2 = (ImageView) inflate
				.findViewById(R.id.m_2_11_iv_go);
		imageView2.setVisibility(View.GONE);
		 stv.setLeftMargginOfFirst(0);
		 stv.setLeftMargginOfSecond(0);
		
		View m_2_11_view_divider = inflate
				.findViewById(R.id.m_2_11_view_divider);
		
		m_2_11_view_divider.setVisibility(View.VISIBLE);
		// An empty items array hides the spacer and keeps the previous content of scrollLayout.
		if (beans == null || beans.size() == 0) {
			heightView.setVisibility(View.GONE);
			return;
		}

		stv.setDataList(beans);
		// Asks the scrolling text view to redraw after 8000 ms.
		stv.postInvalidateDelayed(8000);
		if (inflate != null) {
			scrollLayout.removeAllViews();
			scrollLayout.addView(inflate);
		}
		heightView.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Rebuilds one dot per image URL, with the first marked selected and each given a 7dp right
	 * margin. dotViews is cleared first because the list is reused across loads.
	 */
	private void buildDots(LinearLayout dotsLayout) {
		dotsLayout.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.banner_select);
			} else {
				imageView.setBackgroundResource(R.drawable.banner_default);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F), 0);
			dotsLayout.addView(imageView, params);
			dotViews.add(imageView);
		}
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate reloads the score and lists each time the screen
		// comes back, for example after an exchange page closes.
		onRefresh();
		WebtrendsUtil.trackPageTitle(pageTitle);
	}
	/**
	 * Requests share and collect data with the intent item's controller, id and category, passing
	 * 16386 and the handler, which case 16386 in onMessage expects. Nothing is sent when the
	 * screen was opened without a floorItemBean.
	 */
	private void shareMarkInfo(){
		if (intentItem != null) {
			
			String shareAndCollectReqBody = CommonRequester
					.getInstance()
					.buildSimpleRequestBody(
							intentItem.getController(),
							"1",
							intentItem.getId() + "",
							intentItem.getCategory());
			CommonRequester
					.getInstance()
					.sendPlainRequest(
							getResources().getString(
									R.string.getShareAndMore),
							shareAndCollectReqBody,
							16386,
							this, handler);
	
		}
	}
}
