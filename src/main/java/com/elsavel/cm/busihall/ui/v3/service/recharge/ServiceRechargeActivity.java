/*
 * Recharge screen that reads an optional flow-recharge entry from the splash config, asks the
 * server for the other payment modes, and shows four or five recharge pages in a ViewPager behind
 * a row of tab labels. onCreate sets hasFlowTab first, because initViews and buildPages use that
 * flag to choose the tab views and the page list. The server reply comes back as a handler
 * message, and message 1 builds the pages from responseJson. Tab clicks switch the pager, and
 * every page change goes through MyOnPageChangeListener, which recolours the tabs and logs the
 * page name. A contact picked with request code 513 returns in onActivityResult, and its numbers
 * go to the phone recharge page.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.recharge.CardRechargeTab;
import com.elsavel.cm.busihall.ui.service.recharge.MonthlyRechargeView;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeFlowView;
import com.elsavel.cm.busihall.ui.service.recharge.YiRechargePage;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceRechargeHistoryActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRechargeActivity extends BaseActivity implements View.OnClickListener{

	public static final String TAG = ServiceRechargeActivity.class.getName();

	/**
	 * Base unit for the tab animation offsets. It stays 0 in this class, so every offset built
	 * from it is 0.
	 */
	private int startPage = 0;

	/**
	 * Numbers of the most recently picked contact. The list is cleared before each fill, so picks
	 * never mix.
	 */
	private List<String> contactNumbers = new ArrayList<String>();

	private TextView tabPhone; //话费充值tab
	private TextView tabFlow;
	private TextView tabRecharge; //易充值tab
	private TextView tabPay; //缴费 tab
	private TextView tabGroups;

	private int tabIndexA = 0;
	private int tabIndexB = 0;

	/**
	 * True only when the splash config's extraJson has status "1". Besides adding a page, it
	 * changes which layout view each tab field points to.
	 */
	private boolean hasFlowTab = false;    //用于标识是否有流量充值界面

	private TextView backView; //返回	
	private LinearLayout iconLayout;
	private TextView iconView; //icon
	private TextView historyView; //充值历史
	/**
	 * Holds the pager of the most recently created instance; onDestroy clears it when it is this
	 * instance's. The static PageTabClickListener finds the pager from the clicked view instead.
	 */
	public static ViewPager viewPager; //多个界面的切换
	
	/**
	 * Set by buildPages when message 1 is handled. onActivityResult passes picked numbers to it,
	 * so the pages must be built before a contact result arrives.
	 */
	private PhoneRechargePage flowController; //话费充值界面
	private RechargeFlowView flowPage; //流量充值界面
	private YiRechargePage onlinePage; //易充值界面
	private MonthlyRechargeView phonePage; //缴费界面
	private CardRechargeTab cardPage; //充值卡界面

	/**
	 * Read in onMessage case 1, and nothing in this class assigns it. It has to be set before that
	 * message is handled.
	 */
	JSONObject responseJson;

	HandlerManager.CallbackHandler handler;
	
    private RequestHelper requestHelper;

    private BroadcastReceiver loginReceiver;
    
    /**
     * Replaced by a new dialog each time message 8208 arrives.
     */
    MessageDialog dialog;
    
    private ElsaVelApplication app;

    /**
     * Filled from the splash config's extraJson in onCreate. value becomes the flow tab label, and
     * activityId and activityMark go to RechargeFlowView.
     */
    private String flowUrl;
    private String status;
    private String activityId;
    private String value;//显示的title
    private String activityMark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_new_recharge_layout);
		handler = HandlerManager.getInstance().getHandler(this);
		requestHelper = RequestHelper.getInstance();
        app = (ElsaVelApplication)getApplication();

        //获取流量充值入口信息
        HomeConfig home = (HomeConfig) app.getGlobalData().get("splash_data");

        // The flow tab stays hidden when there is no splash config, no extraJson, or any status
        // other than "1". optString does not throw for absent keys, so a partial config is read
        // without errors.
        if(home!=null){
        	if(home.extraJson == null){
        		hasFlowTab = false;
        	}else{
        		flowUrl = home.extraJson.optString("llczUrl");
                status = home.extraJson.optString("status");
                value = home.extraJson.optString("value");
                activityId = home.extraJson.optString("id");
                activityMark = home.extraJson.optString("activityMark");
                if("1".equals(status)){
                	hasFlowTab = true;
                	// When the config gives no title, the flow tab falls back to a fixed label.
                	if(TextUtils.isEmpty(value)){
                		value = "流量充值";
                	}
                }else{
                	hasFlowTab = false;
                }
        	}
        }else{
        	hasFlowTab = false;
        }
		// The init request is sent before the views are looked up. The pages themselves are built
		// only when message 1 is handled.
		onRefresh();//发送初始化请求
        
        // initViews must run before bindTabClicks, which uses the tab fields and the static
        // viewPager that initViews sets.
        initViews();
		bindTabClicks();//给tab绑定事件
		
		setupEmptyHook();
		// Paired with the unconditional unregisterReceiver in onDestroy, so this registration must
		// happen in every onCreate.
		registerLoginReceiver();
		
		// Reports entry to the recharge section with code "20". The back button later reports
		// "-20".
		WebtrendsUtil.trackRecharge("/BizTrans",
                "充值", null, "20", null, null, null);


	}

	/**
	 * Starts the loading indicator as a side effect, so every request sent through onRefresh shows
	 * it. It returns the request as a JSON string with a "body" object. A JSONException only
	 * prints its trace, and whatever JSON was built so far is still returned.
	 */
	public String onInitPage() {
		showRandomLoading();
		JSONObject bodyJson = new JSONObject();
		JSONObject reqJson = new JSONObject();
		try {
			bodyJson.put("", "");
			reqJson.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJson.toString();
	}

	/**
	 * Reconfigures the shared RequestHelper for this activity before each post, because its
	 * settings come from getInstance. It then posts to the getOtherPays endpoint, with
	 * ServiceRechargeCallback as listener and ServiceRechargeResponseHandler for the reply.
	 */
	public void onRefresh() {
		requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new ServiceRechargeCallback(this));
		requestHelper.post(getResources().getString(R.string.getOtherPays), onInitPage(), new ServiceRechargeResponseHandler(this));
	}


	@Override
	public void onMessage(Message msg) {
		// Other message codes are ignored.
		switch (msg.what) {
			// Failure shows a warning whose listener can retry the request.
			case 0:
				showContextWarning(this, "数据获取失败", new ServiceRechargeRetryListener(this));
				break;
			// optJSONObject gives null when "data" is missing, and that null is passed on to every
			// page constructor.
			case 1:
				showPagerAdapter(responseJson.optJSONObject("data"));
				break;
			// msg.obj must be a String. Buttons follow array order: the first dismisses the dialog
			// and the second leads to login.
			case 8208:
				dialog = new MessageDialog(this, "温馨提示", (String)msg.obj, new String[]{"取消", "确定"}, new View.OnClickListener[]{new ServiceRechargeDialogDismissListener(this), new ServiceRechargeLoginClickListener(this)});
				dialog.show();
				break;
			default:
                break;
		}
	}

	/**
	 * Tab listener n selects pager page n. tabGroups is set only in the five-tab layout, so the
	 * fifth listener is bound only then.
	 */
	private void bindTabClicks(){
		tabPhone.setOnClickListener(new PageTabClickListener(0));
		tabFlow.setOnClickListener(new PageTabClickListener(1));
		tabRecharge.setOnClickListener(new PageTabClickListener(2));
		tabPay.setOnClickListener(new PageTabClickListener(3));
		if(tabGroups!=null){
			tabGroups.setOnClickListener(new PageTabClickListener(4));
		}
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private void setupEmptyHook(){
		
	}
	
	/**
	 * Builds fresh page objects on every call, so a repeated message 1 replaces flowController and
	 * the other pages. The pager is found by id, not through the static field.
	 */
	private void showPagerAdapter(JSONObject pageData){
		ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(buildPages(pageData));
		((ViewPager)findViewById(R.id.recharge_view_pager)).setAdapter(adapter);
	}

	/**
	 * 初始化主界面控件
	 */
	private void initViews(){
		iconLayout = (LinearLayout)findViewById(R.id.recharge_icon_ll);
		iconView = (TextView)findViewById(R.id.recharge_icon);
		historyView = (TextView)findViewById(R.id.recharge_history);
		historyView.setOnClickListener(this);
		viewPager = (ViewPager)findViewById(R.id.recharge_view_pager);
		
		// With the flow tab, each field gets its own view. Without it, each field from tabFlow
		// onward takes the next view down (tabFlow takes the yirecharge view, tabPay the groups
		// view), so field order still matches page order and tabGroups stays null.
		if(hasFlowTab){
			tabPhone = (TextView)findViewById(R.id.tv_tab_activity_phone);
			tabFlow = (TextView)findViewById(R.id.tv_tab_activity_flow);
			tabRecharge = (TextView)findViewById(R.id.tv_tab_yirecharge);
			tabPay = (TextView)findViewById(R.id.tv_tab_activity_pay);
			tabGroups = (TextView)findViewById(R.id.tv_tab_groups_recharge);
			tabFlow.setText(value);
			tabFlow.setVisibility(View.VISIBLE);
		}else{
			tabPhone = (TextView)findViewById(R.id.tv_tab_activity_phone);
            tabFlow = (TextView)findViewById(R.id.tv_tab_yirecharge);
            tabRecharge = (TextView)findViewById(R.id.tv_tab_activity_pay);
            tabPay = (TextView)findViewById(R.id.tv_tab_groups_recharge);
            // The unused flow view is hidden, which leaves four tabs visible.
            findViewById(R.id.tv_tab_activity_flow).setVisibility(View.GONE);
		}

		backView = (TextView)findViewById(R.id.recharge_back);
		backView.setOnClickListener(this);
	}

	/**
	 * 构造ViewPager中的成员
	 */
	private List<ServiceBasePage> buildPages(JSONObject obj) {
		// Pages are added in tab order. With the flow tab they are PhoneRechargePage,
		// RechargeFlowView, YiRechargePage, MonthlyRechargeView, CardRechargeTab at indices 0 to
		// 4. Without it they are PhoneRechargePage, YiRechargePage, MonthlyRechargeView,
		// CardRechargeTab at indices 0 to 3.
		List<ServiceBasePage> pages = new ArrayList<ServiceBasePage>();
		// PhoneRechargePage is the only page built without the reply data.
		flowController = new PhoneRechargePage(this);
		onlinePage = new YiRechargePage(this, obj);
		phonePage = new MonthlyRechargeView(this, obj);
		cardPage = new CardRechargeTab(this, obj);
		// 有流量充值入口时增加流量充值模块
		if(hasFlowTab){
			flowPage = new RechargeFlowView(this, activityId, activityMark);
			pages.add(flowController);
			pages.add(flowPage);
			pages.add(onlinePage);
			pages.add(phonePage);
			pages.add(cardPage);
		}else{
			pages.add(flowController);
			pages.add(onlinePage);
			pages.add(phonePage);
			pages.add(cardPage);
		}
		return pages;
	}



	/**
	 * Static, so it keeps no reference to the activity. It finds the pager through the clicked
	 * view's root, not through the static field.
	 */
	public static class PageTabClickListener implements View.OnClickListener{

		private int pageIndex = 0;

		public PageTabClickListener(int pageIndex){
			this.pageIndex = pageIndex;
		}

		@Override
		public void onClick(View v) {
			((ViewPager)v.getRootView().findViewById(R.id.recharge_view_pager)).setCurrentItem(this.pageIndex);
		}

	};

	/**
	 * Pager发生切换的监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Copied from startPage when the listener is built. Since startPage is 0, each offset
		 * below is 0; for example, page 3 uses 0 * 3 = 0.
		 */
		int defaultPage = startPage;
		/**
		 * The offset from the last animation, used as the start of the next animateTab call.
		 */
		int currentPage = 0;

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each case colours the selected tab white on a filled shape and resets the others to
			// blue on white. Case 0 uses the left shape, cases 1 and 2 the center shape, and cases
			// 3 and 4 the right shape.
			switch (position) {
				case 0:
					animateTab(currentPage, 0, 0, 0);
					currentPage = 0;
					
					//话费充值tab的多种状态更改
				tabPhone.setTextColor(getResources().getColor(R.color.white));
				tabFlow.setTextColor(getResources().getColor(R.color.tab_blue));
				tabRecharge.setTextColor(getResources().getColor(R.color.tab_blue));
				tabPay.setTextColor(getResources().getColor(R.color.tab_blue));
				if(tabGroups!=null){
					tabGroups.setTextColor(getResources().getColor(R.color.tab_blue));	
				}
				tabPhone.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_blue_recharge_left));
				 tabFlow.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				tabRecharge.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 tabPay.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 if(tabGroups!=null){
					 tabGroups.setBackgroundDrawable(getResources().getDrawable(
							  R.drawable.shap_white_recharge));
				 }
				 	WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "手机充值");

					break;
				case 1:
					animateTab(currentPage, defaultPage, 0, 0);
					currentPage = defaultPage;
				tabPhone.setTextColor(getResources().getColor(R.color.tab_blue));
				tabFlow.setTextColor(getResources().getColor(R.color.white));
				tabRecharge.setTextColor(getResources().getColor(R.color.tab_blue));
				tabPay.setTextColor(getResources().getColor(R.color.tab_blue));
				if(tabGroups!=null){
					tabGroups.setTextColor(getResources().getColor(R.color.tab_blue));	
				}
				tabPhone.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 tabFlow.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_blue_recharge_center));
				tabRecharge.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 tabPay.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 if(tabGroups!=null){
					 tabGroups.setBackgroundDrawable(getResources().getDrawable(
							 R.drawable.shap_white_recharge));
				 }

                        // Index 1 is the flow page only when hasFlowTab is set; otherwise it is
                        // the online recharge page. The logged name follows the flag because
                        // indices shift by one without the flow page.
                        if(hasFlowTab){
                        WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "流量充值");
                        }else{
                        WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "易充值");
                        }
					break;
				case 2:
					animateTab(currentPage, defaultPage * 2, 0, 0);
					currentPage = defaultPage * 2;
				tabPhone.setTextColor(getResources().getColor(R.color.tab_blue));
				tabFlow.setTextColor(getResources().getColor(R.color.tab_blue));
				tabRecharge.setTextColor(getResources().getColor(R.color.white));
				tabPay.setTextColor(getResources().getColor(R.color.tab_blue));
				if(tabGroups!=null){
					tabGroups.setTextColor(getResources().getColor(R.color.tab_blue));
				}
				tabPhone.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 tabFlow.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				tabRecharge.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_blue_recharge_center));
				 tabPay.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 if(tabGroups!=null){
					 tabGroups.setBackgroundDrawable(getResources().getDrawable(
							 R.drawable.shap_white_recharge));
				 }
				 // Same one-index shift: index 2 is the online page with the flow tab and the bill
				 // payment page without it.
				 if(hasFlowTab){
				 WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "易充值");
				 }else{
				 WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "账单交费");
				 }
					break;
				case 3:
					animateTab(currentPage, defaultPage * 3, 0, 0);
					currentPage = defaultPage * 3;
				tabPhone.setTextColor(getResources().getColor(R.color.tab_blue));
				tabFlow.setTextColor(getResources().getColor(R.color.tab_blue));
				tabRecharge.setTextColor(getResources().getColor(R.color.tab_blue));
				tabPay.setTextColor(getResources().getColor(R.color.white));
				if(tabGroups!=null){
					tabGroups.setTextColor(getResources().getColor(R.color.tab_blue));
				}
				tabPhone.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 tabFlow.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				tabRecharge.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_white_recharge));
				 tabPay.setBackgroundDrawable(getResources().getDrawable(
						 R.drawable.shap_blue_recharge_right));
				 if(tabGroups!=null){
					 tabGroups.setBackgroundDrawable(getResources().getDrawable(
							 R.drawable.shap_white_recharge));
				 }
				 // With the flow tab, index 3 is bill payment. Without it, index 3 is the card
				 // page.
				 if(hasFlowTab){
				 WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "账单交费");
				 }else{
				 WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "充值卡");
				 }
					break;
				// Index 4 exists only in the five-page layout. Unlike the other cases it calls no
				// animateTab and leaves currentPage unchanged.
				case 4:
					tabPhone.setTextColor(getResources().getColor(R.color.tab_blue));
					tabFlow.setTextColor(getResources().getColor(R.color.tab_blue));
					tabRecharge.setTextColor(getResources().getColor(R.color.tab_blue));
					tabPay.setTextColor(getResources().getColor(R.color.tab_blue));
					if(tabGroups!=null){
						tabGroups.setTextColor(getResources().getColor(R.color.white));
					}
					tabPhone.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					tabFlow.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					tabRecharge.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					tabPay.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					if(tabGroups!=null){
						tabGroups.setBackgroundDrawable(getResources().getDrawable(
								 R.drawable.shap_blue_recharge_right));
					 }
					if(hasFlowTab){
					 WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "充值卡");
					}
					break;
			}
		}
	}
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Throws if the receiver was never registered, which is why registration in onCreate is
		// required.
		unregisterReceiver(loginReceiver);
		// Clears the static pager only if it still holds this instance's pager, so a pager set by
		// a newer instance is kept.
		if(viewPager == findViewById(R.id.recharge_view_pager)){
			viewPager = null;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 513 returns a picked contact URI. The code reads that contact's _ID, queries
			// all phone rows for the ID, and hands every number to flowController.
			case 513:
				if (resultCode == Activity.RESULT_OK) {
					// On RESULT_OK the intent must carry a URI that points to a contact row.
					Uri result = data.getData();
					// 获取联系人的ID
					ContentResolver reContentResolverol = getContentResolver();
					// managedQuery ties this cursor to the activity's lifecycle, so unlike the
					// phone cursor it is not closed here.
					Cursor cursor = managedQuery(result, null, null, null, null);
					cursor.moveToFirst();
					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					// 获取联系人的电话号码
					Cursor phone = reContentResolverol.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
					// A contact with no phone rows leaves the list empty, and selectPhoneNumber
					// then gets a zero-length array.
					contactNumbers.clear();
					while (phone.moveToNext()) {
						String phoneNum = phone
								.getString(phone
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						contactNumbers.add(phoneNum);
					}
					phone.close();
					// selectPhoneNumber takes an array, so the list is copied in order; for
					// example, two numbers give indices 0 and 1.
					String[] contactString = new String[contactNumbers.size()];
					for (int i = 0; i < contactNumbers.size(); i++) {
						contactString[i] = contactNumbers.get(i);
					}
					flowController.selectPhoneNumber(contactString);
				}
				break;

			default:
				break;
		}
	}
	
	
	/**
	 * Builds a 300 ms translate animation from defaultPos to position on x, with top and bottom as
	 * the y start and end. setFillAfter keeps the end position once the animation has run.
	 */
	private void animateTab(int defaultPos, int position, int top, int bottom) {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				defaultPos, position, top, bottom);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
	}

	private void registerLoginReceiver(){
         // Listens for login success and both logout actions, and must be registered before
         // onDestroy runs.
         loginReceiver = new ServiceRechargeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elsavel.cm.login.success");
        intentFilter.addAction("com.elsavel.cm.logout_click");
        intentFilter.addAction("com.elsavel.cm.logout");
        registerReceiver(loginReceiver, intentFilter);
    }

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Back finishes the screen and reports "-20", the counterpart of the "20" sent in
		// onCreate.
		case R.id.recharge_back:
			finish();
			WebtrendsUtil.trackCodeEvent("/BizTrans",
	                "充值", null, "-20", null);
			break;
		case R.id.recharge_history:
        	 
            // History opens only for a logged-in user and passes type "1" to
            // ServiceRechargeHistoryActivity. Otherwise a long toast asks the user to log in.
            if(ServiceRechargeActivity.this.isLoggedIn())
            {

            	Map<String, String> datas = new HashMap<String, String>();
                datas.put("type", "1");
                FloorNavigator.startActivityByClassName(
                        this,
                        datas,
                        ServiceRechargeHistoryActivity.className);
            }
            else
            {
                MessageUtil.showToast(this, "亲，您还未登录哦！", Toast.LENGTH_LONG);
            }
            // The history click is logged whether or not the user is logged in.
            WebtrendsUtil.logError(WebtrendsUtil.serviceRechargePath, "充值历史");
			break;
		default:
			break;
		}
	}

}
