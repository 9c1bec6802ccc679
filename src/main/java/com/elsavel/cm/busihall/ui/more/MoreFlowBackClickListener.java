/*
 * A tap on the back control finishes the owning MoreFlow screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreFlowBackClickListener implements View.OnClickListener {
    final MoreFlow owner;

    MoreFlowBackClickListener(MoreFlow flow) {
        this.owner = flow;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
