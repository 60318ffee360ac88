// Stand-in for the Dorrevik account and payment server (a sign-in and billing service: not
// rebuilt). Accounts live in memory; payments answer unpaid unless a test sets paid.
package com.dorrevik.server;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

import java.util.HashMap;
import java.util.Map;

public final class DorrevikServer {
	public static boolean paid = false;
	private static final Map<String, UserTO> accounts = new HashMap<>();

	private static ResTO error(String msg) {
		ResTO res = new ResTO();
		res.code = 1;
		res.msg = msg;
		return res;
	}

	public static void register(String password, DataCallback callback) {
		if (TextUtils.isEmpty(password)) {
			callback.onSuccess(error("密码不能为空"));
			return;
		}
		UserTO account = new UserTO();
		account.mid = String.valueOf(10001 + accounts.size());
		account.username = "dj" + account.mid;
		account.nickname = "玩家" + account.mid;
		account.password = password;
		accounts.put(account.username, account);
		callback.onSuccess(account);
	}

	public static ResTO login(String username, String password) {
		UserTO account = accounts.get(username);
		return account != null && account.password.equals(password) ? account : error("用户名或密码错误");
	}

	public static ResTO pay(String orderNo) {
		return paid ? new ResTO() : error("订单" + orderNo + "未支付");
	}
}
