/*
 * Routes taps on the left drawer menu. A logged-out user only gets a toast. A logged-in user has
 * the drawer closed, then gets a screen chosen by row position, and the row's label from menuItems
 * is logged.
 */
package com.elsavel.cm.busihall.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui._4g.TaRenFor4G;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MailboxActivity;
import com.elsavel.cm.busihall.ui.v3.home.FavoritesActivity;
import com.elsavel.cm.busihall.ui.v3.home.NewsCentreActivity;
import com.elsavel.cm.busihall.ui.v3.home.PersonalInformationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final LoginedHomeActivity activity;

    DrawerItemClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> map = new HashMap<String, String>();
        // Login here is read from the stored state via CommonUtils, not from the activity's own
        // isLoggedIn flag.
        if (!CommonUtils.isLoggedIn(activity)) {// 未登陆状态
            MessageUtil.showToast(activity, "您还未登录哦！", 1);
        } else {

            // Closing first means the drawer is shut even for a position that matches no branch
            // below.
            activity.mDrawerLayout.closeDrawer(Gravity.LEFT);
            // Positions follow the fixed menu order. Each of 0 through 6 maps to one screen or
            // request, and any other position starts nothing but is still logged.
            if (position == 2) {// 个人收藏
                FloorNavigator.startActivityByClassName(activity, null, FavoritesActivity.className);
            } else if (position == 3) {// 消息中心
                FloorNavigator.startActivityByClassName(activity, null, NewsCentreActivity.TAG);
            } else if (position == 4) {// 短彩信
                FloorNavigator.startActivityByClassName(activity, null, MailboxActivity.CLASS_NAME);
                map.clear();
            } else if (position == 6) {// 个人资料
                FloorNavigator.startActivityByClassName(activity, null, PersonalInformationActivity.className);
            } else if (position == 1) {
                FloorNavigator.startActivityByClassName(activity, null, AlreadyBusinessActivity.activityClassName);
            } else if (position == 5) {// 我的订购
                // Position 5 issues a service request instead of starting a screen, using a path
                // from resources and request code 2001.
                activity.requestService(activity.getResources().getString(R.string.myOrder), 2001);
            } else if (position == 0) {
                FloorNavigator.startActivityByClassName(activity, null, TaRenFor4G.CLASS_NAME);
            }
            // Position must be a valid index into menuItems, because every tapped row is looked up
            // here, including rows that no branch handles.
            WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, activity.menuItems.get(position));
        }
    }
}
