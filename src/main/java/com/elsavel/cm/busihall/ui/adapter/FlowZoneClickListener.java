/*
 * Opens an in-app web page on click, passing the cached home data token in the query string.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;

import java.net.URLEncoder;

class FlowZoneClickListener implements View.OnClickListener {
    final TelFeeListAdapter adapter;

    FlowZoneClickListener(TelFeeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The home data comes from the application's data cache under the key homeData and may be
        // absent.
        MenuItem2 homeData = (MenuItem2) ((ElsaVelApplication) adapter.context.getApplicationContext()).getDataCache().get("homeData");

        try {
            String s = "https://portal.example:1443/cmbh3/bill/zone?ssoFlag=act&token="
                    + (homeData != null && homeData.detail != null && homeData.detail.token != null ? URLEncoder.encode(homeData.detail.token, "UTF-8") : "");
            Intent intent = new Intent(adapter.context, MiniHtmlActivity.class);
            FloorItemBean bean = new FloorItemBean();
            bean.setTitle("\u6d41\u91cf\u4e13\u533a");
            bean.setWebUrl(s);
            // The page reaches MiniHtmlActivity as a FloorItemBean extra with fFreeLogin false;
            // any failure is only logged.
            intent.putExtra("fFreeLogin", false);
            intent.putExtra("floorItemBean", bean);
            adapter.context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
