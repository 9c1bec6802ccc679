/*
 * Reacts to taps in the contact sync history list: a selectable row stores its version id on the
 * activity and opens a dialog asking to confirm restoring to that row's date.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;
import android.widget.AdapterView;

import com.chinamobile.contacts.sdk.model.TimeItem;

/**
 * 点击
 * */
class HistoryItemClickListener implements AdapterView.OnItemClickListener{
    HistoryItemClickListener(ContactSyncHistoryActivity activity) {
        this.activity = activity;
    }

    final ContactSyncHistoryActivity activity;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Header and footer rows drawn by HistoryAdapter are skipped; with five items only
        // positions 1 to 3 react.
        if(position!=0&&position!=(activity.timeItems.size()-1)){
            activity.versionId = ((TimeItem) activity.timeItems.get(position)).getVersion_id();
            activity.showMessageDialog("", activity.restoreTip+((TimeItem) activity.timeItems.get(position)).getDate()+activity.restoreConfirmMessage , new String[]{"取消","继续"}, new DialogConfirmListener(this), new ReselectRestoreListener(this));
        }

    }

}
