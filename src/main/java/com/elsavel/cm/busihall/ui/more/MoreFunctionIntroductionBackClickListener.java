/*
 * A tap on the back control finishes the owning MoreFunctionIntroductionActivity screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreFunctionIntroductionBackClickListener implements View.OnClickListener {
    final MoreFunctionIntroductionActivity owner;

    MoreFunctionIntroductionBackClickListener(MoreFunctionIntroductionActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
