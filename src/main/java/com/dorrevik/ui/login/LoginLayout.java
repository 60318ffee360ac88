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
	final Activity g;
	final CallbackListener h;
	private final Dialog m;
	UserTO n;
	String q;
	final EditText x;
	final EditText y;
	final EditText L;
	private final TextView w;
	private final View a;
	private final View b;
	private boolean z;

	public LoginLayout(Activity g, CallbackListener h, Dialog m) {
		super(g);
		this.g = g;
		this.h = h;
		this.m = m;
		setOrientation(VERTICAL);
		inflate(g, R.layout.dcn_login, this);
		w = (TextView) findViewById(R.id.dcn_msg);
		x = (EditText) findViewById(R.id.dcn_user);
		y = (EditText) findViewById(R.id.dcn_pass);
		L = (EditText) findViewById(R.id.dcn_new_pass);
		a = findViewById(R.id.dcn_login);
		b = findViewById(R.id.dcn_register);
		a.setOnClickListener(this);
		b.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (z) {
			return;
		}
		z = true;
		a.setEnabled(false);
		b.setEnabled(false);
		if (v == b) {
			DorrevikServer.register(L.getText().toString(), new RegisterCallback(this));
			return;
		}
		ResTO res = DorrevikServer.login(x.getText().toString(), y.getText().toString());
		c();
		if (res.msg == null && res.code <= 0) {
			loginSuccess(this, (UserTO) res);
		} else {
			showMessage(this, res.msg);
		}
		requestDone(this);
	}

	final void c() {
		a.setEnabled(true);
		b.setEnabled(true);
	}

	static void showMessage(LoginLayout layout, String msg) {
		layout.w.setText(msg);
	}

	static void requestDone(LoginLayout layout) {
		layout.z = false;
	}

	static void loginSuccess(LoginLayout layout, UserTO account) {
		layout.m.dismiss();
		Dorrevik.getInstance().a(account, layout.g);
		Bundle bundle = new Bundle();
		bundle.putString("dj_mid", account.mid);
		bundle.putString("dj_username", account.username);
		bundle.putString("dj_nickname", account.nickname);
		layout.h.onLoginSuccess(bundle);
	}
}
