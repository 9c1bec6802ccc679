/*
 * Closes the contact-us screen by finishing the activity given at construction when the title-bar
 * back arrow is clicked.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactus;

import android.view.View;

//标题返回
class BackClickListener implements View.OnClickListener{
    final ContactUsActivity activity;
    BackClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
