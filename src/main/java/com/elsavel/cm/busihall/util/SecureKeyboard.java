/*
 * Drives an on-screen keyboard bound to one EditText, using the MyKeyboardView found in the host
 * activity under R.id.keyboard_view. Each constructor loads a key layout, attaches it and
 * registers a KeyHandler, which edits the text and calls back into hide and notifyMode. The
 * orientation-based constructor shares one static Keyboard among instances and reshuffles its
 * digit keys whenever the orientation argument changes; the handler-based one forwards cancel and
 * clear events as messages chosen by its mode.
 */
package com.elsavel.cm.busihall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MyKeyboardView;
import com.sh.cm.busihall.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SecureKeyboard {

	EditText editText;
	private Keyboard keyboard;
	private MyKeyboardView keyboardView;
	/**
	 * Shared by every instance built with the orientation constructor, so a shuffle done to it
	 * stays for later instances.
	 */
	private static Keyboard shareKeyboard;
	/**
	 * Starts at -1, so the first orientation-constructor call with any other orientation shuffles.
	 */
	private static int lastMode = -1;
	private HandlerManager.CallbackHandler handler;
	
	/**
	 * keyListener is a field initializer, so it is already set when this body runs even though it
	 * is declared further down.
	 */
	public SecureKeyboard(Activity host, Context context,EditText editText) {
		this.editText = editText;
		this.keyboard = new Keyboard(context, R.xml.symbols);
		editText.setCursorVisible(true);
		keyboardView = (MyKeyboardView)host.findViewById(R.id.keyboard_view);
		keyboardView.setContext(host);
		keyboardView.setKeyboard(this.keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(keyListener);
	}
	
	/**
	 * 提交回调
	 * */
	public SecureKeyboard(Activity host, Context context,EditText editText,
			HandlerManager.CallbackHandler handler,int MODE) {
		this.editText = editText;
		// mode selects the message notifyMode sends; the other constructors leave it at 0 and no
		// handler, so they never send one.
		this.mode = MODE;
		this.keyboard = new Keyboard(context, R.xml.symbols2);
		editText.setCursorVisible(true);
		keyboardView = (MyKeyboardView)host.findViewById(R.id.keyboard_view);
		keyboardView.setContext(host);
		keyboardView.setKeyboard(this.keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(keyListener);
		this.handler = handler;
	}
	
	public SecureKeyboard(int orientation, Activity host, Context context,EditText editText) {
		this.editText = editText;		
		if(shareKeyboard == null) 
			shareKeyboard = new Keyboard(context,R.xml.symbols);
		// Shuffling happens only on a change of orientation, so rebuilding with the same
		// orientation keeps the current digit layout.
		if(lastMode != orientation)
		{
			lastMode = orientation;
			shuffleKeys(shareKeyboard);
		}
		editText.setCursorVisible(true);
		keyboardView = (MyKeyboardView)host.findViewById(R.id.keyboard_view);
		keyboardView.setContext(host);
		keyboardView.setKeyboard(shareKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(keyListener);
	}
	
	private KeyboardView.OnKeyboardActionListener keyListener = new KeyHandler(this);
	private int mode;

	public void show()
	{
		int i = this.keyboardView.getVisibility();
		// hide uses INVISIBLE, so the view keeps its layout space; show also restores a view made
		// GONE elsewhere.
		if (i == View.GONE || i == View.INVISIBLE)
		{
			this.keyboardView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide()
	{
		if(this.keyboardView.getVisibility() == View.VISIBLE)
		{
			this.keyboardView.setVisibility(View.INVISIBLE);
		}
	}

	public int getVisibility(){
		return keyboardView.getVisibility();
	}
	
	/**
	 * 判断是否为0~9
	 * */
	private boolean isDigit(String text) 
	{
		// True when text occurs anywhere in "0123456789", so "7" passes and so does a run such as
		// "45".
		boolean isDigit =  "0123456789".indexOf(text) > -1? true:false;
		return isDigit;
	}
	
	@SuppressLint("TrulyRandom")
	private void shuffleKeys(Keyboard keyboard)
	{
		if (keyboard != null)
		{
			List<Key> keys = keyboard.getKeys();
			List<KeyEntry> keyEntryPair = new LinkedList<KeyEntry>();
			List<Key> numbers = new ArrayList<Keyboard.Key>();
			int length = keys.size();
			// 遍历所有的分组,并把数字的拿出来
			for (int i = 0; i < length; i++)
			{
				Key singleKey = keys.get(i);
				CharSequence nbr = singleKey.label;
				if (nbr != null && isDigit(nbr.toString()))
				{
					numbers.add(singleKey);
					// The code is the digit plus 48, the character code of that digit: label "7"
					// gives 55, which KeyHandler inserts as "7". A label parseDigit cannot read
					// gives -1 + 48 = 47.
					keyEntryPair.add(new KeyEntry(parseDigit(nbr.toString()) +48 , nbr.toString()));
				}
			}
			int length_Var = numbers.size();
			List<KeyEntry> newKeyEntryPair = new ArrayList<KeyEntry>();
			Random srand = new SecureRandom();

			// Draws without replacement: each pass picks one of the remaining entries with
			// SecureRandom and removes it, so with ten digits the picks come from 10, 9, down to 1
			// entries and every ordering is equally likely.
			for (int i = 0; i < length_Var; i++)
			{
				int position = srand.nextInt(length_Var-i);
				KeyEntry keyEntry = keyEntryPair.get(position);
				newKeyEntryPair.add(new KeyEntry(keyEntry.getCode(),keyEntry.getLabel()));
				keyEntryPair.remove(position);
			}
			
			int newlength = numbers.size();
			// Keys keep their positions and sizes; only each key's label and first code are
			// overwritten, in place on the Keyboard object.
			for (int i = 0; i < newlength; i++)
			{
				Key temp = numbers.get(i);
				KeyEntry keyEntry = newKeyEntryPair.get(i);
				temp.label = keyEntry.getLabel();
				temp.codes[0] = keyEntry.getCode();
			}
		}
	}
	
	private int parseDigit(String num) 
	{
		// -1 is returned when the label does not parse as an integer.
		int retNum = -1;
		try {
			retNum = Integer.parseInt(num.toString());
		} catch (Exception e) {
			
		}
		return retNum;
	}
	
	/**
	 * Immutable code and label pair that carries each digit through the shuffle.
	 */
	class KeyEntry
	{
		private Integer code;
		private String label;
		
		public KeyEntry(Integer code,String label)
		{
			this.code = code;
			this.label = label;
		}

		public Integer getCode() {
			return code;
		}

		public String getLabel() {
			return label;
		}
	}
	
	/**
	 * Called by KeyHandler after cancel and clear; only modes 32771 and 32772 send a message, with
	 * what equal to the mode, and nothing is sent without a handler.
	 */
	final void notifyMode()
	{
		if(handler != null){
			switch (this.mode) {
			case 32771:
				handler.sendEmptyMessage(32771);
				break;
			case 32772:
				handler.sendEmptyMessage(32772);
				break;
			default:
				break;
			}
		}
	}
}
