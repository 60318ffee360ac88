/*
 * Fills the login dialog from dcn_login and handles both buttons in onClick. The requesting flag
 * and disabled buttons stop a second click from starting another request; login answers at once,
 * while register hands its answer to a RegisterCallback. On success loginSuccess closes the
 * dialog, stores the account through Dorrevik.onLogin, which may show the icon, and hands mid,
 * username and nickname to the listener.
 */
package com.dorrevik.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.server.DorrevikServer;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

/**
 * 登录对话框: 帐号登录与注册
 */
public final class LoginLayout extends LinearLayout implements View.OnClickListener {
	final Activity activity;
	final CallbackListener listener;
	private final Dialog dialog;
	UserTO account;
	String username;
	final EditText usernameEdit;
	final EditText passwordEdit;
	final EditText newPasswordEdit;
	private final TextView messageView;
	private final View loginButton;
	private final View registerButton;
	private boolean requesting;

	public LoginLayout(Activity activity, CallbackListener listener, Dialog dialog) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		this.dialog = dialog;
		setOrientation(VERTICAL);
		inflate(activity, R.layout.dcn_login, this);
		messageView = findViewById(R.id.dcn_msg);
		usernameEdit = findViewById(R.id.dcn_user);
		passwordEdit = findViewById(R.id.dcn_pass);
		newPasswordEdit = findViewById(R.id.dcn_new_pass);
		loginButton = findViewById(R.id.dcn_login);
		registerButton = findViewById(R.id.dcn_register);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (requesting) {
			return;
		}
		requesting = true;
		loginButton.setEnabled(false);
		registerButton.setEnabled(false);
		if (v == registerButton) {
			// Returns with requesting still set and the buttons disabled, so further clicks are
			// ignored until requestDone and enableButtons run.
			DorrevikServer.register(newPasswordEdit.getText().toString(), new RegisterCallback(this));
			return;
		}
		ResTO res = DorrevikServer.login(usernameEdit.getText().toString(), passwordEdit.getText().toString());
		enableButtons();
		if (res.msg == null && res.code <= 0) {
			// The cast assumes every successful login answer is a UserTO; the success test matches
			// openPaymentDialog's.
			loginSuccess(this, (UserTO) res);
		} else {
			showMessage(this, res.msg);
		}
		// Cleared only after the answer is handled, so a wrong password leaves the dialog open for
		// a retry.
		requestDone(this);
	}

	final void enableButtons() {
		loginButton.setEnabled(true);
		registerButton.setEnabled(true);
	}

	static void showMessage(LoginLayout layout, String msg) {
		layout.messageView.setText(msg);
	}

	static void requestDone(LoginLayout layout) {
		layout.requesting = false;
	}

	static void loginSuccess(LoginLayout layout, UserTO account) {
		layout.dialog.dismiss();
		// Needs a live Dorrevik instance; after destroy getInstance returns null and this throws
		// NullPointerException.
		Dorrevik.getInstance().onLogin(account, layout.activity);
		Bundle bundle = new Bundle();
		bundle.putString("dj_mid", account.mid);
		bundle.putString("dj_username", account.username);
		bundle.putString("dj_nickname", account.nickname);
		layout.listener.onLoginSuccess(bundle);
	}
}
