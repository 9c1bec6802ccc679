package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberGradeDismissListener implements View.OnClickListener {
    final ShareMemberGradeAdapter adapter;

    ShareMemberGradeDismissListener(ShareMemberGradeAdapter paramShareMemberGradeAdapter) {
        this.adapter = paramShareMemberGradeAdapter;
    }

    /**
     * Only closes the adapter's dialog, with no navigation and no logging.
     */
    public void onClick(View paramView) {
        this.adapter.dismissDialog();
    }
}
