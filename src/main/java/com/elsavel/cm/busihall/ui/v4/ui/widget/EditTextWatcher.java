/*
 * Text watcher holding a reference to an EditTextView2. Its before, during and after change
 * callbacks all return without reading the text or changing the view.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
    final EditTextView2 view;

    EditTextWatcher(EditTextView2 editTextView2) {
        this.view = editTextView2;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
