/*
 * Shows the result of a completed points exchange and a rolling banner under it. onCreate takes
 * the text passed as "dialogContent" and shows the heading only when that text exists. It then
 * asks FloorLoader for the "SF017" surface through the shared handler. When message 1638 arrives,
 * onMessage takes the items of the "M_2_5" floor and builds a RollViewPager with one indicator dot
 * per item. findViews must run, through onRefresh, before that message is handled, because the
 * banner branch uses the containers it finds.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class ServicePointExchangeStepSuccess20151026 extends BaseActivity {

    protected HandlerManager handlerManager;
    private TitleBar titleBar;
    private TextView contentText;
    private ElsaVelApplication app;
    private RequestHelper requestHelper;
    private TextView moreText;
    private TextView titleText;
    private String dialogContent;
    private CallbackHandler handler;
    private FloorLoader floorLoader;
    /**
     * These three lists run in parallel, one entry per banner item: titles holds icon addresses,
     * subtitles holds item titles and descriptions holds web addresses.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> subtitles = new ArrayList<>();
    private List<String> descriptions = new ArrayList<String>();
    private List<View> dotViews = new ArrayList<View>();
    private List<FloorItemBean> floorItems;
    private LinearLayout viewPagerLayout;
    private RelativeLayout pagerContainer;
    private LinearLayout dotsLayout;
    HomeFloorRenderer helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_point_exchange_step_success_20151026_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dialogContent = bundle.getString("dialogContent");
            if (dialogContent != null) {
                bundle.remove("dialogContent");
            }
        }
        onInitPage();
        onRefresh();
        initPlaceholder();
        loadSurface();
    }

    private void onInitPage() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        app = (ElsaVelApplication) getApplication();
    }

    private void onRefresh() {
        titleBar = (TitleBar) findViewById(R.id.service_point_exchange_setp_success_titlebar);
        titleText = (TextView) findViewById(R.id.service_point_exchange_setp_success_title);
        contentText = (TextView) findViewById(R.id.service_point_exchange_setp_success_content);
        moreText = (TextView) findViewById(R.id.service_point_exchange_setp_success_more);
        titleBar.setArrowBackButtonListener(new StepTwoBackClickListener(this));
        titleBar.setRightButtonLinstener(new StepTwoShareClickListener(this));
        // Without passed content the heading is hidden, and the content view keeps its layout
        // text.
        if (dialogContent != null) {
            contentText.setText(dialogContent);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        moreText.setOnClickListener(new StepTwoActivityClickListener(this));
        findViews();
    }

    private void initPlaceholder() {
    }

    /**
     * Records a tracking click for leaving the screen after the parent's redirect handling.
     */
    @Override
    public void finishWithRedirect() {
        super.finishWithRedirect();
        WebtrendsUtil.logClickEvent("积分兑换", "返回");
    }

    /**
     * Creates the loader only once, so a repeat call reuses the same loader and handler.
     */
    private void loadSurface() {
        if (floorLoader == null) {
            floorLoader = new FloorLoader(this, "SF017", handler);
        }
        floorLoader.load(getResources().getString(R.string.getSurface));
    }

    /**
     * Rebuilds the indicators from scratch so dotViews always has one dot per title. The first dot
     * uses the selected background, and each dot has a 7dp right margin.
     */
    private void buildDots(LinearLayout dotsLayout) {
        dotsLayout.removeAllViews();
        dotViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            ImageView dot = new ImageView(this);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.banner_select);
            } else {
                dot.setBackgroundResource(R.drawable.banner_default);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F), 0);
            dotsLayout.addView(dot, params);
            dotViews.add(dot);
        }
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // Surface data has arrived. The lists are cleared so a repeat load does not add
            // duplicates. With no matching or non-empty floor the container is hidden and the
            // branch ends before any pager is built.
            case 1638: {
                pagerContainer.setVisibility(View.VISIBLE);
                titles.clear();
                subtitles.clear();
                descriptions.clear();
                List<FloorBean> floors = FloorLoader.floors.getFloors();
                // The loop does not stop at the first match, so the last "M_2_5" floor wins. If
                // none matches, floorItems keeps its previous value.
                for (int index = 0; floors != null && index < floors.size(); index++) {
                    if ("M_2_5".equals(floors.get(index).getType())) {
                        floorItems = floors.get(index).getItems();
                    }
                }
                if (floorItems != null && floorItems.size() != 0) {
                    for (FloorItemBean item : floorItems) {
                        titles.add(item.getIcon()); // 图片地址列表
                        subtitles.add(item.getTitle()); // 图片主题列表
                        descriptions.add(item.getWebUrl()); // 图片链接地址
                    }
                } else {
                    pagerContainer.setVisibility(View.GONE);
                    break;
                }
                buildDots(dotsLayout);
                RollViewPager pagerView = new RollViewPager(this, dotViews,
                        new StepTwoBannerListener(this));
                pagerView.setImageUrls(titles);
                pagerView.setImageLinks(subtitles);
                pagerView.setImageTitles(descriptions);
                pagerView.setFloorItems(floorItems);
                pagerView.refreshPages();
                // Removes any earlier pager so that only the new one is shown.
                viewPagerLayout.removeAllViews();
                viewPagerLayout.addView(pagerView);
                // The start position is a multiple of the dot count. For example, 4 dots give 400,
                // which is 0 modulo 4 and matches the first dot being highlighted.
                pagerView.setCurrentItem(dotViews.size() * 100);
                break;
            }
        }
    }

    /**
     * Also sizes the pager area by the screen ratio before any banner is added.
     */
    private void findViews() {
        pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
        viewPagerLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
        ScreenUtils.setHeightToScreenRatio(viewPagerLayout, ServicePointExchangeStepSuccess20151026.this);
    }
}
