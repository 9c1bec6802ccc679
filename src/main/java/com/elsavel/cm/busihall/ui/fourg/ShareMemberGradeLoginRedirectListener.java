/*
 * First-button handler of the adapter's login prompt. It starts LoginActivityWithShortMessage from
 * the adapter's context, with return_befor_login set to 206, and then closes the dialog. The
 * hosting screen is not finished.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ShareMemberGradeLoginRedirectListener implements View.OnClickListener {
    final ShareMemberGradeAdapter adapter;

    ShareMemberGradeLoginRedirectListener(ShareMemberGradeAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context,
                LoginActivityWithShortMessage.class);
        intent.putExtra("return_befor_login", 206);
        adapter.context.startActivity(intent);
        this.adapter.dismissDialog();
    }
}
