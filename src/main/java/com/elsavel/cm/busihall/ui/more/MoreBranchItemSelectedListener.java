/*
 * When an area is picked, stores the name at the same index of owner.areaNames and requests that
 * area's branches, tagging the request with 2 so that success posts message 2.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.widget.AdapterView;

class MoreBranchItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MoreBranch owner;

    MoreBranchItemSelectedListener(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View arg1, int location, long arg3) {
        this.owner.selectedArea = this.owner.areaNames.get(location);
        this.owner.message.what = 2;
        this.owner.message.arg1 = 2;
        this.owner.requestBranches();
    }

    /**
     * Clearing the selection keeps the last area and sends no request.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
