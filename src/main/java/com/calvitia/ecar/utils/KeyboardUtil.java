/*
 * Drives an in-app QWERTY KeyboardView for one EditText and keeps the space key's label showing
 * how many characters are entered against a 17-character count. The constructor loads the keyboard
 * and wires the key listener and a TextWatcher; for a DiyEditText it also wires a long-press menu
 * listener. These listeners edit the same key labels on charKeyboard, finding the space key by
 * code 32. The view must exist in the activity as R.id.keyboard_view before construction.
 */
package com.calvitia.ecar.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.DiyEditText;

import java.util.List;

@SuppressWarnings("deprecation")
public class KeyboardUtil {
    private Keyboard charKeyboard;// 字符键盘
    private KeyboardView keyboardView;
    private EditText ed;
    private Activity act;
    /**
     * True while the letter keys carry upper-case labels and codes; changeKey flips it.
     */
    public boolean isupper = false;

    public boolean flag = false;

    public KeyboardUtil(Activity act, EditText edit) {
        this.act = act;
        this.ed = edit;
        charKeyboard = new Keyboard(act, R.xml.qwerty);
        keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(charKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(listener);
        this.ed.addTextChangedListener(textWatcher);

        final EditText box = this.ed;
        if (box instanceof DiyEditText) {
            ((DiyEditText) box).setOnColickMenuItemListener(menuItemListener);
        }
    }

    /**
     * Letter codes shift by 32, the ASCII distance between cases, e.g. 'a' 97 becomes 'A' 65.
     * Labels and codes change in place on charKeyboard.
     */
    private void changeKey() {
        List<Keyboard.Key> keylist = charKeyboard.getKeys();
        if (isupper) {// 大写切换小写
            isupper = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {// 小写切换大写
            isupper = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Shows the view from GONE or INVISIBLE; hideKeyboard uses INVISIBLE, so the view keeps
        // its layout space.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = ed.getText();
            // Cursor position at which deletes and typed characters apply.
            int start = ed.getSelectionStart();
            // Custom codes: -3 hides, -9997 clears, -9999 copies and -7 pastes; most other codes
            // are typed as characters.
            if (primaryCode == -3) {// 完成
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                if (editable != null && editable.length() > 0) {
                    // Removes the character before the cursor; at position 0 nothing happens.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == -9997) {//清空框内内容
                editable.delete(0, editable.length());
                // Resets the space key label to zero entered and seventeen remaining.
                for (Keyboard.Key key : charKeyboard.getKeys()) {
                    if (key != null && key.codes[0] == 32) {
                        key.label = "已输入0位，还剩17位";
                    }
                }
            } else if (primaryCode == -9999) {
                // The toast needs a live activity, but the copy below runs either way.
                if (act != null && !act.isFinishing()) {
                    ToastUtils.showShort(act, "已复制到粘贴板", R.mipmap.icon_success);
                }
                ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(editable.toString());
            } else if (primaryCode == -7) {// 粘贴
                ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                StringBuilder sb = new StringBuilder();
                // Clipboard text is appended after the existing text, not inserted at the cursor.
                // If the clipboard has no text, the exception is caught and only the existing text
                // is kept.
                try {
                    if (!org.apache.commons.lang3.StringUtils.isBlank(editable.toString())) {
                        sb.append(editable.toString());
                    }
                    if (!org.apache.commons.lang3.StringUtils.isBlank(cmb.getText().toString())) {
                        sb.append(cmb.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ed.setText(sb.toString());
                // The cursor goes to the end, capped at 17: 10 typed plus 12 pasted gives 22
                // characters and a cursor at 17.
                ed.setSelection(sb.toString().length() <= 17 ? sb.toString().length() : 17);
            } else if (primaryCode == 81 || primaryCode == 79 || primaryCode == 73) {
            } else {// 输入键盘值
                // Any remaining code is inserted at the cursor as its char, so 97 inserts a.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int arg0) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };


    /**
     * After a long-press cut or paste the count is recomputed: spaces are left out of the entered
     * figure but included when working out what remains, floored at 0, so "AB C" shows 3 entered
     * and 13 remaining.
     */
    private DiyEditText.OnColickMenuItemListener menuItemListener = new DiyEditText.OnColickMenuItemListener() {
        @Override
        public void onClick(int resId) {
            if (resId == android.R.id.cut || resId == android.R.id.paste) {
                // 清空长按菜单内容 剪切
                Editable editable = ed.getText();
                if (editable != null && charKeyboard != null) {
                    String text = editable.toString();
                    for (Keyboard.Key key : charKeyboard.getKeys()) {
                        if (key != null && key.codes[0] == 32) {
                            key.label = "已输入" + text.replaceAll(" ", "").length() + "位，还剩" + Math.max(0, 17 - text.length()) + "位";
                        }
                    }
                }
                // Re-applying the keyboard makes the view redraw with the changed label.
                keyboardView.setKeyboard(charKeyboard);
            }
        }
    };

    /**
     * 是否是字符
     */
    private boolean isword(String str) {
        String wordstr = "abcdefghijklmnopqrstuvwxyz";
        // Any run of lower-case letters found in the alphabet string counts, so "q" matches while
        // "1" does not; an empty label also matches because indexOf of an empty string is 0.
        if (wordstr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                String text = editable.toString();
                List<Keyboard.Key> keys = charKeyboard.getKeys();
                // Up to 17 characters show the remainder, so 5 gives 5 entered and 12 left; longer
                // text shows its length with 0 left.
                if (text.length() <= 17) {
                    for (Keyboard.Key key : keys) {
                        if (key != null && key.codes[0] == 32) {
                            key.label = "已输入" + text.length() + "位，还剩" + (17 - text.length()) + "位";
                        }
                    }
                } else {
                    for (Keyboard.Key key : keys) {
                        if (key != null && key.codes[0] == 32) {
                            key.label = "已输入" + text.length() + "位，还剩0位";
                        }
                    }
                }
            }
        }
    };

    public boolean isShow() {
        int visibility = keyboardView.getVisibility();
        // INVISIBLE and GONE both count as hidden.
        if (visibility == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Restores the label to 0 entered and 17 left, then re-applies the keyboard so the view
     * redraws.
     */
    public void resetPro() {
        if (charKeyboard != null) {
            for (Keyboard.Key key : charKeyboard.getKeys()) {
                if (key != null && key.codes[0] == 32) {
                    key.label = "已输入0位，还剩17位";
                }
            }
            keyboardView.setKeyboard(charKeyboard);
        }
    }
}
