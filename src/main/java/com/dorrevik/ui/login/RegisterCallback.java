/*
 * Handles the reply to a user registration request for a LoginLayout. On success it stores the
 * returned account, fills the login fields with its username and the password typed in the form,
 * and logs the user in. Otherwise it shows the server's message or a generic failure text, and for
 * request failures it also passes an Error to the layout's listener. Every path re-enables the
 * buttons and ends with LoginLayout.requestDone.
 */
package com.dorrevik.ui.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * 豆乐用户注册请求callback
 */
final class RegisterCallback implements DataCallback {
	private final String pendingName;
	final LoginLayout layout;

	RegisterCallback(LoginLayout layout) {
		this.layout = layout;
		this.pendingName = null;
	}

	@Override
	public final void onFailure(Throwable exceptionEvent) {
		layout.enableButtons();
		LoginLayout.showMessage(layout, layout.activity.getString(R.string.dcn_register_failed));
		// 开发者回调
		if (layout.listener != null) {
			final String warnMsg = exceptionEvent != null ? exceptionEvent.getMessage()
					: "";
			layout.listener.onError(new Error(warnMsg));
		}
		LoginLayout.requestDone(layout);
	}

	@Override
	public final void onSuccess(Object result) {
		final ResTO res = (ResTO) result;
		// Success needs both a null message and a code of zero or below. A reply with code 0 but a
		// message still takes the failure branch.
		if (res.msg == null && res.code <= 0) {
			layout.enableButtons();
			Util.showToast(layout.activity, layout.activity.getString(R.string.dcn_register_success));
			layout.account = (UserTO) res;
			layout.account.password = layout.newPasswordEdit.getText().toString();
			//用户名密码
			layout.usernameEdit.setText(layout.account.username);
			layout.passwordEdit.setText(layout.account.password);
			
			//UserName
			if (!TextUtils.isEmpty(pendingName)) {
				layout.username = pendingName;
			}

			LoginLayout.loginSuccess(layout, layout.account);
		} else {
			if (!TextUtils.isEmpty(res.msg)) {
				LoginLayout.showMessage(layout, res.msg);
			} else {
				LoginLayout.showMessage(layout, layout.activity.getString(R.string.dcn_register_failed));
			}
			layout.enableButtons();
		}
		LoginLayout.requestDone(layout);
	}
}
