/*
 * Starts an office search from the text in MapSearchActivity's search field. When the field is
 * empty, it shows a toast instead and hides the loading indicator.
 */
package com.elsavel.cm.busihall.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class MapSearchClickListener implements View.OnClickListener {
    final MapSearchActivity activity;

    MapSearchClickListener(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = activity.searchEdit.getText().toString();
        // TextUtils.isEmpty counts both null and zero-length text as empty, so a blank field never
        // reaches searchOffices. Text made only of spaces still does.
        if (!TextUtils.isEmpty(tag)) {
            activity.searchOffices(null, tag);
        } else {
            MessageUtil.showToast(activity,
                    "数据为空", 2);
            activity.dismissLoading();
        }
    }
}
