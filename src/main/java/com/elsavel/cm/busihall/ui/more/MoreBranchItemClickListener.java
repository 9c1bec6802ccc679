/*
 * Opens MoreGeneralMapActivity20160303 for a tapped branch row, passing the row index as the extra
 * "position" and MoreBranch's class name as the extra "original".
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MoreBranchItemClickListener implements AdapterView.OnItemClickListener {
    final MoreBranch owner;

    MoreBranchItemClickListener(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long id) {
        Bundle data = new Bundle();
        // The index travels as a string, so row 2 becomes "2".
        data.putString("position", new StringBuilder(String.valueOf(position)).toString());
        data.putString("original", MoreBranch.class.getName());
        Intent intent = new Intent(this.owner, MoreGeneralMapActivity20160303.class);
        intent.putExtras(data);
        this.owner.startActivity(intent);
    }
}
