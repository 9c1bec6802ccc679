/*
 * Text watcher that regroups a card-number field into blocks of four characters separated by
 * spaces. beforeTextChanged counts the old spaces, and onTextChanged buffers the new text and sets
 * editing. afterTextChanged then strips and reinserts the spaces, writes the text back and shifts
 * the cursor past any spaces it added.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberTextWatcher implements TextWatcher {

    final RechargeBindBankCardActivity activity;
    int lastLength, newLength, cursorPos, spaceCount;
    boolean editing;
    private StringBuffer textBuffer;
    private final EditText editText;
    private char[] digits;

    CardNumberTextWatcher(RechargeBindBankCardActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        lastLength = 0;
        newLength = 0;
        editing = false;
        cursorPos = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        newLength = s.length();
        textBuffer.append(s.toString());
        // Reformat only when the length changed, exceeds three and no reformat is running. The
        // nested change from setText in afterTextChanged lands in the else branch and clears
        // editing, which stops recursion.
        if (newLength != lastLength && newLength > 3 && !editing) {
            editing = true;
        } else {
            editing = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            cursorPos = editText.getSelectionEnd();

            // Delete the blank characters.
            for (int k = 0; k < textBuffer.length();) {
                if (textBuffer.charAt(k) == ' ') {
                    textBuffer.deleteCharAt(k);
                } else {
                    k++;
                }
            }

            // Insert a blank character per 4 digits.
            int blankCount = 0;
            for (int k = 0; k < textBuffer.length(); k++) {
                // The indices count the spaces already inserted, so "12345678" becomes "1234 5678"
                // with blankCount 1, and at most four spaces are added.
                if ((k == 4) || (k == 9) || (k == 14) || (k == 19)) {
                    textBuffer.insert(k, ' ');
                    blankCount++;
                }
            }
            // Typing a fifth digit into "1234" gives spaceCount 0 and blankCount 1, which moves
            // the cursor from 5 to 6, past the new space.
            if (blankCount > spaceCount) {
                cursorPos += (blankCount - spaceCount);
            }

            digits = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), digits, 0);

            String str = textBuffer.toString();
            // Clamping keeps the selection inside the new text.
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            editText.setText(str);
            Selection.setSelection(editText.getText(), cursorPos);
            editing = false;
        }
    }

}
