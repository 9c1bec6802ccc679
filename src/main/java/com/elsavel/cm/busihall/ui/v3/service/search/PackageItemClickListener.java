/*
 * Opens the screen for a tapped package in the exchange list. The row's view holder is stored on
 * the activity, and the package description is parsed as JSON from the name view's tag into the
 * activity's infoJson. pkgCode then picks the target. One code goes to the phone package option
 * screen with no parameters. Two codes go to the 4G grade selection screen. All others go to the
 * grade screen. The last two both receive parameters written into the activity's shared paramMap.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.v3.adapter.PackageExchangeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGrade4GSelectionActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class PackageItemClickListener implements AdapterView.OnItemClickListener {
    final ServicePackageExchangeActivty exchangeActivity;

    PackageItemClickListener(ServicePackageExchangeActivty activity) {
        this.exchangeActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The holder comes from the row view's tag, and its nameView tag carries the item's JSON
        // text.
        exchangeActivity.adapterCallback = (PackageExchangeAdapter.PackageExchangeViewHolder) view.getTag();
        try {
            exchangeActivity.infoJson = new JSONObject(exchangeActivity.adapterCallback.nameView.getTag().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (exchangeActivity.infoJson.optString("pkgCode").equals("3005")) {
            FloorNavigator.startActivityByClassName(exchangeActivity, null, PhonePackageOptionActivity.TAG);
        } else if (exchangeActivity.infoJson.optString("pkgCode").equals("380000184301") || exchangeActivity.infoJson.optString("pkgCode").equals("380000184302")) {
            // Both codes share the 4G screen. serviceId and pkgCode both carry the same package
            // code.
            exchangeActivity.paramMap.put("iosLink", "8002");
            exchangeActivity.paramMap.put("title", exchangeActivity.infoJson.optString("name"));
            exchangeActivity.paramMap.put("serviceId", exchangeActivity.infoJson.optString("pkgCode"));
            exchangeActivity.paramMap.put("pkgCode", exchangeActivity.infoJson.optString("pkgCode"));
            exchangeActivity.paramMap.put("controller", exchangeActivity.infoJson.optString("controller"));
            FloorNavigator.startActivityByClassName(exchangeActivity, exchangeActivity.paramMap, ServiceBusinessGrade4GSelectionActivity.TAG);
        } else {
            exchangeActivity.paramMap.put("iosLink", "8002");
            exchangeActivity.paramMap.put("title", exchangeActivity.infoJson.optString("name"));
            exchangeActivity.paramMap.put("serviceId", exchangeActivity.infoJson.optString("pkgCode"));
            // paramMap is shared across clicks, so a pkgCode left by an earlier 4G click is
            // removed here and does not reach the grade screen.
            exchangeActivity.paramMap.remove("pkgCode");
            exchangeActivity.paramMap.put("controller", exchangeActivity.infoJson.optString("controller"));
            FloorNavigator.startActivityByClassName(exchangeActivity, exchangeActivity.paramMap, ServiceBusinessGradeActivity.TAG);
        }
    }
}
