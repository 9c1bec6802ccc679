/*
 * Shows a two-column business menu: a left ListView of categories and a right column of service
 * groups for the selected category. initViews wires the touch, pull and click listeners, then
 * loads in a fixed order: register the handler, read the login number, post the cached category
 * list as message 12804, and request fresh categories as 12801. Every reply arrives in onMessage;
 * showing categories selects one (by initialCode, else the first) and requests its services as
 * 12802, which parseServices turns into groups that renderServices lays out.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillGroup;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.scratch.util.DensityUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment20170211Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.CustomInnerScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class BusinessHanding20170214Fragment extends BaseFragment implements MessageCallback {

    private List<BusinessItem> offers;
    private LinearLayout container;
    private ListView listView;
    protected HandlerManager handlerManager;
    private ElsaVelApplication app;
    private RequestHelper requestHelper;
    /**
     * Static and reassigned in initManagers, so requests and cached posts go to the handler of the
     * instance initialized most recently.
     */
    public static HandlerManager.CallbackHandler handler;
    BusinessItemAdapter adapter;
    /**
     * The category whose services are shown. renderServices reads its colors and parseServices its
     * title and itemId, so it must be set before services render.
     */
    BusinessItem selectedItem;
    FloorBean floorBean;
    /**
     * Holds the last item of the most recent FloorBean message; BusinessTouchListener hands it to
     * FloatWindow2Service.
     */
    FloorItemBean floatItem;
    String selectedCode;
    String selectedTitle;
    private JSONObject offersJson;
    private JSONObject servicesJson;
    /**
     * Row count of the right column, rebuilt by renderServices to size the bottom padding.
     */
    private int itemCount = 0;
    private String loginNumber;
    private CustomInnerScrollView rightScrollView;
    private ScrollView scrollView;
    PullToRefreshView refreshView;
    /**
     * Written by BusinessTouchListener: set on finger release, cleared by the first move after it.
     */
    boolean scrollStarted = false;
    private boolean floatShown = true;
    /**
     * Category code to select when offers are shown; empty selects the first category.
     */
    private String initialCode = "";

    public BusinessHanding20170214Fragment(){
        super();
    }

    /**
     * Supplies the outer scroll and pull-to-refresh views. The no-argument constructor leaves both
     * null, so the right column has no parent scroll view and BusinessPullListener skips its
     * refreshView updates.
     */
    public BusinessHanding20170214Fragment(ScrollView scrollView, PullToRefreshView refreshView) {
        super();
        this.scrollView = scrollView;
        this.refreshView = refreshView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_handing20170214;
    }

    @Override
    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.fragment_business_handing_list);
        container = (LinearLayout) view.findViewById(R.id.fragment_business_handing_ll);
        rightScrollView = (CustomInnerScrollView) view.findViewById(R.id.fragment_business_handing_cs_right);
        rightScrollView.setOnTouchListener(new BusinessTouchListener(this));
        rightScrollView.parentScrollView = scrollView;
        rightScrollView.setOnPullRefresh(new BusinessPullListener(this));
        listView.setOnItemClickListener(new BusinessItemClickListener(this));
        listView.setOnTouchListener(new BusinessTouchListener2(this));
        // Runs after every view and listener is in place, since loading posts messages that fill
        // these views.
        initialize();
    }

    @Override
    public void loadData() {

    }

    private void initialize() {
        // Must run first: sendCachedOffers posts to handler, and reading loginNumber needs app.
        initManagers();
        loginNumber = (String) app.getSession().get("currentLoginNumber");
        sendCachedOffers();
        // The cached list is posted before the live request is sent, so it can show while fresh
        // data loads.
        requestOffers();
    }

    /**
     * Posts the cached category JSON as 12804. If the cache fails to parse, nothing is posted and
     * only the live request fills the list.
     */
    private void sendCachedOffers() {
        String cached = readCachedOffers();
        try {
            JSONObject c = new JSONObject(cached);
            Message message = handler.obtainMessage();
            message.obj = c;
            message.what = 12804;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initManagers() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        app = (ElsaVelApplication) activity.getApplication();
    }

    @Override
    public void onMessage(Message msg) {
        // Every message, including errors and cached results, hides the loading indicator that
        // requestServices shows.
        dismissLoading();
        switch (msg.what) {
            // Fresh categories are cached for the next start and then shown, which selects a
            // category and requests its services again.
            case 12801:
                offersJson = (JSONObject) msg.obj;
                saveCachedOffers(offersJson);
                showOffers();
                break;
            case 12802:
                servicesJson = (JSONObject) msg.obj;
                List<BillGroup> services = parseServices(servicesJson);
                renderServices(services);
                break;
            // Reply to reloadServices. MarketFragment20170211Fragment's handler, if one exists,
            // gets message 9474 before the services are rendered again.
            case 12803:
                if (MarketFragment20170211Fragment.handler != null) {
                    MarketFragment20170211Fragment.handler.sendEmptyMessage(9474);
                }
                servicesJson = (JSONObject) msg.obj;
                List<BillGroup> servicesGroup = parseServices(servicesJson);
                renderServices(servicesGroup);
                break;
            case 12804:
                offersJson = (JSONObject) msg.obj;
                // "{}" is the cache default when nothing is stored, so an empty cache shows
                // nothing.
                if (!("{}".equals(offersJson.toString()))) {
                    showOffers();
                }
                break;
            case 139282:
                floorBean = (FloorBean) msg.obj;
                if (floorBean != null) {
                    List<FloorItemBean> items = floorBean.getItems();
                    if (items != null) {
                        // Each item is stored in floatItem in turn, so after the loop floatItem
                        // holds the last one.
                        for (int i = 0; i < items.size(); i++) {
                            floatItem = items.get(i);
                            if (!floatShown) {
                                if (CommonUtils.isSameAsHomeItem("SF001", HomeActivity.currentTabIndex)) {
                                    floatShown = true;
                                    FloatWindow2Service.currentItem = floatItem;
                                    FloatWindow2Service.showNormal(getContext());
                                }
                            }
                        }
                    }
                }
                break;
            case 139778:
                String errMsg = (String) msg.obj;
                MessageUtil.showToast(activity, errMsg, 2);
                break;
        }
    }


    /**
     * Builds a new adapter on each call, so the cached and the live lists each select a category
     * and request its services. With initialCode "B" and codes A, B, C the index is 1. An empty
     * list has count 0, which is not greater than index 0, so no request is made.
     */
    private void showOffers() {
        if (offersJson != null) {
            offers = parseOffers(offersJson);
            adapter = new BusinessItemAdapter(activity, offers);
            listView.setAdapter(adapter);
            int index = indexOfCode(offers, initialCode);
            if (adapter.getCount() > index) {
                adapter.setSelectedPosition(index);
                adapter.notifyDataSetChanged();
                selectedItem = (BusinessItem) adapter.getItem(index);
                selectedCode = selectedItem.code;
                selectedTitle = selectedItem.title;
                requestServices(selectedCode);
            }
        }
    }

    /**
     * Returns the position of the first item whose code equals code, skipping null entries. A null
     * list, an empty code or no match all give 0, the first item.
     */
    private int indexOfCode(List<BusinessItem> items, String code) {
        if (items == null || TextUtils.isEmpty(code)) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            BusinessItem item = items.get(i);
            if (item == null) {
                continue;
            }
            if (code.equals(item.code)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds one BillGroup per entry of data.offers, titled by its "category", with one
     * ServiceItem per entry of its "items". A missing data object or offers array gives an empty
     * list.
     */
    private List<BillGroup> parseServices(JSONObject servicesJson) {
        List<BillGroup> services = new ArrayList<BillGroup>();
        if (servicesJson == null) {
            return services;
        }
        JSONObject data = servicesJson.optJSONObject("data");
        if (data == null) {
            return services;
        }
        JSONArray offers = data.optJSONArray("offers");
        if (offers == null) {
            return services;
        }
        // Positions run on across groups: groups of 3 and 2 items get positions 0 to 2 and 3 to 4.
        int positionOffset = 0;
        for (int i = 0; i < offers.length(); i++) {
            List<ServiceItem> serviceItems = new ArrayList<ServiceItem>();
            BillGroup serviceG = new BillGroup();
            JSONObject object = offers.optJSONObject(i);
            serviceG.title = object.optString("category");
            JSONArray serviceArray = object.optJSONArray("items");
            if (serviceArray != null) {
                for (int j = 0; j < serviceArray.length(); j++) {
                    ServiceItem serviceItem = new ServiceItem();
                    serviceItem.category = serviceArray.optJSONObject(j).optString("category");
                    serviceItem.serviceId = serviceArray.optJSONObject(j).optString("code");
                    serviceItem.categoryCode = serviceArray.optJSONObject(j).optString("categoryCode");
                    serviceItem.iosLink = serviceArray.optJSONObject(j).optString("iosLink");
                    // webUrl is read only when iosLink equals "8001"; otherwise it is left as it
                    // was.
                    if (serviceItem.iosLink.equals("8001")) {
                        serviceItem.webUrl = serviceArray.optJSONObject(j).optString("webUrl");
                    }
                    serviceItem.detailFlag = serviceArray.optJSONObject(j).optString("modleType");
                    try {
                        serviceItem.icon = serviceArray.optJSONObject(j).optString("icon");
                    } catch (Exception e) {
                        handler.sendEmptyMessage(10006);
                    }
                    serviceItem.id = serviceArray.optJSONObject(j).optString("ID");
                    try {
                        serviceItem.androidLink = serviceArray.optJSONObject(j).optString("androidLink");
                    } catch (Exception e) {
                        handler.sendEmptyMessage(10006);
                    }
                    serviceItem.subTitle = serviceArray.optJSONObject(j).optString("subTitle");
                    serviceItem.title = serviceArray.optJSONObject(j).optString("title");
                    // parentPosition is 1-based, so the category at itemId 0 gives "1". With no
                    // selected category both parent fields stay unset.
                    if (selectedItem != null) {
                        serviceItem.parentTitle = selectedItem.title;
                        serviceItem.parentPosition = String.valueOf(selectedItem.itemId + 1);
                    }
                    serviceItem.position = j + positionOffset;
                    serviceItem.controller = serviceArray.optJSONObject(j).optString("controller");
                    serviceItem.activityMark = serviceArray.optJSONObject(j).optString("activityMark");
                    serviceItem.needLogin = serviceArray.optJSONObject(j).optInt("needLogin");
                    serviceItems.add(serviceItem);
                }
                // A group with no "items" array adds nothing to the offset.
                positionOffset += serviceArray.length();
            }
            serviceG.items = serviceItems;
            services.add(serviceG);
        }
        return services;
    }

    /**
     * Maps each data.offers entry to a BusinessItem with itemId set to its index. description
     * holds "bgColor" and color holds "titleColor", which renderServices uses as the group
     * background and title bar colors.
     */
    private List<BusinessItem> parseOffers(JSONObject offersJson) {
        List<BusinessItem> result = new ArrayList<BusinessItem>();
        if (offersJson == null) {
            return result;
        }
        JSONObject data = offersJson.optJSONObject("data");
        if (data == null) {
            return result;
        }
        JSONArray offers = data.optJSONArray("offers");
        if (offers == null) {
            return result;
        }
        for (int i = 0; i < offers.length(); i++) {
            BusinessItem item = new BusinessItem();
            item.code = offers.optJSONObject(i).optString("code");
            item.title = offers.optJSONObject(i).optString("title");
            item.imageUrl = offers.optJSONObject(i).optString("icon");
            item.description = offers.optJSONObject(i).optString("bgColor");
            item.color = offers.optJSONObject(i).optString("titleColor");
            item.itemId = i;
            result.add(item);
        }
        return result;
    }

    /**
     * Requests the category list. JSONObject.put with a null value drops the key, so this body
     * carries only mobileNo.
     */
    private void requestOffers() {
        String client = activity.getResources().getString(R.string.servicedealList);
        String requestBody = buildRequestBody(12801, null);
        CommonRequester requester = CommonRequester.getInstance();
        requester.sendCategoryRequest(activity, handler, client, requestBody, 12801);
    }

    void requestServices(String serviceId) {
        // The loading indicator stays until onMessage receives the next reply of any kind.
        showLoading();
        String client = activity.getResources().getString(R.string.servicedealList);
        String requestBody = buildRequestBody(12802, serviceId);
        CommonRequester requester = CommonRequester.getInstance();
        requester.sendCategoryRequest(activity, handler, client, requestBody, 12802);
    }

    /**
     * Produces {"body":{"mobileNo":...,"serviceId":...}}, with null values left out.
     */
    private String buildRequestBody(int reqType, String serviceId) {
        JSONObject body = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            body.put("mobileNo", loginNumber);
            body.put("serviceId", serviceId);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Rebuilds the right column from scratch, one inflated block per group colored from
     * selectedItem; a null selectedItem fails here.
     */
    private void renderServices(List<BillGroup> serviceGroups) {
        container.removeAllViews();
        itemCount = 0;
        if (serviceGroups != null) {
            for (int i = 0; i < serviceGroups.size(); i++) {
                View view = View.inflate(app, R.layout.item_fragment_business_handing_right2, null);
                LinearLayout innerContainer = (LinearLayout) view.findViewById(R.id.item_fragment_business_handing_right_ll);
                LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.item_fragment_business_handing_right_ll_back);
                View title_view = view.findViewById(R.id.item_fragment_business_handing_right_view);
                TextView titleView = (TextView) view.findViewById(R.id.item_fragment_business_handing_right_tv);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_fragment_business_handing_right_ll_forlist);
                titleLayout.setBackgroundColor(parseColor(selectedItem.description));
                title_view.setBackgroundColor(parseColor(selectedItem.color));
                // An empty group title hides the header, but that header is still counted as a row
                // below.
                if (TextUtils.isEmpty(serviceGroups.get(i).title)) {
                    innerContainer.setVisibility(View.GONE);
                } else {
                    innerContainer.setVisibility(View.VISIBLE);
                    titleView.setText(Html.fromHtml(serviceGroups.get(i).title));
                }
                // Each group counts its items plus one header row, except that the first group's
                // header is not counted. Groups of 3 and 4 items give 3 + 5 = 8 rows.
                itemCount += serviceGroups.get(i).items.size() + 1;
                if (i == 0) {
                    itemCount--;
                }
                renderItems(linearLayout, serviceGroups.get(i).items, i == serviceGroups.size() - 1);
                container.addView(view);
            }
        }
        // Pad with an empty view so the right column spans at least 13 rows
        if (itemCount < 13) {
            // With 8 rows the spacer is (13 - 8) * 41dp = 205dp tall; -1 is MATCH_PARENT width.
            View view = new View(app);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    -1, (13 - itemCount) * DensityUtil.dipToPx(app, 41.0F)));
            container.addView(view);
        }
        // Returns the right column to its top after every render.
        rightScrollView.scrollTo(0, 0);
    }

    /**
     * Adds one row per item with its title and click listener. The divider under a row is hidden
     * only on the final row of a group that is not the last, so the column's very last row keeps
     * it.
     */
    private void renderItems(LinearLayout container, List<ServiceItem> items, boolean last) {
        if (container == null || items == null) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View ll = LayoutInflater.from(activity).inflate(R.layout.item_fragment_business_right, null);
            TextView tv = (TextView) ll.findViewById(R.id.item_fragment_business_right_tv);
            LinearLayout layout = (LinearLayout) ll.findViewById(R.id.item_fragment_business_right_ll);
            View view = ll.findViewById(R.id.item_fragment_business_right_view);
            tv.setText(items.get(i).title);
            bindItemClick(layout, items.get(i));
            if (i == items.size() - 1) {
                if (last) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.VISIBLE);
            }
            container.addView(ll);
        }
    }

    /**
     * Clicks go to BusinessServiceClickListener with the row's ServiceItem; a null area gets no
     * listener.
     */
    private void bindItemClick(View clickArea, ServiceItem serviceItem) {
        if (clickArea != null) {
            clickArea.setOnClickListener(new BusinessServiceClickListener(this, serviceItem));
        }
    }

    /**
     * Requests the current category's services again as 12803 without showing loading. It does
     * nothing before a category has been selected.
     */
    public void reloadServices() {
        if (!TextUtils.isEmpty(selectedCode)) {
            String client = activity.getResources().getString(R.string.servicedealList);
            String requestBody = buildRequestBody(12803, selectedCode);
            CommonRequester.getInstance().sendCategoryRequest(activity, handler,
                    client, requestBody, 12803);
        }
    }

    /**
     * Returns 0, a fully transparent color, when Color.parseColor throws on the text, such as an
     * empty or malformed value.
     */
    private int parseColor(String colorText) {
        int color = 0;
        try {
            color = Color.parseColor(colorText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }


    /**
     * Returns the stored category JSON, or "{}" when nothing is saved.
     */
    private String readCachedOffers() {
        SharedPreferences cache = activity.getSharedPreferences("elsavel_cache",
                Context.MODE_PRIVATE);
        return cache.getString("parent_list", "{}");
    }

    /**
     * Returns true only when the stored text already equals the new JSON. Otherwise it writes with
     * a synchronous commit and returns false; a null argument also returns false.
     */
    private boolean saveCachedOffers(JSONObject offersJson) {
        if (offersJson != null) {
            SharedPreferences cache = activity.getSharedPreferences("elsavel_cache",
                    Context.MODE_PRIVATE);
            String cached = cache.getString("parent_list", "{}");
            if (cached.equals(offersJson.toString())) {
                return true;
            } else {
                cache.edit().putString("parent_list", offersJson.toString()).commit();
            }
        }
        return false;
    }

    /**
     * Read only by showOffers, so it takes effect for the next list shown.
     */
    public void setInitialCode(String code) {
        this.initialCode = code;
    }

    @Override
    public void updateFloatWindow() {

    }
}
