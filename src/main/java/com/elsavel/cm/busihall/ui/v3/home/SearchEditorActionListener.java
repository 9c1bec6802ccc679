/*
 * Handles the keyboard search action in the search box. It hides the keyboard and trims the input
 * into the activity's searchKeyword field. Empty input, including input of only spaces, shows a
 * prompt toast. Otherwise it logs a tracking event and runs a search.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/** 键盘“搜索”动作监听器 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity20170411 activity;

    SearchEditorActionListener(SearchActivity20170411 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Editor actions other than search skip everything and fall through to the return.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏底部的键盘
            KeyboardUtil.hideSoftInput(activity, activity.searchInput);

            activity.searchKeyword = activity.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(activity.searchKeyword)) {
                MessageUtil.showToast(activity, "请输入搜索内容", Toast.LENGTH_SHORT);
            } else {
                WebtrendsUtil.trackSearch("搜索_手动输入_" + activity.searchKeyword, activity.searchKeyword, null);
                // The false flag separates this submitted search from the live search made while
                // typing, which SearchTextWatcher calls with true.
                activity.searchKeyword(activity.searchKeyword, false);
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling for the
        // action still runs.
        return false;
    }
}
