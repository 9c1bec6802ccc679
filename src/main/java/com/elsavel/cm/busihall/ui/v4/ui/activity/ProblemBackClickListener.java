/*
 * Back click handler that finishes ProblemActivity directly, without any check or saved state
 * before it closes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ProblemBackClickListener implements View.OnClickListener {
    final ProblemActivity activity;

    ProblemBackClickListener(ProblemActivity problemActivity) {
        this.activity = problemActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
