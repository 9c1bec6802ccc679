/*
 * Turns key presses from the secure keyboard into edits of the owner's EditText, hiding the
 * keyboard and notifying the owner on cancel and on clear.
 */
package com.elsavel.cm.busihall.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class KeyHandler implements KeyboardView.OnKeyboardActionListener {

	KeyHandler(SecureKeyboard helper) {
		this.owner = helper;
	}

	final SecureKeyboard owner;

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = owner.editText.getText();
		// Insertion and deletion act at the selection start; with text "123" and the cursor at 3,
		// delete removes "3", leaving "12".
		int i = owner.editText.getSelectionStart();
		int j = owner.editText.getText().length();
		if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			owner.hide(); // 隐藏键盘,取消
			owner.notifyMode();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Nothing is deleted when the cursor is at position 0 or the text is empty.
			if ((editable != null) && (editable.length() > 0)
					&& (i > 0)) {
				editable.delete(i - 1, i); // 删除键
			}
		} else if (primaryCode == 57419) {
			// 忽略
		} else if (primaryCode == 57421) {
			// 忽略
		} else if (primaryCode == 54720) {
			owner.editText.setText(""); // 清空键
			owner.hide();
			owner.notifyMode();
		} else if (primaryCode == 54725) {
			// 忽略
		} else { // 基本
			// Any other code is taken as a character code, so 49 inserts "1" at the cursor.
			editable.insert(i, Character.toString((char) primaryCode));
		}

	}

	@Override
	public void onPress(int primaryCode) {

	}

	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
