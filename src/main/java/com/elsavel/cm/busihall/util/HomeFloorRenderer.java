/*
 * Builds the home screen from server floor data: renderFloors walks a list of FloorBean floors,
 * adds a title strip from createFloorTitle and a body from createModelView for each, and
 * createModelView picks a layout by the floor's type code and fills its image slots, pagers or
 * grids. Items go into slots by their 1-based fieldIndex, and taps go through the openFloorItem
 * methods, which navigate, track and send market feedback. The shortcut floor keeps its item
 * lists, pager and dot layout in static fields that the shortcut grid, the channel page and the
 * 1350 message handler all read, so that floor must be built before any of those run. Static parse
 * helpers turn JSON entries into FloorItemBean objects.
 */
package com.elsavel.cm.busihall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.gif.GifImageView;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.adapter.HomeGridAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.ViewPagerForLonginedHome;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.SplashHomeLoader;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChannelActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlWebViewClient;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.FloorAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ServiceGridAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MyGridView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ScrollTextView;
import com.sh.cm.busihall.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页构造器
 */
@SuppressLint("InflateParams")
public class HomeFloorRenderer implements MessageCallback {
    /**
     * Must be an Activity: the constructor casts it to reach the application, and onMessage casts
     * it again to start SplashHomeLoader. It also serves every inflate, preference read and
     * navigation call in this class.
     */
    Context context;
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
    private LinearLayout topNewsLayout;
    /**
     * Static, so each new renderer replaces it with a handler that calls back into the newest
     * instance. setupShortcutHome sends 1350 through it and onMessage of that newest instance
     * handles it.
     */
    public static HandlerManager.CallbackHandler handler;
    /**
     * Holds the adapter most recently created by buildGridPages. That method calls
     * notifyDataSetChanged on it after its loop, and the loop always makes at least one page, so
     * it is set by then.
     */
    private HomeGridAdapter gridAdapter;
    private List<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * Badges created by bindBadgeItem for category 201702001 items. renderFloors clears the list
     * before each rebuild, and refreshBadgesAndAdapters, updateBadgeText and hideBadge act on
     * every entry.
     */
    private List<BadgeView> badgeViews = new ArrayList<BadgeView>();
    private List<BadgeView> secondaryBadgeViews = new ArrayList<BadgeView>();
    /**
     * Indicator dots built by setupDots, one per imageUrls entry. The M_2_5 pager is constructed
     * with this list, and both pager branches compute their start index from its size.
     */
    private List<View> dotViews = new ArrayList<View>();
    /**
     * Shared by the M_2_5 branch and setupDots. The branch refills these three lists in item
     * order, and it must do so before setupDots runs, because setupDots sizes the dots from
     * imageUrls.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private List<String> imageTitles = new ArrayList<String>();
    private List<String> imageSubtitles = new ArrayList<String>();
    private Drawable arrowDrawable;
    /**
     * Pages of the shortcut pager, one inflated grid per eight entries. buildGridPages clears and
     * refills it on each call.
     */
    List<View> gridPages = new ArrayList<View>();
    /**
     * Number of entries read from the saved customization in onMessage. It is compared with how
     * many of those entries still matched a known channel.
     */
    private int itemCount = 0;
    /**
     * One adapter per shortcut page, notified by the badge methods. buildGridPages clears it first
     * so adapters of discarded pages stop being notified.
     */
    private List<HomeGridAdapter> gridAdapters = new ArrayList<HomeGridAdapter>();
    /**
     * Adapters of M_1_X_4_2 grids, collected so that badge changes can notify them. renderFloors
     * clears it at the start of each rebuild.
     */
    private List<FloorAdapter> mineAdapters = new ArrayList<FloorAdapter>();

    private ElsaVelApplication application;
    /**
     * Read from the application cache once, at construction, so a value put in the cache later is
     * not seen by this instance. renderFloors checks its headerTitle to decide on the balance
     * header.
     */
    private HomeConfig splashData;
    /**
     * Static lists filled by setupShortcutHome. Items with content2 "1" go to topFloorItems, which
     * is shown when logged out; items with content1 "1" go to shortcutItems, which is shown when
     * logged in. One item may be in both lists.
     */
    private static List<FloorItemBean> topFloorItems = new ArrayList<FloorItemBean>();
    private static List<FloorItemBean> shortcutItems = new ArrayList<FloorItemBean>();
    /**
     * Holds the very list object passed to createModelView for M_2_6, not a copy. A removeAll in
     * openChannelPage therefore changes the caller's list too.
     */
    private static List<FloorItemBean> allShortcutItems = new ArrayList<FloorItemBean>();
    /**
     * Static views set only by the M_2_6 branch of createModelView. showHomeItems and
     * buildGridPages dereference them, so calling either before an M_2_6 floor exists fails.
     */
    static LinearLayout homeDotLayout;
    static ViewPagerForLonginedHome homeViewPager;

    /**
     * Captures the inflater, an image loader, the cached splash data and the shared handler.
     * Registering with HandlerManager makes this instance the receiver of later 1350 messages.
     */
    public HomeFloorRenderer(Context context) {
        this.context = context;
        arrowDrawable = context.getResources().getDrawable(R.drawable.my_main_i_enter);
        inflater = LayoutInflater.from(this.context);
        imageLoader = new ImageLoader2();
        HomeFloorRenderer.handler = HandlerManager.getInstance().getHandler(
                this);
        // The cast means a context that is not an Activity throws ClassCastException here.
        application = (ElsaVelApplication) ((Activity) context)
                .getApplication();
        splashData = (HomeConfig) application.getCache().get(
                "splash_data");
    }

    /**
     * Chooses a layout by the type code, compared case-insensitively except in one branch. Image
     * layouts collect their ImageViews in slot order and hand them with the items to
     * bindImageItems, which places each item by its fieldIndex. Grid, pager, GIF and background
     * codes have their own handling. An unknown code, and M_2_9, return null, which renderFloors
     * treats as nothing to add. The first view added to the list is slot 1, so an item with
     * fieldIndex 3 lands in the third view added.
     */
    @SuppressWarnings("deprecation")
    public View createModelView(String code, List<FloorItemBean> items) {
        View view = null;
        // Every image branch follows one pattern: inflate with no parent, collect the slots in
        // order, then bind. Adding a view out of order changes which item lands where.
        if ("M_1_2_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_2_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_2_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_2_1_img1);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            bindImageItems(imageView, items);
        } else if ("M_1_3_1".equalsIgnoreCase(code)) {
            // Three-slot layouts: items with fieldIndex 1 to 3 are placed, and the rest are
            // skipped.
            view = inflater.inflate(R.layout.model_1_3_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_1_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_1_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_2_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_2_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_3".equalsIgnoreCase(code) || "M_1_3_4_1".equalsIgnoreCase(code)) {
            // Two codes share this layout, so either one renders the same three-slot view.
            view = inflater.inflate(R.layout.model_1_3_3, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_3_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_3_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_3_3_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_3_2".equalsIgnoreCase(code) || "M_1_3_4_2".equalsIgnoreCase(code)) {
            // Codes M_1_3_3_2 and M_1_3_4_2 both render the three-slot model_1_3_4 layout.
            List<ImageView> imgages = new ArrayList<ImageView>();
            imgages.clear();
            view = inflater.inflate(R.layout.model_1_3_4, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_3_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_3_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_3_4_img2);
            imgages.add(img1);
            imgages.add(img2);
            imgages.add(img3);
            bindImageItems(imgages, items);
        } else if ("M_1_1_1".equalsIgnoreCase(code)) {
            // Single slot: only an item with fieldIndex 1 is shown, and any others are ignored.
            view = inflater.inflate(R.layout.model_1_1_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_1_1_img0);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            bindImageItems(imageView, items);
        } else if ("M_1_2_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_2_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_2_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_2_2_img1);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            bindImageItems(imageView, items);
        } else if ("M_1_3_1_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_1_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_1_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_1_2_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_1_2_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_2_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_2_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_2_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_2_1_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_2_1_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_6_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_5, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_5_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_5_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_5_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_6_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_6, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_6_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_6_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_6_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_5_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_9, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_3_9_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_3_9_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_3_9_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_3_5_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_3_7, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_3_7_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_3_7_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_3_7_img2);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            bindImageItems(imageView, items);
        } else if ("M_1_4_10_1".equalsIgnoreCase(code)) {
            // Codes in the M_1_4_9 to M_1_4_11 group map to the model_1_4_4_x layouts, each with
            // four slots looked up by that layout's own ids.
            view = inflater.inflate(R.layout.model_1_4_4_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_2_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_2_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_2_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_10_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_4_3, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_3_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_3_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_3_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_11_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_4_4, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_4_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_4_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_4_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_4_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_11_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_4_5, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_5_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_5_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_5_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_5_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_9_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_4_6, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_6_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_6_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_6_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_6_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_9_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_4_7, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_7_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_7_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_7_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_4_7_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_1_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_3, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_5_1_1".equalsIgnoreCase(code)) {
            // Five-slot layouts start here: items with fieldIndex 1 to 5 are placed.
            view = inflater.inflate(R.layout.model_1_5_4, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_2_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_6, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_6_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_6_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_6_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_6_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_6_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_5_2".equalsIgnoreCase(code)) {
            // This layout and the next several are searched for the model_1_5_4 ids, so those ids
            // must exist inside each of them. A missing id gives a null slot, which bindImageItems
            // skips without error.
            view = inflater.inflate(R.layout.model_1_5_9_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_5_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_9, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_4_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_8, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_4_img4);

            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_4_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_8_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_3_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_7, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_3_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_7_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_4_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_4_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_4_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_4_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_2_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_2_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_2_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_2_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_3".equalsIgnoreCase(code) || "M_1_5_4".equalsIgnoreCase(code) || "M_1_5_5".equalsIgnoreCase(code)) {
            // Three codes share the five-slot model_1_5_3 layout.
            view = inflater.inflate(R.layout.model_1_5_3, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_3_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_3_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_3_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_3_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_3_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_6_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_1_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_1_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_1_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_1_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_6_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_2_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_2_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_2_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_2_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_8_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_3, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_3_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_3_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_3_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_3_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_3_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_8_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_4, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_4_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_4_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_4_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_4_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_4_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_6_4_1".equalsIgnoreCase(code)) {
            // The M_1_6_4 codes use five-slot model_1_5_5_x layouts, so an item with fieldIndex 6
            // finds no slot and is dropped.
            view = inflater.inflate(R.layout.model_1_5_5_5, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_5_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_5_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_5_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_5_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_5_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_6_4_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_6, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_6_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_6_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_6_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_6_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_6_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_7_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_7, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_7_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_7_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_7_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_7_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_7_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_5_7_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_5_8, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_8_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_8_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_8_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_8_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_5_5_8_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_6_1_2".equalsIgnoreCase(code)
                || "M_1_6_3_2".equalsIgnoreCase(code)) {
            // M_1_6_1_2 and M_1_6_3_2 share model_1_6_2. It has six slots, so fieldIndex values 1
            // to 6 are placed and any higher value is dropped.
            view = inflater.inflate(R.layout.model_1_6_2, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_6_2_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_6_2_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_6_2_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_6_2_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_6_2_img4);
            ImageView img6 = (ImageView) view
                    .findViewById(R.id.model_1_6_2_img5);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            imageView.add(img6);
            bindImageItems(imageView, items);
        } else if ("M_1_6_1".equalsIgnoreCase(code)
                || "M_1_6_3_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_6_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img4);
            ImageView img6 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img5);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            imageView.add(img6);
            bindImageItems(imageView, items);
        } else if ("M_1_6_2_1".equalsIgnoreCase(code)) {
            // model_1_6_3 here and model_1_6_3_1 in the next branch are both searched with the
            // model_1_6_1 ids.
            view = inflater.inflate(R.layout.model_1_6_3, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img4);
            ImageView img6 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img5);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            imageView.add(img6);
            bindImageItems(imageView, items);
        } else if ("M_1_6_2_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_6_3_1, null);
            ImageView img1 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img0);
            ImageView img2 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img1);
            ImageView img3 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img2);
            ImageView img4 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img3);
            ImageView img5 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img4);
            ImageView img6 = (ImageView) view
                    .findViewById(R.id.model_1_6_1_img5);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            imageView.add(img6);
            bindImageItems(imageView, items);
        } else if ("M_2_2".equalsIgnoreCase(code)) {
            // The service grid draws its items through ServiceGridAdapter, and ItemClickListener,
            // built with this renderer and the same list, handles taps.
            view = inflater.inflate(R.layout.model_2_2, null);
            GridView grid = (GridView) view.findViewById(R.id.gv_content);
            ServiceGridAdapter adapter = new ServiceGridAdapter(context, items);
            grid.setAdapter(adapter);
            grid.setFocusable(false);
            grid.setOnItemClickListener(new ItemClickListener(this, items));
        } else if ("M_1_X_4_2".equalsIgnoreCase(code)) {
            // The adapter is kept in mineAdapters so that later badge updates can redraw this
            // grid.
            view = inflater.inflate(R.layout.model_2_3_1, null);
            MyGridView grid = (MyGridView) view.findViewById(R.id.gv_mine);
            FloorAdapter adapter = new FloorAdapter(context, items);
            mineAdapters.add(adapter);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new SpecialItemClickListener(this, items));
        } else if ("M_3_1_1".equalsIgnoreCase(code)) {
            // GIF floors collect GifImageView slots and go through loadGifImages. That method
            // decodes a cached GIF or loads it, and it uses a plain image for URLs that are not
            // GIFs.
            view = inflater.inflate(R.layout.model_3_1_1, null);
            GifImageView img1 = (GifImageView) view.findViewById(R.id.model_3_1_1_img0);
            List<GifImageView> imageView = new ArrayList<GifImageView>();
            imageView.add(img1);
            loadGifImages(items, imageView);
        } else if ("M_3_1_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_3_1_2, null);
            GifImageView img1 = (GifImageView) view.findViewById(R.id.model_3_1_2_img0);
            GifImageView img2 = (GifImageView) view.findViewById(R.id.model_3_1_2_img1);
            List<GifImageView> imageView = new ArrayList<GifImageView>();
            imageView.add(img1);
            imageView.add(img2);
            loadGifImages(items, imageView);
        } else if ("M_3_1_3".equals(code)) {
            // This branch compares the code case-sensitively, unlike its neighbours, so only the
            // exact upper-case form matches.
            view = inflater.inflate(R.layout.model_3_1_3, null);
            GifImageView img1 = (GifImageView) view.findViewById(R.id.model_3_1_3_img0);
            GifImageView img2 = (GifImageView) view.findViewById(R.id.model_3_1_3_img1);
            GifImageView img3 = (GifImageView) view.findViewById(R.id.model_3_1_3_img2);
            List<GifImageView> imageView = new ArrayList<GifImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            loadGifImages(items, imageView);
        } else if ("M_1_X_6_1".equalsIgnoreCase(code)) {
            // Carousel built straight from the items. Each item adds one entry to each of the
            // three local lists, so all three stay the same length and index i describes item i.
            // The pager gets an empty page list together with these lists.
            List<String> imgUrls = new ArrayList<String>();
            List<String> tits = new ArrayList<String>();
            List<String> wenUrls = new ArrayList<String>();
            List<View> pageViews = new ArrayList<View>();
            view = inflater.inflate(R.layout.model_1_1_2, null);
            LinearLayout newsLayout = (LinearLayout) view
                    .findViewById(R.id.top_news_viewpager);
            if (items != null && items.size() > 0) {
                for (FloorItemBean item : items) {
                    imgUrls.add(item.getIcon());
                    tits.add(item.getWebUrl());
                    wenUrls.add(item.getTitle());
                }
            }
            RollViewPager rollViewPager = new RollViewPager(context, pageViews,
                    new RollPagerAdapterListener(this));
            rollViewPager.setImageUrls(imgUrls);
            rollViewPager.setImageLinks(wenUrls);
            rollViewPager.setImageTitles(tits);
            rollViewPager.setFloorItems(items);
            rollViewPager.refreshPages();
            newsLayout.removeAllViews();
            newsLayout.addView(rollViewPager);
            // Here dotViews still holds the dots from the latest M_2_5 floor, if any, so the start
            // index is 0 when none was built and 500 after a five-banner one.
            rollViewPager.setCurrentItem(dotViews.size() * 100);
        } else if ("M_2_5".equalsIgnoreCase(code)) {
            // The model_2_5_1 layout is used only when the first item carries surface code SF002.
            // In every other case, including an empty or null list, model_2_5 is inflated.
            if (items != null && items.size() > 0
                    && "SF002".equals(items.get(0).getSurfaceCode())) {
                view = inflater.inflate(R.layout.model_2_5_1, null);
            } else {
                view = null;
            }
            if (view == null) {
                view = inflater.inflate(R.layout.model_2_5, null);
            }
            topNewsLayout = (LinearLayout) view
                    .findViewById(R.id.top_news_viewpager);

            // Cleared first because these lists are fields reused across renders. Without the
            // clear, a second M_2_5 floor would append to the first one's banners.
            imageUrls.clear();
            imageTitles.clear();
            imageSubtitles.clear();
            if (items != null && items.size() > 0) {
                for (FloorItemBean item : items) {
                    imageUrls.add(item.getIcon());
                    imageTitles.add(item.getWebUrl());
                    imageSubtitles.add(item.getTitle());
                }
            }
            // Must follow the list fill: setupDots makes one dot per imageUrls entry and marks the
            // first as selected. For example, 4 items give 4 dots with dot 0 highlighted.
            setupDots(view);
            RollViewPager rollViewPager = new RollViewPager(context, dotViews,
                    new FloorItemListener(this));
            rollViewPager.setImageUrls(imageUrls);
            rollViewPager.setImageLinks(imageSubtitles);
            rollViewPager.setImageTitles(imageTitles);
            rollViewPager.setFloorItems(items);
            rollViewPager.refreshPages();
            topNewsLayout.removeAllViews();
            topNewsLayout.addView(rollViewPager);
            // The start index is the dot count times 100. For example, 4 dots give item 400, which
            // is a multiple of the banner count.
            rollViewPager.setCurrentItem(dotViews.size() * 100);
        } else if ("M_2_6".equalsIgnoreCase(code)) {
            // The static lists are emptied before setupShortcutHome refills them, so a rebuild
            // does not duplicate entries.
            shortcutItems.clear();
            topFloorItems.clear();
            view = inflater.inflate(R.layout.model_2_6_shutcut, null);
            homeViewPager = (ViewPagerForLonginedHome) view
                    .findViewById(R.id.logined_home_viewpager1);
            homeDotLayout = (LinearLayout) view
                    .findViewById(R.id.logined_home_viewpager_dot);
            // allShortcutItems takes the list itself, while floorsB on the next line gets a copy.
            // That copy still holds every channel after openChannelPage removes the shortcuts from
            // allShortcutItems.
            allShortcutItems = items;
            HomeFragment.floorsB = new ArrayList<FloorItemBean>(items); // every channel, as the saved ones are matched against it
            setupShortcutHome(items, homeViewPager);
        } else if ("M_2_7".equalsIgnoreCase(code)) {
            // Only the first item is read: its icon becomes the background and its content becomes
            // the text. When loadDrawable returns null, the heart background is set now, and
            // BackgroundLoadListener, given the layout, receives the later result. An empty icon
            // URL leaves the layout's own background.
            view = inflater.inflate(R.layout.model_2_7, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.model_2_7_background);
            TextView tuiJianText = (TextView) view.findViewById(R.id.model_2_7_tv);
            if (items != null && items.size() >= 1) {
                if (!TextUtils.isEmpty(items.get(0).getIcon())) {
                    Drawable drawable = imageLoader.loadDrawable(items.get(0).getIcon(), new BackgroundLoadListener(this, layout));
                    if (drawable == null) {
                        layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.market_heart_bg));
                    } else {
                        layout.setBackgroundDrawable(drawable);
                    }
                }
                if (!TextUtils.isEmpty(items.get(0).getContent())) {
                    tuiJianText.setText(items.get(0).getContent());
                }
            }
        } else if ("M_2_9".equals(code)) {
            // this model has no view
        } else if ("M_1_4_1".equalsIgnoreCase(code)) {
            // Four-slot layouts: fieldIndex 1 to 4 are placed.
            view = inflater.inflate(R.layout.model_1_4_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_1_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_1_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_1_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_1_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_2, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_2_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_2_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_2_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_2_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_2_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_6, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_6_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_6_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_6_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_6_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_5_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_5_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_5_1_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_5_1_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_5_1_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_5_1_img3);
            ImageView img5 = (ImageView) view.findViewById(R.id.model_1_5_1_img4);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            imageView.add(img5);
            bindImageItems(imageView, items);
        } else if ("M_1_4_3_1".equalsIgnoreCase(code)) {
            // This layout and the ones in the following branches up to M_1_4_8_2 are all searched
            // with the model_1_4_3 ids.
            view = inflater.inflate(R.layout.model_1_4_4, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_3_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_4_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_4_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_5, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_4_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_5_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_5_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_7, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_5_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_7_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_6_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_8, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_6_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_8_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_7_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_9, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_7_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_9_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_8_1".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_10, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        } else if ("M_1_4_8_2".equalsIgnoreCase(code)) {
            view = inflater.inflate(R.layout.model_1_4_10_1, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.model_1_4_3_img0);
            ImageView img2 = (ImageView) view.findViewById(R.id.model_1_4_3_img1);
            ImageView img3 = (ImageView) view.findViewById(R.id.model_1_4_3_img2);
            ImageView img4 = (ImageView) view.findViewById(R.id.model_1_4_3_img3);
            List<ImageView> imageView = new ArrayList<ImageView>();
            imageView.add(img1);
            imageView.add(img2);
            imageView.add(img3);
            imageView.add(img4);
            bindImageItems(imageView, items);
        }

        // Null when the code matched no branch, or for M_2_9, which builds no view.
        return view;
    }

    /**
     * 绑定GIF图片
     */
    private void loadGifImages(List<FloorItemBean> beans, List<GifImageView> imageView) {
        // A null list ends the loop at once. Slot numbers are 1-based, so fieldIndex 2 maps to
        // list index 1, while fieldIndex 0 and any value beyond the slot count are skipped.
        for (int i = 0; beans != null && i < beans.size(); i++) {
            int num = Integer
                    .valueOf(beans.get(i).getFieldIndex()) - 1;
            if (num == -1 || num >= imageView.size() || num < 0) {
                continue;
            }
            GifImageView img = imageView.get(num);
            String url = beans.get(i).getIcon();
            if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
                // Cached GIFs are stored under the MD5 of the URL plus .gif, so the same URL
                // always maps to the same file. A cache hit is decoded from its bytes and started
                // here; a miss goes to GifLoader.loadGifInto. A read failure is printed and leaves
                // the slot without a GIF.
                String fileName = Md5Util.md5(url, "UTF-8") + ".gif";
                File file = CacheFiles.getCacheFile(fileName);
                if (file != null && file.exists()) {
                    try {
                        img.setBytes(GifLoader.readAllBytes(new FileInputStream(file)));
                        img.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    GifLoader.loadGifInto(context, url, img);
                }
            } else {
                // URLs that do not end in .gif, empty ones included, go to the ordinary image
                // loader with a fade.
                new ImageLoaderHelper(context).displayImageWithFade(img, beans.get(i).getIcon());
            }
            // The tap handler is bound for every placed item, whatever the outcome of the image
            // load.
            bindItemClick(img, beans.get(i));
            // For this category, FloorState.loaded is set, which stops bindBadgeItem from showing
            // the count, and the broadcast is sent as soon as the item is bound.
            if ("201702001".equals(beans.get(i).getCategory())) {
                FloorState.loaded = true;
                CommonUtils.sendMyBagBroadcast(context);
            }
        }
    }

    /**
     * @param items
     * @param shutcutViewPager
     * @Title: setupShortcutHome
     * @Description: 构建首页快捷入口
     */
    private void setupShortcutHome(List<FloorItemBean> items,
                                   ViewPagerForLonginedHome shutcutViewPager) {
        // Sorts the items into the two static lists, then decides what the shortcut pager shows. A
        // saved customization that is neither "" nor "[]" defers to onMessage by sending 1350;
        // otherwise the login state picks shortcutItems or topFloorItems. A null or empty list
        // does nothing, which leaves the pager unfilled.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if ("1".equals(items.get(i).getContent2())) {
                    topFloorItems.add(items.get(i));
                }
                if ("1".equals(items.get(i).getContent1())) {
                    shortcutItems.add(items.get(i));
                }
            }
            Context context = this.context;
            // Both the preference file and the key are named "define". onMessage reads the same
            // value, and onMessage also clears it.
            String names = context.getSharedPreferences("define", Context.MODE_PRIVATE).getString("define", "");
            if (!TextUtils.isEmpty(names) && !"[]".equals(names)) {
                handler.sendEmptyMessage(1350);
            } else {
                if (isLogined()) {
                    showHomeItems(shortcutItems);
                } else {
                    showHomeItems(topFloorItems);
                }
            }
        }
    }

    /**
     * Posting to the static pager defers RefreshRunnable to the UI thread, so the list is applied
     * after the current work. homeViewPager must already be set by an M_2_6 floor.
     */
    private void showHomeItems(List<FloorItemBean> entries) {
        homeViewPager.post(new RefreshRunnable(this, entries));
    }

    /**
     * @Title: renderGrid
     * @Description: 绘制主要vp
     */
    protected void renderGrid(List<FloorItemBean> items) {
        // Only delegates, so it has the same preconditions as buildGridPages: homeViewPager and
        // homeDotLayout must be set and the list must not be null.
        buildGridPages(items);
    }

    /**
     * @Title: buildGridPages
     * @Description: 构建首页主nav
     */
    private void buildGridPages(List<FloorItemBean> items) {
        // Splits the list into pages of eight, and each page gets its own adapter that knows its
        // page index. After the loop, the pages and the dot layout go to the pager, and then a new
        // adapter is set.
        gridPages.clear();
        /**登录后 +1**/
        boolean isLogin = CommonUtils.isLoggedIn(context);
        int cnt = 0;
        if (isLogin) {
            // The extra add cell counts as one item when logged in: 15 items give ceil(16/8) = 2
            // pages, and 16 items give ceil(17/8) = 3.
            cnt = (int) Math.ceil((items.size() + 1) / 8f);
        } else {
            cnt = (int) Math.ceil((items.size()) / 8f);
            // When logged out, 16 items give 2 pages, and an empty list still gives 1, so the
            // pager never has zero pages.
            cnt = cnt == 0 ? 1 : cnt;
        }
        gridAdapters.clear();
        for (int i = 0; i < cnt; i++) {
            View gridView = LayoutInflater.from(context).inflate(R.layout.gridview_logined_home, null);
            MyGridView myGrid = (MyGridView) gridView.findViewById(R.id.gridview_logined_home);
            // Four columns fill the screen width; on a 1080-pixel display, each column is 270
            // pixels.
            myGrid.setColumnWidth(context.getResources().getDisplayMetrics().widthPixels / 4);
            myGrid.setOnItemClickListener(new ShortcutItemClickListener(i, items));
            // The adapter receives the whole list plus the page index, and the click listener uses
            // the same page-times-eight offset to find the tapped item.
            gridAdapter = new HomeGridAdapter(context, items, i, isLogin);
            myGrid.setAdapter(gridAdapter);
            gridPages.add(gridView);
            gridAdapters.add(gridAdapter);
        }
        // After the loop, this is the last page's adapter. The loop always runs at least once, so
        // it is set.
        gridAdapter.notifyDataSetChanged();
        homeViewPager.setData(gridPages, homeDotLayout);
        // A new adapter instance is set after setData so that the pager builds from the new page
        // list.
        homeViewPager.setAdapter(homeViewPager.new AdapterForLoginedHome());
    }

    /**
     * @ClassName: ShortcutItemClickListener
     * @Description: 快捷入口监听器
     */
    private class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The full list and this page's index. A tap at position p on page k refers to item k*8+p.
         */
        private List<FloorItemBean> items;
        private int indexPage;

        public ShortcutItemClickListener(int index, List<FloorItemBean> entries) {
            indexPage = index;
            items = entries;
        }

        /**
         * Any position at or past the end of the list is the extra add cell, which opens the
         * channel page; for example, with 15 items a tap at position 7 of page 1 gives 15. Other
         * taps open the item with its absolute index for tracking, and category 201702001 also
         * sets FloorState.loaded and sends the broadcast.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //添加按钮
            if ((indexPage * 8 + position) >= items.size()) {
                openChannelPage();
            } else {
                openFloorItemAt(items.get(indexPage * 8 + position), indexPage * 8 + position);
                if ("201702001".equals(items.get(indexPage * 8 + position).getCategory())) {
                    FloorState.loaded = true;
                    CommonUtils.sendMyBagBroadcast(context);
                }
            }
        }

        /**
         * Builds the list handed to ChannelActivity: "title@icon" strings for the current
         * shortcuts, a "&" separator, then the same form for every other channel. removeAll drops
         * the shortcuts from allShortcutItems until the next M_2_6 build replaces it. When
         * allShortcutItems is null or empty, the activity gets an empty list.
         */
        private void openChannelPage() {
            ArrayList<String> itemNames = new ArrayList<String>();
            itemNames.clear();
            if (allShortcutItems != null && allShortcutItems.size() > 0) {
                for (FloorItemBean itemBean : shortcutItems) {
                    itemNames.add(itemBean.getTitle() + "@" + itemBean.getIcon());
                }
                allShortcutItems.removeAll(shortcutItems);
                itemNames.add("&");
                for (FloorItemBean item : allShortcutItems) {
                    itemNames.add(item.getTitle() + "@" + item.getIcon());
                }
            }
            Intent intent = new Intent(context, ChannelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("currentItems", itemNames);
            intent.putExtras(bundle);
            // Starts ChannelActivity with the list under the key currentItems. The tracking event
            // that follows ends its label with the size of this listener's list.
            context.startActivity(intent);
            /**添加埋点**/
            WebtrendsUtil.trackServiceEvent("/ContentView ", "首页", "快捷入口", "自定义",
                    "自定义", "20", "首页_快捷入口_2_快捷入口_" + items.size(), "");
        }
    }

    /**
     * Asks CommonUtils on every call, so the badge, header and shortcut choices follow the current
     * login state.
     */
    public boolean isLogined() {
        return CommonUtils.isLoggedIn(context);
    }

    /**
     * The parent must contain dots_ll. Old dots are removed from both the layout and dotViews
     * first. Each new dot has a 7 dp right margin, and only dot 0 starts selected. An empty
     * imageUrls leaves no dots.
     */
    private void setupDots(View parent) {
        LinearLayout dotsLayout = (LinearLayout) parent.findViewById(R.id.dots_ll);
        dotsLayout.removeAllViews();
        dotViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView image = new ImageView(context);
            if (i == 0) {
                image.setBackgroundResource(R.drawable.banner_select);
            } else {
                image.setBackgroundResource(R.drawable.banner_default);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, ScreenUtils.dpToPx(context, 7f), 0);
            dotsLayout.addView(image, params);
            dotViews.add(image);
        }
    }

    /**
     * 渲染主界面楼层
     *
     * @param container 主界面容器
     * @param floorData 主界面数据
     * @return 返回主界面
     */
    public View renderFloors(LinearLayout container, List<FloorBean> floorData) {
        // Rebuilds the whole home from scratch: the container is emptied, and the badge and
        // mine-adapter lists are reset so they track only views from this pass. Returns the
        // container, or null when the container is null. A null floor list leaves the container
        // untouched.
        if (floorData != null && container != null) {
            container.removeAllViews();
            badgeViews.clear();
            mineAdapters.clear();
            for (int i = 0; i < floorData.size(); i++) {
                // M_2_6 first gets a balance header, added only when the cached splash data has
                // headerTitle "1" and the user is logged in. It matches none of the types checked
                // below, so it then reaches the final else for its own title and body.
                if ("M_2_6".equals(floorData.get(i).getType())) {
                    View vp = inflater.inflate(R.layout.fragment_home_msg, null);
                    if (splashData != null && "1".equals(splashData.headerTitle) && isLogined()) {
                        HomeBalanceView balanceView = new HomeBalanceView(context);
                        balanceView.bindViews(context, vp);
                        container.addView(vp);
                    }
                }
                // M_2_7 floors get no title strip, only the body from createModelView.
                if ("M_2_7".equals(floorData.get(i).getType())) {
                    if ("M_2_7".equals(floorData.get(i).getType())) {
                        List<FloorItemBean> items = floorData.get(i).getItems();
                        View modelView = createModelView(floorData.get(i).getType(), items);
                        if (modelView != null) {
                            container.addView(modelView);
                        }
                    }
                } else if ("M_2_11".equals(floorData.get(i).getType())) {
                    // Scrolling text floor: the icon URL is read from the floor name field, the
                    // items feed the ScrollTextView, and a redraw is scheduled after 8000 ms.
                    // Nothing is added when the floor has no items, although the icon load has
                    // already started.
                    List<FloorItemBean> items = floorData.get(i).getItems();
                    View view = inflater.inflate(R.layout.model_2_11,
                            null);
                    ScrollTextView floor_content = (ScrollTextView) view.findViewById(R.id.m_2_11_stv);
                    ImageView floorIcon = (ImageView) view.findViewById(R.id.m_2_11_iv);
                    new ImageLoaderHelper(context).displayImageWithFade(floorIcon, floorData.get(i).getFloorName());
                    if (items != null && items.size() != 0) {
                        floor_content.setDataList(items);
                        //更新一行文本
                        floor_content.postInvalidateDelayed(8000);
                        if (view != null)
                            container.addView(view);
                    }
                } else if ("M_4_1".equals(floorData.get(i).getType())) {
                    // Web floor, skipped entirely when its URL is empty. Otherwise it adds the
                    // title strip, then a WebView configured with WebChromeHelper and
                    // MiniHtmlWebViewClient that loads the floor URL.
                    if (TextUtils.isEmpty(floorData.get(i).getUrl())) {
                    } else {
                        List<FloorItemBean> items = floorData.get(i).getItems();
                        View view = createFloorTitle(floorData.get(i).getCode(), floorData.get(i).getType(), findDefaultItem(items));
                        if (view != null)
                            container.addView(view);
                        View modelWebView = inflater.inflate(R.layout.model_webview,
                                null);
                        WebView modelView = (WebView) modelWebView.findViewById(R.id.model_view);
                        new WebViewConfigurer().configure(context, modelView, null, 8961, new WebChromeHelper(), new MiniHtmlWebViewClient());
                        if (TextUtils.isEmpty(floorData.get(i).getUrl())) {
                        } else {
                            String floorURL = floorData.get(i).getUrl();
                            modelView.loadUrl(floorURL);
                        }
                        if (modelWebView != null)
                            container.addView(modelWebView);
                    }
                } else {
                    // All other types, M_2_6 included, add an optional title and then the body
                    // from createModelView.
                    List<FloorItemBean> items = floorData.get(i).getItems();
                    View titleView = createFloorTitle(floorData.get(i).getCode(), floorData.get(i).getType(), findDefaultItem(items));
                    if (titleView != null) {
                        container.addView(titleView);
                    }
                    View modelView = createModelView(floorData.get(i).getType(), items);
                    if (modelView != null) {
                        container.addView(modelView);
                        // Only the last floor gets the closing 1-pixel opaque grey line, and only
                        // when its body is not null.
                        if (i == floorData.size() - 1) {
                            View bottomView = new View(context);
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            bottomView.setBackgroundColor(0xffe0e0e0);
                            bottomView.setLayoutParams(layoutParam);
                            container.addView(bottomView);
                        }
                    }
                }
            }
        }
        return container;
    }


    /**
     * Plain tap: FloorItemClickListener, created with this renderer, handles it.
     */
    private void bindItemClick(View view, FloorItemBean bean) {
        view.setOnClickListener(new FloorItemClickListener(this, bean));
    }

    /**
     * Only category 201702001 gets a badge. Its count shows only while FloorState.loaded is false,
     * HomeActivity.badgeCount is non-zero and the user is logged in. A hidden badge is still kept
     * in badgeViews so that updateBadgeText can show it later. The click listener is set for any
     * bean, using FloorItemActionListener rather than the plain listener.
     */
    private void bindBadgeItem(View view, FloorItemBean bean) {
        if (view != null && bean != null) {
            if ("201702001".equals(bean.getCategory())) {
                BadgeView badgeView = new BadgeView(view.getContext(), view);
                if (!FloorState.loaded && HomeActivity.badgeCount != 0 && isLogined()) {
                    badgeView.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    badgeView.show();
                }
                badgeViews.add(badgeView);
            }
        }
        view.setOnClickListener(new FloorItemActionListener(this, bean));
    }

    /**
     * The three open methods share one sequence: navigation with login handling, a tracking call,
     * then launchItemAction. They differ only in which tracking call they make, and a null item
     * does nothing.
     */
    public void openFloorItem(FloorItemBean bean) {
        if (bean != null) {
            FloorNavigator.launchFloorItemWithLogin(context, bean);
            WebtrendsUtil.trackFloorItemDefault(bean);
            launchItemAction(bean);
        }
    }

    /**
     * The index passed in is recorded by the tracking call. ShortcutItemClickListener passes the
     * item's absolute position across pages.
     */
    public void openFloorItemAt(FloorItemBean item, int index) {
        if (item != null) {
            FloorNavigator.launchFloorItemWithLogin(context, item);
            WebtrendsUtil.trackFloorItemWithIndex(item, index);
            launchItemAction(item);
        }
    }

    /**
     * Same sequence as openFloorItem, with the tracking call that takes no default marker.
     */
    public void openFloorItemDirect(FloorItemBean item) {
        if (item != null) {
            FloorNavigator.launchFloorItemWithLogin(context, item);
            WebtrendsUtil.trackFloorItem(item);
            launchItemAction(item);
        }
    }

    /**
     * Places each item into the slot numbered by its fieldIndex. With three slots, fieldIndex 1 to
     * 3 map to indexes 0 to 2, fieldIndex 0 is left for the title link found by findDefaultItem,
     * and fieldIndex 4 is dropped. When two items share a fieldIndex, both bind to one view, and
     * the later one's listener replaces the earlier one's. Null or empty lists do nothing.
     */
    private void bindImageItems(List<ImageView> imageView, List<FloorItemBean> items) {
        if (imageView != null && items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                int num = Integer
                        .valueOf(items.get(i).getFieldIndex()) - 1;
                if (num == -1 || num >= imageView.size()
                        || num < 0) {
                    continue;
                }
                ImageView img = imageView.get(num);
                if (img != null) {
                    ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(context);
                    // Items in this category load with a listener and get a badge and the action
                    // listener. launchItemAction also runs for them right away, at bind time
                    // rather than on tap.
                    if ("201702001".equals(items.get(i).getCategory())) {
                        imageLoaderHelper.displayImageWithListener(img, items.get(i).getIcon());
                        bindBadgeItem(img, items.get(i));
                        launchItemAction(items.get(i));
                    } else {
                        imageLoaderHelper.displayImage(img, items.get(i).getIcon());
                        bindItemClick(img, items.get(i));
                    }
                }
            }
        }
    }

    /**
     * @param title    标题
     * @param currType 楼层类型
     * @param currItem 当前元素
     * @return
     * @Title: createFloorTitle
     * @Description: 创建楼层标题
     */
    private View createFloorTitle(String title, String currType, FloorItemBean currItem) {
        // Builds the title strip. The first argument, which renderFloors fills with the floor
        // code, becomes the heading. When a default item exists, its content2 shows as link text
        // with the item's icon on the right, and tapping it goes through bindItemClick. M_2_5,
        // M_2_9, M_2_3 and the three M_3_1 types return null after this work, so no title is added
        // for them. M_2_6 keeps the title but hides the spacer and the skip view.
        View floorView = inflater.inflate(R.layout.floor_item_title, null);
        LinearLayout viewHeight = (LinearLayout) floorView.findViewById(R.id.view_height);
        View viewSkip = floorView.findViewById(R.id.view_skip);
        TextView floorTitle = (TextView) floorView.findViewById(R.id.floor_item_title_text);
        TextView detail = (TextView) floorView.findViewById(R.id.floor_item_title_content);
        floorTitle.setText(title);
        if (currItem != null) {
            // The padding is 5 pixels. loadDrawable either returns a drawable now or later hands
            // one to TitleIconCallback along with this view.
            detail.setCompoundDrawablePadding(5);
            /**获取drawable**/
            Drawable drawable = new ImageLoader2().loadDrawable(currItem.getIcon(), new TitleIconCallback(this, detail));
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable is given its
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                detail.setCompoundDrawables(null, null, drawable, null);
            }
            detail.setText(currItem.getContent2());
            detail.setVisibility(View.VISIBLE);
            bindItemClick(detail, currItem);
        } else {
            detail.setVisibility(View.GONE);
        }
        /**轮播图不显示楼层名**/
        if ("M_2_5".equals(currType)
                || "M_2_9".equals(currType)
                || "M_2_3".equals(currType)
                || "M_3_1_1".equals(currType)
                || "M_3_1_2".equals(currType)
                || "M_3_1_3".equals(currType)) {
            return null;
        } else /**取消首页入口**/
            if ("M_2_6".equals(currType)) {
                viewHeight.setVisibility(View.GONE);
                viewSkip.setVisibility(View.GONE);
            } else {
                viewHeight.setVisibility(View.VISIBLE);
                viewSkip.setVisibility(View.VISIBLE);
            }
        return floorView;
    }


    /**
     * Adds no overrides, so the floor web view gets the WebChromeClient defaults.
     */
    class WebChromeHelper extends WebChromeClient {
    }

    /**
     * @param currItems 楼层项
     * @return 默认显示对象
     * @Title: findDefaultItem
     * @Description: 查询默认的显示项
     */
    private FloorItemBean findDefaultItem(List<FloorItemBean> currItems) {
        // Returns the first item with fieldIndex 0, which no image slot takes. When there is none,
        // or the list is null, the title shows no link.
        if (currItems != null) {
            for (int i = 0; i < currItems.size(); i++) {
                if (currItems.get(i).getFieldIndex() == 0) {
                    return currItems.get(i);
                }
            }
        }
        return null;
    }

    /**
     * @param task 入口项JSON
     * @return FloorItemBean对象
     * @Title: parseFloorItem
     * @Description: 转换入口项
     */
    public static FloorItemBean parseFloorItem(String task) {
        // Maps one entry JSON string to a bean. The opt getters give "" for a missing string, 0
        // for a missing number and false for a missing boolean, so missing keys do not throw. Text
        // that is not a JSON object throws, and then null is returned after the stack trace.
        // Several keys land in differently named fields: btName in name, isRedIcon in hidden,
        // isMarket in enabled and freeLoginType in shareDesc.
        FloorItemBean currItem = null;
        try {
            JSONObject data = new JSONObject(task);
            if (data != null) {
                currItem = new FloorItemBean();
                currItem.setActivityMark(data.optString("activityMark"));
                currItem.setFieldIndex(data.optInt("fieldIndex"));
                currItem.setIcon(data.optString("icon"));
                currItem.setId(data.optInt("id"));
                currItem.setController(data.optString("controller"));
                currItem.setYjbl(data.optString("yjbl"));
                currItem.setNeedLogin(data.optString("needLogin"));/** 登陆状态 **/
                currItem.setName(data.optString("btName"));
                currItem.setTitle(data.optString("title"));
                currItem.setParams(data.optJSONObject("params"));
                currItem.setCategory(data.optString("category"));
                currItem.setWebUrl(data.optString("webUrl"));
                currItem.setYjblCategory(data.optString("yjblCategory"));
                currItem.setYjblController(data.optString("yjblController"));
                currItem.setYjblParams(data.optString("yjblParams"));
                currItem.setContent(data.optString("content"));
                currItem.setContent1(data.optString("content1"));
                currItem.setContent2(data.optString("content2"));
                currItem.setHidden(data.optBoolean("isRedIcon"));
                currItem.setEnabled(data.optBoolean("isMarket"));
                // marketParam is stored as JSON text in the subtitle only when it is an object.
                // launchItemAction later parses that text back into an object for items whose
                // enabled flag is true.
                if (data.optJSONObject("marketParam") != null) {
                    currItem.setSubtitle(data.optJSONObject("marketParam").toString());
                }
                // Share fields are read from the nested share object and are not set when it is
                // absent.
                JSONObject share = data.optJSONObject("share");
                if (share != null) {
                    currItem.setCanShare(share.optString("canShare"));
                    currItem.setShareContent(share.optString("content"));
                    currItem.setSharePic(share.optString("pic"));
                    currItem.setShareItem(share.optString("shareItems"));
                    currItem.setShareTitle(share.optString("title"));
                    currItem.setShareWebUrl(share.optString("webUrl"));
                }
                // freeLoginType is read from the top-level object, not from share.
                currItem.setShareDesc(data.optString("freeLoginType"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currItem;
    }

    /**
     * The same parse plus the surface code. createModelView's M_2_5 branch compares that code on
     * the first item to choose its layout.
     */
    public static FloorItemBean parseFloorItemWithTag(String task, String surface) {
        FloorItemBean currItem = parseFloorItem(task);
        if (currItem != null) {
            currItem.setSurfaceCode(surface);
        }
        return currItem;
    }

    /**
     * Converts the object to its string form so that one parser serves both input types; null
     * yields null.
     */
    public static FloorItemBean parseFloorItemJson(JSONObject task) {
        return task == null ? null : parseFloorItem(task.toString());
    }

    public static FloorItemBean parseFloorItemJsonWithTag(JSONObject task, String surface) {
        return task == null ? null : parseFloorItemWithTag(task.toString(), surface);
    }

    /**
     * Parses the array in order and skips elements that are not objects or fail to parse. A null
     * array gives an empty list, never null.
     */
    public static List<FloorItemBean> parseFloorItems(JSONArray navData) {
        List<FloorItemBean> targetEntries = new ArrayList<FloorItemBean>();
        if (navData != null) {
            for (int index = 0; index < navData.length(); index++) {
                FloorItemBean entryBean = parseFloorItemJson(navData.optJSONObject(index));
                if (entryBean != null) {
                    targetEntries.add(entryBean);
                }
            }
        }
        return targetEntries;
    }


    @Override
    public void onMessage(Message msg) {
        // Handles only 1350, which setupShortcutHome sends when a customization is saved, and
        // rebuilds the shortcut pager from it; other codes are ignored.
        switch (msg.what) {
            case 1350:
                // rebuild the shortcut entries from the customized list saved as "title@icon" entries
                String names = context.getSharedPreferences("define",
                        Context.MODE_PRIVATE).getString("define", "");
                names = names.replace("[", "");
                names = names.replace("]", "");
                List<FloorItemBean> list = new ArrayList<FloorItemBean>();
                list.clear();
                if (TextUtils.isEmpty(names)) {
                } else {
                    String[] namesIcons = names.split(",");
                    itemCount = namesIcons.length;
                    for (int i = 0; i < namesIcons.length; i++) {
                        String name = (namesIcons[i]).substring(0,
                                (namesIcons[i]).lastIndexOf("@")).trim();
                        String[] nameParts = namesIcons[i].split("@");

                        // The part before the first @ is compared with every title in
                        // HomeFragment.floorsB. Each equal title adds that entry, so a title that
                        // appears twice in floorsB adds two entries.
                        String name1 = nameParts.length > 0 ? nameParts[0].trim() : "";
                        for (int j = 0; j < HomeFragment.floorsB.size(); j++) {
                            String j_name = HomeFragment.floorsB.get(j).getTitle().trim();
                            String j_iconName = HomeFragment.floorsB.get(j).getIcon().trim();
                            if (j_name.equals(name1)) {
                                list.add(HomeFragment.floorsB.get(j));
                            }
                        }
                    }
                }
                // When logged out, the customization is ignored: topFloorItems is shown, or
                // HomeFragment.defaultFloors when topFloorItems is empty.
                if (!isLogined()) {
                    if (topFloorItems.size() == 0)
                        showHomeItems(HomeFragment.defaultFloors);
                    else
                        showHomeItems(topFloorItems);
                } else {
                    // When logged in, fewer than 7 matches clears the saved customization and
                    // constructs SplashHomeLoader. Seven or more matches are shown, and the
                    // preference is then cleared if the saved count differs. For example, 9 saved
                    // entries with 8 matches show 8 entries and wipe the preference, while 9 with
                    // 9 keep it. commit writes synchronously.
                    if (list.size() < 7) {
                        /**清空空入口  防止入口项为空**/
                        context.getSharedPreferences("define",
                                Context.MODE_PRIVATE).edit()
                                .putString("define", "").commit();
                        new SplashHomeLoader((Activity) context);
                    } else {
                        showHomeItems(list);
                        /**有入口已下线时清空首页定制**/
                        if (itemCount != list.size()) {
                            context.getSharedPreferences("define",
                                    Context.MODE_PRIVATE).edit()
                                    .putString("define", "").commit();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 更新主界面小红icon
     */
    public void refreshBadgesAndAdapters() {
        // Each badge refreshes itself, and every shortcut and mine grid adapter is notified so its
        // cells redraw.
        for (int i = 0; i < badgeViews.size(); i++) {
            badgeViews.get(i).refresh();
        }
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).notifyDataSetChanged();
        }
        for (int i = 0; i < mineAdapters.size(); i++) {
            mineAdapters.get(i).notifyDataSetChanged();
        }
    }

    /**
     * @Title: updateBadgeText
     * @Description: 更新小红点状态，并设置文字
     */
    public void updateBadgeText(String text) {
        // Shows every badge with the given text, without the login or FloorState.loaded checks
        // that bindBadgeItem makes, and then redraws both adapter groups.
        for (int i = 0; i < badgeViews.size(); i++) {
            badgeViews.get(i).setText(text);
            badgeViews.get(i).show();
        }
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).notifyDataSetChanged();
        }
        for (int i = 0; i < mineAdapters.size(); i++) {
            mineAdapters.get(i).notifyDataSetChanged();
        }
    }

    /**
     * 隐藏小红点（未读消息清零或退出登录时）
     */
    public void hideBadge() {
        // Hides each badge but keeps it in the list, so a later updateBadgeText shows it again.
        for (int i = 0; i < badgeViews.size(); i++) {
            badgeViews.get(i).hide();
        }
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).notifyDataSetChanged();
        }
        for (int i = 0; i < mineAdapters.size(); i++) {
            mineAdapters.get(i).notifyDataSetChanged();
        }
    }

    /**
     * 楼层点击动作
     *
     * @param item 楼层入口项
     */
    private void launchItemAction(FloorItemBean item) {
        // Sends market feedback only for items whose enabled flag is true, which parseFloorItem
        // sets from isMarket. The subtitle is parsed as the marketParam object, and when it has at
        // least one key it goes to MarketFeedbackRequester. Any failure, such as a subtitle that
        // is not JSON, is caught and printed, so the caller's tap or bind is not interrupted.
        try {
            if (item != null && item.getEnabled()) {
                JSONObject itemParams = new JSONObject(item.getSubtitle());
                if (itemParams.length() > 0) {
                    MarketFeedbackRequester feedbackRequester = new MarketFeedbackRequester(context);
                    feedbackRequester.requestMarketFeedback(itemParams);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
