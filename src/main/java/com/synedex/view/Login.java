/*
 * Login screen that first requires a readable SIM ICCID and a non-blank username and password,
 * then POSTs the three values to the login URL. The JSON reply carries Success, Msg and Data. On
 * success, the user is stored on the application object, the credentials go into the "appsetting"
 * preferences, and Main opens. On a failure whose errorstate is 0, the user is offered to bind the
 * SIM, which posts to the updatesimid endpoint and retries login after a second. On start, saved
 * values fill the form, and with auto-login set, login runs on its own after 600 ms. The single
 * httpHandler field tracks whichever request is pending, so cancelling the progress dialog aborts
 * it.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.entity.UserInfo;
import com.synedex.utils.AppConfig;
import com.synedex.utils.NetworkUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.synedex.utils.TelephonyUtils;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.ProgressBarDialog;
import com.calvitia.ecar.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Login extends Activity {
	@ViewInject(R.id.edit_username)
	EditText edit_username;
	@ViewInject(R.id.edit_password)
	EditText edit_password;
	@ViewInject(R.id.btn_login)
	Button btn_login;
	@ViewInject(R.id.chb_rember_password)
	CheckBox autoLogin;
	private ProgressBarDialog progressBarDialog;

	private AppApplication application;

	/**
	 * One client serves both the login and the SIM-binding requests.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	/**
	 * Replaced by every send; the dialog cancel listeners cancel whatever request it holds at that
	 * moment.
	 */
	private HttpHandler<String> httpHandler;

	private AlertTextDialog alertTextDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);
		ViewUtils.inject(this);

		application = (AppApplication) this.getApplication();
		AppApplication.getInstance().pushActivity(this);

		// Must run after ViewUtils.inject, because it writes into the injected fields and may
		// start login.
		loadDefaultEditValue();

	}

	@OnClick(R.id.btn_login)
	public void onLoginClick(View v) {
		if (validation()) {
			login();
		}
	}

	@OnClick(R.id.btn_app_setting)
	public void onAppSettingClick(View v) {
		AppSetting appSetting = new AppSetting(Login.this);

		appSetting.show();
	}

	/**
	 * When offline, only a toast is shown and no progress dialog is created. Callers other than
	 * the login button (auto-login and the retry after binding) reach this without validation().
	 */
	private void login() {
		boolean networkIsConnected = NetworkUtils.isNetworkConnected(Login.this
				.getBaseContext());

		if (networkIsConnected) {

			httpRequestLogin();

		} else {
			printInfo("网络异常或未连接到网络");
			return;
		}
	}

	private void httpRequestLogin() {
		// A new dialog is made for each attempt; loginResult cancels this field, so it has to be
		// set before any callback can arrive.
		progressBarDialog = new ProgressBarDialog(Login.this, "登录中，请稍后...");
		progressBarDialog.setCancelable(true);
		progressBarDialog.show();

		progressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (httpHandler != null) {
					httpHandler.cancel(true);
				}
			}
		});

		String username = edit_username.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("username", username);
		requestParams.addBodyParameter("password", password);
		// The SIM's ICCID is sent with the credentials; the server checks it against the account,
		// and that check drives the bind prompt below.
		requestParams.addBodyParameter("simid", getSimCardNumber());

		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getLoginUrl(),
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loginRequestBack(responseInfo.result.toString());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loginResult(false, "连接服务器超时，请稍后再试！");
					}
				});

	}

	private void loginRequestBack(String result) {
		JSONObject jsonResult = JSON.parseObject(result);
		// The reply's Data is parsed twice below: once as a raw object to read userId, and once
		// into UserInfo.
		boolean success = jsonResult.getBoolean("Success");
		String msg = jsonResult.getString("Msg");

		if (success) {
			JSONObject jsonData = JSON.parseObject(jsonResult
					.getString("Data"));
			UserInfo userInfo = JSON.parseObject(
					jsonResult.getString("Data"), UserInfo.class);
			application.setUserInfo(userInfo);
			// getIntValue yields 0 when Data has no userId.
			Integer userId = jsonData.getIntValue("userId");
			application.setUserId(userId);
			application.setLoginName(edit_username.getText().toString().trim());

			// PREFERENCE_NAME is a static field, so it is set again before each use to keep reads
			// and writes in the same "appsetting" file.
			PreferencesUtils.PREFERENCE_NAME = "appsetting";

			PreferencesUtils.putBoolean(Login.this, "autoLogin",
					autoLogin.isChecked()); // 是否自动登录
			PreferencesUtils.putString(

					Login.this,
					"username",
					new String(Base64.encode(edit_username.getText().toString()
							.trim().getBytes(), Base64.CRLF))); // 用户名
			PreferencesUtils.putInt(Login.this, "userid", userInfo.getUserId());

			if (autoLogin.isChecked()) {
				PreferencesUtils.putString(
						Login.this,
						"password",
						new String(Base64.encode(edit_password.getText()
								.toString().trim().getBytes(), Base64.CRLF))); // 用户密码

			} else {
				// When auto-login is off, any earlier saved password is overwritten.
				PreferencesUtils.putString(Login.this, "password", "");
			}

			loginResult(true, "");

		} else {
			UserInfo userInfo = JSON.parseObject(
					jsonResult.getString("Data"), UserInfo.class);
			// An errorstate of 0 leads to the bind-SIM prompt; any other value shows the server's
			// Msg.
			if (userInfo.getErrorstate() == 0) {
				bindSimCardDialog();// 是否绑定手机卡
			} else {
				loginResult(false, msg);
			}
		}
	}

	private void loginResult(boolean result, String msg) {
		// Closes the progress dialog from httpRequestLogin on every outcome before acting on the
		// result.
		progressBarDialog.cancel();

		if (result) {
			Intent intent = new Intent(Login.this.getBaseContext(),
					Main.class);
			startActivity(intent);
			// The login screen finishes, so Back from Main does not return here.
			finish();
		} else {
			printInfo(msg);
		}
	}

	/**
	 * Checks run in order: SIM, then username, then password. Only the first failure is reported,
	 * and the matching field takes focus.
	 */
	private boolean validation() {
		boolean result = false;

		if (StringUtils.isBlank(getSimCardNumber())) {
			printInfo("请插入SIM卡");
		} else if (edit_username.getText().toString().trim().equals("")) {

			edit_username.requestFocus();
			printInfo("请填写用户名");
		} else if (edit_password.getText().toString().trim().equals("")) {
			printInfo("请填写密码");
			edit_password.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	private void loadDefaultEditValue() {
		PreferencesUtils.PREFERENCE_NAME = "appsetting";

		String username = PreferencesUtils.getString(getBaseContext(), "username");
		String passwrod = PreferencesUtils.getString(getBaseContext(), "password");
		if (username != null) {
			edit_username.setText(new String(Base64.decode(username,
					Base64.CRLF)));
		}

		// Without the auto-login flag, only the username is restored.
		if (PreferencesUtils.getBoolean(getBaseContext(), "autoLogin")) {// 是否自动登录
			autoLogin.setChecked(true);
			if (passwrod != null) {
				edit_password.setText(new String(Base64.decode(passwrod,
						Base64.CRLF)));
			}
			// Login starts 600 ms after the form is filled, without validation().
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					login();
				}
			}, 600);
		}

	}

	/**
	 * An ICCID that StringUtils.isBlank treats as blank makes validation() refuse with "insert SIM
	 * card".
	 */
	private String getSimCardNumber() {
		String smid = TelephonyUtils.getICCID(this);
		return smid;
	}

	/**
	 * Posts the username and the current SIM id to the updatesimid URL. On success, it shows a
	 * toast and calls login() again after 1000 ms, using the same form contents, so the next login
	 * sends the now-bound SIM. On failure or a false Success, it only shows a toast.
	 */
	private void bindUserSmidCard() {
		progressBarDialog = new ProgressBarDialog(Login.this, "绑定SIM卡中，请稍后...");
		progressBarDialog.setCancelable(true);
		progressBarDialog.show();

		progressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (httpHandler != null) {
					httpHandler.cancel(true);
				}
			}
		});

		String url = AppConfig.getModifyUserInfoUrl("updatesimid");

		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("username", edit_username.getText()
				.toString().trim());
		requestParams.addBodyParameter("simid", getSimCardNumber());

		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject jsonResult = JSON.parseObject(responseInfo.result
								.toString());

						boolean success = jsonResult.getBoolean("Success");
						jsonResult.getString("Msg");
						// The dialog closes before the result is acted on, so a later login can
						// show its own dialog.
						progressBarDialog.dismiss();
						progressBarDialog.cancel();

						if (success) {

							printInfo("绑定SIM卡成功");
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									login();
								}
							}, 1000);
						} else {
							printInfo("绑定SIM卡失败，请稍后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressBarDialog.cancel();
						printInfo("绑定SIM卡失败，请稍后重试");
					}
				});
	}

	private void showNoSmidCardDialog() {
		alertTextDialog = new AlertTextDialog(Login.this, "提醒",
				"无法检测到有效的SIM卡或SIM卡未插入");
		// Not cancelable, and the cancel button is hidden below, so OK, which closes this screen,
		// is the only way out.
		alertTextDialog.setCancelable(false);
		alertTextDialog.show();
		alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭程序
				Login.this.finish();
			}
		});
		alertTextDialog.btnCancelVisable(false);
	}

	private void bindSimCardDialog() {
		// Not cancelable, so Back cannot skip the choice: OK starts the binding, and cancel closes
		// the login screen.
		alertTextDialog = new AlertTextDialog(Login.this, "提醒",
				"是否绑定此手机卡到本帐号，绑定后将无法更改？");
		alertTextDialog.setCancelable(false);
		alertTextDialog.show();
		alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
			@Override
			public void onClick(View v) {
				alertTextDialog.dismiss();
				bindUserSmidCard();
			}

		});
		alertTextDialog.setOnCancelListener(new AlertTextDialog.OnCancelListener() {
			@Override
			public void onClick(View v) {
				// 取消关闭程序
				alertTextDialog.dismiss();
				Login.this.finish();
			}
		});

	}

	private void printInfo(String msg) {
		Toast.makeText(this.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Undoes the pushActivity done in onCreate.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
