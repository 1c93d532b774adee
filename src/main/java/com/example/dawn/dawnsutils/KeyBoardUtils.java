/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager obtained
 * from the passed Context.
 */
package com.example.dawn.dawnsutils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 打开键盘
     */
    public static void openKeyBord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method only serves a focused view, so focus is requested before showing.
        mEditText.requestFocus();
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeyBord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flags 0 hides the keyboard whatever way it was shown.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
