/*
 * Builds a market screen with a two-page tab pager inside a pull-to-refresh scroll area, under a
 * title bar with left, center and right slots. Floor data arrives as messages in onMessage.
 * updateFloors sorts a floor payload into a logged-in and a logged-out item for each side slot.
 * refreshTitles then picks the item for the current login state and shows its title, icon and
 * badge. Clicks launch the picked item and send a tracking event, or open search from the center
 * slot. A broadcast receiver registered in initViews is unregistered in onDestroy, and the float
 * window service is fed the last item from a floor message.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.business.BusinessHanding20170214Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.phones.Phones20170209Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout.TabLayout;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so the fragment itself handles title-slot clicks and the
 * messages routed through the HandlerManager handler.
 */
public class MarketFragment20170211Fragment extends BaseFragment implements View.OnClickListener, MessageCallback {

    TabLayout tabLayout;
    ViewPager viewPager;
    private ObservableScrollView scrollView;
    private PullToRefreshView refreshView;
    private LinearLayout leftContainer;
    private ImageView leftIcon;
    private TextView leftText;
    private LinearLayout centerContainer;
    private LinearLayout rightContainer;
    private ImageView rightIcon;
    private TextView rightText;
    View partingLine;
    /**
     * Kept so message 9475 can ask both child pages to reload; both are replaced each time
     * setupPager runs initFragments.
     */
    BusinessHanding20170214Fragment businessFragment;
    Phones20170209Fragment phonesFragment;

    /**
     * Reused across setupTabs calls by clearing it; setupPager reads its size, so setupTabs must
     * run before loadData.
     */
    List<String> tabTitles;
    private List<BaseFragment> fragments;

    /**
     * Last FloorBean received with message 9473; if a later 9473 carries no FloorBean, this value
     * stays and updateFloors sorts it again.
     */
    private FloorBean floorBean = null;

    /**
     * Filled by updateFloors from items whose content2 is "2", and used only when isLoggedIn is
     * true.
     */
    private FloorItemBean leftFloorLogin, rightFloorLogin;
    /**
     * Filled from items whose content2 is "1", and used when the user is not logged in.
     */
    private FloorItemBean leftFloorNormal, rightFloorNormal;

    private BadgeView rightBadge, leftBadge;
    /**
     * Lists the badges that the last updateFloors prepared for special logged-in items, so
     * refreshTitles can hide exactly those when logged out.
     */
    List<BadgeView> badges = new ArrayList<BadgeView>();

    /**
     * floorResult and currentItem come from message 139266; currentItem ends as the payload's last
     * item and is what updateFloatWindow shows.
     */
    FloorBean floorResult;
    FloorItemBean currentItem;
    /**
     * Starts true; onMessage shows the float window only while this is false and sets it true in
     * the same step.
     */
    private boolean floatWindowShown = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_20170211;
    }

    @Override
    public void initViews(View view) {
        // These run before any view is bound because loadImage needs imageLoader, and onMessage
        // can only be reached once handler is registered.
        initImageLoader();
        initServices();
        tabLayout = (TabLayout) view.findViewById(R.id.fragment_market_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_market_viewpager11);
        scrollView = (ObservableScrollView) view.findViewById(R.id.fragment_market_scrollview);
        scrollView.setScrollViewListener(new MarketScrollFloatListener(this));
        scrollView.setOnTouchListener(new MarketFloatTouchListener(this));
        refreshView = (PullToRefreshView) view.findViewById(R.id.fragment_market_20170211_pulltorefresh);
        refreshView.pageName = "SF002";
        leftContainer = (LinearLayout) view.findViewById(R.id.include_title_ll_left);
        leftIcon = (ImageView) view.findViewById(R.id.include_title_iv_left);
        leftText = (TextView) view.findViewById(R.id.include_title_tv_left);
        centerContainer = (LinearLayout) view.findViewById(R.id.include_title_ll_center);
        rightContainer = (LinearLayout) view.findViewById(R.id.include_title_ll_right);
        rightIcon = (ImageView) view.findViewById(R.id.include_title_iv_right);
        rightText = (TextView) view.findViewById(R.id.include_title_tv_right);
        leftBadge = new BadgeView(getContext(), leftContainer);
        rightBadge = new BadgeView(getContext(), rightContainer);

        // Text size and padding are converted from dp to pixels so the badges scale with screen
        // density; both badges share one padding value.
        leftBadge.setTextSize(CommonUtils.dpToPx(3, getContext()));
        leftBadge.setBadgePosition(2);
        int padding = CommonUtils.dpToPx(2, getContext());
        leftBadge.setPadding(padding, padding, padding, padding);
        leftBadge.setBadgeMargin(0, 0);

        rightBadge.setTextSize(CommonUtils.dpToPx(3, getContext()));
        rightBadge.setBadgePosition(2);
        rightBadge.setPadding(padding, padding, padding, padding);
        rightBadge.setBadgeMargin(0, 0);

        partingLine = view.findViewById(R.id.fragment_market_parting_line);

        leftContainer.setOnClickListener(this);
        centerContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);

        // These run last because each needs views found above: the refresh listeners need
        // refreshView, and the tab strip binds to viewPager before any adapter exists, since the
        // adapter is set later in loadData.
        setupRefresh(refreshView);
        setupTabs(tabLayout);
        registerBagReceiver();
    }

    private void setupTabs(TabLayout tabLayout) {
        if (tabTitles == null) {
            tabTitles = new ArrayList<String>();
        } else {
            tabTitles.clear();
        }
        // The title order must match the fragment order in initFragments: index 0 is the business
        // page and index 1 is the phones page.
        tabTitles.add("业务办理");
        tabTitles.add("手机终端");

        tabLayout.setTitles(tabTitles);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Builds the child fragments and an adapter on the activity's support FragmentManager, so
     * activity must be a FragmentActivity or the cast throws. It keeps all pages loaded, with a
     * limit equal to the title count (2), and opens on page 1.
     */
    private void setupPager(ViewPager viewPager) {
        initFragments();
        TabFragmentPagerAdapter tabFragmentPagerAdapter =
                new TabFragmentPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
        viewPager.setClipChildren(false);
        // 预加载页面
        viewPager.setOffscreenPageLimit(tabTitles.size());

        viewPager.setAdapter(tabFragmentPagerAdapter);
        // The page-change listener wraps this fragment so it can react to tab switches.
        viewPager.setOnPageChangeListener(new MarketPageChangeListener(this));

        if (viewPager != null) {
            try {
                // Index 1 is the phones fragment, the second one added in initFragments.
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches to page 1 only once the pager holds more than one child view. The parting line is
     * made visible whether or not the switch happens.
     */
    public void showDefaultTab() {
        if (viewPager != null && viewPager.getChildCount() > 1) {
            viewPager.setCurrentItem(1);
        }
        if (partingLine != null) {
            partingLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both children get the shared scrollView and refreshView, and the phones page also gets
     * partingLine, so they act on this screen's outer scroll and refresh widgets. Any earlier list
     * contents are dropped first.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<BaseFragment>();
        } else {
            fragments.clear();
        }
        businessFragment = new BusinessHanding20170214Fragment(scrollView, refreshView);
        fragments.add(businessFragment);

        phonesFragment = new Phones20170209Fragment(refreshView, scrollView, partingLine);
        fragments.add(phonesFragment);

    }

    @Override
    public void loadData() {
        // The pager is built here rather than in initViews, so pages are created only when data
        // loading starts.
        setupPager(viewPager);
    }

    private ImageLoaderHelper imageLoader;

    private void initImageLoader() {
        imageLoader = new ImageLoaderHelper(activity);
    }

    private RequestHelper requestHelper;
    protected HandlerManager handlerManager;
    /**
     * Static, so it is shared by all instances; each initServices call overwrites it with the
     * newest instance's handler.
     */
    public static HandlerManager.CallbackHandler handler;
    private ElsaVelApplication app;

    private void initServices() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        // Passing this registers the fragment as the callback, which is how messages reach
        // onMessage.
        handler = handlerManager.getHandler(this);
        app = (ElsaVelApplication) activity.getApplication();
    }

    private void setupRefresh(PullToRefreshView refreshView) {
        if (refreshView != null) {
            refreshView.setOnHeaderRefreshListener(new MarketPullRefreshListener(this));
            refreshView.setOnFooterRefreshListener(new MarketPullListener2(this));
        }
    }

    /**
     * For each side slot, picks the logged-in or logged-out item by isLoggedIn. A null item leaves
     * that slot's previous text and icon in place. Badges are only shown here; their text and size
     * are set in updateFloors or just before show.
     */
    private void refreshTitles() {

        if (isLoggedIn()) {
            if (leftFloorLogin != null) {
                leftText.setText(leftFloorLogin.getTitle());
                loadImage(leftIcon, leftFloorLogin.getIcon());
                // The left badge needs all three conditions: FloorState.loaded is still false
                // (onClick sets it once this item is opened), the item code matches, and the count
                // is non-zero. The right badge below checks only isSpecialFloorBean, so it can
                // show a count of 0.
                if (!FloorState.loaded && "201702001".equals(leftFloorLogin.getCode()) && HomeActivity.badgeCount != 0) {
                    leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, leftBadge);
                    leftBadge.show();
                }
            }
            if (rightFloorLogin != null) {
                rightText.setText(rightFloorLogin.getTitle());
                loadImage(rightIcon, rightFloorLogin.getIcon());
                if (CommonUtils.isSpecialFloorBean(rightFloorLogin)) {
                    rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, rightBadge);
                    rightBadge.show();
                }
            }
        } else {
            if (leftFloorNormal != null) {
                leftText.setText(leftFloorNormal.getTitle());
                loadImage(leftIcon, leftFloorNormal.getIcon());
            }
            if (rightFloorNormal != null) {
                rightText.setText(rightFloorNormal.getTitle());
                loadImage(rightIcon, rightFloorNormal.getIcon());
            }
            // Hides only the badges listed by the last updateFloors; a badge shown but not in that
            // list stays visible.
            for (int i = 0; i < badges.size(); i++) {
                badges.get(i).hide();
            }
        }
    }

    private boolean pendingLoad = false;
    boolean isScrolling = false;

    /**
     * Each tracking id is the tab name, then "_顶部区域_0_", then the title, then a position suffix:
     * _0 for left, _1 for search, _2 for right. A left item titled "X" gives "<tab>_顶部区域_0_X_0".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_ll_left:
                if (isLoggedIn()) {
                    if (leftFloorLogin != null) {
                        FloorNavigator.launchFloorItemWithLogin(activity, leftFloorLogin);
                        String tabName = WebtrendsUtil.resolveTabName("SF002");
                        String webActionId = tabName + "_" + "顶部区域" + "_0_" + leftFloorLogin.getTitle() + "_0";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", leftFloorLogin.getTitle(), leftFloorLogin.getTitle(), "20", webActionId, "");
                        // Opening the item with this code sets FloorState.loaded, which stops
                        // refreshTitles from showing the left badge again, and sends the my-bag
                        // broadcast.
                        if (leftFloorLogin != null && "201702001".equals(leftFloorLogin.getCode())) {
                            FloorState.loaded = true;
                            CommonUtils.sendMyBagBroadcast(getContext());
                        }
                    }
                } else {
                    // The logged-out path uses the same launcher but does not change FloorState or
                    // send the broadcast.
                    if (leftFloorNormal != null) {
                        FloorNavigator.launchFloorItemWithLogin(activity, leftFloorNormal);
                        String tabName = WebtrendsUtil.resolveTabName("SF002");
                        String webActionId = tabName + "_" + "顶部区域" + "_0_" + leftFloorNormal.getTitle() + "_0";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", leftFloorNormal.getTitle(), leftFloorNormal.getTitle(), "20", webActionId, "");
                    }
                }
                break;
            case R.id.include_title_ll_center:
                // Search opens whatever the login state, and it needs no floor data.
                activity.startActivity(new Intent(activity, SearchActivity20170411.class));
                String tabName = WebtrendsUtil.resolveTabName("SF002");
                String webActionId = tabName + "_" + "顶部区域" + "_0_搜索_1";
                WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", "搜索", "搜索", "20", webActionId, "");
                break;
            case R.id.include_title_ll_right:
                if (isLoggedIn()) {
                    if (rightFloorLogin != null) {
                        FloorNavigator.launchFloorItemWithLogin(activity, rightFloorLogin);
                        String tabName1 = WebtrendsUtil.resolveTabName("SF002");
                        String webActionId1 = tabName1 + "_" + "顶部区域" + "_0_" + rightFloorLogin.getTitle() + "_2";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabName1, "顶部区域", rightFloorLogin.getTitle(), rightFloorLogin.getTitle(), "20", webActionId1, "");
                        if (rightFloorLogin != null && "201702001".equals(rightFloorLogin.getCode())) {
                            FloorState.loaded = true;
                            CommonUtils.sendMyBagBroadcast(getContext());
                        }
                    }
                } else {
                    if (rightFloorNormal != null) {
                        FloorNavigator.launchFloorItemWithLogin(activity, rightFloorNormal);
                        String tabName1 = WebtrendsUtil.resolveTabName("SF002");
                        String webActionId1 = tabName1 + "_" + "顶部区域" + "_0_" + rightFloorNormal.getTitle() + "_2";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabName1, "顶部区域", rightFloorNormal.getTitle(), rightFloorNormal.getTitle(), "20", webActionId1, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 9474 only ends the refresh animation. Code 9473 also stores a FloorBean payload and
     * redraws the slots. Code 9475 redraws the slots and reloads both child pages. Code 139266
     * casts obj directly, so a non-FloorBean object throws, while null is skipped.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 9474:
                refreshView.completeRefresh();
                break;
            case 9473:
                refreshView.completeRefresh();
                if (msg.obj instanceof FloorBean) {
                    floorBean = (FloorBean) msg.obj;
                }
                // Order matters: refreshTitles reads the slot fields and badge text that
                // updateFloors sets.
                updateFloors();
                refreshTitles();
                break;
            case 9475:
                refreshTitles();
                if (businessFragment != null) {
                    businessFragment.reloadServices();
                }
                if (phonesFragment != null) {
                    phonesFragment.reloadFloors();
                }
                break;
            case 139266:
                floorResult = (FloorBean) msg.obj;
                if (floorResult != null) {
                    List<FloorItemBean> items = floorResult.getItems();
                    if (items != null) {
                        // Walks every item so currentItem ends on the last one. Because the flag
                        // is set true when the window is shown, the window is shown at most once
                        // per message.
                        for (int i = 0; i < items.size(); i++) {
                            currentItem = items.get(i);
                            if (!floatWindowShown && CommonUtils.isSameAsHomeItem("SF003", HomeActivity.currentTabIndex)) {
                                floatWindowShown = true;
                                FloatWindow2Service.currentItem = currentItem;
                                FloatWindow2Service.showNormal(getContext());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Field index 1 means the left slot and 2 the right; content2 "1" means logged out and "2"
     * logged in. Other values, and null items, are skipped. A later match overwrites an earlier
     * one, and unmatched slots keep their old item. For example, items {1,"2"} and {2,"1"} set
     * only leftFloorLogin and rightFloorNormal.
     */
    private void updateFloors() {
        if (floorBean != null) {
            List<FloorItemBean> items = floorBean.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    FloorItemBean item = items.get(i);

                    if (item != null && item.getFieldIndex() == 1) {
                        if ("1".equals(item.getContent2())) {
                            leftFloorNormal = item;
                        } else if ("2".equals(item.getContent2())) {
                            leftFloorLogin = item;
                        }
                    } else if (item != null && item.getFieldIndex() == 2) {
                        if ("1".equals(item.getContent2())) {
                            rightFloorNormal = item;
                        } else if ("2".equals(item.getContent2())) {
                            rightFloorLogin = item;
                        }
                    }
                }
            }
        }

        // The badge list is rebuilt even when floorBean is null, based on the login items kept
        // from earlier payloads.
        badges.clear();

        // Sets text and layout from HomeActivity.badgeCount but does not show the badge;
        // refreshTitles decides visibility.
        if (CommonUtils.isSpecialFloorBean(leftFloorLogin)) {
            leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
            BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, leftBadge);
            badges.add(leftBadge);
        }
        if (CommonUtils.isSpecialFloorBean(rightFloorLogin)) {
            rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
            BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, rightBadge);
            badges.add(rightBadge);
        }
    }

    /**
     * Relies on initImageLoader having run, which initViews ensures before any title refresh.
     */
    private void loadImage(ImageView imageView, String url) {
        imageLoader.displayImageWithFade(imageView, url);
    }

    private MarketBadgeReceiver bagReceiver;

    /**
     * Listens for the "com.elsavel.cm.mybag" action on the activity. The field keeps the receiver
     * so onDestroy can unregister the same object.
     */
    private void registerBagReceiver() {
        MarketBadgeReceiver receiver = new MarketBadgeReceiver(this);
        bagReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.mybag");
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Clearing the field stops a second onDestroy from unregistering again, since Android
        // throws IllegalArgumentException for a receiver that is not registered.
        if (bagReceiver != null) {
            activity.unregisterReceiver(bagReceiver);
            bagReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the last item from a 139266 message in the float window, or stops the service when no
     * such item has been received yet.
     */
    @Override
    public void updateFloatWindow() {
        if (currentItem != null) {
            FloatWindow2Service.currentItem = currentItem;
            FloatWindow2Service.showNormal(getContext());
        } else {
            FloatWindow2Service.stop(getContext());
        }
    }

}
