/*
 * Click handler for a package row that reads the title and package code from the clicked row and
 * opens the ServiceBusinessDetail screen with them as string parameters.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class PackageDetailClickListener implements View.OnClickListener{
    final ServicePackageState state;

    PackageDetailClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // Both TextViews are looked up inside the clicked view, so it must be a row holding
        // textview_01 and textview_02. Text from textview_02 becomes pkgCode and text from
        // textview_01 becomes title.
        TextView textView01 = (TextView)view.findViewById(R.id.textview_01);
        TextView textView02 = (TextView)view.findViewById(R.id.textview_02); //pkgCode
        Map<String, String> params = new HashMap<String, String>();
        params.put("pkgCode", textView02.getText().toString());
        params.put("title", textView01.getText().toString());
        // The map holds only strings, so skip is passed as the text "0".
        params.put("skip", "0");

        FloorNavigator.startActivityByClassName(state, params, ServiceBusinessDetail.CLASS_NAME);
    }
}
