/*
 * Click handler that asks the fragment's activity field to dismiss its dialog, then finishes the
 * Activity returned by getActivity, closing the screen that hosts the fragment.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class FragmentCloseClickListener implements View.OnClickListener {

    final PhoneRecharge20170526Fragment fragment;

    FragmentCloseClickListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.dismissDialog();
        fragment.getActivity().finish();
    }
}
