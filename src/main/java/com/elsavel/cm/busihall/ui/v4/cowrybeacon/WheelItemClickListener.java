/*
 * Reports a row click to the wheel's clickListener as a selection of the wheel's current centred
 * position and item, not the tapped position. It logs that position first.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * <p>点击列表条目时，回调此处</p>
 */
class WheelItemClickListener implements AdapterView.OnItemClickListener {
    
    WheelItemClickListener(WheelBeaconView view) {
        this.view = view;
    }
    final WheelBeaconView view;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        Log.v("system.out", "getCurrentPosition:" + this.view.getCurrentPosition());
        
        // This null check lets the wheel work with no click listener registered.
        if (this.view.clickListener != null) {
            
            this.view.clickListener.onItemSelected(this.view.getCurrentPosition(), this.view.getSelectionItem());
        }
    }

}
