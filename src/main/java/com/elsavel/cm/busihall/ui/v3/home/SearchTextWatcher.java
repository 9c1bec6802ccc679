/*
 * Watches the search box text. Once the text holds more than one character, it runs a live search
 * with the trimmed text, and text without spaces is also logged as manual input.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity20170411 activity;

    SearchTextWatcher(SearchActivity20170411 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "a" does nothing, "ab" tracks and searches, and "ab " searches for "ab"
        // without tracking.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString()) && s.toString().length() > 1) {
            if (!s.toString().contains(" ")) {
                WebtrendsUtil.trackSearch("搜索_手动输入_" + s.toString(), s.toString(), null);
            }
            activity.searchKeyword(s.toString().trim(), true);

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
