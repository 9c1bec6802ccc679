/*
 * Click handler that dismisses the dialog through the fragment's activity field and opens
 * LoginActivityWithShortMessage from getActivity. It does not finish the current screen, so that
 * screen stays open beneath the login screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FragmentLoginClickListener implements View.OnClickListener {

    final PhoneRecharge20170526Fragment fragment;

    FragmentLoginClickListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.dismissDialog();
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LoginActivityWithShortMessage.class);
        fragment.getActivity().startActivity(intent);
    }
}
