/*
 * Plain EditText that reports each text context-menu action, such as cut, copy or paste, by its
 * menu item id to an optional listener. The listener runs before the default handling, and the
 * default result is still returned.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DiyEditText  extends EditText {

    private OnColickMenuItemListener onColickMenuItemListener;

    public DiyEditText(Context context) {
        super(context);
    }

    public DiyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTextContextMenuItem(int id) {

        if(onColickMenuItemListener!=null){
            onColickMenuItemListener.onClick(id);
        }

        return super.onTextContextMenuItem(id);
    }

    public void setOnColickMenuItemListener(OnColickMenuItemListener onColickMenuItemListener) {
        this.onColickMenuItemListener = onColickMenuItemListener;
    }

    public interface OnColickMenuItemListener{
        public void onClick(int id);
    }
}
