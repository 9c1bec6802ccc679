/*
 * Android calls the three TextWatcher methods in order on each edit. beforeTextChanged records the
 * old length and how many spaces the old text had. onTextChanged copies the new text into buffer
 * and decides whether to reformat. afterTextChanged rebuilds the text and writes it back. The
 * needsFormat flag carries that decision between calls, and it also stops the watcher's own
 * setText, which re-enters these methods, from formatting twice.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

// Formats the bank card number into groups of four digits separated by spaces.
class CardNumberFormatWatcher implements TextWatcher {
    final ServiceDSSWYHKRZFSActivity activity;
    private final EditText editText;
    int previousLength;
    int currentLength;
    private StringBuffer buffer;
    boolean needsFormat;
    private char[] charBuffer;
    int cursorPos;
    int spaceCount;

    CardNumberFormatWatcher(ServiceDSSWYHKRZFSActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.previousLength = 0;
        this.currentLength = 0;
        this.needsFormat = false;
        this.cursorPos = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The buffer is emptied here so that the append in onTextChanged leaves it holding only
        // the new text.
        this.previousLength = s.length();
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }

        this.spaceCount = 0;

        // Counts spaces in the old text; this count is later compared with the spaces inserted, to
        // decide the cursor shift.
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == 32) {
                ++this.spaceCount;
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentLength = s.length();
        this.buffer.append(s.toString());
        // Formatting runs only when the length changed and is at least 4. If needsFormat is
        // already true, the call comes from this watcher's own setText, so the flag is cleared and
        // afterTextChanged does nothing.
        if (this.currentLength != this.previousLength && this.currentLength > 3 && !this.needsFormat) {
            this.needsFormat = true;
        } else {
            this.needsFormat = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.needsFormat) {
            this.cursorPos = this.editText.getSelectionEnd();

            // Every space is stripped; k advances only when nothing was deleted, so runs of
            // adjacent spaces are all removed.
            int k = 0;
            while (k < this.buffer.length()) {
                if (this.buffer.charAt(k) == 32) {
                    this.buffer.deleteCharAt(k);
                } else {
                    ++k;
                }
            }

            k = 0;

            // The loop bound grows with each insert. Example: 123456789 becomes 1234 56789 at i=4,
            // then 1234 5678 9 at i=9, with k=2.
            for (int i = 0; i < this.buffer.length(); ++i) {
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    this.buffer.insert(i, ' ');
                    ++k;
                }
            }

            // The cursor only moves forward. Example: typing 5 after 1234 gives spaceCount 0 and k
            // 1, so the cursor goes from 5 to 6, just after 1234 5.
            if (k > this.spaceCount) {
                this.cursorPos += k - this.spaceCount;
            }

            this.charBuffer = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.charBuffer, 0);
            String str = this.buffer.toString();
            // Clamps to 0..length so setSelection gets a valid offset.
            if (this.cursorPos > str.length()) {
                this.cursorPos = str.length();
            } else if (this.cursorPos < 0) {
                this.cursorPos = 0;
            }

            // setText re-enters this watcher while needsFormat is still true; that pass clears the
            // flag and skips formatting, and the line below clears it again.
            this.editText.setText(str);
            Selection.setSelection(this.editText.getText(), this.cursorPos);
            this.needsFormat = false;
        }

    }
}
