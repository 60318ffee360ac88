/*
 * Declares static native callbacks, implemented in the loaded native library, that report login
 * and recharge results together with the page and stamp IDs the native caller supplied.
 */
package com.obvelia.jni;

public class NativeInterface {

	public static native void sdk360LoginResult(int pageId, int stampId,
			int ret_code, String accessToken, String token);

	
	public static native void sdk360RechargeResult(int pageId, int stampId,
			int requestId, int ret_code);
	
	public static native void sdkDorrevikLoginResult(int pageId, int stampId,
			int ret_code, String memberId, String username,
			String nickname);
	
	public static native void sdkDorrevikRechargeResult(int pageId, int stampId,
			int requestId, int ret_code);
}
