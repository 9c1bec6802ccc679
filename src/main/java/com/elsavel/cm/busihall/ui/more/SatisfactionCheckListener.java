/*
 * Copies the state of Satisfaction's checkboxes into its string fields. A checked option stores a
 * letter, and an unchecked one stores the empty string. The satisfaction_checkbox view sets
 * inclination to the text "true" or "false". Views with other IDs change nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.widget.CompoundButton;

import com.sh.cm.busihall.R;

class SatisfactionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Satisfaction satisfaction;

    SatisfactionCheckListener(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.satisfaction_A:
                if (isChecked) {
                    satisfaction.optionTextA = "A";
                } else {
                    // Unchecking stores the empty string rather than null. For example, checking
                    // and then unchecking A leaves optionTextA as "".
                    satisfaction.optionTextA = "";
                }
                break;
            case R.id.satisfaction_B:
                if (isChecked) {
                    satisfaction.optionTextB = "B";
                } else {
                    satisfaction.optionTextB = "";
                }
                break;
            case R.id.satisfaction_C:
                if (isChecked) {
                    satisfaction.optionTextC = "C";
                } else {
                    satisfaction.optionTextC = "";
                }
                break;
            case R.id.satisfaction_D:
                if (isChecked) {
                    satisfaction.optionTextD = "D";
                } else {
                    satisfaction.optionTextD = "";
                }
                break;
            // From here on, field and letter differ from the view ID: satisfaction_F stores "F" in
            // optionTextE, and satisfaction_G stores "G" in optionTextF.
            case R.id.satisfaction_F:
                if (isChecked) {
                    satisfaction.optionTextE = "F";
                } else {
                    satisfaction.optionTextE = "";
                }
                break;
            case R.id.satisfaction_G:
                if (isChecked) {
                    satisfaction.optionTextF = "G";
                } else {
                    satisfaction.optionTextF = "";
                }
                break;
            // inclination holds text, not a boolean. This listener sets it only when the box
            // changes, so before the first change it keeps whatever value Satisfaction gave it.
            case R.id.satisfaction_checkbox:
                if (isChecked) {
                    satisfaction.inclination = "true";
                } else {
                    satisfaction.inclination = "false";
                }
                break;
        }
    }

}
