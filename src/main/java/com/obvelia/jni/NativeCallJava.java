/*
 * Bridges native game code to Java. Static entry points hop onto the UI thread to open the
 * Dorrevik login, logout and payment dialogs, and others read or write system settings. The page,
 * stamp and request IDs passed in are kept in static fields, and DorrevikCallbackResult reads them
 * back when the SDK answers, forwarding the result to NativeInterface on the GL thread. init must
 * run first, since every method uses the stored activity or handler. The IDs are shared, so a
 * request started before an earlier one answers overwrites the IDs that the earlier one will
 * report.
 */
package com.obvelia.jni;

import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCallJava {
	private static final String TAG = "NativeCallJava";
	
	private static final boolean LOG_D = true;
	private static final boolean DO_LOG_TOAST = true;
	private static final boolean TEST_PAY = false;

	/**
	 * These fields are set by init, and calls made before init throw NullPointerException.
	 */
	private static Cocos2dxActivity sActivity = null;
	private static Handler sHandler = null;
	
	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
		// The Handler binds to the looper of the calling thread, which is the main thread when
		// init is called from onCreate.
		sHandler = new Handler();
	}
	
	public static void toast(final String msg, final boolean isLong) {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sActivity.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * These fields are written by the login, change-account and buy entry points and read when an
	 * SDK callback fires; they are not captured per request.
	 */
	static int sPageID;
	static int sStampID;
	/**
	 * Switches account in two steps. It first logs out with FLAG_CHANGE_ACCOUNT, and that
	 * callback's onLogoutSuccess then reopens the login dialog with the same stored IDs.
	 */
	public static void sdkDorrevikChangeAccount(int pageID, int stampID) {
		sPageID = pageID;
		sStampID = stampID;
		if(LOG_D){
			Log.d(TAG, "===== sdkDorrevikChangeAccount 1.1");
		}
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(LOG_D){
					Log.d(TAG, "===== sdkDorrevikChangeAccount 1.2");
				}
				Dorrevik.getInstance().logout(sActivity, new DorrevikCallbackResult(DorrevikCallbackResult.FLAG_CHANGE_ACCOUNT));
			}
		});
	}
	
	public static void sdkDorrevikLogin(int pageID, int stampID) {
		sPageID = pageID;
		sStampID = stampID;
		sActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Dorrevik.getInstance().openLoginDialog(sActivity, new DorrevikCallbackResult());
			}
		});
	}
	
	static int sRequestID;
	public static void sdkDorrevikBuy(final int pageId, final int stampId, final int payId) {
			sActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Maps payId onto the tables. For example, payId 12 gives index 2 and an
					// amount of 30, so only payIds 10 through 16 are accepted.
					int payIndex = payId - 10;
					/**
					 * 计费点设置,应用可以根据游戏需求自已设定计费点，建议把具体的计费点通过单独的标识放入ext中，
					 * 这样每一笔交易就可以在游戏或服务器端知道是具体计费点的金额和名称了
					 */
					float[] amounts = new float[] {1f, 6f, 30f, 60f, 160f, 360f, 888f};
					String[] names = new String[] {"1元购买10钻石", "6元购买72钻石", "30元购买300钻石", "60元购买780钻石", 
										"160元购买2240钻石", "360元购买5400钻石", "888元购买14208钻石"};
					// An out-of-range payId is only logged. No dialog opens, no callback fires,
					// and the stored IDs keep their old values.
					if (payIndex < 0 || payIndex >= names.length) {
						Log.w(TAG, "invalide payId: " + payId);
					} else {
						sPageID = pageId;
						// sRequestID keeps the raw payId, not the index, and it is echoed back as
						// requestId in the recharge result.
						sRequestID = payId;
						sStampID = stampId;
						// The current time in milliseconds makes ext differ between purchases
						// started at least a millisecond apart.
						String ext = "dorrevik" + System.currentTimeMillis();
						Dorrevik.getInstance().openPaymentDialog(sActivity, amounts[payIndex], names[payIndex], ext, new DorrevikCallbackResult());
					}
				}
			});
	}

	public static String getStringFromSettings(String key) {
		Log.d(TAG, "getStringFromSettings: " + key);
		ContentResolver cr = sActivity.getContentResolver();
		return Settings.System.getString(cr, key);
	}

	public static boolean setStringToSettings(String key, String value) {
		Log.d(TAG, "setStringToSettings: " + key + ", value: " + value);
		ContentResolver cr = sActivity.getContentResolver();
		return Settings.System.putString(cr, key, value);
	}
	
	public static boolean setBoolToSettings(String key, boolean value) {
		Log.d(TAG, "setStringToSettings: " + key + ", value: " + value);
		ContentResolver cr = sActivity.getContentResolver();
		// Booleans are stored as the integers 1 and 0.
		return Settings.System.putInt(cr, key, value ? 1 : 0);
	}
	
	public static boolean getBoolFromSettings(String key) {
		Log.d(TAG, "getBoolFromSettings: " + key);
		ContentResolver cr = sActivity.getContentResolver();
		// A missing key defaults to 0 and reads as false, and any stored value other than 1 also
		// reads as false.
		return 1 == Settings.System.getInt(cr, key, 0);
	}
	
	public static void showPay(int pageId, int orderId, int payIdInt, int arg1, int arg2) {
		Log.d(TAG, "===== pageId: " + pageId + ", orderId: " + orderId + ", payIdInt: "
				+ payIdInt + ", arg1: " + arg1 + ", arg2: " + arg2);
	}
	
	public static void doLog(int pageId, int orderId, int logId, int arg1, int arg2) {
	}
	
	public static void onExit(int pageId, int orderId) {
		// The task is posted to the Handler created in init, so the log runs later on that
		// handler's thread, not on the caller's.
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "===== NativeCallJava.onExit");
			}
		});
	}
	
	static class DorrevikCallbackResult extends CallbackListener {
		
		public static final int FLAG_CHANGE_ACCOUNT = 1;
		
		/**
		 * A value of 0 means nothing follows a logout. FLAG_CHANGE_ACCOUNT makes a successful
		 * logout reopen the login dialog and makes a failed one show a change-account failure
		 * message.
		 */
		private int mFlag = 0;
		
		public DorrevikCallbackResult() {
		}
		
		public DorrevikCallbackResult(int flag) {
			mFlag = flag;
		}
		
		@Override
		public void onLoginSuccess(Bundle bundle) {
			// The Bundle values are read before the thread switch, but the shared IDs are read
			// only when the runnable runs on the GL thread.
			final String memberId = bundle.getString("dj_mid");
			final String username = bundle.getString("dj_username");
			final String nickname = bundle.getString("dj_nickname");
			
            /**
             * 用户登录成功后的回调相关操作
             */
            sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "pageID:" + sPageID + ", stampID: " + sStampID);
					// A return code of 0 marks success; the failure path passes -1 and null
					// strings.
					NativeInterface.sdkDorrevikLoginResult(sPageID, sStampID, 0, memberId, username, nickname);
				}
			});
		}

		@Override
		public void onLoginError(DorrevikError error) {
			String errorMsg = error.getErrorMessage();
			Util.alert(sActivity.getApplicationContext(), errorMsg);
			/**
			 * 用户登录失败后的回调相关操作
			 */
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "pageID:" + sPageID + ", stampID: " + sStampID);
					NativeInterface.sdkDorrevikLoginResult(sPageID, sStampID, -1, null, null, null);
				}
			});
		}

		@Override
		public void onError(Error error) {
			// Generic errors are only shown as alerts, and no result is sent to the native side
			// for them.
			String errorMessage = error.getMessage();
			if (DO_LOG_TOAST) {
			Util.alert(sActivity.getApplicationContext(), "error:" + errorMessage);
			}
		}

		@Override
		public void onPaymentSuccess(String orderNo) {
			Util.alert(sActivity.getApplicationContext(), "支付成功!");
			/**
			 * 支付成功后的回调相关操作
			 */
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					NativeInterface.sdkDorrevikRechargeResult(sPageID, sStampID, sRequestID, 0);
				}
			});
		}

		@Override
		public void onPaymentError(DorrevikError error, String orderNo) {
			final String errorMsg = error.getErrorMessage();
			if (DO_LOG_TOAST) {
			Util.alert(sActivity.getApplicationContext(), "支付失败:" + errorMsg);
			}
			/**
			 * 支付失败后的回调相关操作
			 */
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					NativeInterface.sdkDorrevikRechargeResult(sPageID, sStampID, sRequestID, -1);
				}
			});
		}

		@Override
		public void onLogoutSuccess() {
			if (DO_LOG_TOAST) {
			Util.alert(sActivity.getApplicationContext(), "logout ok");
			}
			
			switch (mFlag) {
			case FLAG_CHANGE_ACCOUNT:
				// sdkDorrevikLogin stores the same IDs again and posts the login dialog to the UI
				// thread.
				sdkDorrevikLogin(sPageID, sStampID);
				break;
			default:
				break;
			}
			
		}

		@Override
		public void onLogoutError(DorrevikError error) {
			int errorCode = error.getErrorCode();
			String errorMsg = error.getErrorMessage();
			if (DO_LOG_TOAST){
			Util.alert(sActivity.getApplicationContext(), "onLogoutError:" + errorCode + "|" + errorMsg);
			}
			
			switch (mFlag) {
			case FLAG_CHANGE_ACCOUNT:
				if (DO_LOG_TOAST) {
				Util.alert(sActivity.getApplicationContext(), "切换帐号失败!");
				}
				break;
			default:
				break;
			}
		}
	}
}
