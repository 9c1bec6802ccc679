/*
 * Close button of the tariff message dialog: only when the dialog exists and is showing does it
 * dismiss it and finish the tariff activity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class TariffDialogCloseListener implements View.OnClickListener{

    private final MoreHATTariff tariff;

    TariffDialogCloseListener(MoreHATTariff tariff){
        this.tariff =tariff;
    }

    @Override
    public void onClick(View v) {
        if(tariff.messageDialog!=null && tariff.messageDialog.isShowing()){
            tariff.messageDialog.dismiss();
            tariff.finish();
        }
    }

}
