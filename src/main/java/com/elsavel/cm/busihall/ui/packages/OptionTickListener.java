/*
 * Click handler for one option row that keeps the row's tick image in step with what it reports to
 * the option activity's handler. A click first closes the dialog, sends a logged-out user to a
 * login prompt, and ignores a row already marked selected. Standalone rows toggle and post 1004;
 * grouped rows of type 1 act as a single choice and post 1003. Other types post 1008, and ticking
 * one clears the ticks on unselected rows of the same type.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.OptionAdapter;
import com.sh.cm.busihall.R;

/**
 * Toggles an option row's tick and reports the change to the handler.
 */
class OptionTickListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;
    /**
     * When this view is visible the row counts as already chosen, and clicks on it change nothing.
     */
    private final TextView selected;
    /**
     * False for a standalone row that toggles on its own; true for a grouped row whose behaviour
     * depends on type.
     */
    private final boolean subType;
    /**
     * Group number: 1 selects the first-group branch, and any other value is matched against the
     * type text of each second-group row.
     */
    private final int type;
    private final ImageView tick;
    private final TextView value;

    OptionTickListener(PhonePackageOptionActivity phonePackageOptionActivity, TextView selectedView, boolean subType, int type, ImageView tickView, TextView valueView) {
        this.activity = phonePackageOptionActivity;
        this.selected = selectedView;
        this.subType = subType;
        this.type = type;
        this.tick = tickView;
        this.value = valueView;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before any check, so it closes even when the click is ignored or
        // the user is not logged in.
        this.activity.dialog.dismiss();
        if (!this.activity.isLoggedIn()) {
            this.activity.showLoginPrompt();
        } else if (this.selected.getVisibility() == View.VISIBLE) {
            return;
        } else {
            // A standalone row posts 1004 with its value text: arg1 is 0 when the tick was showing
            // and is hidden, 1 when it is shown.
            if (!this.subType) {
                Message message = new Message();
                message.what = 1004;
                message.obj = this.value.getText().toString();
                if (this.tick.getVisibility() == View.VISIBLE) {
                    message.arg1 = 0;
                    this.activity.handler.sendMessage(message);
                    this.tick.setVisibility(View.GONE);
                    return;
                }
                message.arg1 = 1;
                this.activity.handler.sendMessage(message);
                this.tick.setVisibility(View.VISIBLE);
                return;
            } else if (this.type == 1) {
                // Every tick in OptionAdapter.firstGroupViews is hidden before this row's is
                // shown, so one first-group tick stays visible after a click.
                for (int i = 0; i < OptionAdapter.firstGroupViews.size(); i++) {
                    ((ImageView) OptionAdapter.firstGroupViews.get(i).findViewById(R.id.tick)).setVisibility(View.GONE);
                }
                this.tick.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 1003;
                message.obj = this.value.getText().toString();
                this.activity.handler.sendMessage(message);
            } else if (this.tick.getVisibility() == View.VISIBLE) {
                this.tick.setVisibility(View.GONE);
                Message message = new Message();
                message.what = 1008;
                message.arg1 = this.type;
                message.arg2 = 0;
                message.obj = this.value.getText().toString();
                this.activity.handler.sendMessage(message);
            } else {
                // clear the other unselected ticks of the same type before ticking this one
                for (int i = 0; i < OptionAdapter.secondGroupViews.size(); i++) {
                    // Type is compared as text, so type 3 matches only a row whose type view reads
                    // exactly "3"; rows whose selected view is visible keep their tick.
                    if (((TextView) OptionAdapter.secondGroupViews.get(i).findViewById(R.id.type)).getText().toString().equals(new StringBuilder(String.valueOf(this.type)).toString()) && ((TextView) OptionAdapter.secondGroupViews.get(i).findViewById(R.id.selected)).getVisibility() != View.VISIBLE) {
                        ((ImageView) OptionAdapter.secondGroupViews.get(i).findViewById(R.id.tick)).setVisibility(View.GONE);
                    }
                }
                this.tick.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 1008;
                message.arg1 = this.type;
                // arg2 1 tells the handler this row was ticked, matching arg2 0 for unticking
                // above.
                message.arg2 = 1;
                message.obj = this.value.getText().toString();
                this.activity.handler.sendMessage(message);
            }
        }
    }
}
