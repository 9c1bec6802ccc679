/*
 * Holds a screen's paging and ad state with no behavior of its own: the page counters start at
 * zero, the ad list starts null, and only the title list is allocated, in the constructor.
 */
package com.elsavel.cm.busihall.ui.v3.market;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;

import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends BaseActivity {
    public static final String TAG = MarketActivity.class.getName();
    public static final String THIS_KEY = TAG;

    private int currentPage = 0;
    private List<String> itemTitles;
    private final int maxCount = 1000;
    private int pageIndex = 0;
    private List<SplashBean.AdMarket> adList = null;
    /**
     * Static, so every instance and outside code share one slot; nothing here assigns it.
     */
    public static HandlerManager.CallbackHandler handler;

    public MarketActivity() {
        itemTitles = new ArrayList<>();
    }
}
