/*
 * Starts LoginActivityWithShortMessage from the login prompt, then closes the prompt.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements View.OnClickListener {
    /**
     * The adapter mode given to showLoginDialog; 0 puts 205 into the return_befor_login extra, and
     * any other value, such as 111, puts 206.
     */
    private final int loginSource;
    final ServiceActionAdapter owner;

    LoginRedirectClickListener(ServiceActionAdapter owner, int i) {
        this.owner = owner;
        this.loginSource = i;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, LoginActivityWithShortMessage.class);
        if (this.loginSource == 0) {
            intent.putExtra("return_befor_login", 205);
        } else {
            intent.putExtra("return_befor_login", 206);
        }
        this.owner.context.startActivity(intent);
        this.owner.dismissDialog();
    }
}
