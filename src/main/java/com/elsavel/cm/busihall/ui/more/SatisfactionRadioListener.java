/*
 * Maps the checked radio in Satisfaction's group to an appSource code and shows the staff number
 * field only for radio3. radio1 gives 1, radio2 gives 2 and radio4 gives 9; each of these hides
 * staffNoEdit and clears staffNo. radio3 gives 3, shows the field and keeps any staffNo already
 * entered.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.widget.RadioGroup;

class SatisfactionRadioListener implements RadioGroup.OnCheckedChangeListener {
    final Satisfaction satisfaction;

    SatisfactionRadioListener(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkId) {
        // IDs are compared with the views' runtime IDs. An ID that matches none leaves appSource
        // and visibility unchanged, for example -1 when the group's check is cleared.
        if (checkId == satisfaction.radio1.getId()) {
            satisfaction.staffNoEdit.setVisibility(View.GONE);
            satisfaction.appSource = 1;
            satisfaction.staffNo = "";
        } else if (checkId == satisfaction.radio2.getId()) {
            satisfaction.staffNoEdit.setVisibility(View.GONE);
            satisfaction.appSource = 2;
            satisfaction.staffNo = "";
        } else if (checkId == satisfaction.radio3.getId()) {
            satisfaction.staffNoEdit.setVisibility(View.VISIBLE);
            satisfaction.appSource = 3;
        } else if (checkId == satisfaction.radio4.getId()) {
            satisfaction.staffNoEdit.setVisibility(View.GONE);
            satisfaction.appSource = 9;
            satisfaction.staffNo = "";
        }
    }
}
