/*
 * Edits the server address and port in a dialog. The constructor wires both buttons to one shared
 * listener and calls init, which prefills the fields from saved preferences and falls back to the
 * in-memory AppConfig values. Pressing OK checks the address with ipCheck and the port as an
 * integer. It then writes both into AppConfig's static fields and into the "appsetting"
 * preferences before closing. Cancel, back or a touch outside closes the dialog without saving.
 */
package com.synedex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.synedex.utils.AppConfig;
import com.synedex.utils.PreferencesUtils;
import com.calvitia.ecar.R;

public class AppSetting extends Dialog {

	EditText edit_server_ip;
	EditText edit_server_port;
	Context context;

	public AppSetting(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.appsetting);
		edit_server_ip = (EditText) findViewById(R.id.edit_server_ip);
		edit_server_port = (EditText) findViewById(R.id.edit_server_port);
		btn_appsetting_ok = (Button) findViewById(R.id.btn_appsetting_ok);
		btn_appsetting_cancel = (Button) findViewById(R.id.btn_appsetting_cancel);
		btn_appsetting_ok.setOnClickListener(onClickListener);
		btn_appsetting_cancel.setOnClickListener(onClickListener);
		this.context = context;
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		// init must run after the fields are looked up, because it writes into them.
		init();
	}

	public void onAppSettingOkClick(View v) {
		if (!ipCheck(edit_server_ip.getText().toString().trim())) {
			Toast.makeText(context, "输入的Ip不合法", Toast.LENGTH_LONG).show();
			// An invalid address empties the field and leaves the dialog open so it can be
			// retyped.
			edit_server_ip.setText("");
			edit_server_ip.setFocusable(true);
		} else {
			int port;
			try {
				// Any integer text passes. Text such as "80a", or an empty field, throws; the
				// method then returns with the dialog open and nothing saved.
				port = Integer.parseInt(edit_server_port.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(context, "输入的端口不合法", Toast.LENGTH_LONG).show();
				return;
			}
			AppConfig.SERVER_IP = edit_server_ip.getText().toString().trim();
			AppConfig.SERVER_PORT = port;
			// The preferences name is a public static that any code can reassign, so it is set
			// just before the writes to match the store init reads from.
			PreferencesUtils.PREFERENCE_NAME = "appsetting";
			PreferencesUtils.putString(context, "server_ip", edit_server_ip.getText().toString().trim());
			PreferencesUtils.putInt(context, "server_port", port);
			cancel();
		}
	}

	public boolean ipCheck(String text) {
		if (text != null && !text.trim().equals("")) {
			String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
					+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
			if (text.matches(regex)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	Button btn_appsetting_ok;
	Button btn_appsetting_cancel;

	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons share this listener, so the clicked view is compared by identity to
			// pick the action.
			if (v == btn_appsetting_ok) {
				onAppSettingOkClick(v);
			} else if (v == btn_appsetting_cancel) {
				cancel();
			}
		}
	};

	private void init() {
		PreferencesUtils.PREFERENCE_NAME = "appsetting";
		String serverIP = PreferencesUtils.getString(context, "server_ip", AppConfig.SERVER_IP);
		int port = PreferencesUtils.getInt(context, "server_port", AppConfig.SERVER_PORT);
		edit_server_ip.setText(serverIP);
		edit_server_port.setText(port + "");
	}

}
