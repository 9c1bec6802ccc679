/*
 * Routes taps on the ActivitiesActivity side drawer to destination screens by list position. A
 * logged-out user only gets a toast. Otherwise the drawer is closed and the position decides what
 * happens: a screen opened through FloorNavigator, or, for position 5, an order request made
 * through the activity. The tapped menu label is then sent to WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui._4g.TaRenFor4G;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MailboxActivity;
import com.elsavel.cm.busihall.ui.v3.home.FavoritesActivity;
import com.elsavel.cm.busihall.ui.v3.home.NewsCentreActivity;
import com.elsavel.cm.busihall.ui.v3.home.PersonalInformationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class ActivitiesDrawerItemListener implements AdapterView.OnItemClickListener {
    final ActivitiesActivity activity;

    ActivitiesDrawerItemListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Map<String, String> dataMap = new HashMap<String, String>();
        // The login check comes first and returns early, so a logged-out tap leaves the drawer
        // open and records no tracking event.
        if (!CommonUtils.isLoggedIn(activity.app)) {

            MessageUtil.showToast(activity, "您还未登录哦！", Toast.LENGTH_LONG);
            return;
        }
        activity.drawerLayout.closeDrawer(Gravity.LEFT);
        if (position == 2) {// 收藏
            FloorNavigator.startActivityByClassName(activity, null, FavoritesActivity.className);

        } else if (position == 3) {
            FloorNavigator.startActivityByClassName(activity, null, NewsCentreActivity.TAG);

        } else if (position == 4) {
            FloorNavigator.startActivityByClassName(activity, null, MailboxActivity.CLASS_NAME);
            dataMap.clear();

        } else if (position == 6) {
            FloorNavigator.startActivityByClassName(activity, null, PersonalInformationActivity.className);
        } else if (position == 1) {// 已办业务
            FloorNavigator.startActivityByClassName(activity, null, AlreadyBusinessActivity.activityClassName);
        } else if (position == 5) {// 我的订单
            // My-order is not a screen launch: it goes through the activity's requestData with the
            // string resource path and request code 2002.
            activity.requestData(activity.getResources().getString(R.string.myOrder), 2002);
        } else if (position == 0) {
            FloorNavigator.startActivityByClassName(activity, null, TaRenFor4G.CLASS_NAME);
        }
        // The label is looked up with the same position, so menuItems must hold its entries in the
        // order the branches above expect; for example, index 2 is logged for the favorites tap.
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, activity.menuItems.get(position));

    }
}
