package com.dorrevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrevik.server.DorrevikServer;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.ui.b.i;
import com.dorrevik.ui.login.LoginLayout;
import com.dorrevik.util.R;

/**
 * 豆乐SDK入口: 登录, 支付, 注销与悬浮图标
 */
public class Dorrevik {
	private static Dorrevik o;

	private final String b;
	private final String c;
	private final String d;
	private final i t;
	private boolean u;
	private int v;
	private UserTO f;

	private Dorrevik(Activity a, String merchantId, String appId, String serverSeqNum, String appKey) {
		b = merchantId;
		c = appId;
		d = serverSeqNum;
		t = new i(a);
	}

	public static Dorrevik getInstance(Activity a, String merchantId, String appId, String serverSeqNum, String appKey) {
		o = new Dorrevik(a, merchantId, appId, serverSeqNum, appKey);
		return o;
	}

	public static Dorrevik getInstance() {
		return o;
	}

	public void showDorrevikIconAfterLogined(boolean show) {
		u = show;
	}

	public void setInitLocation(int location) {
		v = location;
	}

	public void resume(Activity a) {
		if (f != null && u) {
			t.a(v);
		}
	}

	public void pause() {
		t.b();
	}

	public void destroy() {
		t.b();
		o = null;
	}

	/**
	 * 登录成功: 记住帐号, 显示图标
	 */
	public void a(UserTO account, Activity a) {
		f = account;
		resume(a);
	}

	public void logout(Context context, CallbackListener listener) {
		if (f == null) {
			listener.onLogoutError(new DorrevikError(-1, context.getString(R.string.dcn_not_logged_in)));
			return;
		}
		f = null;
		t.b();
		listener.onLogoutSuccess();
	}

	public void openLoginDialog(final Activity a, final CallbackListener listener) {
		Dialog dialog = new Dialog(a);
		dialog.setContentView(new LoginLayout(a, listener, dialog));
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface di) {
				listener.onLoginError(new DorrevikError(-1, a.getString(R.string.dcn_login_cancel)));
			}
		});
		dialog.show();
	}

	public void openPaymentDialog(Activity a, float amount, String name, String ext, CallbackListener listener) {
		String orderNo = b + "-" + c + "-" + d + "-" + System.currentTimeMillis();
		ResTO res = DorrevikServer.pay(orderNo);
		if (res.msg == null && res.code <= 0) {
			listener.onPaymentSuccess(orderNo);
		} else {
			listener.onPaymentError(new DorrevikError(res.code, res.msg), orderNo);
		}
	}
}
