/*
 * Shows a two-level service catalogue: a list of categories and, for the selected one, groups of
 * service items stacked in a container. loadData sets up the helpers, reads the login number from
 * the session map and requests categories with code 12289. onMessage receives that response, fills
 * the category list, selects the first entry and requests its services with code 12290 and the
 * category code. The second response is parsed into titled groups and drawn by showServices.
 * selectedTitle is shared state that parseServices copies into every item, so it must be set
 * before a service response is parsed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.offer.ServiceCategoryBean;
import com.elsavel.cm.busihall.ui.bean.service.offer.ServiceItemBean;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.adapter.ServiceItemAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHandingFragment extends BaseFragment implements MessageCallback {
    private ListView offerListView;
    private LinearLayout container;
    private HandlerManager.CallbackHandler messageHandler;

    /**
     * The current adapter and selection. selectedCategoryCode is the value sent as serviceId, and
     * selectedTitle is copied into each parsed item.
     */
    BusinessItemAdapter categoryAdapter;
    BusinessItem selectedCategory;
    String selectedCategoryCode;
    String selectedTitle;

    /**
     * The last raw category and service responses, kept after parsing.
     */
    private JSONObject categoriesJson;
    private RequestHelper requestManager;
    private JSONObject servicesJson;
    protected HandlerManager handlerManager;
    private ElsaVelApplication app;
    /**
     * Read in loadData and sent as mobileNo in every request.
     */
    private String loginNumber;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_handing;
    }

    @Override
    public void initViews(View view) {
        this.offerListView = (ListView) view.findViewById(R.id.fragment_business_handing_list);
        this.container = (LinearLayout) view.findViewById(R.id.fragment_business_handing_ll);

        // The click listener is given this fragment; category clicks are handled outside this
        // class.
        offerListView.setOnItemClickListener(new CategoryClickListener(BusinessHandingFragment.this));
    }

    @Override
    public void loadData() {
        // Must come first, because app is read on the next line and messageHandler is passed to
        // the request.
        initDependencies();
        loginNumber = (String) app.getSessionMap().get("currentLoginNumber");

        requestCategories();
    }

    private void initDependencies() {
        handlerManager = HandlerManager.getInstance();
        requestManager = RequestHelper.getInstance();
        messageHandler = handlerManager.getHandler(this);
        // Depends on the inherited activity field being set, so the fragment must be attached when
        // loadData runs.
        app = (ElsaVelApplication) activity.getApplication();
    }

    @Override
    public void onMessage(Message message) {
        // Runs for every message, including failures, so the spinner opened by each request is
        // closed.
        dismissLoading();
        switch (message.what){
            // Category response: obj is the JSON object sent back for request code 12289.
            case 12289:
                //父类别数据请求成功
                categoriesJson = (JSONObject) message.obj;
                //解析类别数据并显示
                List<BusinessItem> categories = parseCategories(categoriesJson);
                // A new adapter is built on each response, replacing the previous list contents.
                categoryAdapter = new BusinessItemAdapter(activity, categories);
                offerListView.setAdapter(categoryAdapter);

                //展示第一个类别的服务
                if(categoryAdapter.getCount() > 0){
                    // Highlights row 0; notifyDataSetChanged redraws the list so the highlight
                    // shows.
                    categoryAdapter.setSelectedPosition(0);
                    categoryAdapter.notifyDataSetChanged();
                    selectedCategory = (BusinessItem) categoryAdapter.getItem(0);
                    selectedCategoryCode = selectedCategory.code;
                    // Set before requestServices so that parseServices can stamp this title onto
                    // each item when the response arrives.
                    selectedTitle = selectedCategory.title;
                    requestServices(selectedCategoryCode);

                }
                break;
            // Service response for request code 12290; obj is its JSON object.
            case 12290:
                //子类别服务项数据请求成功
                servicesJson = (JSONObject) message.obj;
                //解析服务项数据并显示
                List<ServiceCategoryBean> content = parseServices(servicesJson);
                showServices(content);

                break;
            // Failure message: obj is a String, shown as a toast.
            case 139778:
                //显示提示信息
                String failure = (String) message.obj;
                MessageUtil.showToast(activity, failure, 2);
                break;
        }
    }

    /**
     * 根据json串解析出服务数据
     */
    private List<ServiceCategoryBean> parseServices(JSONObject json) {
        // Never returns null. With a null json, or a missing data or offers key, the list is
        // empty. For example, {"data":{"offers":[{"category":"A","items":[{}]}]}} gives one group
        // titled A with one item.
        List<ServiceCategoryBean> offers = new ArrayList<ServiceCategoryBean>();
        if(null != json) {
            JSONObject jsonData = json.optJSONObject("data");
            if(null != jsonData) {
                JSONArray jsonArrayOffers = jsonData.optJSONArray("offers");
                if(null != jsonArrayOffers) {
                    for(int i=0; i<jsonArrayOffers.length(); ++i) {
                        // A fresh list for each group, so groups never share items.
                        List<ServiceItemBean> items = new ArrayList<ServiceItemBean>();
                        ServiceCategoryBean offer = new ServiceCategoryBean();
                        JSONObject jsonTempObject = jsonArrayOffers.optJSONObject(i);
                        // optString gives an empty string when the key is absent, which makes
                        // showServices hide the group header.
                        offer.title = jsonTempObject.optString("category");
                        JSONArray jsonArrayItems = jsonTempObject.optJSONArray("items");
                        if(null != jsonArrayItems) {
                            for(int j=0; j<jsonArrayItems.length(); ++j) {
                                ServiceItemBean item = new ServiceItemBean();
                                //服务项数据解析
                                item.category = jsonArrayItems.optJSONObject(j).optString("category");
                                item.code = jsonArrayItems.optJSONObject(j).optString("code");
                                item.categoryCode = jsonArrayItems.optJSONObject(j).optString("categoryCode");
                                item.iosLink = jsonArrayItems.optJSONObject(j).optString("iosLink");
                                // webUrl is read only when iosLink equals "8001"; otherwise this
                                // method does not set it.
                                if(item.iosLink.equals("8001")){
                                    item.webUrl=jsonArrayItems.optJSONObject(j).optString("webUrl");
                                }
                                // The JSON key is spelled "modleType"; it must match the server
                                // key exactly.
                                item.modelType = jsonArrayItems.optJSONObject(j).optString("modleType");
                                try{
                                    item.icon = jsonArrayItems.optJSONObject(j).optString("icon");
                                }catch (Exception e){
                                    messageHandler.sendEmptyMessage(10006);
                                }
                                // The JSON key is the upper-case "ID".
                                item.id = jsonArrayItems.optJSONObject(j).optString("ID");
                                try {
                                    item.androidLink = jsonArrayItems.optJSONObject(j).optString("androidLink");
                                }catch (Exception e){
                                    messageHandler.sendEmptyMessage(10006);
                                }
                                item.subTitle = jsonArrayItems.optJSONObject(j).optString("subTitle");
                                item.title = jsonArrayItems.optJSONObject(j).optString("title");
                                //给item的父标题赋值
                                item.parentTitle = selectedTitle;
                                item.controller = jsonArrayItems.optJSONObject(j).optString("controller");
                                item.activityMark = jsonArrayItems.optJSONObject(j).optString("activityMark");

                                items.add(item);
                            }
                        }
                        offer.items = items;
                        offers.add(offer);
                    }
                    return offers;
                }
            }
        }
        return offers;
    }

    /**
     * 根据json串解析出服务类别数据
     */
    private List<BusinessItem> parseCategories(JSONObject json) {
        // Each entry maps code, title and picUrl to code, title and imageUrl. If the data or
        // offers key is missing, the result is an empty list.
        List<BusinessItem> offers = new ArrayList<BusinessItem>();
        if(null != json) {
            JSONObject jsonData = json.optJSONObject("data");
            if(null != jsonData) {
                JSONArray jsonArrayOffers = jsonData.optJSONArray("offers");
                if(null != jsonArrayOffers) {
                    for(int i=0; i<jsonArrayOffers.length(); ++i) {
                        BusinessItem offer = new BusinessItem();
                        //类别数据解析
                        offer.code = jsonArrayOffers.optJSONObject(i).optString("code");
                        offer.title = jsonArrayOffers.optJSONObject(i).optString("title");
                        offer.imageUrl = jsonArrayOffers.optJSONObject(i).optString("picUrl");

                        offers.add(offer);
                    }
                    return offers;
                }
            }
        }
        return offers;
    }

    /**
     * 发起请求并处理服务类别数据
     */
    private void requestCategories() {
        // Paired with dismissLoading at the top of onMessage.
        showLoading();
        // Both requests go to the same servicedealList endpoint. They differ only in the reply
        // code and serviceId: here serviceId is null.
        CommonRequester.getInstance().sendCategoryRequest(activity, messageHandler,
                activity.getResources().getString(R.string.servicedealList), buildRequest(12289, null),
                12289);
    }

    /**
     * 发起请求并处理服务数据
     */
    void requestServices(String categoryCode) {
        showLoading();
        // The category code is sent as serviceId, and the reply arrives in onMessage under 12290.
        CommonRequester.getInstance().sendCategoryRequest(activity, messageHandler,
                activity.getResources().getString(R.string.servicedealList), buildRequest(12290, categoryCode),
                12290);
    }

    /**
     * 构造json请求串
     */
    private String buildRequest(int requestType,String serviceId) {
        //构造请求json串
        JSONObject jsonRequestPackage = new JSONObject();
        JSONObject jsonRequestBody = new JSONObject();
        try {
            jsonRequestBody.put("mobileNo", loginNumber);
            // org.json's put with a null value removes the key. So buildRequest(12289, null) gives
            // {"body":{"mobileNo":…}}, while buildRequest(12290, "A1") adds "serviceId":"A1".
            jsonRequestBody.put("serviceId",serviceId);

            jsonRequestPackage.put("body", jsonRequestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is printed and whatever was built so far is still returned.
        return jsonRequestPackage.toString();
    }




    private void showServices(List<ServiceCategoryBean> contents) {
        // Clears first, so the previous category's groups are replaced rather than appended to.
        container.removeAllViews();
        //挨个对每个父类别创建显示对象(线性布局)
        if(null != contents) {
            for(int i=0; i<contents.size(); ++i) {
                //1.父类别显示对象
                View view = View.inflate(app, R.layout.item_fragment_business_handing_right, null);
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_fragment_business_handing_right_ll);
                view.findViewById(R.id.item_fragment_business_handing_right_view);
                TextView tvTitle = (TextView) view.findViewById(R.id.item_fragment_business_handing_right_tv);
                ListView listView = (ListView) view.findViewById(R.id.item_fragment_business_handing_right_list);

                //标题为空时隐藏
                if(TextUtils.isEmpty(contents.get(i).title)) {
                    ll.setVisibility(View.GONE);
                }else {
                    ll.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders any markup in the title.
                    tvTitle.setText(Html.fromHtml(contents.get(i).title));
                }

                //2.子项列表显示对象
                ListAdapter adapter = new ServiceItemAdapter((BaseActivity) activity, contents.get(i).items);
                listView.setAdapter(adapter);
                // Called after setAdapter so that the utility works on the list's rows.
                ElsaVelUtil.setListViewHeightBasedOnChildren(listView);

                //3.将父类别显示对象添加到container中
                container.addView(view);

                //4.分割线(未添加到container)
                View viewDivide = new View(app);
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.FILL_PARENT, 1);

                viewDivide.setLayoutParams(params);
                viewDivide.setBackgroundColor(Color.TRANSPARENT);
            }
        }else {return;}
    }

}
