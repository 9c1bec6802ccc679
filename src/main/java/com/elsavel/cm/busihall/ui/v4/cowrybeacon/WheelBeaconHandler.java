/*
 * Forwards a message to the wheel's selection listener with the current position and selected
 * item. Only messages whose what equals 8193 are handled, and nothing happens when no listener is
 * set.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.os.Handler;
import android.os.Message;

class WheelBeaconHandler extends Handler {
    
    WheelBeaconHandler(WheelBeaconView wheelView) {
        this.view = wheelView;
    }
    
    final WheelBeaconView view;
    
    /**
     * 事件处理
     */
    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 8193) {

            if (view.selectionListener != null) {

                view.selectionListener.onItemSelected(view.getCurrentPosition(), view.getSelectionItem());
            }
        }
    }

}
