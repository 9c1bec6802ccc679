/*
 * Points exchange screen. onCreate loads the cached home configuration, builds the views, and
 * requests the SF007 floors and the share-and-more data; every onResume requests the point
 * balance. Replies arrive in onMessage. 1638 fills the top banner from the M_2_5 floor. 1001 shows
 * the balance and then requests the exchange list. 1000 fills the list and the more and history
 * links. 16386 binds title-bar items, and 8193 opens a login prompt. Both 1000 and 1001 read the
 * shared responseJson field.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServicePointExchangeAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换页面
 */
public class SerivceMarkConvertActivity extends BaseActivity {
	
	public static final String CLASS_NAME = SerivceMarkConvertActivity.class.getName();
	
	/**
	 * Home configuration taken from the application cache, or from BeanHolder when the cache has
	 * none; it can still be null, which the score case checks.
	 */
	private HomeConfig splashData;
	
	private final int listRequestWhat = 1000;
	
	private final int scoreRequestWhat = 1001;
	
	private ElsaVelApplication app;
	
	private TitleBar titleBar;
	
	private TextView exchangeScoreText, noEffectiveScoreText, scoreLabelText, noEffectivePointText, historyText, moreText;
	
	private LinearLayout dotsLayout, topNewsLayout;

	private FloorLoader floorLoader;
	private List<FloorItemBean> topFloorItems;
	
	/**
	 * Parallel lists rebuilt on each 1638 message; one dot is created per entry in iconUrls.
	 */
	private List<View> dotViews = new ArrayList<View>();
	private List<String> iconUrls = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	private List<String> webUrls = new ArrayList<String>();
	
	private ListView exchangeListView;
	
	private ServicePointExchangeAdapter exchangeAdapter; // 列表数据展示
	
	private RelativeLayout pagerContainer;
	
	private ImageLoader2 imageLoader;
	
	private FloorItemBean intentItem;
	
	FloorInfo floorInfo;
	
	FloorItemBean moreCashItem;
	FloorItemBean queryCashItem;
	
	JSONObject responseJson;
	
	HomeFloorRenderer floorRenderer;
	
	CallbackHandler callbackHandler;
	
	public static int PAGE_SIZE = 20;
	
	public static int pageIndex;

	static int selectedPosition;
	
	/**
	 * pageTitle is static, so a title taken from one launch's intent item stays for later launches
	 * whose item has no title.
	 */
	private static String pageTitle = "积分兑换";
	
	private String noEffectiveScore;
	
	/**
	 * Static and set in initViews from the "floorItemBean" extra; it keeps its previous value when
	 * a launch carries no such extra.
	 */
	public static FloorItemBean floorItemBean;
	
	public static String exchangeScore;
	
	private RequestHelper requestHelper;

	MessageDialog messageDialog;
		
	ImageView moreIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serivce_mark_convert_activity);
		
		requestHelper = RequestHelper.getInstance();
		callbackHandler = handlerManager.getHandler(this);
		
		app = (ElsaVelApplication) getApplication();
		splashData = (HomeConfig) app.getCache().get("splash_data");
		
		if(splashData == null){
			splashData = BeanHolder.getBean();
		}
		
		imageLoader = new ImageLoader2();
		
		intentItem = (FloorItemBean)getIntent().getSerializableExtra("floorItemBean");
		
		// A non-empty title on the intent item replaces pageTitle before initViews puts it on the
		// title bar.
		if(intentItem != null && !TextUtils.isEmpty(intentItem.getTitle()) ){
			pageTitle = intentItem.getTitle();
		}
		
		// initViews runs first because setHeightToScreenRatio resizes topNewsLayout, which
		// initViews looks up.
		initViews();
		ScreenUtils.setHeightToScreenRatio(topNewsLayout, this);
		loadFloors();
		
		if (floorItemBean != null) {
			WebtrendsUtil.trackWithMap("/BizTrans", floorItemBean.getTitle(), (String) null, "20", (String) null, (Map) null);
		}
		
		loadShareInfo();
	}
	
	private void loadFloors() {
		// The SF007 FloorLoader is created once and then reused. The 1638 case reads the loaded
		// floors from the static FloorLoader.floors.
		if(floorLoader == null){
			floorLoader = new FloorLoader(this, "SF007", callbackHandler);
		}
		floorLoader.load(getResources().getString(R.string.getSurface));
	}

	/**
	 * 初始化基础数据
	 */
	public void initViews(){
		floorRenderer = new HomeFloorRenderer(this);
		
		// The same "floorItemBean" extra is read twice: into intentItem in onCreate and into the
		// static floorItemBean here.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null){
			if(extras.containsKey("floorItemBean")){
				floorItemBean = (FloorItemBean)extras.get("floorItemBean");
			}
		}
		
		titleBar = (TitleBar) findViewById(R.id.service_mark_convert_titlebar);
		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		titleBar.setTitle(pageTitle);
		titleBar.setOnBackClickListener(new SimpleMarkConvertBackListener(this));
		
		topNewsLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
		
		exchangeScoreText = (TextView) findViewById(R.id.service_exchange_tv);
		noEffectiveScoreText = (TextView) findViewById(R.id.service_exchange_wsx);
		scoreLabelText = (TextView) findViewById(R.id.service_exchange_w);
		noEffectivePointText = (TextView) findViewById(R.id.service_exchange_wsx_point);
		historyText = (TextView) findViewById(R.id.service_exchange_history);
		exchangeListView = (ListView) findViewById(R.id.service_exchange_list);
		exchangeListView.setOnItemClickListener(new SimpleMarkConvertItemClickListener(this));
		
		moreText = (TextView) findViewById(R.id.service_exchange_more);
		moreIcon = (ImageView)findViewById(R.id.service_point_exchange_iv_more);
		
	}

	
	/**
	 * 调用服务
	 * @param urlStr 请求URL
	 * @param what 请求接口类型标识
	 */
	public void requestService(final String urlStr, final int what){
		
		// Each call resets sync mode, context and listener on the RequestHelper singleton before
		// posting. The reply goes to a SimpleMarkConvertResponseCallback given what, the same
		// value the score and list cases in onMessage match.
		requestHelper.setSync(true);
		requestHelper.init(SerivceMarkConvertActivity.this);
		requestHelper.setListener(new SimpleMarkConvertCallback(this));
		requestHelper.post(urlStr, buildRequestBody(), new SimpleMarkConvertResponseCallback(this, what));
	}
	
	/**
	 * 服务请求body
	 * @return
	 */
	private String buildRequestBody(){
		//显示进度框
		if(progressDialog == null || (progressDialog != null && !progressDialog.isShowing())){
			showRandomLoading();
		}
		
		// The body has the form {"body":{"mobileNo":...}}, with the number taken from the cache
		// key currentLoginNumber. A put failure is only logged, and the partly built JSON is still
		// returned. Building the body also shows the loading view unless a progress dialog is
		// already showing.
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try{
			body.put("mobileNo", app.getCache().get("currentLoginNumber"));
			json.put("body", body);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// 提交数据为空提示
		case 1:
			MessageUtil.showToast(SerivceMarkConvertActivity.this,
					this.getResources().getString(
							R.string.exception_data_is_null),
					1);
			break;
			// 数据解析异常提示
		case 20010:
			MessageUtil.showToast(SerivceMarkConvertActivity.this,
					this.getResources()
							.getString(R.string.exception_json_parse),
					1);
			break;
		// 分享及更多按钮数据
		case 16386:
			// msg.obj is the share-and-more JSON that loadShareInfo requests under 16386; without
			// an intent item nothing is bound.
			JSONObject jsonObject = (JSONObject) msg.obj;
			if(intentItem != null){
				titleBar.bindRightItems(jsonObject, intentItem.getSurfaceCode(), intentItem.getItemsId(), intentItem.getId()+"", 
						intentItem.getCategory(),"","");
			}
			break;
		case 1638:
			// The lists are cleared so a repeated floor reply rebuilds the banner instead of
			// appending to it.
			pagerContainer.setVisibility(View.VISIBLE);
			iconUrls.clear();
			titles.clear();
			webUrls.clear();
			List<FloorBean> floorBeans = FloorLoader.floors.getFloors();
			// If several floors have type M_2_5 the last one wins; if none does, topFloorItems
			// keeps any earlier value.
			for (int i = 0; floorBeans != null && i < floorBeans.size(); i++) {
				FloorBean floorBean = floorBeans.get(i);
				String floorBeanType = floorBean.getType();
				if ("M_2_5".equals(floorBeanType)) {
					topFloorItems = floorBean.getItems();
				}

			}
			if (topFloorItems != null && topFloorItems.size() != 0) {
				for (FloorItemBean floorItemBean : topFloorItems) {
					iconUrls.add(floorItemBean.getIcon());
					titles.add(floorItemBean.getTitle());
					webUrls.add(floorItemBean.getWebUrl());
				}
				createDots(dotsLayout);
				RollViewPager pagerView = new RollViewPager(this, dotViews,
						new MarkConvertFloorClickListener(this));
				pagerView.setImageUrls(iconUrls);
				pagerView.setImageLinks(titles);
				pagerView.setImageTitles(webUrls);
				pagerView.setFloorItems(topFloorItems);
				pagerView.refreshPages();
				topNewsLayout.removeAllViews();
				topNewsLayout.addView(pagerView);
				// The start position is a whole multiple of the image count, for example 300 for
				// three images.
				pagerView.setCurrentItem(dotViews.size() * 100);
			}else{
				pagerContainer.setVisibility(View.GONE);
			}
			break;
			//查询积分成功后兑换商品
		case listRequestWhat:
			// 请求响应成功
			if (responseJson.optBoolean("success")) {
				// A successful list reply is parsed into a new FloorInfo, cached under
				// "exchangeList", and shown through a fresh adapter.
				JSONArray itemArray = responseJson.optJSONObject("data").optJSONArray("items");
				floorInfo = new FloorInfo();
				FloorInfo.ExchangeProduct product = floorInfo.new ExchangeProduct();
				floorInfo.items = product.parseProducts(itemArray);
				app.getCache().put("exchangeList", floorInfo);
				exchangeAdapter = new ServicePointExchangeAdapter(this,
						floorInfo);
				exchangeListView.setAdapter(exchangeAdapter);
				
				JSONObject json = responseJson.optJSONObject("data");
				if (json != null){
					JSONObject moreCashJson = json.optJSONObject("moreCash");
					if (moreCashJson != null){
						// The more row and its divider are hidden when moreCash is absent or its
						// item has no content2. The click listener is still attached whenever
						// moreCash exists.
						moreCashItem = HomeFloorRenderer.parseFloorItemJson(moreCashJson);
						if (moreCashItem != null && !TextUtils.isEmpty(moreCashItem.getContent2())){
							moreText.setText(moreCashItem.getContent2());
						}else {
							findViewById(R.id.service_exchange_more_ll).setVisibility(View.GONE);
							findViewById(R.id.service_exchange_more_view).setVisibility(View.GONE);
						}
						moreText.setOnClickListener(new MarkConvertFirstClickListener(this));
						if (moreCashItem != null && !TextUtils.isEmpty(moreCashItem.getIcon())){
							// When loadDrawable returns null, activities_default is shown instead.
							Drawable drawable = imageLoader.loadDrawable(moreCashItem.getIcon(), new MarkConvertImageLoadListener(this));
							if (drawable != null){
								moreIcon.setImageDrawable(drawable);
							}else {
								moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.activities_default));
							}
						}
					}else {
						findViewById(R.id.service_exchange_more_ll).setVisibility(View.GONE);
						findViewById(R.id.service_exchange_more_view).setVisibility(View.GONE);
					}
						
					JSONObject queryCashJson = json.optJSONObject("queryCash");
					if (queryCashJson != null){
						queryCashItem = HomeFloorRenderer.parseFloorItemJson(queryCashJson);
						if (queryCashItem != null && !TextUtils.isEmpty(queryCashItem.getContent2())){
							historyText.setText(queryCashItem.getContent2());
						}else
							historyText.setVisibility(View.GONE);
						historyText.setOnClickListener(new MarkConvertSecondClickListener(this));
					}else
						historyText.setVisibility(View.GONE);
					
				}
				
				//当商品item较少时，显示适当高度
				CommonUtils.measureListHeight(exchangeListView);
			} else {
				// A failed list reply only shows the status message as a toast and leaves the
				// previous list as it was.
				MessageUtil.showToast(SerivceMarkConvertActivity.this,responseJson.optJSONObject("status").optString("msg"),1);
			}
			break;
		//查询积分
		case scoreRequestWhat:
			// On failure nothing is shown and the exchange list is not requested, because the list
			// request is made only at the end of this branch.
			if (responseJson.optBoolean("success")) {
				exchangeScore = responseJson.optJSONObject("data").optString("exchangeScore");
				exchangeScoreText.setText(responseJson.optJSONObject("data").optString("exchangeScore"));
				noEffectiveScore = responseJson.optJSONObject("data").optString("noEffectiveScore");
				noEffectiveScoreText.setText(noEffectiveScore);
				
				if (splashData != null){
					// The unexpired-points row is shown only when tabTitle is "1" and
					// noEffectiveScore is not "0". An empty string from a missing key counts as
					// non-zero and shows the row. With a null splashData the row keeps its layout
					// visibility.
					if (splashData.tabTitle != null && splashData.tabTitle.equals("1") && !"0".equals(noEffectiveScore)){
						noEffectiveScoreText.setVisibility(View.VISIBLE);
						scoreLabelText.setVisibility(View.VISIBLE);
						noEffectivePointText.setVisibility(View.VISIBLE);
					}else{
						noEffectiveScoreText.setVisibility(View.GONE);
						scoreLabelText.setVisibility(View.GONE);
						noEffectivePointText.setVisibility(View.GONE);
					}
				}
				//调用交易服务，查询可兑换商品
				requestService(getResources().getString(R.string.scoreList), listRequestWhat);
			}
			break;
		case 8193:
			// Cancel gets MarkConvertDialogDismissListener2 and Confirm gets
			// SimpleMarkConvertLoginListener, paired by array position; msg.obj must be the
			// message string.
			messageDialog = new MessageDialog(true, this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new MarkConvertDialogDismissListener2(this),
							new SimpleMarkConvertLoginListener(this) });
			messageDialog.show();
			break;
		default:
			break;
		}

	}
	
	// 显示圆点指示器
	private void createDots(LinearLayout dotsLayout) {
		// Old dots are removed first. Then one dot per icon URL is added, the first marked
		// selected and each with a 7 dp right margin, so three icons give three dots with the
		// first highlighted.
		dotsLayout.removeAllViews();
		dotViews.clear();

		for (int i = 0; i < iconUrls.size(); i++) {
			ImageView view = new ImageView(this);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.banner_select);
			} else {
				view.setBackgroundResource(R.drawable.banner_default);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F), 0);
			dotsLayout.addView(view, params);
			dotViews.add(view);
		}
	}
	
	@Override
	protected void onResume() {
		
		//调用积分查询服务
		super.onResume();
		// The balance is requested on every resume, so returning to the screen refreshes the score
		// and, through the 1001 case, the exchange list.
		requestService(getResources().getString(R.string.exchangeScore), scoreRequestWhat);
		
	}
	private void loadShareInfo() {
		// Without an intent item no share request is sent, so the 16386 case never runs; the reply
		// is delivered to callbackHandler as 16386.
		if(intentItem != null){
			String body = CommonRequester.getInstance().buildSimpleRequestBody(intentItem.getController(), "1",intentItem.getId()+"", 
					intentItem.getCategory());
			
			CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), body,
					16386, this, callbackHandler);
		}
	}

}
