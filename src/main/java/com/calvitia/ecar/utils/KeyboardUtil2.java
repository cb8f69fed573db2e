/*
 * Binds the plate keyboard to a KeyboardView in the activity and routes its keys into one EditText
 * at the cursor. The constructor looks the view up by id, so it must run after the activity's
 * content view is set. showKeyboard and hideKeyboard only toggle that view's visibility; Done
 * hides it, delete removes the character before the cursor, and other codes are inserted as
 * characters.
 */
package com.calvitia.ecar.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.calvitia.ecar.R;

/**
 * Drives the licence-plate keyboard (R.xml.utils_keyboard_plate, digits and capital letters) in
 * the activity's R.id.keyboard_view2 ({@link com.calvitia.ecar.view.DiyKeyboardView2}) for one
 * EditText. Twin of {@link KeyboardUtil}; I and O are shown grey and insert nothing.
 */
@SuppressWarnings("deprecation")
public class KeyboardUtil2 {
    private Keyboard plateKeyboard;// 车牌键盘
    private KeyboardView keyboardView;
    private EditText ed;

    public KeyboardUtil2(Activity act, EditText edit) {
        this.ed = edit;
        plateKeyboard = new Keyboard(act, R.xml.utils_keyboard_plate);
        // The activity layout must contain R.id.keyboard_view2.
        keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view2);
        keyboardView.setKeyboard(plateKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // The listener field is initialised before the constructor body runs, so it is already
        // non-null here.
        keyboardView.setOnKeyboardActionListener(listener);
    }

    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Both GONE and INVISIBLE count as hidden, while hiding always uses GONE so the keyboard
        // gives up its layout space.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = ed.getText();
            // The insertion point is the selection start; with text selected, the new character
            // goes in front of it and the selection stays.
            int start = ed.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DONE) {// 完成
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                // start > 0 covers a cursor at the very beginning, where there is nothing before
                // it to delete.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == 79 || primaryCode == 73) {// I、O 不用于车牌
            } else {// 输入键盘值
                // The cast turns the code into its character, e.g. 65 inserts "A" and 49 inserts
                // "1".
                editable.insert(start, Character.toString((char) primaryCode));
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
    };
}
