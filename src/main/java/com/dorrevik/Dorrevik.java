/*
 * Keeps one SDK object in a static field: the five-argument getInstance builds it, onLogin stores
 * the account, and resume, pause and destroy show or hide the float icon along the activity
 * lifecycle. The icon appears only while an account is stored and
 * showDorrevikIconAfterLogined(true) has been called, since showIcon starts false. Login results
 * reach the listener given to openLoginDialog; payment results reach openPaymentDialog's listener
 * before that method returns.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrevik.server.DorrevikServer;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.ui.b.FloatIcon;
import com.dorrevik.ui.login.LoginLayout;
import com.dorrevik.util.R;

/**
 * Dorrevik SDK入口: 登录, 支付, 注销与悬浮图标
 */
public class Dorrevik {
	private static Dorrevik instance;

	private final String merchantId;
	private final String appId;
	private final String serverSeqNum;
	private final FloatIcon icon;
	private boolean showIcon;
	private int location;
	private UserTO account;

	private Dorrevik(Activity activity, String merchantId, String appId, String serverSeqNum, String appKey) {
		this.merchantId = merchantId;
		this.appId = appId;
		this.serverSeqNum = serverSeqNum;
		icon = new FloatIcon(activity);
	}

	/**
	 * Each call replaces the shared object; the no-argument getInstance returns null before the
	 * first call and after destroy.
	 */
	public static Dorrevik getInstance(Activity activity, String merchantId, String appId, String serverSeqNum, String appKey) {
		instance = new Dorrevik(activity, merchantId, appId, serverSeqNum, appKey);
		return instance;
	}

	public static Dorrevik getInstance() {
		return instance;
	}

	public void showDorrevikIconAfterLogined(boolean show) {
		showIcon = show;
	}

	public void setInitLocation(int location) {
		this.location = location;
	}

	public void resume(Activity activity) {
		if (account != null && showIcon) {
			icon.show(location);
		}
	}

	public void pause() {
		icon.hide();
	}

	public void destroy() {
		icon.hide();
		instance = null;
	}

	/**
	 * 登录成功: 记住帐号, 显示图标
	 */
	public void onLogin(UserTO account, Activity activity) {
		this.account = account;
		resume(activity);
	}

	public void logout(Context context, CallbackListener listener) {
		if (account == null) {
			// Without a stored account the listener gets code -1 and the icon is left as it is.
			listener.onLogoutError(new DorrevikError(-1, context.getString(R.string.dcn_not_logged_in)));
			return;
		}
		account = null;
		icon.hide();
		listener.onLogoutSuccess();
	}

	public void openLoginDialog(final Activity activity, final CallbackListener listener) {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(new LoginLayout(activity, listener, dialog));
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface di) {
				listener.onLoginError(new DorrevikError(-1, activity.getString(R.string.dcn_login_cancel)));
			}
		});
		dialog.show();
	}

	public void openPaymentDialog(Activity activity, float amount, String name, String ext, CallbackListener listener) {
		// For merchant m1, app a1 and server s1 this gives m1-a1-s1- followed by the current
		// milliseconds.
		String orderNo = merchantId + "-" + appId + "-" + serverSeqNum + "-" + System.currentTimeMillis();
		ResTO res = DorrevikServer.pay(orderNo);
		// Success means no message and a code of zero or below.
		if (res.msg == null && res.code <= 0) {
			listener.onPaymentSuccess(orderNo);
		} else {
			listener.onPaymentError(new DorrevikError(res.code, res.msg), orderNo);
		}
	}
}
