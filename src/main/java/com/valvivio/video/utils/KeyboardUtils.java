/*
 * Static helpers that show or hide the soft keyboard through the input method service, doing
 * nothing when that service is unavailable.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) return;
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(EditText editText) {
		// The field is made focusable and focused first, because showSoftInput acts on the view
		// that currently has input focus.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager == null) return;
		inputManager.showSoftInput(editText, 0);
	}

}
