/*
 * Updates the usage view when a spinner item is chosen. It stores the index, fills the total,
 * remaining and used lines from the chosen flowItems entry, and moves the gauge. Each value is
 * divided by 1024 before formatting with an M suffix, and a missing value blanks its line. The
 * gauge uses the entry's ratio when it has one; otherwise the spinner title decides.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.CommonUtils;

class UsageSpinnerListener implements AdapterView.OnItemSelectedListener{
    final ServicePackageState state;

    UsageSpinnerListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // The lines below read flowItems through both position and selectedIndex, which are equal
        // after this assignment.
        state.selectedIndex = position;

        //用量明细设置
        if(state.flowItems.get(position).get("total_value") != null){
            // Example: a total_value of 2048 becomes 2.0 before formatDecimal and is shown with M.
            double total_value = Double.parseDouble(state.flowItems.get(state.selectedIndex).get("total_value").toString()) / 1024;
            state.totalText.setText("● 本月总量 " + CommonUtils.formatDecimal(total_value +"") + "M");
        }else{
            state.totalText.setText("");
        }

        if(state.flowItems.get(position).get("remain_value") != null){
            double remain_value = Double.parseDouble(state.flowItems.get(state.selectedIndex).get("remain_value").toString()) / 1024;
            state.remainText.setText("● 本月剩余 " + CommonUtils.formatDecimal(remain_value +"") + "M");
        }else{
            state.remainText.setText("");
        }

        if(state.flowItems.get(position).get("used_value") != null){
            double used_value = Double.parseDouble(state.flowItems.get(state.selectedIndex).get("used_value").toString()) / 1024;
            state.usedText.setText("● 本月已用 " + CommonUtils.formatDecimal(used_value +"") + "M");
        }else{
            state.usedText.setText("");
        }

        //油表：有ratio时按ratio显示，否则按标题判断
        if(state.flowItems.get(position).get("ratio") != null){
            // The ratio is passed as the fraction animateTo expects. For example, 0.5 becomes key
            // 50 and gives 93 degrees. The call is ignored while an earlier sweep is still
            // running.
            double flowRatio = Double.parseDouble(state.flowItems.get(position).get("ratio").toString());
            state.tipPopup.animateTo(flowRatio, null);
        }else{
            String title = state.titleSpinner.getItemAtPosition(position).toString();

            // Titles of three or more characters that lack the prefix leave the gauge as it was.
            // Only titles shorter than three characters reset it to 0 with percent text.
            if(title.length() >= 3){
                String qtw = title.substring(0, 3);

                if(qtw.equals("套餐外")){
                    // This branch expects the entry to hold used_value; the gauge goes to 0 and
                    // shows the used amount as its text.
                    double used_value = Double.parseDouble(state.flowItems.get(state.selectedIndex).get("used_value").toString()) / 1024;
                    state.tipPopup.animateTo(0, CommonUtils.formatDecimal(used_value +"") + "M");
                }
            }else{
                state.tipPopup.animateTo(0, null);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
