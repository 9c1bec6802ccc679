/*
 * TextWatcher tied to MapSearchActivity. All three callbacks are empty, so attaching it leaves
 * edits to the watched text without any effect.
 */
package com.elsavel.cm.busihall.ui.more;

import android.text.Editable;
import android.text.TextWatcher;

class MapSearchTextWatcher implements TextWatcher {
    final MapSearchActivity activity;

    MapSearchTextWatcher(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
