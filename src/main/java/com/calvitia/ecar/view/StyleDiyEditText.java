/*
 * An edit field that accepts only single digits and shows them in groups separated by spaces;
 * copy, paste and selection are suppressed. Typed characters pass through the wrapped
 * InputConnection, which filters them, adds a leading space at certain lengths, and records the
 * cursor position on delete. onTextChanged then regroups the whole text after inserts and deletes.
 * A flag makes it skip the extra callback that its own rewrite triggers.
 */
package com.calvitia.ecar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 1、只能输入数字，总长度（含空格）不超过20
 * 2、数字间隔固定为四位数字
 * 3、禁止复制粘贴
 */
public class StyleDiyEditText extends DiyEditText {
    /**
     * Cursor position captured when the delete key goes down, and checked in onTextChanged after
     * the deletion.
     */
    private int tempSelect = 0;
    /**
     * Set just before calcTabText rewrites the text; it lets the callback that rewrite causes
     * return at once instead of reformatting again.
     */
    private boolean isTextChange = false;
    private static final int  NUM_4 = 4;
    private static final int  NUM_8 = 8;
    private static final int  NUM_12 = 12;
    private static final int  NUM_14 = 14;
    private static final int  NUM_20 = 20;


    public StyleDiyEditText(Context context) {
        super(context);
        init();
    }

    public StyleDiyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StyleDiyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        disableCopyAndPaste();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection the input method opens is wrapped, so the filtering in commitText and
        // sendKeyEvent applies to keyboard input.
        return new mInputConnection(super.onCreateInputConnection(outAttrs), true);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This is the callback caused by calcTabText's own replace: clear the flag and stop.
        if(isTextChange){
            isTextChange = false;
            return;
        }
        if(lengthBefore > 0){
            if(tempSelect <= text.length()){
                calcTabText(text);
            }
        }else if(lengthAfter > 0){
            if(getSelectionStart() <= text.length()){
                calcTabText(text);
            }
        }
        // A trailing space is never kept; deleting it fires this callback again.
        if(text.toString().endsWith(" ")){
            getEditableText().delete(text.length() - 1,text.length());
        }
    }

    /**
     * Strips all spaces, then inserts one after the 4th digit, after the 8th and after the 12th.
     * For example, 13 digits "1234567890123" become "1234 5678 9012 3". The offsets 5 and 10
     * account for spaces already inserted.
     */
    private void calcTabText(CharSequence text){
        isTextChange = true;
        String noSpaceText = text.toString().replace(" ","");
        StringBuilder sb = new StringBuilder(noSpaceText);
        if (noSpaceText.length() > NUM_4) {
            sb.insert(NUM_4, " ");
        }
        if (noSpaceText.length() > NUM_8) {
            sb.insert(NUM_4 + 1 + NUM_4, " ");
        }
        if (noSpaceText.length() > NUM_12) {
            sb.insert(NUM_4 + 1 + NUM_4 + 1 + NUM_4, " ");
        }
        getEditableText().replace(0,text.length(),sb);
    }

    public void disableCopyAndPaste() {
        try {
            // Long presses are consumed and long click is disabled, so the text selection menu is
            // not opened by holding.
            setOnLongClickListener(view -> true);
            this.setLongClickable(false);
            this.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Re-applied on every touch-down. The touch listener returns false, so the
                    // normal touch handling, such as moving the cursor, still runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setInsertionDisabled();
                    }
                    return false;
                }
            });
            // onCreateActionMode returns false, which stops the selection action mode (the
            // copy/paste bar) from starting.
            this.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setInsertionDisabled() {
        try {
            // Reads TextView's private mEditor and clears the Editor flags that enable insertion
            // and selection handles. If any of these fields is missing, the exception is printed
            // and input still works.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class editorCls = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorCls.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorCls.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
    /**
     * Wraps the real connection; commitText and sendKeyEvent are filtered here before reaching the
     * editor.
     */
    class mInputConnection extends InputConnectionWrapper implements InputConnection {
        public mInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        //20位限制
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // A committed single space is turned into an empty commit.
            if(" ".equals(text.toString())){
                return super.commitText("", newCursorPosition);
            }
            // The whole string must be one digit, so letters and multi-character commits such as
            // suggestions are refused.
            if (!text.toString().matches("[0-9]")) {
                return false;
            }
            int len = getEditableText().length();
            // Once the field holds 20 characters, spaces included, no more digits are accepted.
            if(len == NUM_20){
                return false;
            }
            //长度达到4、8、14时插入空格
            if(len == NUM_4 || len == NUM_8 || len == NUM_14){
                return super.commitText(" " + text, newCursorPosition);
            }
            return super.commitText(text, newCursorPosition);
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            //用户点击了删除键
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Only the key-down of a delete records the cursor; the key-up passes through
                // unchanged.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    tempSelect = getSelectionStart();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
                // Tab key events are swallowed and never reach the editor.
                return false;
            }
            return super.sendKeyEvent(event);
        }
    }
}
