/*
 * Shows a dialog pinned to the bottom of the screen at full width with choose photo, take photo,
 * scan and cancel buttons; each of the first three forwards to a DialogClicklisenter, and every
 * button then dismisses the dialog. The cancelable flag from the constructor governs both the back
 * key and taps outside.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calvitia.ecar.R;

public class BottomDialog extends Dialog {
    private View view;
    private Context context;
    private DialogClicklisenter dialogClicklisenter;
    private boolean iscancelable;

    public BottomDialog(Context context, boolean iscancelable) {
        super(context, R.style.bottomDialog);
        this.context = context;
        this.iscancelable = iscancelable;
        // Inflated in the constructor, but attached and given click handlers only in onCreate, the
        // first time the dialog is shown.
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(iscancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // Width MATCH_PARENT with bottom gravity stretches the window across the screen; the
        // height follows the content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        view.findViewById(R.id.btn_choosePhoto).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_takePhoto).setOnClickListener(clickListener);
        view.findViewById(R.id.scan).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn_cancel has no case, so it only reaches dismiss; the same happens for any button
            // when no listener is set.
            switch (v.getId()) {
                case R.id.btn_choosePhoto:
                    if (dialogClicklisenter != null) {
                        dialogClicklisenter.choosePhoto();
                    }
                    break;
                case R.id.btn_takePhoto:
                    if (dialogClicklisenter != null) {
                        dialogClicklisenter.takePhoto();
                    }
                    break;
                case R.id.scan:
                    if (dialogClicklisenter != null) {
                        dialogClicklisenter.scan();
                    }
                    break;
            }
            dismiss();
        }
    };

    /**
     * Returns this for chaining. The field is read at click time, so the listener may be set
     * before or after the dialog is shown.
     */
    public BottomDialog setDialogClicklisenter(DialogClicklisenter dialogClicklisenter) {
        this.dialogClicklisenter = dialogClicklisenter;
        return this;
    }

    public interface DialogClicklisenter {
        void choosePhoto();

        void takePhoto();

        public void scan();

    }
}
