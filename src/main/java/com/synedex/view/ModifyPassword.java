/*
 * Password-change dialog that checks three fields locally and only then sends the old and new
 * password to UpdateTask.modifyPassword. Both buttons share one listener that routes by view
 * identity; the OK path runs validation, shows a progress dialog while the request is pending, and
 * closes the dialog only when the server reports success.
 */
package com.synedex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.synedex.dao.UpdateTask;
import com.synedex.utils.StringUtils;
import com.synedex.widget.ProgressBarDialog;
import com.calvitia.ecar.R;

/**
 * 修改密码对话框
 */
public class ModifyPassword extends Dialog{
	
	private Context context;
	private AppApplication appApplication;
	EditText old_password;
	EditText new_password;
	EditText rep_password;
	Button btn_modify_password_cancel;
	Button btn_modify_password_ok;
	
	private ProgressBarDialog progressBarDialog;
	
	public ModifyPassword(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.modidy_password);
		old_password = (EditText) findViewById(R.id.edit_old_password);
		new_password = (EditText) findViewById(R.id.edit_new_password);
		rep_password = (EditText) findViewById(R.id.edit_rep_password);
		btn_modify_password_cancel = (Button) findViewById(R.id.btn_modify_password_cancel);
		btn_modify_password_ok = (Button) findViewById(R.id.btn_modify_password_ok);
		// onClickListener is a field initializer, which Java runs before the constructor body, so
		// it is already non-null when attached here.
		btn_modify_password_cancel.setOnClickListener(onClickListener);
		btn_modify_password_ok.setOnClickListener(onClickListener);
		this.context = context;
		this.appApplication = (AppApplication) context.getApplicationContext();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btn_modify_password_ok) {
				modeifyPassword();
			}else if (v == btn_modify_password_cancel) {
				cancel();
			}
		}
	};
	
	//修改密码
	public void modeifyPassword() {
		// Nothing is sent unless validation passes; each failure has already toasted its reason.
		if (validation()) {
			// Cancelable so the user can dismiss the spinner; the callback still calls dismiss on
			// it when the reply arrives.
			progressBarDialog = new ProgressBarDialog(context, String.format("%s,请稍后...", "修改密码中"));
			progressBarDialog.setCancelable(true);
			progressBarDialog.show();
			UpdateTask.modifyPassword(appApplication.getLoginName(), old_password.getText().toString(), 
				new_password.getText().toString(), new UpdateTask.IModifyPassword() {
					@Override
					public void onModifyPassword(boolean success, String msg) {
						progressBarDialog.dismiss();
						// On failure the dialog stays open with the typed values, so the user can
						// correct them and retry.
						if (success) {
							print("修改成功，下次登录生效！");
							dismiss();
						}else {
							print("修改失败！");
						}
				}
			});
		}
	}
	
	//验证
	private boolean validation() {
		boolean flag = false;
		// Checks run in order and stop at the first failure, which toasts a message and focuses
		// that field; e.g. filled old and new passwords with an empty repeat fail at the third
		// check before any comparison is made.
		if (StringUtils.isBlank(old_password.getText().toString())) {
			print("请输入原密码");
			old_password.requestFocus();
		}else if (StringUtils.isBlank(new_password.getText().toString())) {
			print("请输入新密码");
			new_password.requestFocus();
		}else if (StringUtils.isBlank(rep_password.getText().toString())) {
			print("请输入重复密码");
			rep_password.requestFocus();
		}else if (!rep_password.getText().toString().equals(new_password.getText().toString())) {
			print("两次密码不一样");
			rep_password.requestFocus();
		}else {
			// Only reached when all three fields are non-blank and the repeat matches.
			flag = true;
		}
		return flag;
	}
	
	private void print(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
