/*
 * A tap on the back control finishes the owning MoreDoohickey screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreDoohickeyBackClickListener implements View.OnClickListener {
    final MoreDoohickey owner;

    MoreDoohickeyBackClickListener(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
