/*
 * Shows a text dialog with a title, a message and OK/Cancel buttons. The constructor only stores
 * the two strings; onCreate inflates the layout, fills both text views and routes both buttons
 * through one shared click listener. OK goes to the optional OK callback. Cancel goes to the
 * optional cancel callback, or cancels the dialog when none is set.
 */
package com.synedex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.ecar.R;

public class AlertTextDialog extends Dialog{
    
    private TextView t_title;
    private TextView textView;
    private Button btn_ok ,btn_cancel;
    

    private String str_title="";
    private String str_infoText= "";
    Context context;
    private OnOkClickListener onOkClickListener;
    public OnOkClickListener getOnOkClickListener() {
        return onOkClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    private OnCancelListener onCancelListener;
    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    /**
     * Inside this class, OnCancelListener names the nested interface, so this overloads Dialog's
     * setter for DialogInterface.OnCancelListener rather than replacing it.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
    
    public AlertTextDialog(Context context,String title,String textInfo){
        super(context,R.style.MyDialogStyle);
        this.str_title =title;
        this.str_infoText = textInfo;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_text_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        
        t_title = (TextView) findViewById(R.id.alert_dialog_title);
        textView = (TextView) findViewById(R.id.alert_dialog_info);
        t_title.setText(str_title);
        textView.setText(str_infoText);
        btn_cancel = (Button) findViewById(R.id.btn_alert_dialog_cancel);
        btn_ok = (Button) findViewById(R.id.btn_alert_dialog_ok);
        btn_ok.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);

    }
    /**
     * GONE frees the button's layout space. Like setTitle and setTextInfo, this uses views found
     * in onCreate, so call it only after the dialog has been created.
     */
    public void btnCancelVisable(boolean visable){
        btn_cancel.setVisibility(visable?View.VISIBLE:View.GONE);
    }
    public void setTitle(String title){
        t_title.setText(title);
    }
    public void setTextInfo(String text){
        textView.setText(text);
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Buttons are matched by reference. The OK path never dismisses the dialog, so the
            // callback must dismiss it if that is wanted.
            if(view==btn_ok){
                if(onOkClickListener!=null){
                    onOkClickListener.onClick(view);
                }
            }else if(view==btn_cancel){
                if(onCancelListener!=null){
                    onCancelListener.onClick(view);
                }else{
                    // With no cancel callback, the button behaves like back or an outside tap,
                    // which also cancel the dialog because of the flags set in onCreate.
                    AlertTextDialog.this.cancel();
                }
            }
        }
    };
    
    public interface OnOkClickListener {
        void onClick(View view);
    }
    public interface OnCancelListener {
        void onClick(View view);
    }
}
