package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ChargeDetailLoginClickListener implements View.OnClickListener {
	final ChargeDetailActivity.LogoutReceiver dialog;

	ChargeDetailLoginClickListener(ChargeDetailActivity.LogoutReceiver dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
     
        // handler is static and can be null, so 119 is sent only when it exists, before the
        // login screen starts.
        if (ChargeDetailHome.handler != null) {
            ChargeDetailHome.handler.sendEmptyMessage(119);
        }  dialog.activity.startActivity(new Intent(dialog.activity, LoginActivityWithShortMessage.class));
		dialog.activity.finish();
		}
		
	}
