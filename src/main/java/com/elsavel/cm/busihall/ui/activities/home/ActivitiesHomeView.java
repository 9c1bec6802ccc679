/*
 * Builds the activities home screen from a layout and turns taps on it into actions. Four fixed
 * tiles each post a distinct empty message to the handler given at construction. List rows go
 * through ItemClickListener into handleItemData, which copies a row's keys into a new map and
 * passes it to dispatchAction. dispatchAction chooses the outcome by the numeric link code: an SMS
 * composer, the dialer, an HTML page for rows flagged with showInfo, or a screen resolved by
 * FloorNavigator. createView must run before any click can arrive, since it sets rootView and
 * listView.
 */
package com.elsavel.cm.busihall.ui.activities.home;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class ActivitiesHomeView implements View.OnClickListener {
    /**
     * Package-visible so ItemClickListener can reach isLoggedIn and showLoginPrompt through its
     * host.
     */
    BaseActivity activity;
    private View rootView;
    private ListView listView;
    private HandlerManager.CallbackHandler messageHandler;
    public ActivitiesHomeView(BaseActivity activity, HandlerManager.CallbackHandler messageHandler){
        this.activity = activity;
        this.messageHandler = messageHandler;
    }
    /**
     * Inflates with no parent, so the caller attaches the returned view; views are looked up and
     * listeners set only after rootView exists.
     */
    public View createView(){
        rootView = LayoutInflater.from(activity).inflate(R.layout.activity_activities_home,null);
        this.initViews();
        this.bindListListener();
        return rootView;
    }
    private void bindListListener(){
        listView.setOnItemClickListener(new ItemClickListener(this));
    }
    private void initViews(){
        listView = (ListView) rootView.findViewById(R.id.activities_activity_innerlistview);
        // Every id here must exist in the inflated layout, or findViewById returns null and
        // setOnClickListener fails.
        int[] linearIds = new int[]{R.id.activity_activites_index_part1,R.id.activity_activites_index_part2,R.id.activity_activites_index_part3,R.id.activity_activites_index_part4};
        for(int i=0;i<linearIds.length;i++){
            rootView.findViewById(linearIds[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The message numbers are not in tile order: part4 sends 1, while parts 1 to 3 send 2 to
        // 4. Any other id sends nothing.
        switch (v.getId()){
            case R.id.activity_activites_index_part1:
                messageHandler.sendEmptyMessage(2);
                break;
            case R.id.activity_activites_index_part2:
                messageHandler.sendEmptyMessage(3);
                break;
            case R.id.activity_activites_index_part3:
                messageHandler.sendEmptyMessage(4);
                break;
            case R.id.activity_activites_index_part4:
                messageHandler.sendEmptyMessage(1);
                break;
        }
    }
    /**
     * Copies only the recognized keys, some under extra names. Later puts win: with title "A" and
     * name "B", the map ends with title "B". A link that is absent or null gives path and iosLink
     * "8001", which falls through to the showInfo check or FloorNavigator.
     */
    public void handleItemData(Map<String,String> data){
        Map<String,String> map = new HashMap();
        if(data.containsKey("id")){
            map.put("id", data.get("id"));
        }
        if(data.containsKey("title")){
            map.put("title", data.get("title"));
        }
        if(data.containsKey("activityMark")){
            map.put("activityMark", data.get("activityMark"));
        }
        if(data.containsKey("link")&&data.get("link")!=null) {
            map.put("path", data.get("link"));
            map.put("iosLink", data.get("link"));
        }else{
            map.put("path", "8001");
            map.put("iosLink", "8001");
        }
        if(data.containsKey("url")) {
            map.put("url", data.get("url"));
            map.put("webUrl", data.get("url"));
        }
        if(data.containsKey("content")&&data.get("content")!=null) {
            map.put("content", data.get("content"));
        }
        if(data.containsKey("top")) {
            map.put("top", data.get("top"));
        }
        if(data.containsKey("categoryCode")) {
            map.put("categoryCode", data.get("categoryCode"));
            map.put("serviceId", data.get("categoryCode"));
            map.put("pkgCode", data.get("categoryCode"));
        }
        if(data.containsKey("name")) {
            map.put("title", data.get("name"));
            map.put("aName", data.get("name"));
        }
        if(data.containsKey("code")) {
            map.put("code", data.get("code"));
        }
        if(data.containsKey("showInfo")){
            map.put("showInfo",data.get("showInfo"));
        }
        // iosLink is always set above but must be numeric text; otherwise parseInt throws
        // NumberFormatException, and neither the action nor the logging below runs.
        dispatchAction(Integer.parseInt(map.get("iosLink")), map);
        if(data.containsKey("name")){
            WebtrendsUtil.logError(WebtrendsUtil.discountTab,data.get("name"));
        }else if(data.containsKey("title")){
            WebtrendsUtil.logError(WebtrendsUtil.discountTab,data.get("title"));
        }
    }
    /**
     * Codes 10001 and 10000 are checked before showInfo. Any other code with showInfo "1" opens
     * the HTML page; every remaining code goes to a class name resolved from it.
     */
    private void dispatchAction(int code,Map<String,String> map){
        // 10001: send an SMS, 10000: place a call
        if(code == 10001){
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + map.get("code")));
            intent.putExtra("sms_body", map.get("content"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }else if(code == 10000){
            // ACTION_DIAL opens the dialer with the number filled in and needs no CALL_PHONE
            // permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("pkgCode")));
            activity.startActivity(intent);
        }else if("1".equals(map.get("showInfo"))){
            FloorItemBean model =new FloorItemBean();
            // Needs an id that parses as an int; a missing id makes parseInt throw.
            model.setId(Integer.parseInt(map.get("id")));
            model.setActivityMark(map.get("activityMark"));
            model.setUrl(map.get("url"));
            model.setTitle(map.get("title"));
            // This local Intent is named activity and shadows the field, so the field is reached
            // through this until the branch ends.
            Intent activity = new Intent(this.activity, MiniHtmlActivity.class);
            activity.putExtra("fFreeLogin", false);
            activity.putExtra("floorItemBean", model);
            this.activity.startActivity(activity);
            this.activity.trackEvent("\u5468\u672b\u6d41\u91cf9\u6298", "001");
        }else{
            FloorNavigator.startActivityByClassName(activity, map, FloorNavigator.resolveClassNameByCode(code));
            activity.trackEvent(map.get("title"), "001");
        }
    }
}
