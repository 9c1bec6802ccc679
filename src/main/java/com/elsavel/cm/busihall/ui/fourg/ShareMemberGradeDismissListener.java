/*
 * Second-button handler of the adapter's login prompt. It only closes the adapter's dialog and
 * leaves the list in place.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberGradeDismissListener implements View.OnClickListener {
    final ShareMemberGradeAdapter adapter;

    ShareMemberGradeDismissListener(ShareMemberGradeAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        this.adapter.dismissDialog();
    }
}
