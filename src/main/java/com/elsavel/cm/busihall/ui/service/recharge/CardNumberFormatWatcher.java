/*
 * Regroups a card-number field into blocks of four separated by spaces as the user types.
 * beforeTextChanged counts the spaces in the old text, and onTextChanged copies the new text into
 * the buffer and decides whether to reformat. afterTextChanged strips every space, reinserts them,
 * moves the cursor forward by the number of added spaces and writes the result back. Setting the
 * text inside afterTextChanged fires the watcher again; because changed is still true during that
 * nested pass, onTextChanged resets it and the nested afterTextChanged does nothing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberFormatWatcher implements TextWatcher {

    final RechargeBindBankCard card;

    CardNumberFormatWatcher(RechargeBindBankCard card, EditText editText) {
        super();
        this.card = card;
        this.editText = editText;
        this.lengthBefore = 0;
        this.lengthAfter = 0;
        this.changed = false;
        this.cursorPos = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    private final EditText editText;
    int lengthBefore;
    int lengthAfter;
    boolean changed;
    int cursorPos;
    private StringBuffer buffer;
    int spaceCount;
    private char[] chars;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        lengthBefore = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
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

        lengthAfter = s.length();
        buffer.append(s.toString());

        // Reformat only when the length changed, the text is longer than three characters and no
        // reformat is under way.
        if (lengthAfter != lengthBefore && lengthAfter > 3 && !changed) {
            changed = true;
        } else {
            changed = false;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changed) {
            cursorPos = editText.getSelectionEnd();
            int spaceCountNew = 0;
            int index = 0;
            while (index < buffer.length()) {
                if (buffer.charAt(index) == ' ') {
                    buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }

            for (int i = 0; i < buffer.length(); i++) {
                // The indexes are tested against the growing buffer, so spaces land after each
                // group of four: 12345678 becomes 1234 5678, and 1234567890 becomes 1234 5678 90.
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    buffer.insert(i, ' ');
                    spaceCountNew++;
                }
            }

            // The cursor only moves forward when spaces were added. For example, typing a fifth
            // digit after 1234 gives 1234 5, so a cursor taken at 5 moves to 6.
            if (spaceCountNew > spaceCount) {
                cursorPos += (spaceCountNew - spaceCount);
            }

            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String contents = buffer.toString();

            // The clamp keeps the selection inside the rebuilt text, for example when a deletion
            // removes spaces.
            if (cursorPos > contents.length()) {
                cursorPos = contents.length();

            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            editText.setText(contents);
            Editable etable = editText.getText();
            Selection.setSelection(etable, cursorPos);
            changed = false;
        }
    }

}
