/*
 * OK button of the no-location dialog: it reaches the map activity through the picker listener it
 * was built with and dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class LocationErrorOkListener implements View.OnClickListener{

    private final LocationDialogListener builder;
    LocationErrorOkListener(LocationDialogListener builder){
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.activity.dismissDialog();
    }
};
