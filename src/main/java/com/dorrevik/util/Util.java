/*
 * Shows short toasts; alert does the same as showToast.
 */
package com.dorrevik.util;

import android.content.Context;
import android.widget.Toast;

public final class Util {

	public static void alert(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
