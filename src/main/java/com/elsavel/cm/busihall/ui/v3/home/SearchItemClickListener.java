/*
 * Routes a click on a SearchActivity list row to a target screen, reading the row from the static
 * SearchActivity.hotItems at the clicked position. Rows labelled 热门搜索 are ignored, and isFunction
 * rows need a login first. Outside FloorState.selectedIndex 3, every other click shows a login
 * prompt. Inside that state it builds a params map and picks the target from the row's code, then
 * from its ioslink, through FloorNavigator or an explicit Intent. Dialogs it creates go into
 * activity.tipDialog so the small listener classes can close them.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.fourg.FourGOptional20160112Activity;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.activities.familyBroadbandProceedActivity1;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/*
 * 搜索页面列表项的点击处理，按 code 与 ioslink 跳转到对应页面
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Search screen that serves as the Context for navigation and owns tipDialog and
     * historyRecords; the dialog listeners reach it through this field.
     */
    final SearchActivity activity;
    
    SearchItemClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
    {
        // position must be a valid index into hotItems, and aliasName must be present, because
        // toString on a missing value throws.
        if ("热门搜索".equals(SearchActivity.hotItems.get(position).get("aliasName").toString()))
        {
            return;
        }
        // isFunction is compared with the string "true"; any other value, or a logged-in user,
        // passes on. The dialog's first button dismisses it and the second opens the login screen.
        if ("true".equals(SearchActivity.hotItems.get(position).get("isFunction")) && !activity.isLoggedIn())
        {
            activity.tipDialog = new MessageDialog(activity, "温馨提示", "亲，请您使用服务密码登录", new String[] {"取消", "确定"}, new View.OnClickListener[] {new
                DismissDialogListener2(this),
                new LoginDialogListener(this)});
            activity.tipDialog.show();
            return;
        }
        // Any other selectedIndex skips all routing and falls through to the final login prompt.
        if (FloorState.selectedIndex == 3)
        {
            // Shared arguments for most targets; later branches add keys or overwrite title and
            // pkgCode before navigating.
            Map<String, String> params = new HashMap<String, String>();
            params.put("serviceId", SearchActivity.hotItems.get(position).get("code").toString());
            params.put("title", SearchActivity.hotItems.get(position).get("name").toString());
            params.put("iosLink", SearchActivity.hotItems.get(position).get("ioslink"));
            params.put("modleType", SearchActivity.hotItems.get(position).get("modleType").toString());
            // Only rows whose ioslink is "8001" carry id and activityMark, and then both must be
            // present.
            if ("8001".equals(SearchActivity.hotItems.get(position).get("ioslink")))
            {
                params.put("id", SearchActivity.hotItems.get(position).get("id").toString());
                params.put("activityMark", SearchActivity.hotItems.get(position).get("activityMark").toString());
            }
            params.put("flag", "false");
            
            // An empty ioslink is checked before any code: the row's webUrl goes into params, and
            // the target is resolved from code 8001.
            if ("".equals(SearchActivity.hotItems.get(position).get("ioslink")))
            {
                params.put("webUrl", SearchActivity.hotItems.get(position).get("webUrl").toString());
                FloorNavigator.startActivityByClassName(activity, params, 
                    FloorNavigator.resolveClassNameByCode(Integer.parseInt("8001")));
                return;
            }
            // The code branches are checked before the ioslink ones, so a row matching one of
            // these codes ignores its ioslink.
            if (SearchActivity.hotItems.get(position).get("code").equals("1000004_13_71"))
            {
                // This branch reads title and code from historyRecords at the same position, not
                // from hotItems, so the two lists must line up row for row.
                params.put("title", ((Map) activity.historyRecords.get(position)).get("title").toString());// 特殊处理
                params.put("pkgCode", ((Map) activity.historyRecords.get(position)).get("code").toString());// 特殊处理
                FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessDetail.CLASS_NAME);
                
                return;
            }
            else if (SearchActivity.hotItems.get(position).get("code").equals("1000006_19_01"))
            {
                // Shows a dialog keyed by the code instead of navigating.
                activity.showDialog(SearchActivity.hotItems.get(position).get("code"));
            }
            else if (SearchActivity.hotItems.get(position).get("code").equals("1000006_19_02"))
            {
                FloorNavigator.startActivityByClassName(activity, null, familyBroadbandProceedActivity1.className);
                return;
            }
            else if (SearchActivity.hotItems.get(position).get("code").equals("380000184301")
                || SearchActivity.hotItems.get(position).get("code").equals("380000184302"))
            {
                // Both codes open the same screen, and the code itself is passed as pkgCode.
                params.put("pkgCode", SearchActivity.hotItems.get(position).get("code"));
                FloorNavigator.startActivityByClassName(activity, params, FourGOptional20160112Activity.TAG);
            }
            else if (SearchActivity.hotItems.get(position).get("code").equals("1000010_34_175"))
            {
                activity.showUnregisteredTip();
            }
            else if ("6002".equals(SearchActivity.hotItems.get(position).get("ioslink")))
            {
                // modleType "1" opens ServiceBusinessDetail with the row's title and code; any
                // other value resolves the target class from 6002.
                if ("1".equals(SearchActivity.hotItems.get(position).get("modleType").toString()))
                {
                    params.put("title", SearchActivity.hotItems.get(position).get("title"));
                    params.put("pkgCode", SearchActivity.hotItems.get(position).get("code"));
                    FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessDetail.CLASS_NAME);
                }
                else
                {
                    FloorNavigator.startActivityByClassName(activity, params, 
                        FloorNavigator.resolveClassNameByCode(Integer.parseInt(SearchActivity.hotItems.get(position).get("ioslink"))));
                }
                return;
            }
            else if ("201503".equals(SearchActivity.hotItems.get(position).get("ioslink")))
            {
                // The first entry of getRecentMonths, with its hyphens removed, is passed as
                // month.
                params.put("month", CommonUtils.getRecentMonths()[0].replaceAll("-", ""));
                FloorNavigator.startActivityByClassName(activity, params, FlowBillActivity.CLASS_NAME);
            }
            else if("201511".equals(SearchActivity.hotItems.get(position).get("ioslink"))){
                // This branch and the 201514 branch start MiniHtmlActivity directly; params only
                // carries the title and the webUrl string resource into a FloorItemBean, which is
                // sent with fFreeLogin false.
                params.put("title", "我的订单");
                params.put("webUrl", activity.getResources().getString(R.string.my_order));
                Intent intent = new Intent(activity,MiniHtmlActivity.class);
                FloorItemBean floorItemBean=new FloorItemBean();
                floorItemBean.setWebUrl(params.get("webUrl"));
                floorItemBean.setTitle(params.get("title"));
                intent.putExtra("fFreeLogin",false);
                intent.putExtra("floorItemBean", floorItemBean);
                activity.startActivity(intent);
            }
            else if("201514".equals(SearchActivity.hotItems.get(position).get("ioslink"))){
                params.put("title", "话费购物");
                params.put("webUrl", activity.getResources().getString(R.string.market_shopping));
                Intent intent = new Intent(activity,MiniHtmlActivity.class);
                FloorItemBean floorItemBean=new FloorItemBean();
                floorItemBean.setWebUrl(params.get("webUrl"));
                floorItemBean.setTitle(params.get("title"));
                intent.putExtra("fFreeLogin",false);
                intent.putExtra("floorItemBean", floorItemBean);
                activity.startActivity(intent);
            }
            else if (SearchActivity.hotItems.get(position).get("ioslink") == null)
            {
                FloorNavigator.startActivityByClassName(activity, params, 
                    FloorNavigator.resolveClassNameByCode(Integer.parseInt("8001")));
                return;
            }
            else if("201516".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
                // This branch and the 201515 branch fetch data instead of navigating, passing a
                // string resource and a request code (1001 here, 1004 below) to
                // requestServiceData.
                activity.requestServiceData(activity.getResources().getString(R.string.servicedeal), 1001);
            }
            else if ("3005".equals(SearchActivity.hotItems.get(position).get("ioslink").toString()))
            {
                FloorNavigator.startActivityByClassName(activity, null, PhonePackageOptionActivity.TAG);
            }
            else if ("201507".equals(SearchActivity.hotItems.get(position).get("ioslink").toString()))
            {
                // 费用账单
                FloorNavigator.startActivityByClassName(activity, null, ServiceFeeBill.className);
            }
            else if ("201515".equals(SearchActivity.hotItems.get(position).get("ioslink").toString()))
            {
                // 我的活动
                activity.requestServiceData(activity.getResources().getString(R.string.getMyActivities), 1004);
            }
            else
            {
                // Any other ioslink must be a decimal integer, because Integer.parseInt throws
                // NumberFormatException otherwise; the parsed number picks the target through
                // resolveClassNameByCode.
                FloorNavigator.startActivityByClassName(activity, params, 
                    FloorNavigator.resolveClassNameByCode(Integer.parseInt(SearchActivity.hotItems.get(position).get("ioslink"))));
            }
        }
        else
        {
            // Reached whenever selectedIndex is not 3, whatever the row; cancel dismisses
            // tipDialog and confirm opens the login screen.
            activity.tipDialog = new MessageDialog(activity, "温馨提示", "请使用服务密码登录", new String[] { "取消", "确定" }, 
                new View.OnClickListener[] {new CancelDialogListener(this), new LoginPromptListener(this) });
            activity.tipDialog.show();
        }
    }
}
