/*
 * Click handler for the Mine page's user info area. It chooses what to open from the login state
 * and the selected floor, then logs one tracking event on every click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.v3.home.PersonalInformationActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MineInfoClickListener implements View.OnClickListener {
    final MineFragment20160204 fragment;

    MineInfoClickListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean fFreeLogin = CommonUtils.isLoggedIn(fragment.activity);
        // A logged-in user on floor index 3 gets PersonalInformationActivity with the stored level
        // and gender. A logged-in user anywhere else sees a two-button dialog. A user who is not
        // logged in goes to the login screen.
        if (fFreeLogin) {
            if (FloorState.selectedIndex == 3) {
                Intent intent = new Intent(fragment.activity, PersonalInformationActivity.class);
                intent.putExtra("level", fragment.loginLevel);
                intent.putExtra("sex", fragment.gender);
                fragment.startActivity(intent);
            } else {
                // Labels and listeners pair by array position: the first label goes with
                // MineDialogCancelListener, and the second with MineDialogLoginListener, which
                // opens login without finishing the activity.
                fragment.dialog = new MessageDialog(true, fragment.activity, "\u6e29\u99a8\u63d0\u793a", FloorNavigator.loginHint,
                    new String[]{
                            "\u53D6\u6D88", "\u786E\u5B9A"
                    }, new android.view.View.OnClickListener[]{
                            new MineDialogCancelListener(this), new MineDialogLoginListener(this)
                    });
                fragment.dialog.show();
            }
        } else {
            fragment.startActivity(new Intent(fragment.activity, LoginActivityWithShortMessage.class));
        }
        // The event is recorded after whichever branch ran, including the not-logged-in path.
        WebtrendsUtil.trackServiceEvent("/ContentView ", "SF005", "\u8be6\u60c5", "\u8be6\u60c5", "\u8be6\u60c5", "20", "\u6211\u7684_\u8be6\u60c5_1_\u8be6\u60c5_0", "");
    }
}
