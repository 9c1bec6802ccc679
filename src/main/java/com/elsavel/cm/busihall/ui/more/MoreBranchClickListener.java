/*
 * Routes taps on the MoreBranch screen by view id: the title back icon hides the keyboard and
 * closes the screen, and the search button starts a keyword branch query.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class MoreBranchClickListener implements View.OnClickListener {
    final MoreBranch owner;

    MoreBranchClickListener(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_icon:
                ((InputMethodManager) this.owner.getSystemService("input_method")).hideSoftInputFromWindow(this.owner.backIcon.getWindowToken(), 0);
                this.owner.finish();
                break;
            case R.id.more_4_bt_1:
                // Empty input shows a toast and sends no request; text made only of spaces passes
                // this check.
                if (this.owner.keywordInput.getText().toString().equals("")) {
                    MessageUtil.showToast(this.owner, "请输入查询关键字", 2);
                    return;
                }
                // MoreBranchResponseHandler posts owner.message.what back on success, so value 3
                // marks the result as a keyword search.
                this.owner.message.what = 3;
                this.owner.message.arg1 = 3;
                this.owner.requestBranches();
                break;
            default:
        }
    }
}
