/*
 * Reacts to a tap on a map marker by storing the marker's data bean and position on the activity
 * and showing an info window inflated from a layout. The fields selectedBean, destinationPoint and
 * infoWindow are written here so the activity can use them later. One example is the navigate text
 * view, whose clicks go to the activity itself.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

class BaiduMapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final BaiduMapModelActivity activity;

    BaiduMapMarkerClickListener(BaiduMapModelActivity baiduMapModelActivity) {
        this.activity = baiduMapModelActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Expects each marker to carry a MapBean under the "info" key of its extra info bundle.
        this.activity.selectedBean = (MapBean) marker.getExtraInfo().get("info");
        TextView popup = new TextView(this.activity.getApplicationContext());
        popup.setBackgroundResource(R.drawable.map_dingwei);
        popup.setPadding(30, 20, 30, 50);
        popup.setText(this.activity.selectedBean.getOpenTime());
        this.activity.destinationPoint = marker.getPosition();
        View view = View.inflate(this.activity.getApplicationContext(), R.layout.baidumap_view, null);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_daohang = (TextView) view.findViewById(R.id.tv_daohang);
        TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
        tv_address.setText(this.activity.selectedBean.getCategory());
        tv_index.setText(this.activity.selectedBean.getOpenTime());
        tv_daohang.setOnClickListener(this.activity);
        // The offset of -30 dp is converted to pixels so that the window keeps the same placement
        // relative to the marker at any screen density.
        this.activity.infoWindow = new InfoWindow(view, this.activity.destinationPoint, ScreenUtils.dpToPx(this.activity, -30.0f));
        this.activity.baiduMap.showInfoWindow(this.activity.infoWindow);
        // Returning false does not mark the click as consumed.
        return false;
    }
}
