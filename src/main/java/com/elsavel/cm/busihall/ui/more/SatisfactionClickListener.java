/*
 * Handles clicks on the Satisfaction screen, choosing the action by the clicked view's ID. Tapping
 * the content area hides the soft keyboard. The four score buttons set rate, restyle all four
 * buttons and switch between manyiLayout and rootLayout. The four radio views toggle their own
 * drawable and flag. Submit checks that a score exists and that validateInput passes before
 * calling onInitPage. All state lives in Satisfaction's fields, which this listener reads and
 * writes directly.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class SatisfactionClickListener implements View.OnClickListener {
    final Satisfaction satisfaction;

    SatisfactionClickListener(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.satisfaction_ll_content:
                // The keyboard is hidden through the window token of whichever view has focus. The
                // service is fetched again on each tap of the content area.
                InputMethodManager imm = (InputMethodManager) satisfaction.getSystemService(Context.INPUT_METHOD_SERVICE);
                // no focused view means there is no keyboard to hide
                if (satisfaction.getCurrentFocus() != null) {
                    // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen
                    // and hides any other.
                    imm.hideSoftInputFromWindow(satisfaction.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.satisfaction_a:
                // Score buttons map to rate values a=10, b=9, c=8 and d=7. rate becomes non-zero
                // only after one of them is tapped, and the submit branch relies on that to detect
                // a missing score.
                satisfaction.rate = 10;
                // Every score branch restyles all four buttons, not just the tapped one. The
                // choice gets white text and the click background; the other three get black text
                // and the unclick background. Tapping b after a therefore turns a back to black
                // with the unclick background.
                satisfaction.optionA.setTextColor(satisfaction.getResources().getColor(R.color.white));
                satisfaction.optionB.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionC.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionD.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionA.setBackgroundResource(R.drawable.common_simple_btn_b_style_click);
                satisfaction.optionB.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionC.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionD.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                // A and B show manyiLayout and hide rootLayout.
                satisfaction.manyiLayout.setVisibility(View.VISIBLE);
                satisfaction.rootLayout.setVisibility(View.GONE);
                break;
            case R.id.satisfaction_b:
                satisfaction.rate = 9;
                satisfaction.optionA.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionB.setTextColor(satisfaction.getResources().getColor(R.color.white));
                satisfaction.optionC.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionD.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionA.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionB.setBackgroundResource(R.drawable.common_simple_btn_b_style_click);
                satisfaction.optionC.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionD.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.manyiLayout.setVisibility(View.VISIBLE);
                satisfaction.rootLayout.setVisibility(View.GONE);
                break;
            case R.id.satisfaction_c:
                satisfaction.rate = 8;
                satisfaction.optionA.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionB.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionC.setTextColor(satisfaction.getResources().getColor(R.color.white));
                satisfaction.optionD.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionA.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionB.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionC.setBackgroundResource(R.drawable.common_simple_btn_b_style_click);
                satisfaction.optionD.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                // C and D show rootLayout and hide manyiLayout.
                satisfaction.manyiLayout.setVisibility(View.GONE);
                satisfaction.rootLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.satisfaction_d:
                // Tapping d after c leaves rootLayout visible and only moves rate from 8 to 7 and
                // the selected styling from c to d.
                satisfaction.rate = 7;
                satisfaction.optionA.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionB.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionC.setTextColor(satisfaction.getResources().getColor(R.color.black));
                satisfaction.optionD.setTextColor(satisfaction.getResources().getColor(R.color.white));
                satisfaction.optionA.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionB.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionC.setBackgroundResource(R.drawable.common_simple_btn_b_style_unclick);
                satisfaction.optionD.setBackgroundResource(R.drawable.common_simple_btn_b_style_click);
                satisfaction.manyiLayout.setVisibility(View.GONE);
                satisfaction.rootLayout.setVisibility(View.VISIBLE);
                break;
            // radio1 toggles by hand. When flagA is true, the checked drawable is drawn and flagA
            // becomes false; the next tap draws the unchecked one and sets flagA back to true.
            // After any tap, flagA is false exactly when the checked drawable is showing.
            case R.id.radio1:
                if (satisfaction.flagA) {
                    // setCompoundDrawables does not size the drawable, so checkedDrawable and
                    // uncheckedDrawable need their bounds set before this listener runs, or
                    // nothing visible is drawn.
                    satisfaction.radio1.setCompoundDrawables(satisfaction.checkedDrawable, null, null, null);
                    satisfaction.flagA = false;
                } else {
                    satisfaction.radio1.setCompoundDrawables(satisfaction.uncheckedDrawable, null, null, null);
                    satisfaction.flagA = true;
                }
                break;
            // radio2 to radio4 repeat the same toggle with flagB, flagC and flagD. Each flag is
            // kept separately, so several of these views can show the checked drawable at once.
            case R.id.radio2:
                if (satisfaction.flagB) {
                    satisfaction.radio2.setCompoundDrawables(satisfaction.checkedDrawable, null, null, null);
                    satisfaction.flagB = false;
                } else {
                    satisfaction.radio2.setCompoundDrawables(satisfaction.uncheckedDrawable, null, null, null);
                    satisfaction.flagB = true;
                }
                break;
            case R.id.radio3:
                if (satisfaction.flagC) {
                    satisfaction.radio3.setCompoundDrawables(satisfaction.checkedDrawable, null, null, null);
                    satisfaction.flagC = false;
                } else {
                    satisfaction.radio3.setCompoundDrawables(satisfaction.uncheckedDrawable, null, null, null);
                    satisfaction.flagC = true;
                }
                break;
            case R.id.radio4:
                if (satisfaction.flagD) {
                    satisfaction.radio4.setCompoundDrawables(satisfaction.checkedDrawable, null, null, null);
                    satisfaction.flagD = false;
                } else {
                    satisfaction.radio4.setCompoundDrawables(satisfaction.uncheckedDrawable, null, null, null);
                    satisfaction.flagD = true;
                }
                break;
            case R.id.satisfction_submit:
                // rate still at 0 means no score button was tapped. A toast asks for a score, and
                // the form is not checked.
                if (satisfaction.rate == 0) {
                    MessageUtil.showToast(satisfaction, "请选择评分!", 1);
                } else {
                    // validateInput runs only once a score exists. onInitPage is called only when
                    // it returns true; otherwise the tap ends here.
                    boolean checkData = satisfaction.validateInput();
                    if (checkData) {
                        satisfaction.onInitPage();
                    }
                }
                break;
        }
    }

}
