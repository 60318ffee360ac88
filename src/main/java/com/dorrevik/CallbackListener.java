/*
 * Receives login, payment and logout outcomes from Dorrevik and LoginLayout; subclasses, even
 * empty anonymous ones, override only the events they need.
 */
package com.dorrevik;

import android.os.Bundle;

/**
 * 开发者回调, 未覆盖的方法不做任何事
 */
public abstract class CallbackListener {

	public void onLoginSuccess(Bundle bundle) {
	}

	public void onLoginError(DorrevikError error) {
	}

	public void onError(Error error) {
	}

	public void onPaymentSuccess(String orderNo) {
	}

	public void onPaymentError(DorrevikError error, String orderNo) {
	}

	public void onLogoutSuccess() {
	}

	public void onLogoutError(DorrevikError error) {
	}
}
