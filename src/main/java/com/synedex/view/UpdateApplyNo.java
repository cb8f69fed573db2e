/*
 * Dialog that lets the user replace a car's order number. The user types only the suffix; the
 * prefix comes from the application's user info and is shown beside the input, and the two are
 * joined into the full number. Pressing OK first passes the full number to
 * UpdateTask.checkApplyNoExits, and only when that reports success sends the update for the car's
 * server id, then notifies the optional listener, shows the result and closes. A progress dialog
 * covers both network steps and is dismissed in every reply branch.
 */
package com.synedex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.dao.UpdateTask;
import com.synedex.entity.CarMainInfo;
import com.synedex.utils.StringUtils;
import com.synedex.widget.ProgressBarDialog;
import com.calvitia.ecar.R;

public class UpdateApplyNo extends Dialog {

    /**
     * Callback for the dialog's owner, fired when the update call replies.
     */
    public interface IUploadApplyChangeEvent{
        void onApplyChangeSuccess();
    }


    private Context context;
    private ProgressBarDialog progressBarDialog;
    TextView orderprefix;
    EditText newApplyNo;
    Button btn_updateApplyNo_ok;
    Button btn_updateApplyNo_cancel;

    private CarMainInfo carMainInfo;

    private IUploadApplyChangeEvent uploadApplyChangeEvent;
    private AppApplication appApplication;

    public UpdateApplyNo(Context context, CarMainInfo carMainInfo){
        super(context, R.style.MyDialogStyle);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.updateapplyno);
        appApplication = (AppApplication) context.getApplicationContext();
        newApplyNo=(EditText)findViewById(R.id.edit_updateapplyNo);
        btn_updateApplyNo_cancel = (Button) findViewById(R.id.btn_updateApplyNo_cancel);
        btn_updateApplyNo_ok = (Button) findViewById(R.id.btn_updateApplyNo_ok);
        orderprefix=(TextView)findViewById(R.id.orderprefix);
        // onClickListener is a field initializer, so it is already assigned when the constructor
        // body reaches this line.
        btn_updateApplyNo_cancel.setOnClickListener(onClickListener);
        btn_updateApplyNo_ok.setOnClickListener(onClickListener);

        this.carMainInfo = carMainInfo;
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
//有用户信息后直接取然后填充
        orderprefix.setText(appApplication.getUserInfo().getOrderprefix());
    }

    /**
     * Optional; when left null the update still runs but nobody is notified.
     */
    public void setUploadApplyChangeEvent(IUploadApplyChangeEvent uploadApplyChangeEvent) {
        this.uploadApplyChangeEvent = uploadApplyChangeEvent;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Buttons are told apart by reference to the fields assigned in the constructor.
            if(view==btn_updateApplyNo_ok){
                checkApplyNoExits();
            } else if(view==btn_updateApplyNo_cancel){
                cancel();
            }
        }
    };

    public void checkApplyNoExits(){
        // The typed suffix is trimmed first, so input made only of spaces is rejected before any
        // request is made.
        if(StringUtils.isBlank(newApplyNo.getText().toString().trim())){
            Toast.makeText(context, "请填写新单号", Toast.LENGTH_LONG).show();
            return;
        }
        progressBarDialog = new ProgressBarDialog(context, String.format("%s,请稍后...","单号验证中"));
        progressBarDialog.setCancelable(true);
        progressBarDialog.show();
        UpdateTask.checkApplyNoExits(getNewApplyNo(), new UpdateTask.ICheckApplyNoCallback() {
            @Override
            public void onCheckApplyNo(boolean success, String msg) {
                if(success){
                    // The full number is rebuilt from the views and sent with the car's server id.
                    UpdateTask.updateApplyNo(context, carMainInfo.getServerId(), getNewApplyNo(), new UpdateTask.IUpdateApplyNo() {
                        @Override
                        public void onUpdateApplyNo(boolean success, String msg) {
                            String msgStr = "单号修改失败";
                            if(success){
                                msgStr = "单号修改成功";
                            }
                            if(uploadApplyChangeEvent!=null){
                                uploadApplyChangeEvent.onApplyChangeSuccess();
                            }
                            Toast.makeText(context, msgStr, Toast.LENGTH_LONG).show();
                            // cancel closes this dialog; the progress dialog is dismissed right
                            // after it.
                            cancel();
                            progressBarDialog.dismiss();
                        }
                    });

                }else{
                    // On a failed check the returned message is shown and the dialog stays open
                    // with focus back on the input, so the user can try another number.
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    newApplyNo.requestFocus();
                    progressBarDialog.dismiss();
                }
            }
        });
    }

    /**
     * Joins prefix and trimmed input: prefix text AB and typed text " 123 " give AB123.
     */
    private String getNewApplyNo(){
        return orderprefix.getText() +newApplyNo.getText().toString().trim();
    }

}
