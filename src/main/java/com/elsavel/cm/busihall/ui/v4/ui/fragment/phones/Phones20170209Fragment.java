/*
 * Shows a page of floors loaded by FloorPresenter inside an inner scroll view, which sits in an
 * outer ScrollView and pull-to-refresh view given by the host. initViews gets the shared handler,
 * finds the views, attaches touch, scroll and pull listeners, and creates the renderer and
 * presenter. The presenter answers through the handler. Code 12289 renders the loaded floors into
 * the container. Code 139282 stores a floor and one of its items, which the touch listener later
 * passes to the floating window.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.phones;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorsBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorPresenter;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.CustomInnerScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 2017-2-9新版本手机Fragment
 */
public class Phones20170209Fragment extends BaseFragment implements

        MessageCallback {

    /**
     * Static, so it is shared by every instance, and each initDependencies call replaces it.
     */
    public static HandlerManager.CallbackHandler handler; //楼层消息handler
    private String pageCode = "SF002"; //手机页面
    private RequestHelper requestHelper;
    private FloorPresenter floorLoader; //楼层加载器
    private HomeFloorRenderer floorRenderer; //楼层渲染器
    private ElsaVelApplication app; //全局应用上下文
    
    /** 依赖注入：HandlerManager */
    protected HandlerManager handlerManager;

    private LinearLayout floorContainer;
    private ScrollView scrollView;
    private CustomInnerScrollView innerScrollView;

    // 外部控件
    PullToRefreshView pullRefreshView;
    View backToTopView;
    FloorBean currentFloor;
    /**
     * Set by message 139282 and read by PhonesTouchListener when it fills
     * FloatWindow2Service.currentItem.
     */
    FloorItemBean currentFloorItem;

    /**
     * Leaves the outer views null; the listeners check for null, so this instance runs without
     * refresh or back-to-top handling.
     */
    public Phones20170209Fragment() {

    }

    /**
     * 带参数的构造函数
     */
    public Phones20170209Fragment(PullToRefreshView pullRefreshView, ScrollView scrollView, View backToTopView) {
        this.pullRefreshView = pullRefreshView;
        this.scrollView = scrollView;
        this.backToTopView = backToTopView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phones_20170209;
    }

    @Override
    public void initViews(View v) {
        // Must run first. The handler it sets is handed to FloorPresenter in initAdapters.
        initDependencies();
        
        floorContainer = (LinearLayout) v.findViewById(R.id.fragment_phones_ll);
        innerScrollView = (CustomInnerScrollView) v.findViewById(R.id.fragment_phones_scrollview);

        innerScrollView.setOnTouchListener(new PhonesTouchListener(this));
        // 注册回调
        setScrollView(scrollView);
        // Both binders do nothing while innerScrollView is null, so they must run after it is
        // found above.
        bindPullRefresh(pullRefreshView);
        bindScrollListener();

        initAdapters();
    }

    private void bindScrollListener() {
        innerScrollView.setScrollViewListener(new PhonesScrollListener(this));
    }

    @Override
    public void onPageSelected() {

    }

    /**
     * 初始化Adapter
     */
    private void initAdapters() {
        floorRenderer = new HomeFloorRenderer(activity);
        // The presenter reports through handler with 12289, the code onMessage handles by
        // rendering floors.
        floorLoader = new FloorPresenter(getActivity(), pageCode, handler, 12289);
    }

    public void reloadFloors() {
        // Does nothing before the fragment is attached or before initViews has set the handler;
        // otherwise it replaces the presenter, and its result again arrives as 12289.
        if (getActivity() != null && handler != null) {
            floorLoader = new FloorPresenter(getActivity(), pageCode, handler, 12289, false);
        }
    }

    /**
     * 依赖注入：获取单例实例
     */
    private void initDependencies() {
        this.handlerManager = HandlerManager.getInstance();
        this.requestHelper = RequestHelper.getInstance();
        this.handler = handlerManager.getHandler(this);
        // Reads the activity field, so this needs the fragment attached.
        this.app = (ElsaVelApplication) activity.getApplication();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 12289:
                // Both the presenter and its result are checked, so a missing presenter or floor
                // list renders nothing.
                if (floorLoader != null) {
                    FloorsBean floors = floorLoader.getFloors();
                    if (floors != null) {
                        List<FloorBean> floorList = floors.getFloors();
                        floorRenderer.renderFloors(floorContainer, floorList);
                    }
                }
                break;
                
            case 139282:
                // msg.obj must be a FloorBean or null. The loop leaves currentFloorItem as the
                // last item of the list; with a null or empty list it keeps its previous value.
                currentFloor = (FloorBean) msg.obj;
                if (currentFloor != null) {
                    List<FloorItemBean> items = currentFloor.getItems();
                    if (items != null) {
                        for (int index = 0; index < items.size(); index++) {
                            currentFloorItem = items.get(index);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Set on touch release and cleared by the first move after it, so each release allows one
     * alternate float window.
     */
    boolean floatWindowShown = false; // 浮层是否显示

    /**
     * 设置父级的ScrollView
     * @param s 父类ScrollView
     */
    public void setScrollView(ScrollView s) {
        if (innerScrollView != null) {
            innerScrollView.parentScrollView = s;
        }
    }

    /**
     * 绑定下拉刷新处理
     * @param p 下拉刷新视图
     */
    public void bindPullRefresh(PullToRefreshView p) {
        if (innerScrollView != null) {
            innerScrollView.setOnPullRefresh(new PhonesPullListener(this, p));
        }
    }

    @Override
    public void onHidden() {

    }
}
